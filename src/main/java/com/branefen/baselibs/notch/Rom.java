package com.branefen.baselibs.notch;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class Rom {

    private static boolean check(String manufacturer) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains(manufacturer);
    }

    public static boolean isOppo() {
        return check("OPPO");
    }

    public static boolean isVivo() {
        return check("VIVO");
    }
}
