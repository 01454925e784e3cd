/*
 * Holds one merchant's group in a shopping cart: the merchant name, its list of goods, and
 * selection flags at both merchant and goods level, one pair for checkout and one for edit-mode
 * deletion. The flags on the merchant and on its goods are independent fields. Nothing here keeps
 * a merchant's flag in step with its goods, so whatever toggles them must update both levels
 * itself. All data enters through setters and is read back unchanged.
 */
package com.yd.hday.entity;

import java.util.List;

public class ShopCardDataInfo {

    /**
     * Defaults to false, so a newly built merchant group starts unselected for checkout. setClick
     * only stores the given value; it is not derived from the goods' isCheck values.
     */
    private boolean isClick = false;//商家是否被选择（直接买购物车结算）
    /**
     * Kept separate from isClick so edit-mode selection can change without disturbing the checkout
     * selection, and the reverse.
     */
    private boolean isEditClick = false;///商家是否被选择（编辑商品点击编辑或完成删除）
    private String merchname;//商家
    /**
     * setGoods stores the caller's list reference and getGoods hands that same list back, so
     * changes made through either side are seen by both. The field stays null until setGoods is
     * called.
     */
    private List<GoodsBean> goods;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isEditClick() {
        return isEditClick;
    }

    public void setEditClick(boolean editClick) {
        isEditClick = editClick;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public String getMerchname() {
        return merchname;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One line item in the cart. It repeats the merchant name and id of its group, and nothing
     * here checks that they match the enclosing ShopCardDataInfo.
     */
    public static class GoodsBean {

        private int id;//商品id
        private int merchid;//商家id
        private int total;//商品数量
        private String title;//商品标题
        private int isover;//是否已结束（1:已结束 0 未结束）
        private int cltotal;//收藏数
        private int lowbuy;//低于购物基数？
        private String merchname;//商家
        /**
         * Held as text as received, so any arithmetic on prices needs parsing by the caller.
         */
        private String price;//价格
        private String optiontitle;//规格
        private String thumb;//图片
        private String url;

        /**
         * Without an initializer it still starts false by Java default, the same as isEditClick
         * below.
         */
        private boolean isCheck;//是否被选择（直接买购物车结算）
        private boolean isEditClick = false;//商品是否被选择（编辑商品点击编辑或完成删除）

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isEditClick() {
            return isEditClick;
        }

        public void setEditClick(boolean editClick) {
            isEditClick = editClick;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMerchid(int merchid) {
            this.merchid = merchid;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIsover(int isover) {
            this.isover = isover;
        }

        public void setCltotal(int cltotal) {
            this.cltotal = cltotal;
        }

        public void setLowbuy(int lowbuy) {
            this.lowbuy = lowbuy;
        }

        public void setMerchname(String merchname) {
            this.merchname = merchname;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOptiontitle(String optiontitle) {
            this.optiontitle = optiontitle;
        }

        public int getId() {
            return id;
        }

        public int getMerchid() {
            return merchid;
        }

        public int getTotal() {
            return total;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getIsover() {
            return isover;
        }

        public int getCltotal() {
            return cltotal;
        }

        public int getLowbuy() {
            return lowbuy;
        }

        public String getMerchname() {
            return merchname;
        }

        public String getPrice() {
            return price;
        }

        public String getOptiontitle() {
            return optiontitle;
        }

    }
}
