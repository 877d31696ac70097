/*
 * Stand-in for Baidu's conversion SDK (ad attribution): BaiduAction, with the members BaiduReporter
 * calls. It sends nothing; it logs what it is told.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {

    private static String oaid;

    public static void setPrintLog(boolean printLog) {
    }

    private static void record(String event) {
        Log.i("BaiduAction", event + " oaid=" + oaid);
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        record("init " + userActionSetId);
    }

    public static void setPrivacyStatus(int status) {
        record("privacy " + status);
    }

    public static void logAction(String actionType) {
        record(actionType);
    }

    public static void logAction(String actionType, JSONObject params) {
        record(actionType + " " + params);
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("permissions " + requestCode);
    }
}
