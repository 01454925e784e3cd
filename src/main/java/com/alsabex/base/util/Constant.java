/*
 * Shared constants: a request token plus integer result codes for an expired token, failure
 * (written 00, so zero), success and an unregistered user.
 */
package com.alsabex.base.util;

public class Constant {
    /**
     * 请求验证token
     */
    public static final String TOKEN = "";
    /**
     * token过期
     */
    public final static int CODETOKENERROR = -8;
    /**
     * 请求失败的码
     */
    public final static int CODEERROR = 00;
    /**
     * 请求成功的码
     */
    public final static int CODESUCCESS = 1;

    /**
     * 用户未注册码
     */
    public final static int CODENORIGISTER = 301;
}
