/*
 * Shows a splash screen for four seconds using the shared countdown timer, then opens MainActivity
 * and finishes itself so that back does not return here. Ticks are ignored; only onFinish acts.
 */
package com.yd.hday.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.util.CountDownTimerUtil;

public class WelcomeActivity extends MyBaseActivity implements CountDownTimerUtil.onTimingClickListener {
    @BindView(R.id.img_logo)
    ImageView mImgLogo;

    @Override
    protected void initView() {
        super.initView();
        // Sets 4 000 ms with 1 000 ms ticks and starts at once; the registration screen
        // reconfigures this same singleton instance.
        CountDownTimerUtil.getInstance().setTimer(4 * 1000, 1000).startTime().setOnTimingClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The shared timer outlives this screen, so it must stop calling back into it.
        CountDownTimerUtil.getInstance().setOnTimingClickListener(null);
        super.onDestroy();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onTiming(long time) {

    }

    @Override
    public void onFinish() {
        onMyClickToClass(MainActivity.class);
        finish();
    }
}
