/*
 * Stand-in for Pinduoduo's conversion SDK (ad attribution): PAPAction, with the members
 * PDDReporter calls. It sends nothing; it logs what it is told.
 */
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

public class PAPAction {

    static void record(String event) {
        Log.i("PAPAction", event);
    }

    public static void init(Context context, String appId, String appKey, boolean debug) {
        record("init " + appId);
    }
}
