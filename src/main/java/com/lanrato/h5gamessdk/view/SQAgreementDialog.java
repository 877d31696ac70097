/*
 * Shows the SDK's agreement pages in a non-cancelable dialog built around a DWebView. Two tab
 * layouts switch between the pages for tab 1 and tab 2, whose URLs come from AgreementManager.
 * Callers create the dialog, may call setForce and setDismissListn, show it, and then call
 * loadUrl; loadUrl only works once onCreate has inflated the views. loadUrl records the page host,
 * and the WebViewClient keeps only https pages on that host inside the JS-enabled view, while
 * other web pages go to an external viewer. Confirming notifies the callback, dismisses the dialog
 * and marks the agreement as checked; the close button only notifies and dismisses.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanrato.h5gamessdk.activity.IWebUrl;
import com.lanrato.h5gamessdk.activity.JsApi;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;

import wendu.dsbridge.DWebView;

/**
 * 用户服务协议对话框
 */
public class SQAgreementDialog extends BaseDialog implements View.OnClickListener,IWebUrl{

    private static final String TAG = "SQAgreementDialog";
    private View rootView;
    public static boolean isShowing=false;

    //弹窗是否是强制弹窗，即必须同意。
    private boolean isForce=false;
    private View closeBtn;
    private DWebView webView;
    private String userAgreementUrl;
    //SDK加载的协议页面所在的域名，只有它的https页面在带JS接口的webview中打开
    private String pageHost;
    //用户协议：1,隐私政策界面 2，注册协议界面
    public int fromSDKFlag = 1;

    /**
     * Receives onCancel from the close button and onConform from the confirm button; it may stay
     * null, in which case the buttons only dismiss the dialog.
     */
    private DialogDismissCallback dismissListn;

    private View yszcLayout;
    private View zcxyLayout;

    private View yszcIndexView;
    private View zcxyIndexView;
    private Button conformBtn;


    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before setContentView and before setForce, which needs closeBtn in
        // order to hide it.
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Re-applies a force flag set before show(); at that time closeBtn was still null, so the
        // earlier call only stored the flag.
        setForce(isForce);
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
        if (isForce&&closeBtn!=null){
            closeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * hide() is routed to dismiss(), so hiding removes the dialog the same way the buttons do.
     */
    @Override
    public void hide() {
        super.dismiss();
    }

    public interface DialogDismissCallback {
        void onCancel();

        void onConform();
    }


    public SQAgreementDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    public SQAgreementDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }


    /**
     * Does nothing for an empty url, or before onCreate has created webView. Otherwise the url's
     * host becomes pageHost, which decides which later pages stay in this WebView, for example
     * only https pages on that same host.
     */
    public void loadUrl(String url) {
        Logger.i("webview dialog load url:"+url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (webView != null) {
            pageHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(
                ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_AGREENMENT")), null, false);

        closeBtn = findView("img_dialog_close");
        conformBtn = (Button) findView("btn_ok");
        webView = (DWebView) findView("webview_dialog");
        webView.fromFlag = 2;

        yszcLayout = findView("layout_agreement_switch_nav_index_yszc");
        zcxyLayout = findView("layout_agreement_switch_nav_index_zcxy");
        yszcIndexView = findView("view_agreement_switch_nav_index_yszc");
        zcxyIndexView = findView("view_agreement_switch_nav_index_zcxy");

        webView.setJavascriptInterface(new JsApi(getOwnerActivity(), webView));
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.e("[webview] onReceivedSslError");
                //证书错误时停止加载页面内容
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String s) {
                // Only https pages on the host of the last loadUrl stay here, because this WebView
                // exposes JsApi to page scripts. http pages on that host still go out to the
                // external viewer.
                if (s.startsWith("https:") && TextUtils.equals(Uri.parse(s).getHost(), pageHost)) {
                    wv.loadUrl(s);
                    return true;
                }
                if (s.startsWith("http:") || s.startsWith("https:")) {
                    //其他网站或http页面交给浏览器打开
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    return true;
                }
                // Returning false lets the WebView handle any other scheme itself.
                return false;
            }
        });

        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        yszcLayout.setOnClickListener(this);
        zcxyLayout.setOnClickListener(this);
        conformBtn.setOnClickListener(this);
    }

    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            onCancel();
            return;
        }

        // A tab press is ignored when that tab is already current, so the page is not reloaded.
        // fromSDKFlag starts at 1, so pressing this tab before the other one does nothing.
        // Otherwise the indicator moves and that tab's URL is loaded.
        if(v==yszcLayout){

            if (fromSDKFlag == 1) {
                return;
            }

            fromSDKFlag =  1;
            yszcIndexView.setVisibility(View.VISIBLE);
            zcxyIndexView.setVisibility(View.INVISIBLE);
            String url = AgreementManager.getInstance().getUserAgreementUrl(1);
            loadUrl(url);
            return;
        }

        if(v==zcxyLayout){

            if (fromSDKFlag == 2) {
                return;
            }

            fromSDKFlag = 2;
            yszcIndexView.setVisibility(View.INVISIBLE);
            zcxyIndexView.setVisibility(View.VISIBLE);
            loadUrl(AgreementManager.getInstance().getUserAgreementUrl(2));
            return;
        }

        if(v==conformBtn){
            onConform();
            return;
        }
    }

    /**
     * The callback runs before dismiss. The checked flag in AgreementManager is set only here on
     * confirm, never on cancel.
     */
    private void onConform() {
        if (dismissListn!=null){
            dismissListn.onConform();
        }
        dismiss();
        AgreementManager.getInstance().setAgreementChecked(true);
    }

    public void onCancel() {
        if (dismissListn != null) {
            dismissListn.onCancel();
        }
        dismiss();
    }
}
