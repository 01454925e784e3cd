/*
 * Reports whether a package has an activity at the root or the top of any task that the
 * ActivityManager returns.
 */
package com.yd.hday.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关的工具
 */
public class SystemUtils {

    /**
     * 应用是否在运行: 有一个任务栈的根或顶部页面属于该包名
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are examined, and a null list counts as not running.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            // Either end of a task is enough, and null activities are skipped rather than
            // compared.
            if ((info.topActivity != null && packageName.equals(info.topActivity.getPackageName()))
                    || (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
