/*
 * Fixed integer event codes; each constant has a distinct value from 1 to 7, so a receiver can
 * tell events apart by comparing codes.
 */
package com.yd.hday.util;

//event事件参考类
public class EventUtil {
    //token失效
    public final static int LOSETOKEN = 1;
    public final static int CLOSE1 = 2;
    //重新获取用户信息
    public final static int FLUSHUSERINFO = 3;
    public final static int SELECTTYPE = 4;
    //刷新收货地址列表
    public final static int FLUSHADDRESS = 5;
    //选中商品收货地址
    public final static int SELECTADDRESS = 6;
    //选中商品分类
    public final static int SELECTFENLEI = 7;
}
