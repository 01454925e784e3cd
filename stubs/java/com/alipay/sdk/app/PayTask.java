/*
 * STAND-IN for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served.
 * It is a billing stand-in: it takes no money and never reaches Alipay; every order comes back
 * unpaid, as if the user had cancelled it (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays one order string; call it off the main thread, as with the real SDK.
 */
public class PayTask {

    /** 用户中途取消 */
    private static final String STATUS_CANCELLED = "6001";

    /**
     * @param activity the screen the real SDK shows its pay page over; the stand-in shows none
     */
    public PayTask(Activity activity) {
    }

    /**
     * @return resultStatus, result and memo, as the SDK answers: here always 6001 (unpaid)
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
