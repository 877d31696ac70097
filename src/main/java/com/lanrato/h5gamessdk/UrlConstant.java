package com.lanrato.h5gamessdk;

/**
 * SDK使用的URL，由 UrlManager.getUrlByName 按字段名读取
 */
public class UrlConstant {
    // 初始化配置
    public static final String INIT_URL = "https://h5api.sdkvendor.example/index.php?c=h5-init&a=config";

    // 账号
    public static final String GUEST_URL = "https://account.sdkvendor.example/index.php?c=h5-guest&a=login";
    public static final String GUEST_CHECK_URL = "https://account.sdkvendor.example/index.php?c=h5-guest&a=check";
    public static final String SCRETKEY = "YOUR_DEVICE_TOKEN_KEY"; // 设备令牌的MD5盐值，不是URL
    public static final String LOGIN_URL = "https://account.sdkvendor.example/index.php?c=h5-login&a=login";
    public static final String AUTO_LOGIN_URL = "https://account.sdkvendor.example/index.php?c=h5-login&a=auto_login";
    public static final String PHONE_LOGIN_URL = "https://account.sdkvendor.example/index.php?c=h5-login&a=phone_login";
    public static final String PHONE_SHANYAN_LOGIN_URL = "https://account.sdkvendor.example/index.php?c=h5-login&a=shanyan_login";
    public static final String CHECK_ACCOUNT_URL = "https://account.sdkvendor.example/index.php?c=h5-reg&a=check_account";
    public static final String GET_AUTOSET_ACCOUNT = "https://account.sdkvendor.example/index.php?c=h5-reg&a=autoset_account";
    public static final String REGISTER_URL = "https://account.sdkvendor.example/index.php?c=h5-reg&a=register";
    public static final String URL_CHECK_NEED_CDKEY = "https://account.sdkvendor.example/index.php?c=h5-cdkey&a=need";
    public static final String URL_CHECK_CDKEY = "https://account.sdkvendor.example/index.php?c=h5-cdkey&a=check";
    public static final String URL_VOUCHERS_COUNT = "https://pay.sdkvendor.example/index.php?c=h5-vouchers&a=list";

    // 短信验证码
    public static final String GET_SMS_CODE_URL = "https://account.sdkvendor.example/index.php?c=h5-sms&a=send";
    public static final String CHECK_SMS_CODE_URL = "https://account.sdkvendor.example/index.php?c=h5-sms&a=check";

    // 充值
    public static final String SDK_PAY_URL = "https://h5.sdkvendor.example/sdk_pay.html";
    public static final String SDK_CREATE_ORDER_URL = "https://pay.sdkvendor.example/index.php?c=h5-order&a=create";
    public static final String SDK_PAY_APP_URL = "https://pay.sdkvendor.example/index.php?c=h5-order&a=app_pay";
    public static final String SDK_PAY_RESULT_URL = "https://pay.sdkvendor.example/index.php?c=h5-order&a=result";
    public static final String SDK_PAY_H5_RESULT_URL = "https://pay.sdkvendor.example/index.php?c=h5-order&a=h5_result";

    // 实名与防沉迷
    public static final String URL_REALNAME_AUTH = "https://account.sdkvendor.example/index.php?c=h5-realname&a=auth";
    public static final String URL_ANTI_ADDICTION_PUSH = "https://account.sdkvendor.example/index.php?c=h5-realname&a=push";

    // 网页
    public static final String USER_AGREEMENT = "https://h5.sdkvendor.example/sdk_agreement.html?from=sdk";
    public static final String FORGET_PWD = "https://h5.sdkvendor.example/sdk_forget_pwd.html";
    public static final String SDK_HELPER_URL = "https://h5.sdkvendor.example/sdk_helper.html?screen=land";
    public static final String SDK_HELPER_URL_PORT = "https://h5.sdkvendor.example/sdk_helper.html?screen=port";
    public static final String SDK_KEFU_CONTROLLER_URL = "https://h5.sdkvendor.example/sdk_kefu.html";

    // 数据上报
    public static final String FIRST_REPORT_V2 = "https://report.sdkvendor.example/index.php?c=h5-report&a=report";
}
