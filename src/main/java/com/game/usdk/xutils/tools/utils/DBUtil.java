package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * 按文件名存取的SharedPreferences（同基础库），另可指定布尔值的默认值
 */
public class DBUtil extends com.branefen.baselibs.utils.DBUtil {

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
