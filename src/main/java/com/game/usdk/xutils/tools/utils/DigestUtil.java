package com.game.usdk.xutils.tools.utils;

public class DigestUtil {

    /**
     * 32位小写MD5
     */
    public static String md5(String text) {
        return CommonUtils.getMd5EncryptionStr(text);
    }
}
