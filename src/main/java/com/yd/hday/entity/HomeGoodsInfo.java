/*
 * Bean for the home screen's data, filled through its setters. It holds top-level lists for
 * banners, hot search words, navigation icons and headlines, plus four goods columns that share
 * GoodsBean. Each list stays null until it is set, so readers must check before iterating. Nested
 * static classes hold each item type, while headlines reuse RecommendBean from HomeItemGoodsInfo
 * rather than a type of their own.
 */
package com.yd.hday.entity;

import java.util.List;

/**
 * 首页接口返回的数据: 轮播图, 热门搜索, 导航图标, 头条, 以及推荐/热销/保健/休闲四个商品栏目
 */
public class HomeGoodsInfo {

    private List<BannerBean> banner;
    private List<HottitleBean> hottitle;
    private List<NavBean> nav;
    /**
     * Typed with HomeItemGoodsInfo's RecommendBean, so headline items have that class's fields.
     */
    private List<HomeItemGoodsInfo.RecommendBean> headlines;
    /**
     * recommend, hot, care and leisure all share GoodsBean, so their items carry the same fields.
     */
    private List<GoodsBean> recommend;
    private List<GoodsBean> hot;
    private List<GoodsBean> care;
    private List<GoodsBean> leisure;

    /**
     * Returns the stored list itself, not a copy, so changes to the returned list change this
     * object's data; the same holds for every list getter here.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<HottitleBean> getHottitle() {
        return hottitle;
    }

    public void setHottitle(List<HottitleBean> hottitle) {
        this.hottitle = hottitle;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public List<HomeItemGoodsInfo.RecommendBean> getHeadlines() {
        return headlines;
    }

    public void setHeadlines(List<HomeItemGoodsInfo.RecommendBean> headlines) {
        this.headlines = headlines;
    }

    public List<GoodsBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<GoodsBean> recommend) {
        this.recommend = recommend;
    }

    public List<GoodsBean> getHot() {
        return hot;
    }

    public void setHot(List<GoodsBean> hot) {
        this.hot = hot;
    }

    public List<GoodsBean> getCare() {
        return care;
    }

    public void setCare(List<GoodsBean> care) {
        this.care = care;
    }

    public List<GoodsBean> getLeisure() {
        return leisure;
    }

    public void setLeisure(List<GoodsBean> leisure) {
        this.leisure = leisure;
    }

    /**
     * 轮播图
     */
    public static class BannerBean {
        private String thumb;//图片地址
        private String link;//点击打开的网页

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * 热门搜索词
     */
    public static class HottitleBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 导航图标, status 0 打开url, 1 去分类页
     */
    public static class NavBean {
        private String icon;
        private String navname;
        private String url;
        private int status;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNavname() {
            return navname;
        }

        public void setNavname(String navname) {
            this.navname = navname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 栏目里的商品, 未登录时服务器不给价格(price 为0)
     */
    public static class GoodsBean {
        /**
         * A long, so ids above Integer.MAX_VALUE still fit.
         */
        private long id;
        private String merchname;//商家
        private String thumb;//商品图片
        private String title;//商品名
        private double price;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMerchname() {
            return merchname;
        }

        public void setMerchname(String merchname) {
            this.merchname = merchname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
