/* Stand-in for Pinduoduo's conversion SDK (ad attribution): the standard events, recorded through PAPAction. */
package com.xunmeng.pap.action;

public class PAPActionHelper {

    public static void onEventRegister(int type, boolean isSuccess) {
        PAPAction.record("register " + type + " " + isSuccess);
    }

    public static void onEventOrderWay(int way, int amount, boolean isSuccess) {
        PAPAction.record("order " + way + " " + amount + " " + isSuccess);
    }
}
