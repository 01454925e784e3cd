/*
 * Switches status-bar icons between dark and light through Flyme and MIUI window hooks reached by
 * reflection. Each method returns true only when its hook was found and applied, so the result
 * tells the caller whether the device supports it.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarColorUtils {

    /**
     * 设置魅族样式
     *
     * @param activity 需要设置的activity
     * @param isDarkIcon 是否将状态栏字体颜色置为黑色 false只用置为白色
     * @return boolean 成功执行返回true
     */

    public static boolean FlymeSetStatusBarLightMode(Activity activity, boolean isDarkIcon) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // These hidden fields exist only on Flyme builds. Elsewhere getDeclaredField
                // throws, the exception is swallowed, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the dark-icon bit and keeps the other flags: flags 5 with
                // bit 2 become 7 when dark and stay 5 when light.
                if (isDarkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {


            }
        }
        return result;
    }
    /**
     * 开启Miui模式
     *
     * @param activity 需要设置的activity
     * @param darkmode 是否将状态栏字体颜色置为黑色 false只用置为白色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        // Unlike the Flyme method, this one does not check activity for null, so activity must be
        // non-null.
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Passing the flag as both turns it on;
                // passing 0 with the flag as the mask turns only that bit off.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                // A missing MIUI class, field or method ends here with false and skips the
                // standard Android 6.0 step below.
                return false;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0 开始,官方提供方法,设置状态栏字体颜色
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//状态栏透明且黑色字体
                    } else {
                        // Setting visibility to 0 clears every system UI flag on the decor view,
                        // including the layout-stable flag set in the dark case, not only the
                        // light-status-bar flag.
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);//清除黑色字体
                    }
                }
            } catch (Exception e){

            }
            return true;
        }
        return false;
    }
}
