/*
 * Stores and reads strings in one private SharedPreferences file named by NAME, opened again on
 * each call.
 */
package com.alsabex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公共库的SharedPreferences存取
 */
public class Preference {

    private static final String NAME = "alsabex_preference";

    public static void saveStringPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the next get sees the value right away.
        sp.edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // defValue is returned when the key was never saved.
        return sp.getString(key, defValue);
    }
}
