/*
 * Sends each login request either to an SDK screen through SDKFragmentManager or, for guest login,
 * through a network round trip in LoginManager. Normal login checks the saved accounts in
 * AccountManager to choose between the registration screen and the account screen. Guest login
 * parses the JSON reply, stores the returned account and password, and then shows
 * AccountImageDialog on the UI thread of the Activity held by SDKAppManager.
 */
package com.lanrato.h5gamessdk.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.fragment.SDKFragmentManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.model.Account;
import com.lanrato.h5gamessdk.view.AccountImageDialog;
import com.branefen.baselibs.utils.Logger;

import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {
    public static final String TAG = "LoginPresenterImpl";
    
    @Override
    public void normalLogin(FragmentActivity activity, Bundle bundle, final BaseGameSDKCallback sdkCallback) {
        Logger.i(TAG, "normalLogin");
        // An empty saved-account list sends the player to registration instead of the account
        // screen.
        boolean noAccountSaved = AccountManager.getInstance().getAccountsList(activity).size() <=0 ;
        if(noAccountSaved) {
        	//没有账号列表
            SDKFragmentManager.getInstance().goFragmentView(activity, SDKFragmentManager.ACCOUNT_REG);
        }else {
            SDKFragmentManager.getInstance().goFragmentView(activity, SDKFragmentManager.ACCOUNT);
        }
    }

    @Override
    public void normalReg(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback) {
        Logger.i(TAG, "normalReg");
        //直接进入 账号注册界面
        SDKFragmentManager.getInstance().goFragmentView(activity, SDKFragmentManager.ACCOUNT_REG);
    }

    @Override
    public void guestLogin(final FragmentActivity activity, Bundle bundle, final BaseGameSDKCallback sdkCallback) {
        Logger.i(TAG, "guestLogin");
        LoginManager.getInstance().guestLogin(activity, new SDKCallback() {

			@Override
			public void onFinished(final String response) {
				// A null or empty reply is only logged; no screen or callback follows.
				if(TextUtils.isEmpty(response)){
					Logger.e("guestLogin error! response is null!");
					return ;
				}
				try {
					JSONObject responseObj = new JSONObject(response);
					int code = responseObj.optInt("code");
					// Only code 1 counts as success, and optInt gives 0 when "code" is absent, so
					// a missing code is a failure.
					if(code != 1){
						Logger.e("guestLogin error! response code is :" + code);
						return ;
					}
					// If "data" or "userinfo" is absent, optJSONObject returns null and the next
					// call throws, which the catch below reduces to a printed stack trace.
					JSONObject data = responseObj.optJSONObject("data");
					JSONObject userinfo = data.optJSONObject("userinfo");
					
					// The "" defaults let missing fields fall through to the emptiness check
					// below.
					final String account = userinfo.optString("login_account", "");
					final String pwd = userinfo.optString("password", "");
					
					// Both values are required because they are stored together and shown together
					// in the dialog.
					if(TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)){
						Logger.e("guestLogin error! response [account/pwd] is null ");
						return ;
					}
					
					//记录账号
					AccountManager.getInstance().addAccount(activity, new Account(account, pwd));
					
					//显示 保存图片dialog
					if( SDKAppManager.getInstance().getContext() != null ){
                        ((Activity)SDKAppManager.getInstance().getContext()).runOnUiThread(new Runnable() {
						
							@Override
							public void run() {
								// This runs through runOnUiThread on the SDKAppManager context
								// cast to Activity, using the final account and pwd captured from
								// the reply.
								AccountImageDialog imageDialog = new AccountImageDialog(SDKAppManager.getInstance().getContext());
								imageDialog.showDialog();
								// The credentials and the save-ok tip are set after showDialog, so
								// they update a dialog that is already showing.
								imageDialog.setAccountInfo(account, pwd);
								imageDialog.setTipsState(AccountImageDialog.STATE_SAVE_OK);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			// A failed request changes nothing on screen and does not reach sdkCallback.
			@Override
			public void onFailure() {
				
			}
		});
    }

    @Override
    public void phoneLogin(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback) {
        Logger.i(TAG, "phoneLogin");
        SDKFragmentManager.getInstance().goFragmentView(activity, SDKFragmentManager.PHONE_INIT);
    }

    @Override
    public void toMainView(FragmentActivity activity) {
        SDKFragmentManager.getInstance().goFragmentView(activity, SDKFragmentManager.MAIN);
    }

	@Override
	public void register(FragmentActivity activity, Bundle data , final BaseGameSDKCallback sdkCallback) {
	}
}
