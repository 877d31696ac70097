package com.game.usdk.weidget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.usdk.manager.ActivitiesManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;

import wendu.dsbridge.DWebView;

/**
 * SDK内置网页：打开传入的url（extras: url、title），JS通过JsApi调用SDK
 */
public class GameUSDKWebViewActivity extends Activity {

    private DWebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new DWebView(this);
        setContentView(webView);
        webView.setJavascriptInterface(new JsApi(this, webView));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                Uri page = Uri.parse(url);
                Uri target = Uri.parse(loadUrl);
                if ((loadUrl.startsWith(IWebUrl.SCHEME_HTTP) || loadUrl.startsWith(IWebUrl.SCHEME_HTTPS))
                        && !loadUrl.contains(IWebUrl.FLAG_PARAMS_OUT_OPEN)
                        && TextUtils.equals(target.getScheme(), page.getScheme())
                        && TextUtils.equals(target.getHost(), page.getHost())) {
                    return false;
                }
                // 只有与打开页面同协议、同域名的链接在本页（可调用JsApi）中打开；
                // 其他网站、支付、客服等外部应用的链接及 sq_out=1 的链接交给系统打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                } catch (Exception e) {
                    CommonUtils.showToast(GameUSDKWebViewActivity.this, "请检查相关应用是否已经安装");
                }
                return true;
            }
        });
        LoggerU.i("GameUSDKWebViewActivity load url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        // 活动页关闭后，打开下一个活动
        if (ActivitiesManager.INSTANCE.isActivityUrl(url)) {
            ActivitiesManager.INSTANCE.update(null, url);
        }
    }
}
