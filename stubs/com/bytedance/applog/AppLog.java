/*
 * Stand-in for ByteDance's conversion SDK (ad attribution, "applog"): AppLog, with the members
 * JRTTReporter calls. It sends nothing; it records what it is told in EVENTS.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static String userUniqueId;

    static void record(String event) {
        EVENTS.add(event);
        Log.i("AppLog", event);
    }

    public static void init(Context context, InitConfig config) {
        record("init " + config.getAid() + " " + config.getChannel());
    }

    public static void onEventV3(String event, JSONObject params) {
        record(event + " " + params + " user=" + userUniqueId);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }
}
