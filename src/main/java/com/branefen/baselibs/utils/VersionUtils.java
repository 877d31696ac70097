package com.branefen.baselibs.utils;

import android.os.Build;

public class VersionUtils {

    /**
     * 当前设备Android平台版本 是否 >= versionCode 指定的版本
     * @param versionCode Build.VERSION_CODES 中定义的版本或其它自定义的标识版本Code数值, eg. Build.VERSION_CODES.M
     */
    public static boolean isUpOrEqualVersion(int versionCode) {
        return (versionCode > 0) && (Build.VERSION.SDK_INT >= versionCode);
    }
}
