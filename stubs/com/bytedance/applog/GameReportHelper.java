/* Stand-in for ByteDance's conversion SDK (ad attribution): the game events, recorded through AppLog. */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register " + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.record("purchase " + amount + " " + currency + " success=" + isSuccess);
    }
}
