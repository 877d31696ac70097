/*
 * Stand-in for Kuaishou's conversion SDK (ad attribution): TurboAgent, with the members KSReporter
 * calls. It sends nothing; it logs what it is told.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static void record(String event) {
        Log.i("TurboAgent", event);
    }

    public static void init(TurboConfig config) {
        record("init " + config.appId + " " + config.appName);
    }

    public static void onAppActive() {
        record("active");
    }

    public static void onRegister() {
        record("register");
    }

    public static void onPay(int money) {
        record("pay " + money);
    }

    public static void onGameCreateRole(String roleName) {
        record("create_role " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        record("upgrade_role " + level);
    }

    public static void onPageResume(Activity activity) {
        record("page_resume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        record("page_pause " + activity.getClass().getSimpleName());
    }
}
