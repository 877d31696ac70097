package com.game.usdk;

public class GameUSDKCheckList {
    /**
     * SDK版本号
     */
    public final static String SDK_VERSION = "3.11.4";

    /**
     * 是否为沙盒包, TRUE-沙盒, FALSE-正式
     */
    public static boolean isSandbox = false;

    /**
     * 是否为调试模式
     */
    public static boolean isDebug = true;
}
