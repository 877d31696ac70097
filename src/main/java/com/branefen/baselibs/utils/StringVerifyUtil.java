package com.branefen.baselibs.utils;

import android.text.TextUtils;

public class StringVerifyUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
