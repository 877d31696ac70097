/*
 * Runs the account registration screen. On first build it asks the server for a ready-made account
 * when the account field is empty, and fills in a random password beginning with PROFIX_AUTO_PWD.
 * It checks the typed account with the server whenever the field loses focus. On submit it
 * validates the input and the agreement box, then calls LoginManager.register. isRegSuccess is
 * shared between the register callback and the focus-check callback so that late check results are
 * dropped. Links to the phone and account screens pass state through static fields of
 * PhoneInitFragment and NormalLoginFragment.
 */
package com.lanrato.h5gamessdk.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.view.AccountImageDialog;
import com.lanrato.h5gamessdk.view.SQCheckBox;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class NormalRegFragment extends BaseUserFragment{
	public static final String TAG = "NormalRegFragment";
	/**
	 * Any account text starting with this prefix, whether typed or filled in, gets the
	 * auto-account handling: password clearing in cleanDone, and the saved-account dialog after
	 * registering.
	 */
	private static final String PROFIX_AUTO_ACCOUNT = "tgzh";
	/**
	 * Prefix of the generated password, followed by six random digits, for example "tg" + 482913
	 * gives "tg482913".
	 */
	private static final String PROFIX_AUTO_PWD = "tg";

	protected TextView tv_go_phone, tv_go_account;
	private View tv_reg_titles;
	/**是否注册成功*/
	private boolean isRegSuccess = false;
	/**
	 * Starts unchecked at every build of the view, and checkInfo refuses to register until it is
	 * ticked.
	 */
	private SQCheckBox agreeAgreementCheckButton;

	@Override
	public void init() {
		super.init();
		Logger.i(TAG, "init");
	}

	@Override
	public void initView() {
		super.initView();
		Logger.i(TAG, "initView");
		SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHOW_QUICKLOGIN_DIALOG);
		tv_reg_titles = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_reg_titles"));

		agreeAgreementCheckButton = (SQCheckBox)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "agree_agreement"));

		final String agreeAgreementText = getString(ResourceMan.getStringId(requireContext(), "sq_h5_sdk_agree_agreement_text"));
		final String userAgreementLabel = getString(ResourceMan.getStringId(requireContext(), "sq_h5_sdk_user_agreement_label"));
		final String privateAgreementLabel = getString(ResourceMan.getStringId(requireContext(), "sq_h5_sdk_private_agreement_label"));

		agreeAgreementCheckButton.setOnTextClickListener(new SQCheckBox.OnTextClickListener() {
			@Override
			public void onTextClick(String clickText) {
				// The clicked text is matched against the same label strings passed to setText
				// below, so the labels must match exactly or the click does nothing.
				if(TextUtils.equals(clickText, userAgreementLabel)) {
					//用户协议点击
					AgreementManager.getInstance().showUserAgreementView(requireContext(), clickText);
				}
				else if(TextUtils.equals(clickText, privateAgreementLabel)) {
					//隐私协议点击
					AgreementManager.getInstance().showPrivateAgreementView(requireContext(), clickText);
				}
			}
		});

		agreeAgreementCheckButton.setOnCheckedStateListener(new SQCheckBox.OnCheckedStateListener() {
			@Override
			public void onChecked(boolean isChecked) {
				if(isChecked) {
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CEHCKED_AGREEMENT);
				}
				else {
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_UNCEHCKED_AGREEMENT);
				}
			}
		});

		agreeAgreementCheckButton.setText(agreeAgreementText, userAgreementLabel, privateAgreementLabel);
		agreeAgreementCheckButton.setChecked(false);


		btn_user_action = (Button)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "btn_user_action"));
		btn_user_action.setOnClickListener(this);

		tv_go_phone = (TextView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_phone_login"));
		tv_go_phone.setOnClickListener(this);

		tv_go_account = (TextView)mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_account_login"));
		tv_go_account.setOnClickListener(this);

		// The keyboard Done key on the password field goes through the same path as tapping the
		// register button.
		registerSoftInputDoneEvent(et_login_pwd, new SoftInputDoneEvent() {
			@Override
			public void doneEvent() {
				if (btn_user_action != null) {
					btn_user_action.performClick();
				}
			}
		});
		registerCleanEditText(et_login);
		// The password field is wired to the clear icon named iv_clean2, not to the one used by
		// et_login.
		registerCleanEditText(et_login_pwd, "iv_clean2");

		et_login.setFocusable(true);
		et_login.requestFocus();
		et_login.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Logger.d("account reg, focus change! hasFocus:"+hasFocus);
				if(!hasFocus){
					// The text is captured when focus leaves, so the server result is parsed
					// against the value that was checked rather than any later edit.
					final String accountStr = et_login.getText().toString();
					
					LoginManager.getInstance().checkAccount(getActivity(), accountStr, new SDKCallback() {

						@Override
						public void onFinished(String info) {
							// Once registration has succeeded, a late check result is ignored so
							// that no toast appears over the finished flow.
							if(isRegSuccess){
								return ;
							}
							parseAccountCheckResult(accountStr, info);
						}

						@Override
						public void onFailure() {
							
						}
					});
				}
			}
		});
		requestAutoSetAccount();
	}
	
	/**
	 * is_phone == 1 takes priority over code: the user is told to switch to phone login, and the
	 * number is stored for NormalLoginFragment. Otherwise code 2 is only logged, and any other
	 * code toasts msg, which may be empty. A missing data object counts as is_phone 0, and
	 * malformed JSON is caught and printed.
	 */
	private void parseAccountCheckResult(String accountStr, String info) {
		try {
			Logger.i("parseAccountCheckResult() accountStr:"+accountStr +",info:"+info);
			JSONObject paramObject = new JSONObject(info);
			int code = paramObject.optInt("code");
			String msg = paramObject.optString("msg", "");
			JSONObject dataObject = paramObject.optJSONObject("data");
			int isPhone = dataObject == null ? 0 : dataObject.optInt("is_phone", 0);
			if(isPhone == 1 ) {
				CommonUtils.showToast(SDKAppManager.getInstance().getContext(), "您输入的是手机号，请切换至手机登录");
				NormalLoginFragment.phoneNum = accountStr;
			}else {
				if (code != 2) {
        			CommonUtils.showToast(SDKAppManager.getInstance().getContext(), msg);
        		} else {
        			Logger.e("checkAccount fail: " + paramObject.toString());
        		}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isAutoSetAccount(String account) {
		// Null or empty input returns false, so clearing an empty field never touches the
		// password.
		return !TextUtils.isEmpty(account) && account.startsWith(PROFIX_AUTO_ACCOUNT);
	}

	@Override
	protected void cleanDone(String inputStr) {
		super.cleanDone(inputStr);
		// A generated account is paired with its generated password, so clearing the account also
		// clears the password.
		if(isAutoSetAccount(inputStr)){
			//新注册账号的话，密码清空
			et_login_pwd.setText("");
		}
	}

	private void requestAutoSetAccount(){
		// Skips the request when the field already has text, so a typed or restored account is
		// never replaced.
		if (et_login != null && !TextUtils.isEmpty(et_login.getText().toString())) {
			return ;
		}
		
		LoginManager.getInstance().getAutoSetAccount(getActivity(),new SDKCallback() {
			
			@Override
			public void onFinished(String info) {
				Logger.i("requestAutoSetAccount callback info:"+info);
				try {
					String account = new JSONObject(info).optString("account", "");
					// Nothing is filled in if the reply has no account or the fragment is no
					// longer attached.
					if (!TextUtils.isEmpty(account) && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Checked again on the UI thread because the user may have typed
								// while the request was running.
								if (!TextUtils.isEmpty(et_login.getText().toString())) {
									return ;
								}
								et_login.setText(account);
								et_login.setSelection(account.length());
								
								// 六位随机数字作为自动密码后缀
								int random = 100000 + new SecureRandom().nextInt(900000);
								final String autoPsw = PROFIX_AUTO_PWD + random;
								et_login_pwd.setText(autoPsw);
							}
						});
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
			@Override
			public void onFailure() {
				
			}
		});
	}

	@Override
	public void onClick(View view){
		super.onClick(view);
		if (view.equals(tv_go_back)) {
			loginPresenter.toMainView(getActivity());
		} else if (view.equals(btn_user_action)) {
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_QUICKLOGIN);
			execute();
		} else if (view.equals(tv_go_phone)) {
			// A typed phone number is handed to the phone screen through
			// PhoneInitFragment.show_phone, whose checkPhoneInput puts it into an empty field.
			String input_et = et_login.getText().toString();
			if (SDKUtil.isPhoneNum(input_et)) {
				PhoneInitFragment.show_phone = input_et;
			}
			// Both links open the same ACCOUNT fragment; the static currentLoginType set just
			// before decides which mode it shows.
			NormalLoginFragment.currentLoginType = NormalLoginFragment.LOGIN_TYPE_PHONE;
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.ACCOUNT);
		} else if (view.equals(tv_go_account)) {
			NormalLoginFragment.currentLoginType = NormalLoginFragment.LOGIN_TYPE_ACCOUNT;
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.ACCOUNT);
		} else if (view.equals(iv_pwd_eye)) {
			isPwdDisplay = !isPwdDisplay;
        	changePwdDisplayState(et_login_pwd, isPwdDisplay);
        }
	}
	
	/**
	 * Checks run in order: empty account, empty password, unticked agreement. The first failure
	 * toasts and stops, and only the agreement failure also posts an event.
	 */
	private boolean checkInfo(String account, String pwd) {
		if (StringVerifyUtil.isEmpty(account)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_ACCOUNT_EMPTY")));
			return false;
		}

		if (StringVerifyUtil.isEmpty(pwd)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PWD_EMPTY")));
			return false;
		}

		if(!agreeAgreementCheckButton.isChecked()){
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_NOT_READ_USER_AGREEMENT")));
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_UNAGREE_AGREEMENT);
			return false;
		}
		return true;
	}

	private void execute() {
		final String account = et_login.getText().toString();
		final String pwd = et_login_pwd.getText().toString();

		if (checkInfo(account, pwd)) {
			// Only the account and password carry input; the three middle arguments are passed as
			// empty strings.
			LoginManager.getInstance().register(getActivity(), account, "", "", "", pwd, new SDKCallback() {
				
				@Override
				public void onFinished(String info) {

					// Set before finishing so that a pending focus-check callback drops its
					// result.
					isRegSuccess = true;
					// The hosting activity is finished before the dialog is built. The dialog
					// therefore uses SDKAppManager's context, which is cast to Activity and must
					// be one.
					getActivity().finish();
					if (isAutoSetAccount(account)) {
						SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SAVE_ACCOUNT);
						if (SDKAppManager.getInstance().getContext() == null) {
							return;
						}
						((Activity)SDKAppManager.getInstance().getContext()).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								AccountImageDialog imageDialog = new AccountImageDialog(SDKAppManager.getInstance().getContext());
								imageDialog.showDialog();
								// Shows the account and password captured when execute ran, so
								// later field changes do not affect what is shown as saved.
								imageDialog.setAccountInfo(account, pwd);
								imageDialog.setTipsState(AccountImageDialog.STATE_SAVE_OK);
							}
						});
					}
				}
				
				@Override
				public void onFailure() {
					isRegSuccess = false;
				}
			});
		} 
	}
}
