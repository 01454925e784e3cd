/*
 * Holds the parsed category response: cate lists top-level categories, each with an ad image and a
 * son_cate list, and recommend lists recommended categories of the same shape as those children.
 * Both lists are null when the JSON lacks them.
 */
package com.yd.hday.entity;

import java.util.List;

/**
 * 分类接口返回的数据: 分类(含广告图和子分类)和推荐分类
 */
public class SortTypeInfo {

    /**
     * Key names come from the getters, so the JSON must use cate and recommend exactly.
     */
    private List<CateBean> cate;
    private List<RecommendBean> recommend;

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * 一级分类
     */
    public static class CateBean {
        private long id;
        private String name;
        private String advimg;//广告图
        /**
         * Children reuse RecommendBean, so a child and a recommended category carry the same id,
         * name and thumb fields.
         */
        private List<RecommendBean> son_cate;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdvimg() {
            return advimg;
        }

        public void setAdvimg(String advimg) {
            this.advimg = advimg;
        }

        public List<RecommendBean> getSon_cate() {
            return son_cate;
        }

        public void setSon_cate(List<RecommendBean> son_cate) {
            this.son_cate = son_cate;
        }
    }

    /**
     * 推荐分类, 也是一级分类下的子分类
     */
    public static class RecommendBean {
        /**
         * Not the same class as HomeItemGoodsInfo.RecommendBean; code that imports both must
         * qualify one of them.
         */
        private long id;
        private String name;
        private String thumb;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
