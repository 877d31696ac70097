package com.game.usdk.xutils.tools.net;

import android.content.Context;

import com.branefen.baselibs.network.NetworkUtils;

/**
 * 当前网络类型
 */
public class NetworkUtil {

    /**
     * @return 0 无网络，1 WiFi，2 移动网络
     */
    public static int getSimpleNetWorkType(Context context) {
        return NetworkUtils.getNetWorkType(context);
    }

    public static String getNetworkName(Context context) {
        return NetworkUtils.getNetWorkTypeName(context);
    }
}
