/*
 * Looks up the platform's status_bar_height dimension by name and returns its size in pixels.
 */
package com.alsabex.base.util;

import android.content.Context;

/**
 * 状态栏工具
 */
public class BarUtils {

    /**
     * 系统状态栏高度(px), 取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so that case yields 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
