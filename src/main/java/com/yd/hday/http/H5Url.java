/*
 * Builds the addresses of the web pages the app opens. Each constant is one of two base addresses
 * plus a path, and some carry query parameters that select a list, a filter or an order status.
 */
package com.yd.hday.http;

/**
 * Every constant is joined at class load. The base strings are compile-time constants, so they are
 * already set when the static initializers below call saveH5Url and savePhpUrl.
 */
public class H5Url {

     // 主要的部分打开的网页
    public static final String mainH5Url = "https://shop.example/xw";
    // 主要的部分打开的网页
    public static final String mainPhpUrl = "https://shop.example/xwgj";

    public static final String mainUrl = "https://shop.example/";


    /**
     * Plain concatenation with no separator added, so each path supplies its own leading slash:
     * "/news.html" becomes the H5 base followed by "/news.html".
     */
    public static String saveH5Url(String path){
        return mainH5Url+path;
    }
    /**
     * Same joining on the second base. Constants ending in "=" (SORT_TO_GOODS_DETAIL,
     * GOODS_DETAIL) expect the caller to append an id, so GOODS_DETAIL + 25 ends in "&id=25". The
     * order constants differ only in their status value, and GOODS_LIST equals SORT_ALL_GOODS.
     */
    public static String savePhpUrl(String path){
        return mainPhpUrl+path;
    }


//   拿到h5服务协议的地址链接
    public static final String SERVICE_AGREEMENT = saveH5Url("/agree.html");
    //     拿到使用协议
    public static final String  USER_AGREEMENT = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.agreement");


//    用户给平台的反馈信息
    public static final String USER_FEED_BACL = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.advice");
    //   小蜂蜜计划
    public static final String HONEYCOMB_PLAN = saveH5Url("/honey_plan.html");


    //    我的消息
    public static final String MY_MASSAGE = saveH5Url("/news.html");


//     发票的管理h5
    public static final String INVOICE_MANAGEMENT = saveH5Url("/invoice.html");

//    分类去商品详情  地址,只要拼上分类id
    public static final  String SORT_TO_GOODS_DETAIL = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=");

//    所有商品的地址
    public static final  String SORT_ALL_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods");
//   产品详情的地址,拼上商品id
    public static final String  GOODS_DETAIL = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=");

//    全部订单
    public static final String  READING_ALL_ORDER = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order");


//    待付款   status=0
    public static final String  UNPAY_MONEY = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=0");

//   待发货  status=1
    public static final String  DELIVER_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1");

//    待收货   status=2
    public static final String  COLLECT_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=2");


//    退换订单   status=4
    public static final String  REFUNDABLE_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=4");

//      我的地址
    public static final String MY_ADDRESS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.address");

//     我的收藏
    public static final String MY_COLLECT = saveH5Url("/collect.html");

//      所有商品列表
    public static final String  GOODS_LIST = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods");

//     首页推荐 更多
    public static final String RECOMMED_MORE_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&isrecommand=1");
//     首页热销 更多
    public static final String HOT_MORE_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&ishot=1");
//     首页保健 更多
    public static final String HEALTH_CARE_MORE_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&isbj=1");
//    首页休闲 更多
    public static final String LEISURE_HEALTH_MORE_GOODS = savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&isys=1");

//    提交订单
    public static final String SHOP_CAR_SURE_BUY_GOODS= savePhpUrl("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order.create");

}
