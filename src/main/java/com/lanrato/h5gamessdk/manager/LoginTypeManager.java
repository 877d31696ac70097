/*
 * Keeps one process-wide login type string in a static field that callers write and read, using
 * the LoginType constants as values.
 */
package com.lanrato.h5gamessdk.manager;

public final class LoginTypeManager {
    /**
     * Starts equal to LoginType.NONE; setLoginType stores any value unchecked, null included.
     */
    private static String sLoginType = "none";

    public LoginTypeManager() {
    }

    public static void setLoginType(String loginType) {
        sLoginType = loginType;
    }

    public static String getLoginType() {
        return sLoginType;
    }

    /**
     * Compare these with equals, since the stored string is whatever instance the caller passed.
     */
    public static final class LoginType {
        public static final String ACCOUNT = "account";
        public static final String WECHAT = "wechat";
        public static final String QQ = "qq";
        public static final String PHONE = "phone";
        public static final String SHANYAN = "shanyan";
        public static final String AUTOLOGIN = "autoLogin";
        public static final String QUICKLOGIN = "quickLogin";
        public static final String NONE = "none";

        public LoginType() {
        }
    }
}
