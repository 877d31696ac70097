/* Stand-in for Tencent GDT's conversion SDK (ad attribution): the standard actions, recorded through GDTAction. */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.record("REGISTER " + method + " success=" + isSuccess);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        GDTAction.record("PURCHASE " + value + " " + currency + " success=" + isSuccess);
    }
}
