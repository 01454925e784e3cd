/*
 * Switches status bar icons between dark and light. It first tries two vendor-specific window
 * mechanisms through reflection, then falls back to the standard light-status-bar flag on API 23
 * and later. StatusBarLightMode fixes the order: MIUISetStatusBarLightMode first,
 * FlymeSetStatusBarLightMode second, the platform flag last. It reports which one took effect.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppBar {
	
	/**
	 * 强制设置Activity的状态栏字体颜色
	 * 
	 * @param activity
	 * @param isLight
	 */
	public static int StatusBarLightMode(Activity activity, boolean isLight) {
		// Returns 0 when nothing was applied (below API 19, or no vendor hook and below API 23), 1
		// for the MIUI path, 2 for the Flyme path and 3 for the platform flags.
		int result = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (MIUISetStatusBarLightMode(activity.getWindow(), isLight)) {
				result = 1;
			} else if (FlymeSetStatusBarLightMode(activity.getWindow(), isLight)) {
				result = 2;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Also sets LAYOUT_FULLSCREEN and LAYOUT_STABLE, so content is laid out under the
				// status bar. With isLight false only those two flags remain, which clears any
				// earlier light-status-bar flag.
				activity.getWindow().getDecorView()
						.setSystemUiVisibility((isLight ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0) | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				result = 3;
			}
		}
		return result;
	}

	/**
	 * 设置魅族手机的状态栏
	 * 
	 * @param window
	 * @param isDarkIcon
	 * @return
	 */
	public static boolean FlymeSetStatusBarLightMode(Window window, boolean isDarkIcon) {
		boolean result = false; 
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				// Reads the bit from a static field and the current flags from an instance field
				// of the window's LayoutParams. Where these fields do not exist, getDeclaredField
				// throws and the method returns false, letting the caller try the next path.
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (isDarkIcon) {
					// Sets or clears only that bit and keeps the other flags. The params are then
					// reapplied so the window picks up the change.
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}


	/**
	 * 针对MIUI设置状态栏字体颜色
	 * 
	 * @param window
	 * @param isDarkIcon
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static boolean MIUISetStatusBarLightMode(Window window, boolean isDarkIcon) {
		boolean result = false; 
		if (window != null) {
			Class clazz = window.getClass(); 
			try { 
				int darkModeFlag = 0;
				// Looks up the flag on a vendor LayoutParams class and calls setExtraFlags(value,
				// mask) on the window; passing 0 with the flag as mask clears it. A missing class,
				// field or method lands in the catch and yields false.
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (isDarkIcon) {
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);
				}
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}
}
