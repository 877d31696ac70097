/*
 * Stand-in for Tencent GDT's conversion SDK (ad attribution): GDTAction, with the members
 * GDTReporter calls. It sends nothing; it records what it is told in EVENTS.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static String userUniqueId;

    static void record(String event) {
        EVENTS.add(event + " user=" + userUniqueId);
        Log.i("GDTAction", event);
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
