/*
 * Runs the first step of phone login: entering the phone number. The field is prefilled from the
 * static show_phone, which NormalRegFragment or a stored phone-shaped login account can set. On
 * submit the number must have eleven characters once spaces are removed. It is then written into
 * PhoneCodeFragment's static fields, and the code step opens after a short delay; that step sends
 * the SMS request itself.
 */
package com.lanrato.h5gamessdk.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.CodeManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;
import com.branefen.baselibs.utils.TextUtils;

import org.json.JSONObject;

public class PhoneInitFragment extends BaseFragment {
	public static final String TAG = "PhoneFragment";
	/**
	 * Shared with NormalRegFragment, which sets it before switching here; checkPhoneInput copies
	 * it into an empty field.
	 */
	public static String show_phone = "";

	private LoginPresenter loginPresenter;
	private Button btn_user_action;
	private EditText et_phone;
	private TextView tv_go_back;

	@Override
	public void init() {
		super.init();
		loginPresenter = new LoginPresenterImpl();
	}

	@Override
	public void initView() {
		super.initView();
		Logger.i(TAG, "initView");

		tv_go_back = (TextView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_back"));
		tv_go_back.setClickable(true);
		tv_go_back.setOnClickListener(this);

		btn_user_action = (Button)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "btn_user_action"));
		btn_user_action.setOnClickListener(this);

		et_phone = (EditText)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_login_phone"));
		// The watcher may leave spaces in the text, so checkInfo and execute strip them before
		// using the number.
		TextUtils.addPhoneNumberTextWatcher(et_phone, null);

		registerCleanEditText(et_phone);

		registerSoftInputDoneEvent(et_phone, new SoftInputDoneEvent() {
			@Override
			public void doneEvent() {
				if (btn_user_action != null) {
					btn_user_action.performClick();
				}
			}
		});
		requestFocus(et_phone);
		checkPhoneInput();
	}

	private void checkPhoneInput() {
		// Acts only on an empty field, so text the user already typed is never overwritten.
		if(et_phone!=null && android.text.TextUtils.isEmpty(et_phone.getText().toString())){
			if(android.text.TextUtils.isEmpty(show_phone)) {
				// Reads the "login_account" preference, falling back to the current user's login
				// account.
				String currentLoginAccount = ApplicationPrefUtils.getString(getContext(), "login_account",
						UserInformation.getInstance().getmUser().getLogin_account());
				// On this branch show_phone is only stored, not shown; the next call, from
				// onResume, finds the field still empty and writes it in.
				if(SDKUtil.isPhoneNum(currentLoginAccount)){
					show_phone = currentLoginAccount;
				}
				else{
					show_phone = "";
				}
			}else{
				et_phone.clearAnimation();
				et_phone.setText(show_phone);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		checkPhoneInput();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.equals(tv_go_back)){
			loginPresenter.toMainView(getActivity());
		}else if(v.equals(btn_user_action)){
			execute();
		}
	}

	private boolean checkInfo(String phone) {
		if (StringVerifyUtil.isEmpty(phone)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_EMPTY")));
			return false;
		}

		// For example "138 1234 5678" becomes "13812345678", which has eleven characters and
		// passes.
		String phoneStr = phone.replace(" ", "");

		if(phoneStr.length() != 11){
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_ERROR")));
			return false;
		}
		return true;
	}

	private void execute() {
		String phone = et_phone.getText().toString();
		if (checkInfo(phone)) {
			// Both fields get the same number without spaces; the code step may later replace
			// showPhoneNum with a masked server value.
			PhoneCodeFragment.showPhoneNum = PhoneCodeFragment.phoneNum = phone.replace(" ", "");
			next();
		}
	}

	private void next(){
		// Navigates after 500 ms and skips it if the fragment has been detached by then.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (getActivity() == null) {
					return;
				}
				SDKFragmentManager.getInstance().goFragmentView(PhoneInitFragment.this, SDKFragmentManager.PHONE_CODE);
			}
		}, 500);
	}

	private void sendSMSRequest(final String phone){
		if (StringVerifyUtil.isEmpty(phone)) {
			SDKUtil.showToastByName(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_EMPTY"));
			return;
		}
		if(phone.length() != 11){
			SDKUtil.showToastByName(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_ERROR"));
			return;
		}

		CodeManager.getInstance().getSMSCode(getActivity(), "", phone, new SDKCallback() {

			@Override
			public void onFinished(String info) {
				Logger.i("发送验证码返回："+info);
				try {
					JSONObject object = new JSONObject(info);
					String show_phone = object.optString("protect_phone");
					if(!android.text.TextUtils.isEmpty(show_phone)){
						PhoneCodeFragment.showPhoneNum = show_phone;
					}else{
						PhoneCodeFragment.showPhoneNum = phone;
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				next();
			}

			@Override
			public void onFailure() {
			}
		});
	}
}
