/*
 * Shared builder for custom dialogs. addLayoutView creates a dialog from a view, the listener
 * setters bind buttons to that dialog, and show displays it, so calls must follow that order. Each
 * new dialog keeps the one it replaces as oldDialog, so dissmissDialog can close it afterwards.
 */
package com.alsabex.base.baseView;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alsabex.base.R;

/**
 * 通用对话框: 传入布局, 绑定确定/取消按钮后显示
 */
public class BaseDialog {

    private static BaseDialog baseDialog;
    /**
     * 当前(最新)的对话框
     */
    private Dialog dialog;
    /**
     * 之前显示的对话框, dissmissDialog时关闭
     */
    private Dialog oldDialog;

    public static BaseDialog getInstance() {
        if (baseDialog == null) {
            synchronized (BaseDialog.class) {
                if (baseDialog == null) {
                    baseDialog = new BaseDialog();
                }
            }
        }
        return baseDialog;
    }

    /**
     * 用布局创建新的对话框
     */
    public BaseDialog addLayoutView(View view, Activity activity) {
        // The dialog being replaced is kept so a later dissmissDialog call can close it.
        oldDialog = dialog;
        dialog = new Dialog(activity, R.style.SimpleDialogLight);
        dialog.setContentView(view);
        // The back key and outside taps don't close it, so the bound buttons have to dismiss it.
        dialog.setCancelable(false);
        //对话框宽度为屏幕的80%
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // The width is 80% of the screen in pixels; for example, a screen 1080 px wide gives 864.
        lp.width = (int) (display.widthPixels * 0.8);
        window.setAttributes(lp);
        return this;
    }

    /**
     * 关闭之前显示的对话框
     */
    public BaseDialog dissmissDialog() {
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
        // Cleared even when the old dialog was not showing, so a second call does nothing.
        oldDialog = null;
        return this;
    }

    public BaseDialog setOnSureClickListener(View view, final OnSureClickListener listener) {
        // Captures the dialog that is current at binding time, so the listener receives that
        // dialog even after addLayoutView has made a newer one.
        final Dialog current = dialog;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(current);
            }
        });
        return this;
    }

    public BaseDialog setOnCancelClickListener(View view, final OnCancelClickListener listener) {
        final Dialog current = dialog;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(current);
            }
        });
        return this;
    }

    public void show() {
        // Throws NullPointerException if addLayoutView was never called.
        dialog.show();
    }

    public interface OnSureClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onClick(Dialog dialog);
    }
}
