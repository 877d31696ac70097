/*
 * Turns requests made through SDKNetworkApi and NetworkUtils into DataCallback success or error
 * calls. The form and JSON post entry points first set a timeout on the NetworkUtils object for
 * the context. They then build an SDKNetworkApi whose callback dismisses the loading dialog before
 * forwarding the result. One static progress dialog is shared by all requests: showLoading
 * replaces it on the main thread, and each response dismisses whichever dialog is current at that
 * moment.
 */
package com.branefen.baselibs.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.Logger;

import java.io.InputStream;

import org.json.JSONObject;

public class DoRequestUtils {

    public static final String TAG = "DoRequestUtils";
    /**
     * Shared by every request in the process; a response dismisses whatever dialog is current when
     * it arrives, not necessarily the one its own request showed.
     */
    static SDKProgressDialog dialog = null;

    /**
     * 表单请求，设置超时时间为3s
     */
    public static void doRequestWithShortTimeout(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        // The timeout is set on the object returned by getInstance before the request starts, so
        // it stays in effect for later requests on that object until another entry point changes
        // it.
        NetworkUtils.getInstance(context).setTimeOut(3);
        doRequestReal(context, callback, params);
    }

    /**
     * 表单请求，设置超时时间为30s
     */
    public static void doRequest(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        NetworkUtils.getInstance(context).setTimeOut(30);
        doRequestReal(context, callback, params);
    }

    /**
     * json字符串请求，设置超时时间为10s
     */
    public static void doPostJsonRequest(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        NetworkUtils.getInstance(context).setTimeOut(10);
        doPostJsonRequestReal(context, callback, params);
    }

    /**
     * Form post path: an optional loading dialog, then compatiblePost with the model's parameter
     * map. All three outcomes dismiss the dialog before calling back; network errors become a
     * fixed message, while server errors pass the server's message through.
     */
    private static void doRequestReal(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        if (params.isShowDialog()) {
            showLoading(context);
        }
        SDKNetworkApi api = new SDKNetworkApi(context, new SDKNetworkApi.SDKNetworkCallback() {

            @Override
            public void onSDKSuccess(final JSONObject result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackSuccess(result);
            }

            @Override
            public void onNetworkError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError("网络异常，请检查后重试");
            }

            @Override
            public void onServerError(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError(message);
            }
        });
        api.compatiblePost(params.getRequestUrl(), params.getParams());
    }

    /**
     * Same flow as doRequestReal, but the body is params.getJsonParams() sent through
     * compatiblePostJson instead of a parameter map.
     */
    private static void doPostJsonRequestReal(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        if (params.isShowDialog()) {
            showLoading(context);
        }
        SDKNetworkApi api = new SDKNetworkApi(context, new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(final JSONObject result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackSuccess(result);
            }

            @Override
            public void onNetworkError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError("网络异常，请检查后重试");
            }

            @Override
            public void onServerError(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError(message);
            }

        });
        api.compatiblePostJson(params.getRequestUrl(), params.getJsonParams());
    }

    /**
     * Hands the raw response stream to the caller. It shows no dialog, changes no timeout, and
     * passes null as the second argument to getCallbackStream; any failure yields the fixed
     * network error message.
     */
    public static void doRequestCallbackStream(
            Context context, final DataCallback<InputStream> callback, RequestModel params) {
        NetworkUtils.getInstance(context).getCallbackStream(
                params.getRequestUrl(), null, new NetworkCallback<InputStream>() {

                    @Override
                    public void onSuccess(InputStream inputStream) {
                        callback.callbackSuccess(inputStream);
                    }

                    @Override
                    public void onFailure() {
                        callback.callbackError("网络异常，请检查后重试");
                    }
                });
    }

    /**
     * GET path. Unlike the post entry points it sets no timeout, so it uses whatever value the
     * last call left on the NetworkUtils object; each outcome is also logged.
     */
    public static void doGetRequest(Context context, DataCallback<JSONObject> callback,
            RequestModel params) {
        if (params.isShowDialog()) {
            showLoading(context);
        }
        SDKNetworkApi api = new SDKNetworkApi(context, new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(final JSONObject result) {
                Logger.i(TAG, "doGetRequest onSDKSuccess" + result);
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackSuccess(result);
            }

            @Override
            public void onNetworkError() {
                Logger.e(TAG, "doGetRequest onNetworkError");
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError("网络异常，请检查后重试");
            }

            @Override
            public void onServerError(String message) {
                Logger.e(TAG, "doGetRequest onServerError");
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.callbackError(message);
            }
        });
        api.compatibleGet(params.getRequestUrl(), params.getParams());
    }

    /**
     * The synchronized keyword only guards posting the task; the dialog work itself runs later on
     * the main looper. A null context returns without showing anything, and a non-null one must be
     * an Activity because it is cast for SDKProgressDialog.
     */
    private synchronized static void showLoading(final Context context) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dismisses and drops any dialog still on screen, so only the newest one stays
                // visible.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new SDKProgressDialog((Activity) context);
                dialog.show();
                Logger.w("==> dialog Show:" + dialog);
            }
        });
    }
}
