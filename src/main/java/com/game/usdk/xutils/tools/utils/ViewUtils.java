package com.game.usdk.xutils.tools.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp、sp 转 px（按系统屏幕密度）
 */
public class ViewUtils {

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2px(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
