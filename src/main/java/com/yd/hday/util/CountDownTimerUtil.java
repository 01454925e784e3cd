/*
 * Runs one shared countdown and reports whole seconds remaining to one listener, ending with
 * onFinish. Callers take the singleton from getInstance, register a listener, call setTimer to
 * build a fresh CountDownTimer and then call startTime. Calling startTime before any setTimer
 * throws, because timer is still null. A Handler created on the thread that calls setTimer
 * delivers an extra 0 one second after the tick that reports 1.
 */
package com.yd.hday.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class CountDownTimerUtil {
	private static CountDownTimerUtil util;
	private CountDownTimer timer;
	private Handler handler;

    public void setOnTimingClickListener(onTimingClickListener listener) {
        this.onTimingClickListener = listener;
    }
    public onTimingClickListener onTimingClickListener;

	public static synchronized CountDownTimerUtil getInstance() {
		if (null == util) {
			util = new CountDownTimerUtil();
			return util;
		}
        return util;
	}

	public CountDownTimerUtil setTimer(long count, long rate) {
		initTimer(count, rate);
		// Returns the singleton rather than this, so chained calls work only on the instance from
		// getInstance.
		return util;
	}

    private void initTimer(long count, long rate) {
        // a countdown still running from before stops, so only the new one reaches the listener
        if (timer != null) timer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        timer = new CountDownTimer(count, rate) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 1500 ms left reports 1 and 999 ms reports 0.
                long seconds = millisUntilFinished / 1000;
                if (onTimingClickListener != null) onTimingClickListener.onTiming(seconds);
                // Schedules a 0 one second later, so the listener still sees zero even if no tick
                // lands near the end.
                if (seconds == 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onTimingClickListener != null) onTimingClickListener.onTiming(0);
                        }
                    },1000);
                }
            }

            @Override
            public void onFinish() {
                // the last second's 0 can fall due after the finish; it must not undo it
                handler.removeCallbacksAndMessages(null);
                if (onTimingClickListener != null) onTimingClickListener.onFinish();
            }
        };
    }

    public CountDownTimerUtil startTime() {
        timer.start();
        return util;
    }

    public interface onTimingClickListener {
        void onTiming(long secondsUntilFinished);
        void onFinish();
    }
}
