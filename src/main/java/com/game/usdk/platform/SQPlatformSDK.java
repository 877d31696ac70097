/*
 * Adapts the generic Platform account and lifecycle API to the SQGamesSDK singleton: init, login,
 * pay, logout, exit, role-data reporting, feature pages and Activity lifecycle calls are forwarded
 * to it, and its callbacks become GameU listener calls. Login hands the SDK's token to the
 * inherited loginVerifyToken before the game hears of success. Methods given a Context cast it to
 * Activity, while reportData, the lifecycle hooks and feature calls cast the inherited
 * platformContext, so both must be Activity instances. initPlatform is where the SDK receives
 * onCreate and sqSDKInit and where the event and back-to-login handlers are registered.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;

import java.util.Properties;

public class SQPlatformSDK extends Platform {
    public static final String TAG = SQPlatformSDK.class.getSimpleName();

    public SQPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LoggerU.i("[SQPlatformSDK] onCreate");
    }

    /**
     * Reads SDK_CONFIG_FORCE_PERMISSION from game.cfg and returns true (ignore reporting) only
     * when it is -1, which is also the default when the key is absent. For example, a value of "1"
     * returns false, while a missing key returns true. A non-numeric value, or any failure while
     * reading the file, falls back to the parent's decision.
     */
    @Override
    protected boolean isIgnoreReportEvent() {
        try {
            Context context = GameUSDK.getInstance().getContext();
            Properties properties = SDKTools.readPropertites(context, "game.cfg");
            int forceCfg =  Integer.parseInt(
                    properties.getProperty("SDK_CONFIG_FORCE_PERMISSION", "-1"));
            return forceCfg == -1;
        }catch (Exception e){
            e.printStackTrace();
            return super.isIgnoreReportEvent();
        }
    }

    /**
     * The H5 flag and the event callback are set, and the SDK receives onCreate, before sqSDKInit
     * runs. Init failure is always reported with code -1 and the SDK's message, so the SDK's own
     * code is dropped. context is cast to Activity, so a non-Activity context throws
     * ClassCastException.
     */
    @Override
    public void initPlatform(Context context, GameUInitListener listener) {
        LoggerU.e("[SQPlatformSDK] init");
        SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());

        SQEventHandler.listenEventCallback(SQGamesSDK.getInstance());
        SQGamesSDK.getInstance().onCreate((Activity) context);
        //初始化sdk
        SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                listener.initSuccess();
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.initFail(-1,msg);
                Log.e(TAG, "初始化失败：" + msg);
            }
        });

        // When the SDK returns to its login view, the inherited switchAccountListener, if set, is
        // told logoutSuccess.
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                if (switchAccountListener!= null){
                    switchAccountListener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Login has two stages: the SDK login, then verification through loginVerifyToken. The game's
     * listener sees loginSuccess only after verification succeeds. Verification failures pass
     * their code and message through unchanged, whereas an SDK login failure is reported with code
     * -1.
     */
    @Override
    public void loginPlatform(final Context context, final GameULoginListener listener) {
        SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                // The token comes from the success bundle, while the account identity is read from
                // the UserInformation singleton after the SDK reports success. The uid is only
                // logged; the login account becomes the platform user's puid.
                String token = bundle.getString("app_pst");
                String userId = UserInformation.getInstance().getmUser().getUid();

                LoggerU.i("37SDK登录成功,uid:" + userId);

                GameUPlatformUser platformUser = new GameUPlatformUser(context);
                platformUser.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
                platformUser.setPtoken(token);

                loginVerifyToken(context, platformUser, new GameULoginListener() {

                    @Override
                    public void loginSuccess(GameUser user) {
                        // Runs only after verification succeeds and before the game's listener is
                        // called.
                        SQEventHandler.handleLoginType();
                        listener.loginSuccess(user);
                    }

                    @Override
                    public void loginFail(int code, String errMsg) {
                        listener.loginFail(code,errMsg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "登录失败：" + msg);
                listener.loginFail(-1, msg);
            }
        });
    }


    /**
     * An empty or null payData is rejected locally: a toast is shown, the error is logged and
     * payFail(-1) is sent, and the SDK is never called. The listener may be null because every
     * callback checks it. SDK failures are always reported with code -1.
     */
    @Override
    public void payPlatform(Context context, GameUOrder order, String moid, final String payData, final GameUPayListener listener) {
        LoggerU.i("sq data:"+payData);
        if (TextUtils.isEmpty(payData)) {
            String errorInfo = "支付参数 [payData] 异常";
            CommonUtils.showToast(context, errorInfo);
            LoggerU.e(errorInfo);
            if (listener != null) {
                listener.payFail(-1, errorInfo);
            }
            return;
        }

        SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, payData, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                if (listener != null) {
                    listener.paySuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.payFail(-1, msg);
                }
            }
        });
    }

    /**
     * The parent's logout runs before the SDK logout is requested. On success the toast is shown
     * whether or not a listener exists, but sdkLogout and then logoutSuccess run only when a
     * listener was given. Failures forward the SDK's own code, unlike login and pay, which
     * substitute -1.
     */
    @Override
    public void logout(Context context, final GameULogoutListener listener) {
        super.logout(context, listener);
        SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                CommonUtils.showToast(context, "登出成功，再次点击登录将弹出登录界面");
                if (listener != null) {
                    sdkLogout();
                    listener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.logoutFail(code, msg);
                }

            }
        });
    }

    /**
     * Builds a Bundle of role fields and turns the last four getters' results into strings by
     * concatenation, so a role level of 45 is sent as "45". The dataType key is added only for
     * supported types. For exit, ingot consume, power change and unknown types, a warning is
     * logged and the bundle is still reported, just without dataType.
     */
    @Override
    public void reportData(final GameUGameData gameData) {
         super.reportData(gameData);
         Bundle bundle = new Bundle();
         bundle.putString("serverId",gameData.getZoneId());
         bundle.putString("serverName",gameData.getZoneName());
         bundle.putString("roleId",gameData.getRoleId());
         bundle.putString("roleName",gameData.getRoleName());
         bundle.putString("roleLevel",gameData.getRoleLevel()+"");
         bundle.putString("balance",gameData.getBalance()+"");
         bundle.putString("vipLevel",gameData.getVipLevel()+"");
         bundle.putString("extData",gameData.getExtData()+"");

        switch (gameData.getDataType()){
            case GameUGameData.GAMEDATA_TYPE_PRE_ENTER_GAME:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_PRE_ENTER_GAME);
                break;
            case GameUGameData.GAMEDATA_TYPE_SELECT_SERVER:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_SELECT_SERVER);
                break;
            case GameUGameData.GAMEDATA_TYPE_CREATE_ROLE:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_CREATE_ROLE);
                break;
            case GameUGameData.GAMEDATA_TYPE_ENTER_GAME:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_ENTER_GAME);
                break;
            case GameUGameData.GAMEDATA_TYPE_ROLE_UPDATE:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_ROLE_UPDATE);
                break;
            case GameUGameData.GAMEDATA_TYPE_EXIT:
                LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don't support!");
                break;
            case GameUGameData.GAMEDATA_TYPE_INGOT_CONSUME:
                LoggerU.w("data report type [GAMEDATA_TYPE_INGOT_CONSUME] don't support!");
                break;
            case GameUGameData.GAMEDATA_TYPE_POWER_CHANGE:
                LoggerU.w("data report type [GAMEDATA_TYPE_POWER_CHANGE] don't support!");
                break;
            case GameUGameData.GAMEDATA_TYPE_CUSTOM_EVENT:
                bundle.putInt("dataType",GameUGameData.GAMEDATA_TYPE_CUSTOM_EVENT);
                break;
            default:
                LoggerU.w("data report type ["+gameData.getDataType()+"] don't support!");
        }

        // Runs for every data type, including those the switch only warned about.
        SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) platformContext,bundle);
    }

    /**
     * The parent's exit runs first. listener is called without a null check, so a listener is
     * required.
     */
    @Override
    public void exit(Context context, final GameUExitListener listener) {
        super.exit(context, listener);

        SQGamesSDK.getInstance().sqSDKExit((Activity) context, new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                listener.exitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Each lifecycle hook forwards to the SDK with platformContext as the Activity. Most call the
     * parent first, while onStart and onStop call the SDK first and the parent afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        SQGamesSDK.getInstance().onPause((Activity) platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        SQGamesSDK.getInstance().onResume((Activity) platformContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SQGamesSDK.getInstance().onDestroy((Activity) platformContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SQGamesSDK.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
    }

    /**
     * Unlike the other hooks, permission results and new intents are forwarded without an
     * Activity.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        SQGamesSDK.getInstance().onNewIntent(newIntent);
    }

    /**
     * The SDK is started before the parent's onStart, the reverse of the pause, resume and destroy
     * order.
     */
    @Override
    public void onStart() {
        SQGamesSDK.getInstance().onStart((Activity) platformContext);
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SQGamesSDK.getInstance().onRestart((Activity) platformContext);
    }

    /**
     * The SDK is stopped before the parent's onStop.
     */
    @Override
    public void onStop() {
        SQGamesSDK.getInstance().onStop((Activity) platformContext);
        super.onStop();
    }

    /**
     * The parent's handling always runs first. FEATURE_SERVICE opens the user center with 3 and
     * FEATURE_USERCENTER with 1. FEATURE_BIND_PHONE starts phone binding and relays the SDK's code
     * and message to the optional listener. Any other type gets only the parent's handling.
     */
    @Override
    public void performFeature(int type, final GameUGoPageListener listener) {
        super.performFeature(type, listener);
        if (type == IData.FEATURE_SERVICE) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext, 3);
        } else if (type == IData.FEATURE_USERCENTER) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext, 1);
        } else if (type == IData.FEATURE_BIND_PHONE) {
            SQGamesSDK.getInstance().sqBindPhone((Activity) platformContext, new BaseGameSDKCallback() {

                @Override
                public void onSuccess(int code, Bundle bundle) {
                    if (listener != null) {
                        listener.performSuccess(code);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (listener != null) {
                        listener.performFail(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
    }

    /**
     * Opens url in the SDK's web view with a fixed title and an empty Bundle.
     */
    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        SQGamesSDK.getInstance().sqLoadUrl((Activity) platformContext, url, "网页内容", new Bundle());
    }

}
