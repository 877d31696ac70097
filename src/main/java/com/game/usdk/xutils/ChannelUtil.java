package com.game.usdk.xutils;

import android.content.Context;

/**
 * 安装包的渠道号，取自 meta-data install_channel
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return SDKTools.getMetaData(context).getString("install_channel", "");
    }
}
