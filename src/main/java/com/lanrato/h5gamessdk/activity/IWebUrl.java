/*
 * Holds shared string constants: URI scheme prefixes, each ending in a colon, and query flags
 * written as whole name=value pairs.
 */
package com.lanrato.h5gamessdk.activity;

public interface IWebUrl {
    String SCHEME_TEL = "tel:";
    String SCHEME_HTTP = "http:";
    String SCHEME_HTTPS = "https:";
    String SCHEME_MAILTO = "mailto:";
    String SCHEME_QQ = "mqqwpa:";
    String SCHEME_QQ_GROUP = "mqqopensdkapi:";
    String SCHEME_WEIXIN = "weixin:";
    String SCHEME_ALIPAY = "alipay:";
    String SCHEME_ALIPAYS = "alipays:";
    /**
     * Each flag includes its value, such as sq_out=1, so one constant names an exact pair rather
     * than a bare key.
     */
    String FLAG_PARAMS_OUT_OPEN = "sq_out=1";	// 外部浏览器打开
    String FLAG_PARAMS_INNER_OPEN = "sq_new=1"; //内部新窗口打开
    String FLAG_PARAMS_WEBVIEW_DIALOG = "w_dialog=1";   //WebView 弹框模式
    String FLAG_PARAMS_WEBVIEW_DIALOG_NONAV = "w_dialog_nonav=1";   //WebView 弹框模式（无导航）
    String FLAG_PARAMS_BACK_CLOSE = "backclose=1";  //返回时关闭窗口
    String FLAG_PARAMS_SUPPORT_BACK = "support_back=1"; //支持返回
    String FLAG_PARAMS_SUPPORT_EXIT_CONFORM = "support_exit_conform=1"; //支持退出确认
    String NAME_PAGESTYLE = "pagestyle"; //WebView 布局样式参数名
    /**
     * Built from NAME_PAGESTYLE, so PORT is pagestyle=1 and LAND is pagestyle=0, and renaming the
     * parameter changes both.
     */
    String FLAG_PARAMS_PAGESTYLE_PORT = NAME_PAGESTYLE+"=1";
    String FLAG_PARAMS_PAGESTYLE_LAND = NAME_PAGESTYLE+"=0";
    String NAME_DEFAULT_REFERER_DEMAIN = "http://portal.example";
}
