/*
 * Manages one app-wide floating view held by a lazily created singleton; callers may install an
 * IFloat with initFloat, or showFloatView creates a FloatView2 on first use. showFloatView passes
 * login, local-flag and remote-config checks, records the screen size into static fields that
 * TextTipsView reads, and posts the actual start to the main thread. Hide, update and count calls
 * forward to the held view and do nothing when there is none. destroyFloatView drops the reference
 * at once, so the next show builds a fresh view.
 */
package com.lanrato.h5gamessdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQWebviewDialog;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.ScreenUtils;

/**
 * Floating window display manager
 */
public class FloatViewManager {
    private static final String TAG = "FloatViewManager";
    /**
     * Volatile so a thread that sees a non-null value in getInstance also sees the fully
     * constructed object.
     */
    private static volatile FloatViewManager instance;

    private Context mContext;
    public static SQWebviewDialog webviewDialog;
    /**
     * Zero until showFloatView first gets past its checks, then refreshed on each such show;
     * TextTipsView uses the width to place the tip beside a float docked on the right.
     */
    public static int screenWidth = 0;//屏幕宽度
    public static int screenHeight = 0;//屏幕高度
    private IFloat floatView;
    /**
     * Only showFloatView checks this gate; clearing it does not hide a view that is already on
     * screen.
     */
    private boolean canShowFloat = true;

    private FloatViewManager() {
    }


    public static FloatViewManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    public FloatView2 getFloatView() {
        // Assumes the held view is a FloatView2; the cast throws if initFloat installed another
        // IFloat.
        return (FloatView2)floatView;
    }
    public void initFloat(IFloat floatView){
        this.floatView = floatView;
    }

    public void updateWindow(WindowManager.LayoutParams mParams) {
        if(floatView == null){
            Logger.printErrorLog(TAG, "isCanShowFloat NO, floatView is NULL,please init first!");
            return;
        }
        // Only the x and y of the params are forwarded.
        floatView.update(mParams.x,mParams.y,-1,-1);
    }

    public void setTextTipVouchersCount(int count){
        // The count is stored statically even when no view exists yet.
        FloatView2.vouchersCount = count;
        if(floatView != null){
            floatView.setTextTipVouchersCount(count);
        }
    }

    /**
     * Update floating parameters
     */
    public void notifyUpdate() {
        if(floatView != null){
            floatView.notifyUpdate();
        }
    }

    /**
     * Show floating window
     *
     * @param context Activity
     */
    public void showFloatView(final Context context) {
        Logger.printLog(TAG, "FloatViewManager showFloatView");
        if (!UserInformation.getInstance().isLogin()) {
            Logger.printErrorLog(TAG, "Not Login, showFloatView FALSE");
            return;
        }
        if (!isCanShowFloat()) {
            Logger.printErrorLog(TAG, "isCanShowFloat NO, showFloatView FALSE");
            return;
        }
        if (!InitConfigManager.getInstance().getFloatConfig().isShowFloat()) {
            Logger.printErrorLog(TAG, "initConfig isShowFloat NO, showFloatView FALSE");
            return;
        }
        mContext = context;
        FloatViewManager.screenWidth = ScreenUtils.getScreenWidth(context);//获取屏幕数据
        FloatViewManager.screenHeight = ScreenUtils.getScreenHeight(context);
        // Created lazily and reused across shows until destroyFloatView clears it.
        if (floatView == null) {
            floatView = new FloatView2(context);
        }
        /*------------------------------ 校验Activity是否正常运行 ------------------------------------*/
        if (!SDKUtil.isActivityRunning(context)) {
            Logger.printErrorLog(TAG, "Activity not running! showFloatView FALSE");
            return;
        }
        if (floatView.getFloatDialog() != null && floatView.getFloatDialog().isShowing()) {
            Logger.printErrorLog(TAG, "floatDialog is showing, showFloatView FALSE");
            return;
        }
        // Captured in a local so the posted task still starts this view if destroyFloatView nulls
        // the field first; the context must be an Activity, or the cast throws inside the try.
        final IFloat view = floatView;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    view.startFloatView((Activity) context);
                } catch (Exception e) {
                    Logger.e("悬浮窗显示异常！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hide floating window
     */
    public void hideFloatView() {
        if (floatView != null && floatView.isShowing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads the field when the task runs, so a destroy in between makes this
                        // throw, and the catch absorbs it.
                        floatView.hideView();
                    } catch (Exception e) {
                        Logger.e("悬浮窗隐藏异常！");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Destroy floating window
     */
    public void destroyFloatView() {
        Logger.i("FloatViewManager destroyFloatView");
        if (floatView != null) {
            final IFloat view = floatView;
            // Cleared before posting, so a show called meanwhile creates a new view instead of
            // reusing the one being torn down.
            floatView = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.stopWatchDog();
                        view.hideView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Set whether to display a floating window
     *
     * @param canShowFloat true to display, false  not to display
     */
    public void setCanShowFloat(boolean canShowFloat) {
        this.canShowFloat = canShowFloat;
    }

    /**
     * Whether to display the bool value of the floating window
     *
     * @return true to display, false  not to display
     */
    public boolean isCanShowFloat() {
        return canShowFloat;
    }

}
