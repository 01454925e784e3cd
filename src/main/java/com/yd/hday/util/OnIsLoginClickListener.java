package com.yd.hday.util;

import android.text.TextUtils;
import android.view.View;

import com.alsabex.base.Toast.ToastUtil;

public abstract class OnIsLoginClickListener implements View.OnClickListener {

    private long timer;

    /**
     * Forwards the click only when Constant.TOKEN is non-empty. Otherwise it shows the login
     * toast and drops the click.
     */
    @Override
    public void onClick(View v) {
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed >= 1) {
                if (TextUtils.isEmpty(Constant.TOKEN)){
                    ToastUtil.toast("请登录");
                    return;
                }
                onIsLoginClick(v);
                timer = System.currentTimeMillis();
            }
    }
    protected abstract void onIsLoginClick(View view);
}
