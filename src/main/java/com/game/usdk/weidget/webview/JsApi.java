/*
 * Exposes a fixed set of native actions to web content in a DWebView: closing the activity,
 * showing toasts, copying to the clipboard, launching another app, clearing the web cache,
 * reloading, changing log settings and saving a remote image. Each action is a
 * @JavascriptInterface method that takes a JSONObject. sdkCall routes a method name to the same
 * handlers after checking it against supportMethods. Handlers that touch the WebView or show UI
 * move that work to the main thread with post or runOnUiThread. Most of them catch failures and
 * only print the stack trace.
 */
package com.game.usdk.weidget.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.ImageDownLoader;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.ImageDownLoaderFinishUtils;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class JsApi {
    private Activity mActivity;

    private DWebView mWebView;
    public static final String TAG = "JsApi";

    private static final String METHOD_SDKCLOSEBOX = "sdkCloseBox";
    private static final String METHOD_SDKTOAST = "sdkToast";
    private static final String METHOD_SDKCOPY = "sdkCopy";
    private static final String METHOD_SDKOPENAPP = "sdkOpenApp";
    private static final String METHOD_SDKCLEARWEB = "sdkClearWeb";
    private static final String METHOD_SDKRELOAD = "sdkReload";
    private static final String METHOD_SDKLOGSETTING = "sdkLogSetting";
    private static final String METHOD_SDKSAVEIMAGE = "sdkSaveImage";
    private static final String METHOD_SDKCONFIG = "sdkConfig";

    /**
     * Whitelist read by supportMethod; sdkCall dispatches a name only if it appears here with
     * exactly this case.
     */
    public String[] supportMethods = new String[]{METHOD_SDKCLOSEBOX, METHOD_SDKTOAST, METHOD_SDKCOPY, METHOD_SDKOPENAPP
            , METHOD_SDKCLEARWEB, METHOD_SDKRELOAD, METHOD_SDKLOGSETTING, METHOD_SDKSAVEIMAGE, METHOD_SDKCONFIG};

    public JsApi(Activity activity, DWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Returns the handler's string for sdkSaveImage and sdkConfig, and an empty string for every
     * other method or an unsupported name. Because supportMethod compares case-sensitively, the
     * equalsIgnoreCase branches only ever see exact names: "SDKTOAST" returns "" without calling
     * sdkToast.
     */
    public String sdkCall(String method, JSONObject jsons) {
        String ret = "";
        if (!supportMethod(method)) {
            return ret;
        }
        if (method.equalsIgnoreCase(METHOD_SDKCLOSEBOX)) {
            sdkCloseBox(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKTOAST)) {
            sdkToast(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKCOPY)) {
            sdkCopy(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKOPENAPP)) {
            sdkOpenApp(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKCLEARWEB)) {
            sdkClearWeb(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKRELOAD)) {
            sdkReload(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKLOGSETTING)) {
            sdkLogSetting(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKSAVEIMAGE)) {
            return sdkSaveImage(jsons);
        } else if (method.equalsIgnoreCase(METHOD_SDKCONFIG)) {
            return sdkConfig(jsons);
        }
        return ret;
    }

    private String sdkConfig(JSONObject jsons) {
        return "";
    }

    private boolean supportMethod(String method) {
        boolean isSupport = false;
        // The loop scans the whole array without stopping at a match. A null method never equals
        // an entry, so sdkCall returns before calling equalsIgnoreCase on it.
        for (String supportMethod : supportMethods) {
            if (supportMethod.equals(method)) {
                isSupport = true;
            }
        }
        return isSupport;
    }

    /**
     * 关闭
     *
     * @param jsons
     */
    @JavascriptInterface
    public void sdkCloseBox(JSONObject jsons) {
        LoggerU.i("----js call native function:sdkCloseBox");
        // The JSON argument is ignored; the activity given to the constructor is finished, and
        // nothing happens when it is null.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void sdkToast(JSONObject jsons) {
        LoggerU.i("----js call native function:sdkToast");
        try {
            // A null jsons or null mActivity throws NullPointerException here or below, and the
            // catch only prints it. A missing "msg" gives an empty string, so no toast is shown.
            final String toastInfo = jsons.optString("msg");
            if (!TextUtils.isEmpty(toastInfo)) {
                // runOnUiThread shows the toast from the main thread, whatever thread invoked the
                // bridge.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(mActivity, "" + toastInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void sdkCopy(JSONObject jsons) {
        LoggerU.i("----js call native function:sdkCopy");
        try {
            final String copyInfo = jsons.optString("msg");
            if (mActivity != null && !TextUtils.isEmpty(copyInfo)) {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // The text is trimmed only at this point, after the emptiness check, so a
                    // message of spaces is copied as an empty string.
                    cmb.setText(copyInfo.trim());
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(mActivity, "已复制到剪贴板");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkOpenApp(JSONObject jsons) {
        // Unlike sdkToast and sdkCopy, this handler and the ones after it return early on a null
        // argument. This holds even in sdkClearWeb and sdkReload, which use the argument only for
        // logging.
        if (jsons == null) {
            return;
        }
        try {
            LoggerU.i("----js call native function:sdkOpenApp:" + jsons.toString());
            // optString yields an empty string when "app" is absent. That value is still passed to
            // CommonUtils.openApp, together with the SDK-wide context from GameUSDK rather than
            // mActivity.
            String appPackageName = jsons.optString("app");
            LoggerU.i("sdkOpenApp :" + appPackageName);
            //打开应用
            CommonUtils.openApp(GameUSDK.getInstance().getContext(), appPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkClearWeb(JSONObject jsons) {
        if (jsons == null) {
            return;
        }
        try {
            LoggerU.i("----js call native function:sdkClearWeb:" + jsons.toString());
            if (mWebView != null) {
                LoggerU.i("start clear web cache!");
                // JS桥的调用不在主线程，WebView须在主线程调用
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing true also clears the cached files on disk, not only the
                        // in-memory cache.
                        mWebView.clearCache(true);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkReload(JSONObject jsons) {
        if (jsons == null) {
            return;
        }
        try {
            LoggerU.i("----js call native function:sdkReload:" + jsons.toString());
            if (mWebView != null) {
                LoggerU.i("start sdkReload web !");
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any load in progress is stopped before the current page is reloaded.
                        mWebView.stopLoading();
                        mWebView.reload();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sdkLogSetting(JSONObject jsons) {
        if (jsons == null) {
            return;
        }
        LoggerU.i("----js call native function:sdkLogSetting:" + jsons.toString());
        try {
            // optInt returns 0 for a missing or non-numeric key, so an empty object turns debug
            // logging off and sets level 0. For example, {"open":1,"level":3} gives debug on at
            // level 3.
            int openOption = jsons.optInt("open");
            int levelOption = jsons.optInt("level");
            LoggerU.i("sdkLogSetting =>  openOption:" + openOption + ",levelOption:" + levelOption);
            LoggerU.setDebug(openOption == 1);
            LoggerU.setDebugLevel(levelOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String sdkSaveImage(JSONObject jsons) {
        // ret is never reassigned, so this method always returns an empty string. The download
        // result reaches only the listener, which passes the saved file path to
        // ImageDownLoaderFinishUtils.
        String ret = "";
        try {
            LoggerU.i("----js call native function:sdkSaveImage:" + jsons.toString());
            String imgUrl = jsons.optString("url");
            // A null jsons fails at toString above and the catch prints it. A missing "url" passes
            // an empty string to the downloader.
            ImageDownLoader.getInstance(GameUSDK.getInstance().getContext()).downloadImage(imgUrl, new ImageDownLoader.OnImageLoaderListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String filePath) {
                    ImageDownLoaderFinishUtils.finish(GameUSDK.getInstance().getContext(), filePath, true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
