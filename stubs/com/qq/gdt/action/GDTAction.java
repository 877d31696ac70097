/*
 * Stand-in for Tencent GDT's conversion SDK (ad attribution): GDTAction, with the members
 * GDTReporter calls. It sends nothing; it logs what it is told.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static String userUniqueId;

    static void record(String event) {
        Log.i("GDTAction", event + " user=" + userUniqueId);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        record("init " + userActionSetId);
    }

    public static void logAction(String actionType) {
        record(actionType);
    }

    public static void logAction(String actionType, JSONObject params) {
        record(actionType + " " + params);
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }
}
