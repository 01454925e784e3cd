/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary, gyf-dev/ImmersionBar 2.x), which is not served.
 * Only what MyBaseActivity calls: with(Activity), keyboardEnable(boolean), init(), destroy().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: init() makes the status bar transparent and lets the content draw under
 * it; with keyboardEnable(true) the content gets a bottom padding as high as the soft keyboard,
 * so inputs stay visible. destroy() removes the keyboard watch.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private boolean mKeyboardEnable;
    private View mContent;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 解决软键盘与底部输入框冲突
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (mKeyboardEnable && mKeyboardListener == null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mContent = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
            if (mContent == null) {
                return;
            }
            final int paddingBottom = mContent.getPaddingBottom();
            final View root = decor;
            mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    root.getWindowVisibleDisplayFrame(visible);
                    int hidden = root.getHeight() - visible.bottom;
                    // A gap taller than a fifth of the window is the keyboard, not a navigation bar.
                    int keyboard = hidden > root.getHeight() / 5 ? hidden : 0;
                    if (mContent.getPaddingBottom() != paddingBottom + keyboard) {
                        mContent.setPadding(mContent.getPaddingLeft(), mContent.getPaddingTop(),
                                mContent.getPaddingRight(), paddingBottom + keyboard);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
        }
    }

    public void destroy() {
        if (mKeyboardListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mKeyboardListener);
            mKeyboardListener = null;
            mContent = null;
        }
    }
}
