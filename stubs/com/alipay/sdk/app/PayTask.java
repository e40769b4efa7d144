/*
 * Stand-in for the Alipay SDK's PayTask (a payment service, not available here): no payment can be
 * made, so payV2 always answers unpaid, as if the user had cancelled: resultStatus "6001", a memo
 * saying so and an empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status code for a payment the user cancelled. */
    private static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers the order without paying it; showLoading has nothing to show here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("memo", "用户取消支付（此处没有支付宝服务）");
        result.put("result", "");
        return result;
    }
}
