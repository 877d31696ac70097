/*
 * Hosts a full-screen web page inside a dialog, using a DWebView with a JavaScript bridge, and
 * forces the game activity into portrait while the dialog is attached to a window. loadUrl records
 * the page host, and the WebViewClient uses it to keep https links on that host inside the dialog
 * while sending other http or https links to an external app. The close button dismisses through
 * pop, which notifies the callback and unregisters the web view from PermissionManager. The
 * minimise button runs an animated shrink toward the floating view and then dismisses. The static
 * isShowing flag tracks attachment for all instances.
 */
package com.lanrato.h5gamessdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrato.h5gamessdk.activity.IWebUrl;
import com.lanrato.h5gamessdk.activity.JsApi;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.PermissionManager;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.ScreenUtils;

import wendu.dsbridge.DWebView;

public class SQWebviewDialog extends Dialog implements View.OnClickListener, IWebUrl {
    private static final String TAG = "WebviewDialog";
    private View rootView;
    private View closeBtn, minBtn;
    private TextView titleView;
    private String title;
    private DWebView webView;
    //SDK加载的页面所在的域名，只有它的https页面在带JS接口的webview中打开
    private String pageHost;
    private boolean isForce = false;
    private DialogDismissCallback dismissListn;

    /**
     * Holds the orientation requested before this dialog attached, so onDetachedFromWindow can put
     * it back; the initial value stays when onAttachedToWindow finds no activity.
     */
    private int originScreen = 1;
    /**
     * Static, so it reflects the latest attach or detach across every instance, not this one
     * alone.
     */
    public static boolean isShowing = false;

    public SQWebviewDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    public SQWebviewDialog(Context context, int theme) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    public View getRootView() {
        return rootView;
    }

    /** 是否建在这个界面上（游戏界面重建后需重新创建） */
    public boolean isOn(Context context) {
        // Casts the dialog's context to ContextWrapper and compares its base context by identity,
        // so any other activity instance yields false.
        return ((ContextWrapper) getContext()).getBaseContext() == context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Re-applied here because setForce may be called before onCreate, when closeBtn is still
        // null and only the flag is stored; the title follows the same pattern.
        setForce(isForce);
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity comes from SDKAppManager, not from the dialog's own context; if none is
        // set, the orientation is left unchanged and isShowing is not updated.
        Activity mActivity = (Activity) SDKAppManager.getInstance().getContext();
        if (mActivity == null) {
            return;
        }
        //原始的屏幕方向
        originScreen = mActivity.getRequestedOrientation();
        Logger.i("WebviewDialog onAttachedToWindow()，origin orientation1: " + originScreen);
        isShowing = true;

        //强制竖屏
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.i("WebviewDialog onAttachedToWindow()，origin orientation2: " + mActivity.getRequestedOrientation());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i("WebviewDialog onDetachedFromWindow()" + ", reset orientation: " + originScreen);
        isShowing = false;
        Activity mActivity = (Activity) SDKAppManager.getInstance().getContext();
        // Puts back the orientation saved on attach.
        mActivity.setRequestedOrientation(originScreen);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
        if (isForce && closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Reset after super.show so a dialog that hide previously shrank reappears at full size
        // and opacity.
        initRootViewAnimationProp();
    }

    private void initRootViewAnimationProp() {
        if (rootView == null) {
            return;
        }
        rootView.setScaleX(1.0f);
        rootView.setScaleY(1.0f);
        rootView.setTranslationX(0.0f);
        rootView.setTranslationY(0.0f);
        rootView.setAlpha(1.0f);
    }

    @Override
    public void hide() {
        initRootViewAnimationProp();
        //向浮点中心点移动，并进行透明度的渐变属性动画和缩放动画
        //缩放动画
        float changeScaleX = (1.0f * ScreenUtils.dip2px(getContext(), 2.0f)) / rootView.getWidth();
        float changeScaleY = (1.0f * ScreenUtils.dip2px(getContext(), 2.0f)) / rootView.getHeight();
        //位移动画
        float changeTranslationX = 0;
        float changeTranslationY = 0;
        if (FloatViewManager.getInstance().getFloatView() != null) {
            // Moves the centre to 40 px inside the left or right edge, depending on the float
            // view's side, so a 1080 px wide root shifts 500 px; vertically it targets the float
            // view's y, so a height of 1920 with a float y of 300 gives -(960 - 40 - 300) = -620.
            changeTranslationX = FloatViewManager.getInstance().getFloatView().isFloatLeftShow() ? -(rootView.getWidth() / 2 - 40) : (rootView.getWidth() / 2 - 40);
            changeTranslationY = -(rootView.getHeight() / 2 - 40 - FloatViewManager.getInstance().getFloatView().getFloatPosition()[1]);
        } else {
            //无浮点时，向屏幕左侧中部移动
            changeTranslationX = -(rootView.getWidth() / 2 - 40);
            // Same formula with half the screen height as the target y, so the dialog collapses
            // toward the middle of the left edge.
            changeTranslationY = -(rootView.getHeight() / 2 - 40 - ScreenUtils.getScreenHeight(getContext()) / 2);
        }

        //动画结束之后进行隐藏
        rootView.animate().scaleX(changeScaleX).scaleY(changeScaleY)
                .translationX(changeTranslationX).translationY(changeTranslationY).alpha(0.1f)
                .setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the 300 ms animation ends the dialog is dismissed, not just hidden, and
                // dismissListn is not called; show resets the transform next time.
                superHide();
            }
        });
    }

    private void superHide() {
        super.dismiss();
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }


    public void loadUrl(String url) {
        Logger.i("webview dialog load url:" + url);
        if (!TextUtils.isEmpty(url) && webView != null) {
            // The host is recorded before loading so shouldOverrideUrlLoading can compare link
            // hosts with it; calls made before onCreate find no webView and are ignored.
            pageHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }
    }

    private void initView() {
        // Clears decor padding and sets the window to match parent in both directions so the
        // dialog fills the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_WEBVIEW")), null, false);
        closeBtn = findView("img_dialog_close");
        minBtn = findView("img_dialog_min");
        titleView = (TextView) findView("text_dialog_title");
        webView = (DWebView) findView("webview_dialog");
        webView.fromFlag = 2;
        webView.setJavascriptInterface(new JsApi(getOwnerActivity(), webView));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.e("[webview] onReceivedSslError");
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // Only https links on the recorded host stay in this web view with the JS bridge;
                // the same host over http fails this check and falls to the browser branch below.
                if (url.startsWith("https:") && TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                    wv.loadUrl(url);
                    return true;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    //其他网站或http页面交给浏览器打开
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Returning false for other schemes leaves them to the WebView's default handling.
                return false;
            }
        });
        closeBtn.setOnClickListener(this);
        minBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }

    @Override
    public void onClick(View v) {
        // Close fully dismisses through pop; minimise runs the animated hide.
        if (v == closeBtn) {
            pop();
        } else if (v == minBtn) {
            hide();
        }
    }

    public void pop() {
        // The callback runs before dismiss; afterwards the web view is removed from
        // PermissionManager's observers.
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        this.dismiss();
        PermissionManager.getInstance((Activity) SDKAppManager.getInstance().getContext()).deleteObserver(webView);
    }

    /**
     * Notified only from pop; hide does not call it.
     */
    public interface DialogDismissCallback {
        void onDismiss();
    }
}
