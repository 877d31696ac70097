/*
 * Runs the second step of phone login. It reads the number that PhoneInitFragment left in the
 * static phoneNum, requests an SMS code when the CountDownView allows it, and shows a masked copy
 * of showPhoneNum in a coloured tip. The six-box code view submits by itself once full. execute
 * then calls LoginManager.phoneLogin and finishes the activity on success. The SMS reply can
 * replace showPhoneNum with the server's protect_phone value.
 */
package com.lanrato.h5gamessdk.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.CodeManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.lanrato.h5gamessdk.view.CountDownView;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;
import com.branefen.baselibs.view.verifycationcodeview.VerificationCodeView;

import org.json.JSONObject;

public class PhoneCodeFragment extends BaseFragment {
	public static final String TAG = "PhoneCodeFragment";

	/**
	 * Set without spaces by PhoneInitFragment.execute, and used as the number for both the code
	 * request and the login.
	 */
	public static String phoneNum = "";
	public static String showPhoneNum = "";
	private LoginPresenter loginPresenter;
	private TextView  tv_go_back, tv_go_phone_code_login,tv_phone_code_tips;
	private VerificationCodeView verificationCodeView;
	private CountDownView count_down_view;
	private Button btn_user_action;
	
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

		count_down_view = (CountDownView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "count_down_view"));
		count_down_view.setOnClickListener(this);

		tv_go_phone_code_login = (TextView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_phone_code_login"));
		tv_go_phone_code_login.setOnClickListener(this);
		
		tv_phone_code_tips = (TextView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_phone_code_tips"));

		verificationCodeView = (VerificationCodeView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(),"view_register_verify_code_vcview"));
		//设置输入框数量
		verificationCodeView.setEtNumber(6);
		verificationCodeView.clearInputContent();
		verificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
			@Override
			public void inputComplete() {
				//输入完成
				int length = verificationCodeView.getInputContent().length();
				// Submits only when every box is filled, through a button click so it takes the
				// same execute path as a tap.
				if(length == verificationCodeView.getEtNumber()){
					btn_user_action.performClick();
				}
			}

			@Override
			public void deleteContent(){
			}
		});
		requestFocus(verificationCodeView.getEditText());
		// Sends a request only if the countdown view is enabled and CountDownView.isSendCodeValid
		// is set.
		getVerifyCode();
		// When the view is still enabled, the countdown starts at once without waiting for the
		// reply; the reply handler also calls startCountDown.
		if (count_down_view.isEnabled()){
			startCountDown();
			updatePhoneText();
		}
	}


	private void updatePhoneText() {
		if(TextUtils.isEmpty(showPhoneNum)){
			return;
		}
		String showPhoneNum = PhoneCodeFragment.showPhoneNum;
		// Keeps the first three characters and everything from index 7 on, for example
		// "13812345678" becomes "138****5678".
		String phone = showPhoneNum.substring(0, 3) + "****" + showPhoneNum.substring(7);
		
		String phone_tips = "验证码发送至："+phone;
		
		SpannableString ss = new SpannableString(phone_tips);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD7B23"));
		// The span starts where the masked number begins, so only the number is coloured and the
		// prefix text is not.
		int startIndex = phone_tips.lastIndexOf(phone);
		ss.setSpan(colorSpan, startIndex, phone_tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tv_phone_code_tips.setText(ss);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume in case showPhoneNum changed while the screen was away.
		updatePhoneText();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.equals(tv_go_back)){
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.PHONE_INIT);
		}
		else if(view.equals(count_down_view)){
			getVerifyCode();
		}else if(view.equals(tv_go_phone_code_login)){
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.PHONE_PWD);
		}
		else if(view.equals(btn_user_action)){
			execute();
		}
	}


	private boolean checkInfo(String phone, String verify_code) {
		if (StringVerifyUtil.isEmpty(phone)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_EMPTY")));
			return false;
		}
		// Only exactly eleven characters pass, with no other format check here.
		if(phone.length() != 11){
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_ERROR")));
			return false;
		}
		if (StringVerifyUtil.isEmpty(verify_code)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_CODE_EMPTY")));
			return false;
		}
		return true;
	}

	// 客户端执行逻辑
	private void execute() {
		// An empty phoneNum means the input step was skipped, so the user is sent back rather than
		// asked for the code.
		if(TextUtils.isEmpty(phoneNum)){
			CommonUtils.showToast(getActivity(), "请返回上一步输入手机号码");
			return;
		}
		phoneNum = phoneNum.replace(" ", "");
		String verify_code = verificationCodeView.getInputContent().trim();

		if (checkInfo(phoneNum, verify_code)) {
			LoginManager.getInstance().phoneLogin(getActivity(), phoneNum, verify_code,new SDKCallback() {
				
				@Override
				public void onFinished(String info) {
					getActivity().finish();
				}
				
				@Override
				public void onFailure() {
				}
			});
		} 
	}

	

	private void getVerifyCode(){
		// Both conditions must hold; otherwise a click on the countdown view is ignored.
		if(count_down_view.isEnabled() && CountDownView.isSendCodeValid){
			// 请求发送验证码
			sendSMSRequest();
		}
	}

	private void sendSMSRequest(){
		String phone = phoneNum;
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
				// The countdown starts before the reply is parsed, so it runs even when the reply
				// is not valid JSON.
				startCountDown();
				try {
					JSONObject object = new JSONObject(info);
					// A non-empty protect_phone replaces the displayed number; an empty one leaves
					// the previous showPhoneNum shown.
					String show_phone = object.optString("protect_phone");
					if(!TextUtils.isEmpty(show_phone)){
						showPhoneNum = show_phone;
						updatePhoneText();
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure() {

			}
		});
	}

	private void startCountDown(){
		// Guards calls made after the view is gone.
		if(count_down_view == null){
			return;
		}
		count_down_view.prepareCountDownTime();
		count_down_view.startCountDownTime();
	}
}
