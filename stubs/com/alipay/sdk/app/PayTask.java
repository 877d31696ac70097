/*
 * Stand-in for Alipay's app payment SDK (billing): PayTask, with the members the SDK's PayManager
 * calls. No payment can be made here, so a payment ends unpaid, as a failed payment that is not a
 * cancel (resultStatus 4000). Only a test's own call to answerPaidOnce() makes the next payment
 * answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paidOnce = false;

    public PayTask(Activity activity) {
    }

    /** Test-only: the next payV2 answers paid. */
    public static synchronized void answerPaidOnce() {
        paidOnce = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = paidOnce;
        paidOnce = false;
        return paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (takePaid()) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "payment not completed");
        }
        return result;
    }
}
