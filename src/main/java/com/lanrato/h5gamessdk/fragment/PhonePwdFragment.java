/*
 * Drives the phone-login screen where the user enters a password for a phone number entered
 * earlier. initView looks up views by resource name and routes their clicks to onClick, which
 * either switches to another phone-login fragment, toggles password visibility, or starts the
 * login. The login path runs execute, which reads the phone from PhoneCodeFragment's static
 * phoneNum field, validates it with checkInfo and passes both values to LoginManager.normalLogin.
 */
package com.lanrato.h5gamessdk.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

/**
 * 手机登录 输入密码状态.
 */
public class PhonePwdFragment extends BaseFragment {
	public static final String TAG = "PhonePwdFragment";
	private LoginPresenter loginPresenter;
	private TextView tv_go_back;
	private Button btn_user_action;
	private TextView tv_go_phone_code_login;// 验证码登录

	private EditText et_phone_pwd;
	/**
	 * Starts true and is applied in initView; each tap on the eye icon flips it and reapplies it
	 * to the password field.
	 */
	protected boolean isPwdDisplay = true;

	@Override
	public void init() {
		super.init();
		loginPresenter = new LoginPresenterImpl();
	}

	@Override
	public void initView() {
		super.initView();
		Logger.i(TAG, "initView");
		tv_go_back = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_back"));
		tv_go_back.setClickable(true);
		tv_go_back.setOnClickListener(this);

		btn_user_action = (Button) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "btn_user_action"));
		btn_user_action.setOnClickListener(this);

		tv_go_phone_code_login = (TextView) mContentView
				.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_phone_code_login"));
		tv_go_phone_code_login.setOnClickListener(this);

		et_phone_pwd = (EditText) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_phone_pwd"));
		// Pressing the keyboard's done key clicks the action button, so it reaches execute through
		// the same onClick path as a tap.
		registerSoftInputDoneEvent(et_phone_pwd, new SoftInputDoneEvent() {
			@Override
			public void doneEvent() {
				if (btn_user_action != null)
					btn_user_action.performClick();
			}
		});
		changePwdDisplayState(et_phone_pwd, isPwdDisplay);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches compare the clicked view against the fields set in initView, so those lookups
		// must succeed before any click.
		if (v.equals(tv_go_back)) {// 返回按钮
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.PHONE_INIT);
		} else if (v.equals(tv_go_phone_code_login)) {// 验证码登录
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.PHONE_CODE);
		} else if (v.equals(iv_pwd_eye)) {// 是否可显示密码
			isPwdDisplay = !isPwdDisplay;
			changePwdDisplayState(et_phone_pwd, isPwdDisplay);
		} else if (v.equals(btn_user_action)) {// 登录|注册
			execute();
		}
	}

	/**
	 * 检查注册/登录输入.
	 */
	private boolean checkInfo(String phone, String pwd) {
		if (StringVerifyUtil.isEmpty(phone)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance()
					.getResName("SDK_PHONE_EMPTY")));
			return false;
		}
		// Spaces are stripped before the length check, so "138 0000 0000" counts as 11 characters
		// and passes.
		phone = phone.replace(" ", "");
		if (phone.length() != 11) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance()
					.getResName("SDK_PHONE_ERROR")));
			return false;
		}
		// The password is only checked for emptiness here; no length or format rule is applied.
		if (StringVerifyUtil.isEmpty(pwd)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance()
					.getResName("SDK_PWD_EMPTY")));
			return false;
		}
		return true;
	}

	/**
	 * 执行 登录|注册.
	 */
	private void execute() {
		// The number comes from PhoneCodeFragment's static field, so it must have been set on that
		// screen before this one.
		final String phone = PhoneCodeFragment.phoneNum;
		String pwd = et_phone_pwd.getText().toString();
		if (checkInfo(phone, pwd)) {
			// The callback only logs the outcome; nothing in this fragment reacts to success or
			// failure.
			LoginManager.getInstance().normalLogin((Activity) getContext(), phone, pwd, "", new SDKCallback() {
				@Override
				public void onFinished(String info) {
					Logger.d("手机密码登录:" + info);
				}

				@Override
				public void onFailure() {
					Logger.d("手机密码登录 onFailure");
				}
			});
		}
	}

}
