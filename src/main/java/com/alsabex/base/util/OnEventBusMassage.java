/*
 * Declares one callback that hands an Activity to whoever implements it.
 */
package com.alsabex.base.util;

import android.app.Activity;

/**
 * 接收公共Activity的EventBus消息
 */

public interface OnEventBusMassage {
    void onEventMassage(Activity activity);
}
