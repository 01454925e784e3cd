/*
 * Starts an Alipay payment for an order string and reports how it ended. The blocking SDK call
 * runs on a new thread, and the result status is handled back on the activity's UI thread. There,
 * success is broadcast over EventBus, while cancel or any other status shows a toast. Instances
 * come from ALiPayBuilder.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付: hands the order string (signed by the server) to the Alipay SDK.
 */
public class MyALipayUtils {

    /** 订单支付成功 */
    private static final String STATUS_SUCCESS = "9000";
    /** 用户中途取消 */
    private static final String STATUS_CANCEL = "6001";

    private MyALipayUtils() {
    }

    /**
     * Pays off the main thread. Success posts EventMassage PAY_SUCCESS; anything else is toasted.
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 is a blocking call, which is why it runs on its own thread rather than on
                // the UI thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus gives null, which matches neither constant and so
                        // is toasted as a failure.
                        if (STATUS_SUCCESS.equals(status)) {
                            EventMassage<String> eventMassage = new EventMassage<String>();
                            eventMassage.setTag(EventMassage.PAY_SUCCESS);
                            // Subscribers recognise the outcome by its tag alone; no data is
                            // attached to the event.
                            EventBus.getDefault().post(eventMassage);
                        } else if (STATUS_CANCEL.equals(status)) {
                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
