/*
 * Shows a short toast through the saved application context. Null or empty text shows nothing, and
 * Utils.init must have run first.
 */
package com.alsabex.base.Toast;

import android.widget.Toast;

import com.alsabex.base.util.Utils;

/**
 * 全局吐司, 使用应用上下文
 */
public class ToastUtil {

    public static void toast(String msg) {
        if (msg != null && !msg.equals("")) {
            Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
