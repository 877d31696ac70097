package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * 屏幕像素宽高
 */
public class ScreenUtil {

    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInStance(Context context) {
        return new ScreenUtil(context);
    }

    public int getPxWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    public int getPxHeight() {
        return ScreenUtils.getScreenHeight(context);
    }
}
