/*
 * Shows the saved user's name with a looping loading animation, then tries to log in automatically
 * after one second. If the user taps switch account, or the automatic login fails, it moves to the
 * registration screen when no accounts are saved and to the account login screen otherwise. A
 * successful login finishes the host activity.
 */
package com.lanrato.h5gamessdk.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.StringVerifyUtil;

/**
 * 自动登录欢迎界面
 */
public class WelcomeFragment extends BaseFragment {
	// 欢迎界面开始转动了，此程序是否继续;false 点中切换账号
	private boolean isAutoGoLogin = true;

	private TextView tv_welcome_user;

	private Button mSwitchAccountBtn;

	private ImageView iv_loading;
	private AnimationDrawable anim;

	/**
	 * This handler holds the delayed auto-login task. The switch button clears it, and so does
	 * onDestroyView, so that autoLogin cannot run once the user has left this screen.
	 */
	private Handler mHandler;

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void initView() {
		super.initView();

		// The cast requires the host to be an SDKLoginActivity, otherwise it throws a
		// ClassCastException.
		SDKLoginActivity activity = (SDKLoginActivity) getActivity();
		activity.hideCloseIcon();

		// init loading anim
		iv_loading = (ImageView) mContentView.findViewById(ResourceMan.getResourceId(activity, "iv_loading"));
		// The background of iv_loading must be an AnimationDrawable for this cast to work.
		anim = (AnimationDrawable) iv_loading.getBackground();
		// 是否只播放一次动画效果， false 不是
		anim.setOneShot(false);
		anim.start();

		tv_welcome_user = (TextView) mContentView.findViewById(ResourceMan.getResourceId(activity, "tv_welcome_user"));

		String userName = getArguments().getString("userName");

		// A missing or empty userName leaves the text that the layout already has.
		if (StringVerifyUtil.isNotEmpty(userName)) {
			tv_welcome_user.setText(" " + userName);
		}

		mHandler = new Handler();
		// The 1000 ms delay gives the user time to tap switch account before the automatic login
		// starts.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// true 自动登录;false 拦截
				if (isAutoGoLogin) {
					autoLogin();
				} else {
					Logger.d("切换账号 - 被拦截");
				}
			}
		}, 1000);

		// 绑定切换按钮事件
		mSwitchAccountBtn = (Button) mContentView.findViewById(ResourceMan.getResourceId(activity, "btn_switch_account"));

		mSwitchAccountBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag and removing the callbacks both stop the pending task, so
				// autoLogin never starts after this tap.
				isAutoGoLogin = false;
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}
				goAccountUI();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 界面已关闭，不再自动登录
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 自动登录-进入游戏。
	 */
	private void autoLogin() {
		LoginManager.getInstance().autoLogin(getActivity(), new SDKCallback() {
			@Override
			public void onFinished(String info) {
				// When the login succeeds, the whole login activity is closed.
				getActivity().finish();
			}

			@Override
			public void onFailure() {
				// 自动登录失败-进入登录界面
				goAccountUI();
			}
		});
	}

	/**
	 * 进入账号登录or注册.
	 */
	private void goAccountUI() {
		// With zero saved accounts the registration screen is shown. Otherwise
		// NormalLoginFragment.currentLoginType is read from the "KEY_LOGIN_TYPE" preference, which
		// falls back to LOGIN_TYPE_ACCOUNT, before the login screen opens.
		boolean noAccountSaved = AccountManager.getInstance().getAccountsList(getActivity()).size() <= 0;
		// 切换-界面更新 注册or登录界面
		if (noAccountSaved) {
			// 进入账号注册
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.ACCOUNT_REG);
		} else {
			// 进入账号登录（默认）
			NormalLoginFragment.currentLoginType = ApplicationPrefUtils.getInt(getActivity(), "KEY_LOGIN_TYPE",
					NormalLoginFragment.LOGIN_TYPE_ACCOUNT);
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.ACCOUNT);
		}
	}

}
