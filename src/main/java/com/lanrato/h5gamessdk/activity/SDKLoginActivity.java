/*
 * Hosts the SDK login flow and chooses the first screen from the launch intent and from one-tap
 * login support. With the hasLogin extra it tries automatic login and falls back to the account
 * screen. When one-tap login is supported and has never succeeded, it registers a result callback
 * and then starts it. Otherwise it opens the account screen straight away, and every later branch
 * also ends on the account screen through goAccountUI. Before navigating it writes static state on
 * NormalLoginFragment and MainFragment: the login type, a prefilled phone number and the back
 * flag.
 */
package com.lanrato.h5gamessdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.fragment.BaseFragment;
import com.lanrato.h5gamessdk.fragment.MainFragment;
import com.lanrato.h5gamessdk.fragment.NormalLoginFragment;
import com.lanrato.h5gamessdk.fragment.SDKFragmentManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.DataReportManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.model.MonitorItem;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.DBUtil;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;

import java.util.HashMap;

/**
 * Also listens for clicks on the close icon, which is the only way the user can finish this
 * screen.
 */
public class SDKLoginActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = "SDKLoginActivity";
    private SDKFragmentManager sdkFragmentManager;
    private BaseFragment mWelcomeFragment;
    private BaseFragment mMainFragment;


    /**
     * Raw map built lazily by getEventParams and reused for every click event sent while this
     * activity lives.
     */
    HashMap eventParams;

    private View iv_close_icon;//关闭按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "init");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is found by a resource name looked up through SDKAppManager, so the layout
        // file can be swapped without changing this class.
        setContentView(ResourceMan.getLayoutId(this, SDKAppManager.getInstance().getResName("SDK_MAIN_ACTIVITY_LAYOUT")));
        initView();
        // If choosing the first screen throws, it is attempted once more; an exception on the
        // second attempt is not caught here.
        try {
            showFragment();
        } catch (Exception e) {
            e.printStackTrace();
            showFragment();
        }
    }

    private void initView() {
        // Must run before showFragment and before hideCloseIcon or showCloseIcon can act, since
        // those skip their work while this view is null.
        iv_close_icon = findViewById(ResourceMan.getResourceId(this, "iv_close_icon"));
        iv_close_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(iv_close_icon)) {
            finish();
        }
    }

    private void showFragment() {
        Intent intent = getIntent();
        // Defaults to false, so an intent without the extra goes to one-tap login or the account
        // screen.
        boolean hasLogin = intent.getBooleanExtra("hasLogin", false);
        if (hasLogin) {
            autoLogin();
        } else if (ThirdLoginManager.getInstance().isSupport())//检查是否支持一键登录
        {
            // The callback is registered before the previous-success check, so it is already in
            // place when goThirdLogin starts the login.
            initThirdLoginCallback();
            //判断之前的一键登录是否成功过
            boolean isShanyanLoginSuccessed = DBUtil.getBoolean(this, ThirdLoginManager.SP_FILE_LOGIN_STATE, ThirdLoginManager.KEY_IS_SHANYAN_LOGIN_SUCCESSED);
            Logger.i(TAG + " isShanyanLoginSuccessed:" + isShanyanLoginSuccessed);
            // Once one-tap login has succeeded on this device it is not offered again, and the
            // account screen opens with back allowed.
            if (!isShanyanLoginSuccessed) {
                goThirdLogin();
            } else {
                MainFragment.setCanBack(true);
                toMainFragment();
            }
        } else {
            goAccountUI();
        }
    }

    //非一键登录
    private void goAccountUI() {
        // With no saved accounts, phone login is forced; otherwise the last stored login type is
        // used, falling back to account login if none was stored.
        boolean noAccountSaved = AccountManager.getInstance().getAccountsList(this).size() <= 0;
        if (noAccountSaved) {
            NormalLoginFragment.currentLoginType = NormalLoginFragment.LOGIN_TYPE_PHONE;
        } else {
            NormalLoginFragment.currentLoginType = ApplicationPrefUtils.getInt(this, "KEY_LOGIN_TYPE", NormalLoginFragment.LOGIN_TYPE_ACCOUNT);
        }
        SDKFragmentManager manager = SDKFragmentManager.getInstance();
        manager.goFragmentView(this, SDKFragmentManager.ACCOUNT);
    }

    //自动登陆
    private void autoLogin() {
        // On success the activity just finishes; on failure it falls back to the manual account
        // screen.
        LoginManager.getInstance().autoLogin(this, new SDKCallback() {
            @Override
            public void onFinished(String info) {
                finish();
            }

            @Override
            public void onFailure() {
                goAccountUI();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG + " onResume()");
        // Together with onStop this keeps the flag true only while the activity is stopped, for
        // example while another screen covers it. The flag later decides whether a network error
        // toast is shown.
        ThirdLoginManager.isShanYanLoginViewShowing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG + " onStop()");
        ThirdLoginManager.isShanYanLoginViewShowing = true;
    }

    /**
     * Left empty so the back key does nothing; closing goes through the close icon instead.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    private void initThirdLoginCallback() {
        ThirdLoginManager.getInstance().setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBackAdapter() {
            // One monitor item per registered callback, so loginResult ends the same item that
            // loginStart started.
            MonitorItem loginMonitorItem = new MonitorItem();

            @Override
            public void loginStart() {
                loginMonitorItem.setBizId("SHANYAN_LOGIN");
                loginMonitorItem.setStep("SHANYAN_LOGIN_START");
                loginMonitorItem.start();
                DataReportManager.getInstance().monitorDataReport(SDKLoginActivity.this, loginMonitorItem);
            }

            @Override
            public void loginAuthShowed() {
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHOW_SHANYAN_DIALOG);
            }

            @Override
            public void loginResult(int code, String result) {
                Logger.i("ThirdLoginManager goThirdLogin(), code:" + code + ",result:" + result);
                loginMonitorItem.end();
                loginMonitorItem.setBizId("SHANYAN_LOGIN");
                loginMonitorItem.setStep("SHANYAN_LOGIN_RESULT");
                if (code == ThirdLoginManager.CODE_LOGIN_SUCCESS) {
                    loginMonitorItem.setResult("success");
                }else{
                    loginMonitorItem.setResult("fail");
                }
                loginMonitorItem.setLogInfo(code + "|" + result);
                DataReportManager.getInstance().monitorDataReport(SDKLoginActivity.this, loginMonitorItem);
                // Success hands the one-tap result string to LoginManager to finish the SDK login.
                // The other-way, cancel, frequency-limit and generic-failure codes all end on the
                // account screen.
                if (code == ThirdLoginManager.CODE_LOGIN_SUCCESS) {
                    SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHANYAN_CLICK_LOGIN);
                    ThirdLoginManager.getInstance().clickEvent(SDKLoginActivity.this, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN, getEventParams());
                    LoginManager.getInstance().shanyanLogin(SDKLoginActivity.this, result, new SDKCallback() {
                        @Override
                        public void onFinished(String errorCode) {
                            Logger.i("shanyanLogin onFinished()," + "code:" + errorCode);
                            // An empty code means the SDK login finished, so the activity closes.
                            // A non-empty code is an error.
                            if (!TextUtils.isEmpty(errorCode)) {
                                // A code such as "<switch code>&13800000000" splits into two parts
                                // and the phone is taken from index 1. Without an "&", index 1
                                // throws, the exception is caught, and only the login type is set.
                                if (errorCode.startsWith(ThirdLoginManager.CODE_SHANYAN_LOGIN_SWITCH)) {//错误码后附带手机号
                                    try {
                                        String[] infos = errorCode.split("&");
                                        String phone = infos[1];
                                        if (!TextUtils.isEmpty(phone)) {
                                            NormalLoginFragment.phoneNum = phone;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Phone login is forced whether or not a number was extracted.
                                    NormalLoginFragment.currentLoginType = NormalLoginFragment.LOGIN_TYPE_PHONE;//默认为手机登录
                                    SDKFragmentManager.getInstance().goFragmentView(SDKLoginActivity.this, SDKFragmentManager.ACCOUNT);
                                } else {
                                    CommonUtils.showToast(SDKLoginActivity.this, "网络异常，请稍后再试");
                                    Logger.e("shanyanLogin fail, errorCode:" + errorCode);
                                    // Back is disabled here, unlike the other-way and cancel
                                    // paths, which allow it.
                                    MainFragment.setCanBack(false);
                                    toMainFragment();
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            toMainFragment();
                        }
                    });
                } else if (code == ThirdLoginManager.CODE_LOGIN_OTHER_WAY) {
                    ThirdLoginManager.getInstance().clickEvent(SDKLoginActivity.this, ThirdLoginManager.NAME_EVENT_CLICK_OTHER_LOGINWAY, getEventParams());
                    MainFragment.setCanBack(true);
                    toMainFragment();
                } else {
                    // Cancel allows back and logs a back click; a frequency failure only shows a
                    // toast and leaves the back flag as it was. Any other code disables back.
                    if (code == ThirdLoginManager.CODE_LOGIN_CANCEL) {
                        MainFragment.setCanBack(true);
                        ThirdLoginManager.getInstance().clickEvent(SDKLoginActivity.this, ThirdLoginManager.NAME_EVENT_CLICK_BACK, getEventParams());
                    }  else if (code == ThirdLoginManager.CODE_LOGIN_FAIL_OFTEN) {
                        CommonUtils.showToast(SDKLoginActivity.this, "请求太过频繁！");
                    } else {
                        MainFragment.setCanBack(false);
                        // The toast appears only while onStop has run without a following
                        // onResume.
                        if (ThirdLoginManager.isShanYanLoginViewShowing) {
                            CommonUtils.showToast(SDKLoginActivity.this, "网络异常，请稍后再试");
                        }
                    }
                    // Posted to the main looper, so the account screen opens on the UI thread 500
                    // ms later, whichever thread delivered the result.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMainFragment();
                        }
                    }, 500);//延迟展示登录界面
                }
            }
        });
    }

    private void goThirdLogin() {
        // Both agreement URLs are set before login(this), since the login call comes after them.
        ThirdLoginManager.getInstance().setUserAgreementUrl(AgreementManager.getInstance().getUserAgreementUrl(2));
        ThirdLoginManager.getInstance().setPirvateAgreementUrl(AgreementManager.getInstance().getUserAgreementUrl(1));
        ThirdLoginManager.getInstance().login(this);
    }

    /**
     * The map is filled once, so values come from UserInformation at the first call, and later
     * changes are not reflected. gameServerID and idfa are always empty strings. getmUser() must
     * be non-null at that first call.
     */
    private HashMap getEventParams() {
        if (eventParams == null) {
            eventParams = new HashMap();
            eventParams.put("gameID", UserInformation.getInstance().getAppid());
            eventParams.put("subGameID", UserInformation.getInstance().getData_c_game_id());
            eventParams.put("gameServerID", "");
            eventParams.put("deviceCode", UserInformation.getInstance().getData_device_code());
            eventParams.put("idfa", "");
            eventParams.put("imei", UserInformation.getInstance().getData_imei());
            eventParams.put("deviceForm", UserInformation.getInstance().getDevicePlate());
            eventParams.put("phoneModel", UserInformation.getInstance().getData_phone_model());
            eventParams.put("phoneBrand", UserInformation.getInstance().getData_phone_brand());
            eventParams.put("loginAccount", UserInformation.getInstance().getmUser().getLogin_account());
            eventParams.put("ext1", UserInformation.getInstance().getData_referer());
            eventParams.put("ext2", UserInformation.getInstance().getData_referer_param());
        }
        return eventParams;
    }

    /**
     * Only delegates to goAccountUI, so every path that names the main fragment actually opens the
     * account screen.
     */
    private void toMainFragment() {
        goAccountUI();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any agreement dialog held by AgreementManager so it does not outlive this
        // activity.
        AgreementManager.getInstance().destroyDialog();
    }

    public void hideCloseIcon() {
        // Skips the change while the view is null, which it is until initView has run in onCreate;
        // the visibility is changed only if it differs.
        if (iv_close_icon != null) {
            if (iv_close_icon.getVisibility() == View.VISIBLE) {
                iv_close_icon.setVisibility(View.GONE);
            }
        }
    }

    public void showCloseIcon() {
        // Same null guard as hideCloseIcon; it makes the icon visible only when it is hidden or
        // gone.
        if (iv_close_icon != null) {
            if (iv_close_icon.getVisibility() != View.VISIBLE) {
                iv_close_icon.setVisibility(View.VISIBLE);
            }
        }
    }
}
