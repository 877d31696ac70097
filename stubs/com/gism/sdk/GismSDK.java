/*
 * Stand-in for UC's Gism conversion SDK (ad attribution): GismSDK, with the members UCGISMReporter
 * calls. It sends nothing; it logs what it is told. This device has no OAID, so
 * getOaid answers an empty one.
 */
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {

    private static void record(String event) {
        Log.i("GismSDK", event);
    }

    public static void debug() {
    }

    public static void init(GismConfig config) {
        record("init " + config.appId + " " + config.appName + " " + config.appChannel);
    }

    public static void onEvent(String event) {
        record(event);
    }

    public static void onLaunchApp() {
        record("launch");
    }

    public static void onExitApp() {
        record("exit");
    }

    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet("");
    }
}
