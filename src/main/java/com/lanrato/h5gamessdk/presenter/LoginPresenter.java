/*
 * Declares the login and registration operations a presenter provides; each takes the hosting
 * FragmentActivity, a Bundle of inputs and a callback for the result, except toMainView, which
 * takes only the activity.
 */
package com.lanrato.h5gamessdk.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;

public interface LoginPresenter {
    void normalLogin(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback);
    void normalReg(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback);
    void guestLogin(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback);
    void phoneLogin(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback);
    void register(FragmentActivity activity, Bundle bundle, BaseGameSDKCallback sdkCallback);
    void toMainView(FragmentActivity activity);

	/**
	 * The three login kinds a caller can distinguish: phone, guest and normal account.
	 */
	enum LoginType {
    	PHONE , GUEST , NORMAL
    }

}
