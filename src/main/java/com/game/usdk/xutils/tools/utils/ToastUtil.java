package com.game.usdk.xutils.tools.utils;

import android.content.Context;

public class ToastUtil {

    public static void toast(Context context, String msg) {
        CommonUtils.showToast(context, msg);
    }
}
