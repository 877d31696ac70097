/*
 * Stand-in for Alipay's app payment SDK (billing): PayTask, with the members the SDK's PayManager
 * calls. No payment can be made here, so a payment ends unpaid, as a failed payment that is not a
 * cancel (resultStatus 4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment not completed");
        return result;
    }
}
