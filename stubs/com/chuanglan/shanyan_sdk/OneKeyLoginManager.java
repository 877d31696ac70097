/*
 * Stand-in for the Chuanglan Shanyan one-key login SDK (sign-in): OneKeyLoginManager, with the
 * members ThirdLoginManager calls. The SDK initialises, but one-key login needs the phone number
 * from the carrier's network, which this machine has not: fetching the number and opening the
 * authorisation page answer CODE_NO_CARRIER, so the SDK's own login screens are used instead.
 * Callbacks arrive on the main thread, as the SDK's do.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    public static final int CODE_INIT_SUCCESS = 1022;
    public static final int CODE_INIT_FAIL = 1023;
    public static final int CODE_NO_CARRIER = 1024;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialised = false;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        initialised = context != null && !TextUtils.isEmpty(appId);
        final int code = initialised ? CODE_INIT_SUCCESS : CODE_INIT_FAIL;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(code, code == CODE_INIT_SUCCESS ? "init success" : "appId missing");
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(failureCode(), failureMessage());
            }
        });
    }

    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(failureCode(), failureMessage());
            }
        });
    }

    private int failureCode() {
        return initialised ? CODE_NO_CARRIER : CODE_INIT_FAIL;
    }

    private String failureMessage() {
        return initialised ? "no carrier network for one-key login" : "not initialised";
    }
}
