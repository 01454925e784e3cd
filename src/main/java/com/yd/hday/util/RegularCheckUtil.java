/*
 * Static helpers that read the installed app's versionCode and versionName from the package
 * manager and supply a one-entry default advert image list. They also slide a dialog's content
 * view in from the bottom or out to it, dismissing the dialog once the slide-out ends.
 */
package com.yd.hday.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 版本号, 默认广告图和弹窗动画
 */
public class RegularCheckUtil {

    /**
     * 获取本地版本号(versionCode), 取不到时为0
     */
    public static int getLocalVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; only the version field is read from the
            // result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取本地版本名(versionName), 取不到时为""
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 默认的广告图地址
     */
    public static String[] banner() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        return new String[]{"http://img4.imgtn.bdimg.com/it/u=2971274217,2781166841&fm=27&gp=0.jpg"};
    }

    /**
     * 弹窗动画: 0 从底部滑入; 1 滑出到底部, 结束后关闭dialog
     */
    public static void animation(int type, View view, final Dialog dialog) {
        TranslateAnimation animation;
        // Offsets are fractions of the view's own size. Type 0 moves Y from 1 (one full height
        // below its place) to 0, and any other type moves it from 0 to 1.
        if (type == 0) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            // Keeps the view at its slid-out position after the animation, so it does not jump
            // back before the dialog is dismissed.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
