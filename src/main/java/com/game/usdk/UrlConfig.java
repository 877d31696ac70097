/*
 * Holds endpoint URLs as compile-time constants for analytics, first-launch and data reporting,
 * real-name and anti-addiction checks, token checks, order creation, init, activity reporting and
 * the agreement page. It has no logic, and callers read the constants directly.
 */
package com.game.usdk;

public class UrlConfig {

    //U接口统计
    public static final String URL_DATA_STATISTICS = "https://collect-b.example/api/v1/gn/sqw/app_event_analytics";
    //U接口统计 事件类型统计
    public static final String URL_REPORT_EVENT = "https://collect-c.example/api/v1/gn/sqw/platform/event?apikey=YOUR_API_KEY";

    //首次启动数据上报接口
    public static final String URL_FIRST_REPORT = "https://click.tracker.example/controller/pt.php";
    /**
     * This URL and the data-report URL below are the same string, so changing one does not change
     * the other.
     */
    public static final String URL_FIRST_REPORT_V2 = "https://report.sdk-host.example/index.php?c=android_sdk";
    //数据上传
    public static final String URL_DATA_REPORT = "https://report.sdk-host.example/index.php?c=android_sdk";
    //查询实名认证与防沉迷
    public static final String URL_CHECK_AUTH = "https://account.sdk-host.example/index.php?c=api-check_realname&a=check";
    //实名认证
    public static final String URL_AUTH_REALNAME = "https://account.sdk-host.example/index.php?c=api-realname&a=set_realname";
    //防沉迷
    public static final String URL_AUTH_ANTI_ADDICATION = "https://account.sdk-host.example/index.php?c=api-push&a=send";
    //token验证
    public static final String URL_U_VERIFY_TOKEN = "https://account.sdk-host.example/index.php?c=sdk-login&a=act_login";

    /**
     * Endpoint that creates a payment order.
     */
    public static final String URL_U_ORDER_V2 = "https://pay.sdk-host.example/index.php?c=order_android_sdk&a=create_order_v2";

    /**
     * Endpoint used during SDK initialisation.
     */
    public static final String URL_U_INIT = "https://game.sdk-host.example/index.php?c=app-pakageinfo";

    /**
     * Endpoint for activity click reports; its query already fixes an id value.
     */
    public static final String URL_ACTIVITIES_REPORT = "https://collect-a.example/api/v1/gn/app/platform/activity/click?apikey=YOUR_API_KEY&id=17";

    /**
     * Endpoint for activity entry data, with the client and system fixed in its query string.
     */
    public static final String URL_ACTIVITIES_PUSH = "https://activity.sdk-host.example/?c=c_entrance&a=ys_icon&f=clientsdk&system=android";

    /**
     * Page that holds the user agreement.
     */
    public static final String URL_AGREEMENT = "https://h5.sdk-host.example/sdk_agreement.html?from=sdk";

}
