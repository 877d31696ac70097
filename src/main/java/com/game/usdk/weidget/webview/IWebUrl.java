/*
 * Holds string constants for the webview code: URL scheme prefixes, a default Referer origin, a
 * payment page address and query-parameter fragments. As interface fields they are implicitly
 * public static final, so other classes can read them directly or implement the interface to use
 * them unqualified.
 */
package com.game.usdk.weidget.webview;

public interface IWebUrl {
    /**
     * URL的协议
     */
    String SCHEME_HTTP = "http:";
    /**
     * Each scheme value keeps its trailing colon, so it matches a URL's leading characters up to
     * and including the scheme delimiter.
     */
    String SCHEME_HTTPS = "https:";
    String SCHEME_TEL = "tel:";
    String SCHEME_MAILTO = "mailto:";
    String SCHEME_QQ = "mqqwpa:";
    String SCHEME_WEIXIN = "weixin:";
    String SCHEME_ALIPAY = "alipay:";
    String SCHEME_ALIPAYS = "alipays:";

    String SCHEME_QQ_GROUP = "mqqopensdkapi:";

    /**
     * 默认Referer域名
     */
    String NAME_DEFAULT_REFERER_DEMAIN = "http://game.sdkvendor.example";

    String URL_PAY = "https://h5.sdkvendor.example/sdk_pay.html";
    /**
     * 在页面链接中参数需要增加backclose=1(关闭按钮替换为返回)
     */
    String FLAG_PARAMS_BACK_CLOSE = "backclose=1";
    /**
     * 在页面链接中参数需要增加w_dialog=1(打开webview dialog webview 仅有返回按钮,如sdk登陆界面)
     */
    String FLAG_PARAMS_WEBVIEW_DIALOG = "w_dialog=1";
    /**
     * 在页面链接中参数需要增加support_back=1(右上角支持返回按钮)
     */
    String FLAG_PARAMS_SUPPORT_BACK = "support_back=1";

    /**
     * 在页面链接中参数需要增加support_exit_conform=1(点击右上返回时显示确认按钮)
     */
    String FLAG_PARAMS_SUPPORT_EXIT_CONFORM = "support_exit_conform=1";
    /**
     * 在页面链接中参数需要增加pagestyle=0(横屏页面)
     */
    String FLAG_PARAMS_PAGESTYLE_LAND = "pagestyle=0";
    /**
     * 在页面链接中参数需要增加pagestyle=1(竖屏页面)
     */
    String FLAG_PARAMS_PAGESTYLE_PORT = "pagestyle=1";

    /**
     * 需要从其中取出pagestyle的值
     * 0表示 landscape ; 1表示 portrait
     */
    String NAME_PAGESTYLE = "pagestyle";

    /**
     * These are complete name=value pairs, unlike NAME_PAGESTYLE, which holds only a parameter
     * name.
     */
    String FLAG_PARAMS_INNER_OPEN = "sq_new=1";
    String FLAG_PARAMS_OUT_OPEN = "sq_out=1";

    /**
     * 在页面链接中参数需要增加w_dialog_nonav=1(H5 is_title_bar=0 进行标题栏显示)
     */
    String FLAG_PARAMS_WEBVIEW_DIALOG_NONAV = "w_dialog_nonav=1";
}
