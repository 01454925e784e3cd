/*
 * Models one right-hand category panel: an id, a header image, and the list of sub-category
 * entries shown under it. Each entry has its own id, name, icon and an all-goods marker. Both
 * levels are plain mutable holders filled through setters.
 */
package com.yd.hday.entity;

import java.util.List;

/**
 * 功能:分类BEAN
 */

public class SortRightInfo {

    private long id;
    private String imgTitle;//大标题图片
    /**
     * Null until setSortlist is called. The stored list is the caller's own reference, so later
     * changes to that list show up here.
     */
    private List<SortRightItemInfo> sortlist;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public List<SortRightItemInfo> getSortlist() {
        return sortlist;
    }

    public void setSortlist(List<SortRightItemInfo> sortlist) {
        this.sortlist = sortlist;
    }

    public static class SortRightItemInfo {

        private long id;
        /**
         * Because an int field defaults to 0, an entry whose setter is never called reads as 0,
         * not -1.
         */
        private int allgoodsIcom;//是否有全部商品-1那没有
        private String sortName;
        private String imgIcom;

        public int getAllgoodsIcom() {
            return allgoodsIcom;
        }

        public void setAllgoodsIcom(int allgoodsIcom) {
            this.allgoodsIcom = allgoodsIcom;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgIcom() {
            return imgIcom;
        }

        public void setImgIcom(String imgIcom) {
            this.imgIcom = imgIcom;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }
}
