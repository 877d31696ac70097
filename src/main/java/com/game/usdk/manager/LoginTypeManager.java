/*
 * Holds the login method currently in use as a single static string, starting as NONE.
 * setLoginType stores whatever string it is given, including null, with no check against the
 * LoginType values. getLoginType returns that string unchanged until the next set.
 */
package com.game.usdk.manager;

public final class LoginTypeManager {

    private static String sLoginType = LoginType.NONE;

    /**
     * 设置当前状态为哪种登录方式
     */
    public static void setLoginType(String type) {
        sLoginType = type;
    }

    public static String getLoginType() {
        return sLoginType;
    }

    public static final class LoginType {
        public static final String NONE = "none";           // 登录方式在用户进行选择前为无
        public static final String SHANYAN = "shanyan";     // 一键登录（闪验一键登录、QQ登录和微信登录）
        public static final String PHONE = "phone";         // 手机号登录（包括手机验证码登录、手机号秒验登录、手机号一键登录）
        public static final String QQ = "qq";               // QQ登录
        public static final String WECHAT = "wechat";       // 微信登录
        public static final String ACCOUNT = "account";     // 账号登录
        public static final String AUTOLOGIN  = "autoLogin"; //自动登录
        public static final String QUICKLOGIN  = "quickLogin"; //快速登录
    }
}
