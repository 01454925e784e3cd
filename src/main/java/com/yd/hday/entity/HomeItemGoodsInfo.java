/*
 * Data for one row of the home list, read from and written to JSON by fastjson through its getters
 * and setters, so each JSON key is the property name taken from a getter, such as itemInfo,
 * bannerInfo, typeIconInfo and recommendbean. A row fills either the header lists (bannerInfo,
 * typeIconInfo, recommendbean, recommendstr) or the section fields (title, imgMipmap, itemInfo),
 * and nothing here enforces which. Lists stay null and numbers stay 0 when their key is absent, so
 * readers must check lists for null.
 */
package com.yd.hday.entity;

import android.text.SpannableString;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 首页列表的一行: 第0行是头部(轮播图, 导航图标, 头条), 其余行是商品栏目(标题, 图标, 商品).
 * 整个列表以JSON缓存, recommendstr 只用于显示, 不进缓存.
 */
public class HomeItemGoodsInfo {

    private String title;//栏目标题
    private int imgMipmap;//栏目图标
    /**
     * The element type and the field share the name itemInfo; in a type position Java resolves it
     * to the nested class below, and the same holds for bannerInfo and typeIconInfo.
     */
    private List<itemInfo> itemInfo;
    private List<bannerInfo> bannerInfo;
    private List<typeIconInfo> typeIconInfo;
    /**
     * Styled text derived for display; it cannot be rebuilt from JSON, so the annotations on its
     * getter and setter keep it out in both directions.
     */
    private List<SpannableString> recommendstr;//头条显示文字
    private List<RecommendBean> recommendbean;//头条数据

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgMipmap() {
        return imgMipmap;
    }

    public void setImgMipmap(int imgMipmap) {
        this.imgMipmap = imgMipmap;
    }

    public List<itemInfo> getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(List<itemInfo> itemInfo) {
        this.itemInfo = itemInfo;
    }

    public List<bannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(List<bannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public List<typeIconInfo> getTypeIconInfo() {
        return typeIconInfo;
    }

    public void setTypeIconInfo(List<typeIconInfo> typeIconInfo) {
        this.typeIconInfo = typeIconInfo;
    }

    /**
     * serialize=false on the getter stops writing and deserialize=false on the setter stops
     * reading, so a list rebuilt from cached JSON has this field null until it is set again.
     */
    @JSONField(serialize = false)
    public List<SpannableString> getRecommendstr() {
        return recommendstr;
    }

    @JSONField(deserialize = false)
    public void setRecommendstr(List<SpannableString> recommendstr) {
        this.recommendstr = recommendstr;
    }

    public List<RecommendBean> getRecommendbean() {
        return recommendbean;
    }

    public void setRecommendbean(List<RecommendBean> recommendbean) {
        this.recommendbean = recommendbean;
    }

    /**
     * 轮播图
     */
    public static class bannerInfo {
        /**
         * The nested classes are static so a JSON library can create them without an outer
         * HomeItemGoodsInfo instance.
         */
        private String bannerUrl;
        private long id;
        private String link;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * 导航图标
     */
    public static class typeIconInfo {
        private String iconMipmap;//图标地址
        private String iconName;
        private String url;
        /**
         * Defaults to 0 when the key is missing, so here 0 cannot be told apart from an absent
         * status.
         */
        private int status;

        public String getIconMipmap() {
            return iconMipmap;
        }

        public void setIconMipmap(String iconMipmap) {
            this.iconMipmap = iconMipmap;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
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
     * 栏目里的商品
     */
    public static class itemInfo {
        private long id;
        private String company;//商家
        private String img;
        private String medicine;//商品名
        /**
         * Held as a double, so sums of prices can show rounding error, for example 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMedicine() {
            return medicine;
        }

        public void setMedicine(String medicine) {
            this.medicine = medicine;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * 头条
     */
    public static class RecommendBean {
        /**
         * Distinct from SortTypeInfo.RecommendBean despite the same simple name; each is
         * referenced through its enclosing class.
         */
        private String title;
        private String link;
        private String link2;
        private int type;
        private int istj;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink2() {
            return link2;
        }

        public void setLink2(String link2) {
            this.link2 = link2;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIstj() {
            return istj;
        }

        public void setIstj(int istj) {
            this.istj = istj;
        }
    }
}
