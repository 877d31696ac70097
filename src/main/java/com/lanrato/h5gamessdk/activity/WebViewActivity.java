/*
 * Hosts a DWebView page in a full-screen Activity and routes every navigation the page makes.
 * onCreate reads the Intent extras "url", "title", "pagestyle" and "isForce", forces orientation,
 * attaches the JsApi bridge and loads the URL, adding a Referer header when the URL starts with
 * the pay URL from UrlManager. The WebViewClient's processUrlLoading inspects marker parameters
 * (w_dialog=1, sq_new=1, sq_out=1, pagestyle, support_back=1, support_exit_conform=1) to reuse a
 * dialog WebView, open another WebViewActivity, hand off to a browser or other app, or load in
 * place while setting flags that onBackPressed reads. isGoOutPay links the hand-off to onResume,
 * which closes the screen once the user returns, and onDestroy then asks PayManager for the pay
 * result or posts agreement-closed events depending on the URL.
 */
package com.lanrato.h5gamessdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.ActivityResultManager;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.view.SQWebviewDialog;
import com.branefen.baselibs.network.SDKProgressDialog;
import com.branefen.baselibs.utils.AndroidBug5497Workaround;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * Implements IWebUrl and View.OnClickListener, but onClick is empty, so clicks on views are
 * ignored.
 */
public class WebViewActivity extends  Activity implements View.OnClickListener,IWebUrl{
    public static final String TAG = "WebViewActivity";

    /**
     * True only when the starting url begins with UrlManager's pay URL; it decides whether a
     * Referer header is sent and whether onDestroy queries the pay result.
     */
    public boolean isForPay = false;
    private DWebView webView;
    private String url = "";
    private String title = "";
    /**
     * Set when the page is handed off to another app or activity that should end this screen on
     * return; onResume calls close() while it is true.
     */
    private boolean isGoOutPay = false;
    private boolean isLandScreen = true;
    private boolean isForce = false;//控制不实名认证不允许关闭界面
    private boolean isExitConform = false;//点击返回键，是否弹出窗，询问是否推出当前webview
    private boolean isSupportWebViewBack = false;//是否支持webview的返回键，此标签可以避免影响原来的页面返回逻辑。
    private SDKProgressDialog sdkProgressDialog;
    /**
     * Value sent as the Referer header on pay loads, both in onCreate and in processUrlLoading;
     * being public static, a change applies to every instance.
     */
    public static String configReferer = "http://referer.example";

    /**
     * Intent extra "pagestyle": 1 forces portrait, 0 forces landscape, and the default -1 leaves
     * the orientation unchanged.
     */
    private int pagestyle;


    /**
     * initWindow runs before super.onCreate so the system UI flags and cutout mode are set before
     * any content view is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);

        // Orientation is only requested when it differs from the current one; for example
        // pagestyle 1 while already portrait skips the call.
        pagestyle = getIntent().getIntExtra("pagestyle",-1);
        if (pagestyle == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(pagestyle == 0 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(ResourceMan.getLayoutId(this, SDKAppManager.getInstance().getResName("SDK_WEBVIEW_LAYOUT")));

        // Applied right after setContentView so the layout resizes when the soft keyboard opens in
        // the full-screen window.
        AndroidBug5497Workaround.assistActivity(this);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        Logger.d(TAG + " init(),url:"+url+",title:"+title);

        // isForce comes from the extras bundle; with no extras it keeps its default false, and
        // while true onBackPressed refuses to close.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            isForce = bundle.getBoolean("isForce", false);
        }
        //设置webview
        webView = (DWebView) findViewById(ResourceMan.getResourceId(this, SDKAppManager.getInstance().getResName("SDK_WEBVIEW")));
        // The TextUtils.isEmpty check ensures isForPay is never true for an empty url, so
        // onDestroy only parses a non-empty url.
        if (!TextUtils.isEmpty(url) && url.startsWith(UrlManager.getInstance().getUrlOfPay())) {
            Logger.i("go pay url");
            isForPay = true;
        } else {
            isForPay = false;
        }

        // The progress dialog is shown before loading and dismissed by onProgressChanged at 80
        // percent, by close(), or by the user since it is cancelable.
        sdkProgressDialog = new SDKProgressDialog(this);
        sdkProgressDialog.setCancelable(true);
        sdkProgressDialog.show();
        // Registers JsApi with this activity and the WebView so page scripts can call into native
        // code through DWebView.
        webView.setJavascriptInterface(new JsApi(this,webView));
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                Logger.e("[webview] onReceivedSslError");
                // Cancelling the handler aborts the load of the page whose certificate failed to
                // verify.
                handler.cancel();
            }

            // Legacy error callback: it acts only below API 23, because from 23 on the
            // WebResourceError overload below handles errors.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 6.0以上由下面的回调处理（其父类实现也会转到这里）
                if (Build.VERSION.SDK_INT < 23) {
                    handleWebError(errorCode, description, failingUrl);
                }
            }

            // Handles errors from API 23 on; the SDK guard keeps the same error from being
            // processed twice through both callbacks.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (Build.VERSION.SDK_INT >= 23) {
                    handleWebError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            /**
             * 处理异常: 网络错误时打开相关应用程序URL，未安装相关应用程序提示后关闭相关页面
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            public void handleWebError(int errorCode, String description, String failingUrl){
                Logger.e("[webview] onReceivedError, errorCode: " + errorCode + ",description: " + description + ",url: " + failingUrl);

                // Whatever the scheme, below API 23 the activity finishes after this method, even
                // when an app was launched for an app scheme.
                String url = failingUrl;

                // For app schemes such as weixin, alipay, mailto or tel, the failed URL is retried
                // as an ACTION_VIEW intent; if no app takes it, a toast is shown and the activity
                // closes.
                if(failingUrl.startsWith("weixin://")
                        || failingUrl.startsWith("alipays://")
                        || failingUrl.startsWith("alipay://")
                        || failingUrl.startsWith("mailto://")
                        || failingUrl.startsWith("tel://")
                        || failingUrl.startsWith("mqqopensdkapi://")){
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(failingUrl));
                        WebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        CommonUtils.showToast(WebViewActivity.this, "请检查相关应用是否已经安装");
                        Logger.e("url不能处理，" + failingUrl);
                        WebViewActivity.this.finish();
                    }
                }

                //6.0以上不处理
                if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
                    // From API 23 (M) on, the activity stays open after an error; only the
                    // app-scheme hand-off above takes effect.
                    return;
                }

                //关闭界面
                WebViewActivity.this.finish();

            }

            // Legacy overload; both overloads delegate to processUrlLoading, so routing rules live
            // in one place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logger.i("shouldOverrideUrlLoading url="+url);

                return processUrlLoading(view,url);
            }


            /**
             * 给加载的网页开启重定向.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On Lollipop and later the URL comes from the request; returning true otherwise
                // blocks the load entirely.
                Logger.i("shouldOverrideUrlLoading2 be call!");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url_req = request.getUrl().toString();
                    Logger.i("shouldOverrideUrlLoading2 url="+url_req);
                    return processUrlLoading(view,url_req);
                }

                return true;
            }

            /**
             * 加载url
             *
             * @param wv
             * @param url
             * @return
             */
            private boolean processUrlLoading(WebView wv, String url) {


                // Returning false for an empty URL lets the WebView handle the load itself; every
                // other path returns true, so the WebView never navigates on its own.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // Any exception in the routing below falls through to the outer catch, which shows
                // a toast and finishes the activity.
                try {
                    // 在activity中跳转
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // The marker checks run in order: w_dialog=1 first, then sq_new=1, then
                        // sq_out=1; only URLs with none of them load in this WebView.
                        String url_tmp = url;
                        //首先根据是否包含w_dialog的标签来判断是否弹出对话框形式的Webview
                        if (url_tmp.contains("w_dialog=1")) {//弹出dialog形式的webview
                            // Reuses the shared dialog held in FloatViewManager.webviewDialog and
                            // only creates a new one when it is null or isOn reports it is no
                            // longer attached to the SDK context.
                            Logger.i("processUrlLoading(), process w_dialog style:"+FloatViewManager.webviewDialog);
                            url_tmp = url_tmp.replace("sq_new=1", "");
                            url_tmp = url_tmp.replace("pagestyle", "");
                            url_tmp = url_tmp.replace("backclose=1", "");
                            url_tmp = url_tmp.replace("w_dialog=1", "");

                            // The dialog is built on the context from SDKAppManager, cast to
                            // Activity, so it lives independently of this activity, which finishes
                            // below.
                            if(FloatViewManager.webviewDialog == null || !FloatViewManager.webviewDialog.isOn(SDKAppManager.getInstance().getContext())){
                                //只要打开一次，就不销毁dialog，以重复利用（游戏界面重建后才重新创建）
                                FloatViewManager.webviewDialog = new SQWebviewDialog((Activity)SDKAppManager.getInstance().getContext());
                                FloatViewManager.webviewDialog.setTitle(WebViewActivity.this.getTitle() +"");
                                FloatViewManager.webviewDialog.setForce(false);
                                FloatViewManager.webviewDialog.show();
                            }
                            // The dialog is shown and loaded with the stripped url_tmp, then this
                            // activity finishes, so the link replaces the screen with the dialog.
                            FloatViewManager.webviewDialog.show();
                            FloatViewManager.webviewDialog.loadUrl(url_tmp);
                            WebViewActivity.this.finish();
                            return true;

                        }else if (url_tmp.contains("sq_new=1")) {//依旧打开新的activity的形式打开WebView
                            // backclose=1 makes this screen close when the user returns from the
                            // new WebViewActivity, through onResume.
                            isGoOutPay = url.contains("backclose=1");

                            // The pagestyle value is read from the original url before the marker
                            // text is stripped, and is passed to the new activity in the bundle.
                            Bundle bundle = new Bundle();
                            if (url.contains("pagestyle=1")) {
                                bundle.putInt("pagestyle",1);
                            } else if(url.contains("pagestyle=0")){
                                bundle.putInt("pagestyle",0);
                            }

                            url = url.replace("sq_new=1", "");
                            url = url.replace("pagestyle", "");
                            url = url.replace("backclose=1", "");
                            //处理所有link请求
                            UrlManager.getInstance().startWebView((Activity)SDKAppManager.getInstance().getContext(), url, "", bundle);
                            // Returning true stops this WebView from loading the link, since the
                            // new activity loads it.
                            return true;

                        }else if(url.contains("sq_out=1")){
                            //跳转到外部浏览器打开
                            Logger.i("[webview] has sq_out=1 , out open,url:"+url);
                            // Handing off to an external browser; with backclose=1 this screen
                            // closes on return, e.g. after an external recharge.
                            isGoOutPay = url.contains("backclose=1");
                            url = url.replace("sq_out=1","");
                            url = url.replace("backclose=1","");
                            //这里跳转到浏览器打开，进行充值或其他操作
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Unlike the app-scheme branches, this startActivity has no local
                            // catch, so a failure is caught by the outer handler and closes the
                            // screen.
                            startActivity(intent);
                            return true;
                        }


                        // For in-place loads, pagestyle=1 switches this activity to portrait and
                        // pagestyle=0 to landscape before loading.
                        if (url.contains("pagestyle=1")) {
                            Logger.i("检测到url包含竖屏："+url);
                            //检测到有竖排的参数，设置当前的Activity为竖排（注意！！！！！！！在游戏内的话，这个地方无需处理，因为游戏的webview界面也是跟游戏的样式一样的）
                            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (url.contains("pagestyle=0")){
                            Logger.i("检测到url包含横屏："+url);
                            //检测到有横排的参数，设置当前Activity为横排（注意！！！！！！！在游戏内的话，这个地方无需处理，因为游戏的webview界面也是跟游戏的样式一样的）
                            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        // back close confirm
                        if (url.contains("support_exit_conform=1")) {
                            // These flags are only ever set to true, so once a page asks for exit
                            // confirmation or WebView back navigation it stays on for this
                            // activity.
                            isExitConform = true;
                        }
                        // support webview onBackPressed
                        if (url.contains("support_back=1")) {
                            isSupportWebViewBack = true;
                        }

                        // Loading in place clears any earlier hand-off flag so returning to this
                        // screen does not close it.
                        isGoOutPay = false;
                        //如果需要增加referer，则需要重新设置参数
                        if(isForPay){
                            // Pay pages are reloaded with extraHeaders carrying configReferer; the
                            // header key differs on Android 4.4.3 and 4.4.4 as chosen by isKitkat.
                            Logger.i("isForPay , referer:"+configReferer);
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            if (isKitkat()) {//如果是4.4.3或4.4.4
                                extraHeaders.put("Referer ", configReferer);
                            }else{
                                extraHeaders.put("Referer", configReferer);
                            }
                            wv.loadUrl(url, extraHeaders);
                        }else{
                            wv.loadUrl(url);
                        }
                        return true;
                    }

                    // 微信H5支付
                    if (url.startsWith("weixin:")) {
                        // A weixin: link sets isGoOutPay so the screen closes when the user
                        // returns; if no app handles it, a toast is shown and the screen closes at
                        // once.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            isGoOutPay = true;
                        } catch (Exception e) {
                            CommonUtils.showToast(WebViewActivity.this, "请先安装微信");
                            isGoOutPay = false;
                            WebViewActivity.this.finish();
                        }

                        return true;
                    }

                    // 支付宝支付
                    if (url.startsWith("alipays:") || url.startsWith("alipay:")) {

                        // An alipay: or alipays: link follows the same hand-off, but on failure
                        // only the stack trace is printed and the screen stays open.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            isGoOutPay = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    // other url shceme
                    try {
                        // Any other scheme is passed to the system as ACTION_VIEW without closing
                        // on return; if nothing handles it the toast names the scheme and the
                        // screen finishes.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isGoOutPay = false;
                    } catch (Exception e) {
                        CommonUtils.showToast(WebViewActivity.this, "请安装相关应用 [" + Uri.parse(url).getScheme() + "]");
                        Logger.e("url不能处理，" + url);
                        isGoOutPay = false;
                        WebViewActivity.this.finish();
                    }

                    return true;
                } catch (Exception e) {
                    // Reached only if an exception escapes the routing above, such as a failing
                    // startActivity in the sq_out=1 branch.
                    e.printStackTrace();

                    CommonUtils.showToast(WebViewActivity.this, "请检查相关应用是否已经安装");
                    Logger.e("url不能处理，" + url);
                    isGoOutPay = false;
                    WebViewActivity.this.finish();

                }

                // Only reachable after the catch above, so the WebView is told to handle a URL
                // whose routing failed.
                return false;
            }

        });



        // The progress callback only dismisses the loading dialog; other WebChromeClient behaviour
        // is inherited.
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Dismissing at 80 percent rather than 100 hides the spinner while the last
                // resources still load; later callbacks call dismiss again.
                if(sdkProgressDialog!=null&&newProgress>=80){
                    sdkProgressDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }



        });

        // Colour 0 is fully transparent, so the window behind shows through until the page paints.
        webView.setBackgroundColor(0);//设置背景颜色 透明

        // With no url the activity stays open on a blank, transparent WebView with the progress
        // dialog still showing.
        if(StringVerifyUtil.isEmpty(url)){
            return;
        }else{
            // 支付页面带referer加载url
            Logger.d(TAG+" startWebView url="+url);
            // The header map is built for every url but only passed when isForPay is true.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", configReferer);
            if(isForPay){
                webView.loadUrl(url,extraHeaders);
            }else{
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 初始化window的设置项
     */
    private void initWindow() {
        // full_screen
        if (Build.VERSION.SDK_INT >= 16) {
            // call it before setContentView
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // 配置刘海屏延伸适配处理
        if (Build.VERSION.SDK_INT >= 28) {
            // SHORT_EDGES lets the window extend into a display cutout on the short edges, from
            // API 28.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Compares Build.VERSION.RELEASE with exactly "4.4.3" and "4.4.4"; any other release string,
     * including "4.4", returns false.
     */
    private boolean isKitkat() {
        if ("4.4.3".equals(Build.VERSION.RELEASE)|| "4.4.4".equals(Build.VERSION.RELEASE)) {
            return true;
        }
        return false;
    }

    /**
     * Back handling runs in order: forced verification blocks it, then WebView history, then an
     * optional confirm dialog, then close().
     */
    @Override
    public void onBackPressed() {
        if(isForce){
            CommonUtils.showToast(this, "请先完成实名认证");
            return;
        }
        // back pass to webview
        if (isSupportWebViewBack) {
            // With support_back=1, back moves through WebView history and only falls through to
            // closing once canGoBack reports no earlier page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        if (isExitConform) {
            // The negative button closes the screen and the positive button only dismisses the
            // dialog, so the confirm text sits on the left-hand action.
            AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认退出吗？")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                        @Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							close();
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			mAlertDialog.show();
		} else {
			close();
		}
	}

	/**
	 * Dismisses the progress dialog, tears down the WebView and finishes; it can run more than
	 * once, e.g. from onResume and onBackPressed.
	 */
	public void close() {
		if (sdkProgressDialog != null) {
			sdkProgressDialog.dismiss();
		}
		// The WebView is cleared, stopped and destroyed only on API 21 and later; below that it is
		// left to the activity teardown.
		if (webView != null && Build.VERSION.SDK_INT >= 21) {
			webView.clearHistory();
			webView.stopLoading();
			webView.destroy();
		}
		finish();
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When a hand-off set isGoOutPay, coming back to this activity closes it instead of
		// showing the page again.
		if (isGoOutPay) {
			close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (isForPay) {
			// payData is read from the query string of the starting url, not of any later page,
			// and handed to PayManager to fetch the pay result.
			String payData = Uri.parse(url).getQueryParameter("payData");
			PayManager.getInstance().getPayResult(payData);
		} else if (TextUtils.equals(url, AgreementManager.getInstance().getUserAgreementUrl(0))) {
			//用户协议
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLOSE_USER_AGREEMENT);
			// The url at agreement index 0 posts both the user-agreement and the privacy-policy
			// close events; indexes 1 and 2 post one event each.
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLOSE_PRIVACY_POLICY);
		} else if (TextUtils.equals(url, AgreementManager.getInstance().getUserAgreementUrl(1))) {
			//隐私协议
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLOSE_PRIVACY_POLICY);
		} else if (TextUtils.equals(url, AgreementManager.getInstance().getUserAgreementUrl(2))) {
			//用户协议
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLOSE_USER_AGREEMENT);
		}
		Logger.i("webview onDestroy");
	}




    /**
     * Public accessors let callers outside this class read or toggle isForce, which gates
     * onBackPressed.
     */
    public boolean isForce() {
        return isForce;
    }
    public void setForce(boolean force) {
        this.isForce = force;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("webview onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to ActivityResultManager so results started from this
        // screen reach its registered handlers.
        ActivityResultManager.getInstance().process(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.i("webview onRequestPermissionsResult");
        invokeOnRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 通过反射把权限请求结果转交给SQGamesSDK
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    private void invokeOnRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Looks up SQGamesSDK by name at run time, so any failure, such as a missing class or
        // method, is only printed and the result is dropped.
        try {
            Class<?> _clazz = Class.forName("com.lanrato.h5gamessdk.SQGamesSDK");
            Method _getInstance = _clazz.getMethod("getInstance");
            // getInstance is static, so the receiver passed to invoke is ignored and the singleton
            // is returned as the target for the forwarded callback.
            Object _handler = _getInstance.invoke(_clazz);
            Method _method = _clazz.getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
            _method.invoke(_handler, requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
