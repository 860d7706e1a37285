/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), which no package registry serves.
 * Written for this project for its billing path (the project's AlipayService calls payV2). It is a
 * billing stand-in with no payment service behind it: payV2 ALWAYS answers unpaid, resultStatus
 * "6001" (the user cancelled), whatever the order.
 *
 * Test hook: the package-private static field resultStatus is the status payV2 answers. Only code
 * among the tests, in a test class placed in package com.alipay.sdk.app under src/test, can set it
 * (e.g. to "9000", paid); nothing in the app can.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status payV2 answers: "6001" (unpaid). Settable only by tests in this package. */
    static String resultStatus = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** The payment result: keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "支付未完成");
        return result;
    }
}
