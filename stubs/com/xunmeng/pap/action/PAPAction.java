/*
 * Stand-in for Pinduoduo's conversion SDK (ad attribution): PAPAction, with the members
 * PDDReporter calls. It sends nothing; it records what it is told in EVENTS.
 */
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PAPAction {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String event) {
        EVENTS.add(event);
        Log.i("PAPAction", event);
    }

    public static void init(Context context, String appId, String appKey, boolean debug) {
        record("init " + appId);
    }
}
