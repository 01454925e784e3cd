/*
 * Static converters between bytes and Base64 or hex text.
 */
package com.alsabex.base.util;

import android.util.Base64;

/**
 * 字节与Base64/十六进制字符串的转换
 */
public class HexUtil {

    /**
     * 字节数组转Base64字符串
     */
    public static String byte2Base64StringFun(byte[] b) {
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hex2byte(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // Each two-character pair is parsed base 16 and then narrowed to a byte, so "7f80"
            // gives {127, -128}. An odd last character is dropped, and non-hex text throws
            // NumberFormatException.
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }
}
