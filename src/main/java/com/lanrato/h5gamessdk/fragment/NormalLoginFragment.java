/*
 * Runs the SDK's login screen, where the user picks either account-and-password login or
 * phone-and-SMS-code login and starts the matching LoginManager request. initView binds the views
 * and both agreement check boxes, prefills the newest saved account, then calls
 * switchLoginTypeView, which shows one form, posts an analytics event and stores the chosen type.
 * onClick sends each tap to a branch: checks followed by a login request, the forgot-password web
 * page, the saved-account popup, a tab switch, or an SMS code request that starts the countdown.
 * The static currentLoginType keeps the selected tab for later instances in the same process.
 */
package com.lanrato.h5gamessdk.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.CodeManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.model.Account;
import com.lanrato.h5gamessdk.view.AccountListAdapter;
import com.lanrato.h5gamessdk.view.CountDownView;
import com.lanrato.h5gamessdk.view.SQCheckBox;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.DisplayUtil;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.SoftKeyBordUtils;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the item click listener for the saved-account popup list, so onItemClick below is
 * the path by which picking a row fills the account and password fields.
 */
public class NormalLoginFragment extends BaseUserFragment implements	AdapterView.OnItemClickListener {

	public static final String TAG = "NormalLoginFragment";

	private EditText et_phone;
	private EditText et_code;

	private CountDownView count_down_view;

	/**
	 * Number returned by the SMS request for the "not same" hint; empty means no hint is shown.
	 */
	public String showPhoneNum = "";

	/**
	 * The two login type values are plain non-final statics and are compared with == against
	 * currentLoginType.
	 */
	public static int LOGIN_TYPE_ACCOUNT = 1;
	public static int LOGIN_TYPE_PHONE = 2;
	/**
	 * Static, so the last chosen tab carries over to the next instance of this fragment; it starts
	 * at the account type.
	 */
	public static int currentLoginType = 1;

	public static String phoneNum;

	/**
	 * Replaced by initAccountData with a fresh copy of the stored accounts; index 0 is the account
	 * prefilled into the form.
	 */
	protected List<Account> accountInfo = new ArrayList<Account>();

	/**
	 * Toggle that opens the saved-account popup; it is only visible when two or more accounts are
	 * stored.
	 */
	protected View iv_account_list;

	protected PopupWindow aListViewPopupWindow;

	/**
	 * Flipped by each eye-icon tap and passed to changePwdDisplayState for the password field.
	 */
	private boolean isPwdDisplay = true;

	private View tv_go_forget_pwd;

	private View layout_login_switch_nav_index_account;
	private View layout_login_switch_nav_index_phone;
	private View layout_login_switch_nav;
	private View layout_login_user_account_ext;

	private TextView tv_phone_login_nosame_tips;
	private View layout_login_phone;
	private View layout_login_account;

	private View view_login_switch_nav_index_account;
	private View view_login_switch_nav_index_phone;

	private View tv_go_reg_account;
	private SQCheckBox phoneAgreeAgreementCheckButton;
	private SQCheckBox accountAgreeAgreementCheckButton;

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void initView() {
		super.initView();

		Logger.i(TAG, "initView");

		tv_go_forget_pwd = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_find_pwd"));
		tv_go_forget_pwd.setOnClickListener(this);

		// Each login form has its own agreement box, and the phone request and account request
		// each check only their own box.
		phoneAgreeAgreementCheckButton = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "phone_agree_agreement"));
		String agreeAgreementText = getString(ResourceMan.getStringId(requireContext(),"sq_h5_sdk_agree_agreement_text"));
		String userAgreementLabel = getString(ResourceMan.getStringId(requireContext(),"sq_h5_sdk_user_agreement_label"));
		String privateAgreementLabel = getString(ResourceMan.getStringId(requireContext(),"sq_h5_sdk_private_agreement_label"));
		// Tapping a label inside the checkbox text opens the matching agreement page; text that
		// matches neither label does nothing.
		phoneAgreeAgreementCheckButton.setOnTextClickListener(new SQCheckBox.OnTextClickListener() {
			@Override
			public void onTextClick(String clickText) {
				if (TextUtils.equals(clickText,userAgreementLabel)){
					AgreementManager.getInstance().showUserAgreementView(requireContext(),clickText);
				}
				else if (TextUtils.equals(clickText,privateAgreementLabel)){
					AgreementManager.getInstance().showPrivateAgreementView(requireContext(),clickText);
				}
			}
		});

		phoneAgreeAgreementCheckButton.setOnCheckedStateListener(new SQCheckBox.OnCheckedStateListener() {
			@Override
			public void onChecked(boolean checked) {
				if (checked){
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CEHCKED_AGREEMENT);
				}else{
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_UNCEHCKED_AGREEMENT);
				}
			}
		});

		phoneAgreeAgreementCheckButton.setText(agreeAgreementText,userAgreementLabel,privateAgreementLabel);

		// Both boxes start unchecked every time the view is built, so the user must tick the box
		// again before each login.
		phoneAgreeAgreementCheckButton.setChecked(false);

		// Wired the same way as the phone box: same labels, same agreement pages and same
		// analytics events.
		accountAgreeAgreementCheckButton = (SQCheckBox) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "account_agree_agreement"));

		accountAgreeAgreementCheckButton.setOnTextClickListener(new SQCheckBox.OnTextClickListener() {
			@Override
			public void onTextClick(String clickText) {
				if (TextUtils.equals(clickText,userAgreementLabel)){
					AgreementManager.getInstance().showUserAgreementView(requireContext(),clickText);
				}
				else if (TextUtils.equals(clickText,privateAgreementLabel)){
					AgreementManager.getInstance().showPrivateAgreementView(requireContext(),clickText);
				}
			}
		});

		accountAgreeAgreementCheckButton.setOnCheckedStateListener(new SQCheckBox.OnCheckedStateListener() {
			@Override
			public void onChecked(boolean checked) {
				if (checked){
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CEHCKED_AGREEMENT);
				}else{
					SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_UNCEHCKED_AGREEMENT);
				}
			}
		});

		accountAgreeAgreementCheckButton.setText(agreeAgreementText,userAgreementLabel,privateAgreementLabel);
		accountAgreeAgreementCheckButton.setChecked(false);

		tv_go_reg_account = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_reg_account"));
		tv_go_reg_account.setOnClickListener(this);

		// btn_user_action is inherited and drives both login types; onClick checks
		// currentLoginType to choose the request.
		btn_user_action = (Button) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "btn_user_action"));
		btn_user_action.setOnClickListener(this);

		iv_account_list = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "iv_account_list"));
		iv_account_list.setOnClickListener(this);
		iv_account_list.setSelected(false);

		layout_login_switch_nav_index_account = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "layout_login_switch_nav_index_account"));
		layout_login_switch_nav_index_phone = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "layout_login_switch_nav_index_phone"));
		layout_login_switch_nav = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "layout_login_switch_nav"));
		layout_login_user_account_ext = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "layout_login_user_account_ext"));

		layout_login_switch_nav_index_account.setOnClickListener(this);
		layout_login_switch_nav_index_phone.setOnClickListener(this);

		et_phone = (EditText) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_login_phone"));
		et_code = (EditText) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_login_phone_code"));

		count_down_view = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "count_down_view"));
		count_down_view.setOnClickListener(this);

		view_login_switch_nav_index_account = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "view_login_switch_nav_index_account"));
		view_login_switch_nav_index_phone = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "view_login_switch_nav_index_phone"));

		layout_login_account = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "ll_normal_login_account"));
		layout_login_phone = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "ll_normal_login_phone"));

		tv_phone_login_nosame_tips = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_phone_login_nosame_tips"));
		tv_phone_login_nosame_tips.setVisibility(View.INVISIBLE);

		// Must run before switchLoginTypeView, because it fills et_login and et_login_pwd, and the
		// account branch then attaches text watchers to those fields.
		initAccountData();

		// The keyboard's done action on the password field acts like a tap on the login button.
		registerSoftInputDoneEvent(et_login_pwd, new SoftInputDoneEvent() {
			@Override
			public void doneEvent() {
				if (btn_user_action != null) {
					btn_user_action.performClick();
				}
			}
		});

		// The same done shortcut on the code field submits phone login.
		registerSoftInputDoneEvent(et_code, new SoftInputDoneEvent() {
			@Override
			public void doneEvent() {
				if (btn_user_action != null) {
					btn_user_action.performClick();
				}
			}
		});

		// Opens the tab held in the static currentLoginType, which is the one last chosen in this
		// process.
		switchLoginTypeView(currentLoginType);

	}

	/**
	 * Switches between account login and phone code login.
	 */
	private void switchLoginTypeView(int currentLoginType) {
		Logger.i("currentLoginType ==> " + currentLoginType);
		if (currentLoginType == LOGIN_TYPE_PHONE) {
			// Resetting the counter means the first keystroke after the user returns to the
			// account tab posts the input event again.
			hasAccountInputEventFalg = 0;

			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHOW_PHONE_DIALOG);
		}
		else if (currentLoginType == LOGIN_TYPE_ACCOUNT) {
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHOW_ACCOUNT_DIALOG);
		}

		// Only one of the two tab underline views is visible at a time, and one of the two forms
		// is shown while the other is GONE.
		view_login_switch_nav_index_account.setVisibility(currentLoginType == LOGIN_TYPE_PHONE ? View.INVISIBLE : View.VISIBLE);
		view_login_switch_nav_index_phone.setVisibility(currentLoginType == LOGIN_TYPE_PHONE ? View.VISIBLE : View.INVISIBLE);

		layout_login_account.setVisibility(currentLoginType == LOGIN_TYPE_PHONE ? View.GONE : View.VISIBLE);
		layout_login_phone.setVisibility(currentLoginType == LOGIN_TYPE_PHONE ? View.VISIBLE : View.GONE);
		layout_login_user_account_ext.setVisibility(currentLoginType == LOGIN_TYPE_PHONE ? View.GONE : View.VISIBLE);

		if (currentLoginType == LOGIN_TYPE_PHONE) {
			registerCleanEditText(et_phone, "iv_clean3");
			registerCleanEditText(et_code, "iv_clean4");

			// Brings back any hint left from an earlier SMS send in this instance, since
			// showPhoneNum is an instance field.
			updatePhoneText();

			// After 200 ms, the phone field gets the static phoneNum only when both it and the
			// field already hold text; otherwise it gets the number saved under KEY_LOGIN_PHONE,
			// with phoneNum as the fallback.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(et_phone.getText().toString())) {
						et_phone.setText(phoneNum);
					}else {
						String showText = ApplicationPrefUtils.getString(SDKAppManager.getInstance().getContext(), "KEY_LOGIN_PHONE", phoneNum);
						et_phone.setText(showText);
					}
				}
			}, 200);

		}
		else{
			registerCleanEditText(et_login);
			registerCleanEditText(et_login_pwd, "iv_clean2");

			// GONE here, not INVISIBLE, so the tip takes up no space in the account form.
			tv_phone_login_nosame_tips.setVisibility(View.GONE);

			et_login.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to the account or password field goes through notifyInputEvent,
					// which posts only on the first call.
					notifyInputEvent();
				}
			});

			et_login_pwd.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					notifyInputEvent();
				}
			});

		}
		// remember the last used login type
		ApplicationPrefUtils.setInt(getActivity(), "KEY_LOGIN_TYPE", currentLoginType);
	}

	/**
	 * Counts account-field edits since the last switch to the phone tab; only the change from 0 to
	 * 1 posts an event.
	 */
	private int hasAccountInputEventFalg = 0;

	// reports the first account input only
	private void notifyInputEvent() {
		hasAccountInputEventFalg++;
		if (hasAccountInputEventFalg == 1) {
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_INPUT_ACCOUT);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; these branches then compare the clicked view
		// with each field in turn.
		super.onClick(v);

		if (v.equals(tv_go_back)) {
			loginPresenter.toMainView(getActivity());
		}
		else if (v.equals(btn_user_action)) {
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_LOGIN);
			// The analytics click event is posted before any checks, so failed attempts are
			// counted too.
			if (currentLoginType == LOGIN_TYPE_PHONE) {
				executePhoneReq();
			}
			else {
				executeAccountReq();
			}
		}
		else if (v.equals(tv_go_forget_pwd)) {

			// Builds the forgot-password URL from the FORGET_PWD entry plus the SDK's common web
			// parameters, then adds login_account from the account field unless the parameter is
			// already there.
			Uri.Builder urlBuilder = Uri.parse(UrlManager.getInstance().getUrlByName("FORGET_PWD")).buildUpon();

			String url_findpwd = UrlManager.getInstance().appendParams2WebUrl(getContext(), urlBuilder.toString(), false);
			Uri.Builder urlBuilder_findpwd = Uri.parse(url_findpwd).buildUpon();
			if (!url_findpwd.contains("login_account=")) {
				urlBuilder_findpwd.appendQueryParameter("login_account", "" + et_login.getText().toString());
			}

			UrlManager.getInstance().startWebView(getActivity(), urlBuilder_findpwd.toString(), "\u627e\u56de\u5bc6\u7801", null);

			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_FORGET_PASSWORD);
		}
		else if (v.equals(iv_account_list)) {
			// Works as a toggle: showAccountListPop opens the list, or dismisses it if it is
			// already showing.
			showAccountListPop(et_login);
		}
		else if (v.equals(tv_go_reg_account)) {
			SDKFragmentManager.getInstance().goFragmentView(this, SDKFragmentManager.ACCOUNT_REG);
		}
		else if (v.equals(iv_pwd_eye)) {
			isPwdDisplay = !isPwdDisplay;
			changePwdDisplayState(et_login_pwd, isPwdDisplay);
		}
		else if (v.equals(layout_login_switch_nav_index_account)) {
			currentLoginType = LOGIN_TYPE_ACCOUNT;
			switchLoginTypeView(currentLoginType);
		}
		else if (v.equals(layout_login_switch_nav_index_phone)) {
			currentLoginType = LOGIN_TYPE_PHONE;
			switchLoginTypeView(currentLoginType);
		}
		else if (v.equals(count_down_view)) {
			// The analytics event is posted whether or not getVerifyCode actually sends a request.
			getVerifyCode(et_phone.getText().toString());
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_GET_VERIFICATION_CODE);
		}
	}

	/**
	 * Checks the phone number; the code is not checked.
	 */
	private boolean checkPhoneInfo(String phone, String code) {
		if (StringVerifyUtil.isEmpty(phone)) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_EMPTY")));
			return false;
		}
		else if (phone.replace(" ", "").length() != 11) {
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_ERROR")));
			return false;
		}
		return true;
	}

	private void executePhoneReq() {
		// This local shadows the static phoneNum, so a successful login saves the number only in
		// preferences.
		final String phoneNum = et_phone.getText().toString();

		String verify_code = et_code.getText().toString();

		// The && short-circuits, so the agreement toast only appears after the phone number passes
		// its checks.
		if (checkPhoneInfo(phoneNum, verify_code) && this.checkPhoneAgreenment()) {

			LoginManager.getInstance().phoneLogin(getActivity(), phoneNum, verify_code, new SDKCallback() {

				@Override
				public void onFinished(String info) {
					// Saved under the key that switchLoginTypeView reads to prefill the phone
					// field next time.
					ApplicationPrefUtils.setString(getActivity().getApplicationContext(), "KEY_LOGIN_PHONE", phoneNum);
					getActivity().finish();
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * Agreement check for phone code login.
	 */
	private boolean checkPhoneAgreenment(){
		if (phoneAgreeAgreementCheckButton.isChecked() == false){
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_NOT_READ_USER_AGREEMENT")));
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_UNAGREE_AGREEMENT);
			return false;
		}
		return true;
	}

	/**
	 * Same as checkPhoneAgreenment but for the account form's box.
	 */
	private boolean checkAccountAgreenment(){
		if (accountAgreeAgreementCheckButton.isChecked() == false){
			SDKUtil.showToastById(getActivity(), ResourceMan.getStringId(getActivity(), SDKAppManager.getInstance().getResName("SDK_NOT_READ_USER_AGREEMENT")));
			SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_UNAGREE_AGREEMENT);
			return false;
		}
		return true;
	}

	/**
	 * Checks account and password.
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
		return true;
	}

	private void executeAccountReq() {
		// Fast repeat taps are dropped before any check, so no toast appears for them.
		if (SDKUtil.isFastClick()) {
			Logger.w("\u70b9\u51fb\u767b\u5f55\u592a\u5feb\u4e86");
			return;
		}

		Logger.i("\u70b9\u51fb\u767b\u5f55\u8bf7\u6c42\u53d1\u51fa");

		// The agreement check runs before the empty-field checks, so with an unticked box and
		// empty fields the agreement toast is the one shown.
		if (!this.checkAccountAgreenment()){
			return;
		}

		String account = et_login.getText().toString();
		String pwd = et_login_pwd.getText().toString();

		if (checkInfo(account, pwd)) {
			LoginManager.getInstance().normalLogin(getActivity(), account, pwd, "", new SDKCallback() {

				@Override
				public void onFinished(String info) {

				}

				@Override
				public void onFailure() {

				}
			});
		}

	}

	/**
	 * The list opens only when at least two accounts are stored and it is not already showing; in
	 * any other case the call dismisses the popup.
	 */
	protected void showAccountListPop(final EditText etView) {
		if (aListViewPopupWindow == null) {
			initPopWindow();
		}
		if (etView != null && aListViewPopupWindow.isShowing() == false && accountInfo.size() >= 2) {
			// The keyboard is closed first and the popup opens 100 ms later, below the parent of
			// the field with a 3 px upward offset.
			SoftKeyBordUtils.closeKeybord(etView, getActivity());
			etView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The account field stays disabled while the list is open; the dismiss
					// listener enables it again.
					et_login.setEnabled(false);
					iv_account_list.setSelected(true);
					aListViewPopupWindow.showAsDropDown((View) etView.getParent(), 0, -3);
				}
			}, 100);
		}
		else {
			aListViewPopupWindow.dismiss();
		}
	}

	protected void initAccountData() {
		// Copied into a new list; with one or zero accounts the dropdown toggle is hidden, as
		// there is nothing else to choose.
		accountInfo = new ArrayList<Account>(AccountManager.getInstance().getAccountsList(getActivity()));
		int accountSize = accountInfo.size();

		if (accountSize <= 1) {
			iv_account_list.setVisibility(View.GONE);
		}
		else {
			iv_account_list.setVisibility(View.VISIBLE);
		}
		if (accountSize > 0) {
			et_login.setText(accountInfo.get(0).getName());
			et_login_pwd.setText(accountInfo.get(0).getPwd());
			// Puts the cursor after the prefilled name, and the prefilled password is set to
			// hidden.
			et_login.setSelection(accountInfo.get(0).getName().length());
			changePwdDisplayState(et_login_pwd, false);
		}
	}

	/**
	 * Row height in dp; updatePopupWindowHeight multiplies it by the number of rows and converts
	 * it to pixels.
	 */
	protected int ACCOUNT_LISTITEM_HEIGHT = 39;

	@SuppressWarnings("deprecation")
	protected void initPopWindow() {
		View view = LayoutInflater.from(getActivity())
				.inflate(ResourceMan.getLayoutId(getActivity(), SDKAppManager.getInstance().getResName("SDK_POP_ACCOUNT_LIST")), null);

		ListView lvAccountList = (ListView) view.findViewById(ResourceMan.getResourceId(getActivity(), "lvAccountList"));
		lvAccountList.setAdapter(new AccountListAdapter(getActivity(), accountInfo, new AccountListAdapter.Callback() {

			@Override
			public void empty() {
				et_login.setText("");
				et_login_pwd.setText("");

				aListViewPopupWindow.dismiss();
			}

			// Removes one saved account at index i, both from storage and from this fragment's
			// list, then resizes or closes the popup.
			@Override
			public void delete(int i) {
				if (accountInfo != null && accountInfo.size() > 0) {
					Logger.d("del account:" + accountInfo.get(i).getName());

					// If the deleted account is the one in the field (compared after trim), both
					// fields are cleared so its password does not stay filled in.
					String currentShowAccount = et_login.getText().toString().trim();
					if (accountInfo.get(i).getName().equals(currentShowAccount)) {
						Logger.i("\u68c0\u6d4b\u5230\u5220\u9664\u7684\u548c\u663e\u793a\u7684\u5e10\u53f7\u4e00\u81f4\uff1a" + currentShowAccount);
						et_login.setText("");
						et_login_pwd.setText("");
					}

					AccountManager.getInstance().removeAccount(getContext(), accountInfo.get(i));
					accountInfo.remove(i);

					if (aListViewPopupWindow != null) {
						updatePopupWindowHeight();
					}
					// With one account or none left the list no longer opens, so the popup is
					// closed, the toggle hidden and the fields filled from index 0.
					if (accountInfo.size() <= 1) {
						if (aListViewPopupWindow != null) {
							aListViewPopupWindow.dismiss();
						}
						iv_account_list.setVisibility(View.GONE);
						et_login.setText(accountInfo.get(0).name);
						et_login_pwd.setText(accountInfo.get(0).pwd);
					}
					else {
						iv_account_list.setVisibility(View.VISIBLE);
					}
				}
			}
		}));
		lvAccountList.setOnItemClickListener(this);

		// The starting height is the raw row value; updatePopupWindowHeight at the end of this
		// method replaces it with the real height.
		aListViewPopupWindow = new PopupWindow(lvAccountList, ((View) et_login.getParent()).getWidth(), ACCOUNT_LISTITEM_HEIGHT, true);

		aListViewPopupWindow.setContentView(view);
		aListViewPopupWindow.setTouchable(true);
		// The background drawable is set along with a focusable, touchable window.
		aListViewPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		aListViewPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (et_login != null) {
					et_login.setEnabled(true);
					iv_account_list.setSelected(false);
				}

			}
		});

		// Sizes the popup to the current accountInfo before its first show.
		updatePopupWindowHeight();

	}

	// shows at most three rows
	protected void updatePopupWindowHeight() {
		if (aListViewPopupWindow == null)
			return;

		int accountHeight = 0;

		if (accountInfo == null) {
			accountHeight = ACCOUNT_LISTITEM_HEIGHT;
		}
		else if (accountInfo.size() >= 3) {
			accountHeight = ACCOUNT_LISTITEM_HEIGHT * 3;
		}
		else {
			accountHeight = accountInfo.size() * ACCOUNT_LISTITEM_HEIGHT;
		}

		// Converted from dp to pixels before it is applied to the window.
		accountHeight = DisplayUtil.dip2px(getContext(), accountHeight);

		Logger.i("popwindow accountHeight:" + accountHeight + ",size:" + accountInfo.size());
		aListViewPopupWindow.setHeight(accountHeight);

		aListViewPopupWindow.setFocusable(true);
		// A popup that is already showing is resized in place, with the account field's own width,
		// which keeps the list fitted after a delete.
		if (aListViewPopupWindow.isShowing()) {
			aListViewPopupWindow.update(et_login.getWidth(), accountHeight);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closing first lets the dismiss listener enable the account field again before it
		// receives the chosen name.
		aListViewPopupWindow.dismiss();
		et_login.setText(accountInfo.get(position).getName());
		et_login_pwd.setText(accountInfo.get(position).getPwd());
	}


	private void getVerifyCode(String phone) {
		/*
		 * 1.check the verifiycode timing
		 * 2.send the phone
		 */
		if (count_down_view.isEnabled() && CountDownView.isSendCodeValid) {
			sendSMSRequest(phone);
		}
	}

	private void sendSMSRequest(String phone) {
		// Unlike checkPhoneInfo, spaces count toward the length here, so "138 0013 8000" (13
		// characters) is rejected before any request is sent.
		if(StringVerifyUtil.isEmpty(phone))
		{
			SDKUtil.showToastByName(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_EMPTY"));
			return;
		}
		else if(phone.length() != 11)
		{
			SDKUtil.showToastByName(getActivity(), SDKAppManager.getInstance().getResName("SDK_PHONE_ERROR"));
			return;
		}

		// Sending a code also needs the phone agreement box ticked.
		if (!this.checkPhoneAgreenment()){
			return;
		}

		CodeManager.getInstance().getSMSCode(getActivity(), "", phone, new SDKCallback() {

			@Override
			public void onFinished(String info) {
				// The countdown starts as soon as the request succeeds, before the response body
				// is parsed.
				startCountDown();
				try {
					JSONObject dataObj = new JSONObject(info);
					String show_phone = dataObj.optString("protect_phone");
					// show the receiving number only when is_same is not 1
					int is_same = dataObj.optInt("is_same", 1);
					if(!TextUtils.isEmpty(show_phone) && is_same != 1){
						showPhoneNum = show_phone;
						updatePhoneText();
					}else {
						showPhoneNum = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestFocus(et_code);

				// bring up the soft keyboard for the code input
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							InputMethodManager inputMethodManager = (InputMethodManager) NormalLoginFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 200);
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * Shows the highlighted hint with the number the code was sent to.
	 */
	private void updatePhoneText(){
		if (tv_phone_login_nosame_tips == null){
			return;
		}
		if (!TextUtils.isEmpty(showPhoneNum)){
			tv_phone_login_nosame_tips.setVisibility(View.VISIBLE);
			SpannableString mTipsSpan = new SpannableString("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3\u5bc6\u4fdd\u624b\u673a\uff1a" + showPhoneNum);
			// The colour span starts at offset 12, the length of the fixed prefix; for a
			// 13-character number it covers offsets 12 to 25, so only the number is highlighted.
			mTipsSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourceMan.getColorId(getContext(), "sq_h5_sdk_text_getcode_tip_phone"))),
					12, String.valueOf(showPhoneNum).length()+12 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_phone_login_nosame_tips.setText(mTipsSpan);
		}else{
			tv_phone_login_nosame_tips.setVisibility(View.INVISIBLE);
		}
	}


	private void startCountDown() {
		if (count_down_view == null) {
			return;
		}
		// The countdown is prepared before it starts on each successful send.
		count_down_view.prepareCountDownTime();
		count_down_view.startCountDownTime();
	}

}
