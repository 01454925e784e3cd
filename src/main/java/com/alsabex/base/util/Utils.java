/*
 * Static holder for the application context; getContext returns null until init has run.
 */
package com.alsabex.base.util;

import android.content.Context;

/**
 * 保存应用上下文, 应用启动时调用init
 */
public class Utils {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so no Activity is held.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
