/*
 * Stand-in for ByteDance's conversion SDK (ad attribution, "applog"): AppLog, with the members
 * JRTTReporter calls. It sends nothing; it logs what it is told.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static String userUniqueId;

    static void record(String event) {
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
