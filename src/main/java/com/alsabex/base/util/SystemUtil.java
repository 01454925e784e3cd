/*
 * Reads the installed app's versionCode through the context saved by Utils.
 */
package com.alsabex.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统/应用信息
 */
public class SystemUtil {

    /**
     * 已安装应用的versionCode, 取不到时为0
     */
    public static int getAppVersionNumber() {
        // This is null until Utils.init runs, which makes the next line throw
        // NullPointerException.
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
