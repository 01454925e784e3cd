/*
 * Reads the device's Android ID from secure settings, using the context given at construction.
 */
package com.alsabex.base.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息工具
 */
public class AppUtils {

    private Context mContext;

    public AppUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设备的Android ID
     */
    public String getAndroidID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
