/*
 * Singleton front end for an H5 game SDK. Init, login and pay first store the calling Activity as
 * the shared context, which is also handed to SDKAppManager; the calls are then delegated to one
 * SQGamesSDKImpl. Init also turns the game.cfg properties into AccountManager mode flags before
 * delegating. Lifecycle callbacks switch whether the float view may show and forward to the impl
 * and ThirdDataReportManager. Permission results are routed by request code to PermissionManager,
 * so getContext must already hold an Activity, set by an earlier init, login or pay.
 */
package com.lanrato.h5gamessdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.ActivityResultManager;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.manager.ThirdDataReportManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.PermissionManager;
import com.branefen.baselibs.utils.SDKUtil;

import java.util.Properties;

import wendu.dsbridge.DWebView;

public class SQGamesSDK implements IGameSDK {

    public static final String TAG = SQGamesSDK.class.getSimpleName();
    private static SQGamesSDK instance;
    /**
     * Static, yet assigned in the private constructor, so the singleton guard below keeps one impl
     * for the process.
     */
    private static SQGamesSDKImpl h5gamessdkImpl;
    /**
     * Last Activity passed to init, login or pay; onRequestPermissionsResult casts it to Activity.
     */
    private Context context;
    /**
     * Kept in step with PayManager by setFromH5.
     */
    private boolean isFromH5 = false;

    private SQGamesSDK(){
        h5gamessdkImpl = new SQGamesSDKImpl();
    }

    public static SQGamesSDK getInstance() {
        // Double-checked creation: the outer test skips the lock once built, the inner test stops
        // two threads that both saw null from each building an instance and replacing the shared
        // impl.
        if (instance == null) {
            synchronized (SQGamesSDK.class) {
                if (instance == null) {
                    instance = new SQGamesSDK();
                }
            }
        }
        return instance;
    }


    public void sqSDKInit(final Activity activity, BaseGameSDKCallback sdkCallback) {
        // Set before initSDKModel, which reads game.cfg through this context.
        setContext(activity);
        UserInformation.getInstance().initCellPhoneInfo(activity.getApplicationContext());

        // A missing or unreadable config is only logged, so impl init still runs with whatever
        // mode flags AccountManager already holds.
        try {
            //SDK model control
            initSDKModel(context);
        }catch (Exception e){
            Logger.e("initSDKModel failed, please check!");
            e.printStackTrace();
        }

        h5gamessdkImpl.sdkInit(activity, sdkCallback);
    }

    private void initSDKModel(Context context) {
        // control the flow UI model
        Properties prop = SDKUtil.readPropertites(context, "game.cfg");
        final String hasGuestConfig = prop.getProperty("SDK_CONFIG_LOGIN_GUEST", "0");
        Logger.d("parse hasGuestConfig:" + hasGuestConfig);
        // Guest mode is on for any non-empty value other than "0", e.g. "1" gives true; an absent
        // key falls back to "0", giving false.
        AccountManager.getInstance().setGuestModel(!TextUtils.isEmpty(hasGuestConfig) && !"0".equals(hasGuestConfig));

        final String hasLogoConfig = prop.getProperty("SDK_CONFIG_HASLOGO", "0");
        Logger.d("parse hasLogoConfig:" + hasLogoConfig);

        final String bsModel = prop.getProperty("SDK_CONFIG_AGREEMENT", "1");
        Logger.d("parse isBSModel:" + bsModel);

        // Stays 0 when the value is not an integer, e.g. "abc" turns off both the logo mode and
        // the no-logo-and-float style.
        int logoFlag = 0;
        try{
            logoFlag = Integer.parseInt(hasLogoConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logo mode needs a positive number, e.g. "2"; the value -1 instead selects the
        // no-logo-and-float style, with logo mode off.
        AccountManager.getInstance().setLogoModel(!TextUtils.isEmpty(hasLogoConfig) && logoFlag > 0);
        AccountManager.getInstance().setNoLogoAndFloatStyle(logoFlag == -1);
        // BS mode is on for any agreement value except "1"; the default "1" leaves it off.
        AccountManager.getInstance().setBSModel(!bsModel.equals("1"));
    }

    public void sqSDKLogin(final Activity activity, BaseGameSDKCallback sdkCallback) {
        setContext(activity);
        // Repeated taps within the throttle window return here without calling the impl or the
        // callback; sqSDKGamePay throttles the same way.
        if(SDKUtil.isFastClick()) {
            return;
        }
        h5gamessdkImpl.sdkLogin(activity, sdkCallback);
    }
    /**
     * Unlike login and pay, does not update the stored context.
     */
    public void sqSDKReportRoleInfo(final Activity activity, Bundle bundle){
        h5gamessdkImpl.sdkReportRoleInfo(activity,bundle);
    }
    public void sqSDKGamePay(final Activity activity, String data, BaseGameSDKCallback callback){
        setContext(activity);
        if(SDKUtil.isFastClick()) {
            return;
        }
        h5gamessdkImpl.sdkGamePay(activity,data,callback);
    }

    public void sqSDKBackLoginViewListener(BaseGameSDKCallback callback){
        h5gamessdkImpl.sdkBackLoginViewListener(callback);
    }
    public void sqSDKLogout(final Activity activity, BaseGameSDKCallback sdkCallback){
        h5gamessdkImpl.sdkLogout(activity,sdkCallback);
    }

    public void sqSDKExit(Activity activity, BaseGameSDKCallback sdkCallback){
        h5gamessdkImpl.exit(activity,sdkCallback);
    }

    public void sqOpenUserCenter(Activity activity ,int type){
        h5gamessdkImpl.sdkOpenUserCenter(activity,type);
    }

    public void sqLoadUrl(Activity activity, String url, String title, Bundle bundle){ h5gamessdkImpl.sdkLoadUrl(activity,url,title,bundle);}

    public void sqBindPhone(Activity activity,BaseGameSDKCallback sdkCallback){ h5gamessdkImpl.sqBindPhone(activity,sdkCallback);}

    @Override
    public void onCreate(Activity activity) {
        h5gamessdkImpl.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Logger.i("sdk onStart ~");
        h5gamessdkImpl.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.i("sdk onRestart ~");
        h5gamessdkImpl.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Logger.i("sdk onResume ~");
        // The float view may show only while resumed; pause, stop and destroy turn this off again.
        FloatViewManager.getInstance().setCanShowFloat(true);
        h5gamessdkImpl.onResume(activity);
        ThirdDataReportManager.getInstance(activity).onResume();
    }

    @Override
    public void onPause(Activity activity) {
        Logger.i("sdk onPause ~");
        FloatViewManager.getInstance().setCanShowFloat(false);
        h5gamessdkImpl.onPause(activity);
        ThirdDataReportManager.getInstance(activity).onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Logger.i("sdk onStop ~");
        FloatViewManager.getInstance().setCanShowFloat(false);
        h5gamessdkImpl.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FloatViewManager.getInstance().setCanShowFloat(false);
        Logger.i("sdk onDestroy ~");
        h5gamessdkImpl.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        Logger.i("sdk onActivityResult ~");
        // Results go to ActivityResultManager by request code; the activity argument is not used.
        ActivityResultManager.getInstance().process(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs; the intent is not passed on.
        Logger.i("sdk onNewIntent ~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("sdk onRequestPermissionsResult,requestCode:" + requestCode);
        // Picture-upload requests check the live WRITE_EXTERNAL_STORAGE state rather than
        // grantResults. When it is missing, PermissionManager hears false, the user sees a storage
        // toast, and DWebView is told a null value was received.
        if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE_SELECT_PIC_UPLOAD) {
            if (PermissionManager.getInstance((Activity)getContext()).lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged( requestCode, false);
                CommonUtils.showToast(getContext(), "请开启手机存储权限后重试");
                DWebView.onReceiveNullValue();
            } else {
                PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged(requestCode, true);
            }
        } else if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE_CAMERA_UPLOAD && permissions.length > 0) {
            // Either storage permission is checked through WRITE_EXTERNAL_STORAGE.
            if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[0]) ||
                    TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[0])) {
                if (PermissionManager.getInstance((Activity)getContext()).lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged( requestCode, false);
                    CommonUtils.showToast(getContext(), "请开启手机存储权限后重试");
                    DWebView.onReceiveNullValue();
                } else {
                    PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged(requestCode, true);
                }
            } else if (TextUtils.equals(Manifest.permission.CAMERA, permissions[0])) {
                if (PermissionManager.getInstance((Activity)getContext()).lacksPermission(Manifest.permission.CAMERA)) {
                    PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged( requestCode, false);
                    CommonUtils.showToast(getContext(), "请开启相机权限后重试");
                    DWebView.onReceiveNullValue();
                } else {
                    PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged(requestCode, true);
                }
            }
        } else if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE_SAVE_ACCOUNT_BITMAP) {
            // Uses grantResults here; an empty array counts as refused.
            boolean isAgree = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            PermissionManager.getInstance((Activity)getContext()).noticePermissionChanged(requestCode, isAgree);
        }

        // Every request code, handled above or not, also goes to ThirdDataReportManager.
        ThirdDataReportManager.getInstance(getContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void displayFloatView(Activity activity) {
        h5gamessdkImpl.displayFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        h5gamessdkImpl.hideFloatView(activity);
    }

    public void setContext(Context context) {
        this.context = context;
        // Shares the context with SDKAppManager so other managers see the same Activity.
        SDKAppManager.getInstance().setContext(context);
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isFromH5() {
        return isFromH5;
    }

    public void setFromH5(boolean fromH5) {
        // The mirrored value in PayManager follows each change here.
        isFromH5 = fromH5;
        //告诉支付那边也设置下值
        PayManager.getInstance().setFromH5(fromH5);
    }

    /**
     * Registered on SQEventManager's static list, not on this instance.
     */
    public void addEventCallback(SQEventManager.EventCallback callback){
        SQEventManager.addEventCallback(callback);
    }
}
