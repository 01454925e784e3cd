/*
 * Reads, writes and removes string values in one private SharedPreferences file; each getInstance
 * call makes a new wrapper over that same file.
 */
package com.yd.hday.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(SharedPreferences), 保存token和首页缓存等
 */
public class SPUtils {

    private static final String FILE_NAME = "hday_sp";

    private SharedPreferences sp;

    private SPUtils(Context context) {
        // Using the application context keeps the wrapper from holding on to a caller's activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
