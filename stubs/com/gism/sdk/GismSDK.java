/*
 * Stand-in for UC's Gism conversion SDK (ad attribution): GismSDK, with the members UCGISMReporter
 * calls. It sends nothing; it records what it is told in EVENTS. This device has no OAID, so
 * getOaid answers an empty one.
 */
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String event) {
        EVENTS.add(event);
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
