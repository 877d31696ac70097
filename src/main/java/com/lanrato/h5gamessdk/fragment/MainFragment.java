/*
 * Login choice screen. initView wires the back, guest, phone and normal-login texts to this
 * fragment's onClick. onClick sends the guest, normal and phone choices to the presenter together
 * with the callback registered under key 2. Back instead starts the third-party login flow.
 * Back-button visibility comes from the static isCanBack flag, which setCanBack changes and which
 * is reapplied in initView and onResume.
 */
package com.lanrato.h5gamessdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;

/**
 * Login choice page
 */
public class MainFragment extends BaseFragment {
    public static final String TAG = "MainFragment";

    private TextView tv_guest_login;

    private TextView tv_go_back;

    private TextView tv_phone_login,tv_normal_login,tv_login_tips;

    private LoginPresenter loginPresenter;

    /**
     * Static, so it is shared by all instances, can be set before any instance exists, and
     * survives recreation of the fragment.
     */
    private static boolean isCanBack = false;

    @Override
    public void init() {
        Logger.i(TAG, "init");
        super.init();
        loginPresenter = new LoginPresenterImpl();
    }

    @Override
    public void initView() {
        Logger.i(TAG, "initView");
        super.initView();
        // back icon
        tv_go_back = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_back"));
        tv_go_back.setClickable(true);
        tv_go_back.setOnClickListener(this);
        // Applied here as well as in onResume, so a freshly built view shows the right state at
        // once.
        updateBackView();
        // quick login
        tv_guest_login  = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_guest_login"));
        tv_guest_login.setClickable(true);
        tv_guest_login.setOnClickListener(this);
        // The guest option appears only when AccountManager reports guest mode.
        tv_guest_login.setVisibility(AccountManager.getInstance().isGuestModel()?View.VISIBLE:View.GONE);
        // phone login
        tv_phone_login = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_phone_login"));
        tv_phone_login.setClickable(true);
        tv_phone_login.setOnClickListener(this);
        //normal login
        tv_normal_login  = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_normal_login"));
        tv_normal_login.setClickable(true);
        tv_normal_login.setOnClickListener(this);
        tv_login_tips =  (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_login_tips"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.i("onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("onResume");
        // Reapplied on resume so a setCanBack call made while the screen was hidden takes effect.
        updateBackView();
    }

    public static void setCanBack(boolean canBack){
        isCanBack = canBack;
        Logger.i("MainFragment, setCanBack(), isCanBack:"+isCanBack);
    }
    private void updateBackView(){
        //判断是否支持返回之前界面
        Logger.i("MainFragment, isCanBack:"+isCanBack);
        if(tv_go_back != null){
            // Posted through the activity so a call from another thread updates the view on the UI
            // thread. It runs immediately when already on that thread, and getActivity() must be
            // non-null here.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_go_back.setVisibility(isCanBack?View.VISIBLE:View.GONE);
                }
            });
        }
    }



    /**
     * onClick
     *
     * @param v v
     */
    @Override
    public void onClick (View v) {
        // Fetched before branching and handed to the guest, normal and phone presenter calls. The
        // back branch does not use it.
        BaseGameSDKCallback callback = CallbackManager.getInstance().getCallback(2);
        // Views are matched by reference against the fields set in initView. Clicks from any other
        // view fall through without action.
        if (v.equals(tv_go_back)) {
            //when go back,we still base show user argeement url
            ThirdLoginManager.getInstance().setUserAgreementUrl(AgreementManager.getInstance().getUserAgreementUrl(0));
            ThirdLoginManager.getInstance().login(getActivity());
        }else if(v.equals(tv_guest_login)){
            //游客登录
            loginPresenter.guestLogin(getActivity(), null, callback);
        }else if(v.equals(tv_normal_login)){
            //login
            loginPresenter.normalLogin(getActivity(), null, callback);
        }else if(v.equals(tv_phone_login)){
            loginPresenter.phoneLogin(getActivity(), null, callback);
        }
    }


}
