/*
 * Base for the login-flow fragments. It inflates the layout named by the LAYOUT_NAME argument,
 * fixes its width at 320dp, and then runs initView. initView hides the host's close icon and sets
 * up the optional password-eye and logo views. onCreate calls the init hook before it creates
 * loginBasePresenter, and subclasses extend init, initView, onClick and the TextWatcher callbacks.
 * Shared helpers handle the keyboard Done action, clear buttons that appear only while a field has
 * text, password visibility, focus, and moving to the phone, normal-login and registration screens
 * through the presenter.
 */
package com.lanrato.h5gamessdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.lanrato.h5gamessdk.view.LogoView;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;

/**
 * Base class
 */
public class BaseFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private EditText cleanEditText;

    /**
     * Argument key for the layout resource name. onCreateView reads it from getArguments(), so
     * every instance needs an arguments Bundle holding this key.
     */
    public static final String LAYOUT_NAME = "LAYOUT_NAME";
	/** 视图 */
    protected View mContentView;

    protected LogoView iv_sdk_logo;
    /** password eye*/
    protected ImageView iv_pwd_eye;
    /*clean icon*/
    protected ImageView cleanBtn;
    /**
     * Assigned in onCreate only after init() returns, so an overriding init must not use it.
     */
    public LoginPresenter loginBasePresenter;



    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs before the presenter below is created, so subclass init methods set up their own
        // state first.
        init();
        loginBasePresenter = new LoginPresenterImpl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused when the fragment's view is recreated. initView still
        // runs on every call, so listeners and visibility are applied again to the same views.
        if (mContentView == null) {
		    // 加载布局
            mContentView = inflater.inflate(ResourceMan.getLayoutId(getActivity(), getArguments().getString(LAYOUT_NAME)), container, false);
            //设置宽度，避免子布局宽度导致正常显示问题
            DisplayMetrics dm = inflater.getContext().getResources().getDisplayMetrics();
            // Converts 320dp to pixels for the current density, for example 960px at a density of
            // 3.0.
            int width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0F, dm);
            // Width is fixed and height follows content, which replaces whatever root size the
            // layout declared.
            mContentView.setLayoutParams(new ViewGroup.LayoutParams(width,  ViewGroup.LayoutParams.WRAP_CONTENT));
		}
        initView();
		return mContentView;
	}


	// support-v4 24.2.0 has no Fragment.requireContext()
	public Context requireContext() {
		// Returns getContext() directly, so it gives null rather than throwing when the fragment
		// is not attached.
		return getContext();
	}

	public void init(){
        // 初始化
    }

    public void initView() {
        // The host must be an SDKLoginActivity, otherwise this cast throws ClassCastException.
        SDKLoginActivity activity = (SDKLoginActivity)getActivity();
        activity.hideCloseIcon();
        iv_pwd_eye = (ImageView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "iv_pwd_eye"));
        // The eye and logo views are optional. findViewById returns null when the inflated layout
        // lacks the id, so each one is set up only if present.
        if (iv_pwd_eye!=null) {
            iv_pwd_eye.setOnClickListener(this);
        }
        iv_sdk_logo = (LogoView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "iv_sdk_logo"));
        if(iv_sdk_logo != null){
            // The logo is shown or removed according to the AccountManager setting each time
            // initView runs.
            iv_sdk_logo.setVisibility(AccountManager.getInstance().isShowLogo() ? View.VISIBLE : View.GONE);
        }
    }




	@Override
    public void onClick(View v) {
        // 控件监听事件
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    //进入手机登录页面
    public void goPhoneView() {
        // Both extra arguments are passed as null. Only the activity tells the presenter where to
        // act.
        loginBasePresenter.phoneLogin(getActivity(), null, null);
    }

    // 进入普通页面
    public void goNormalView(){
        loginBasePresenter.normalLogin(getActivity(), null, null);
    }


    public void goNormalRegView() {
        loginBasePresenter.normalReg(getActivity(), null, null);
    }

    /**
     * Per-screen action run when the keyboard's Done key is pressed in a registered field.
     */
    interface SoftInputDoneEvent{
        void doneEvent();
    }

    public void registerSoftInputDoneEvent(EditText editText, final SoftInputDoneEvent softInputDoneEvent){
        // A null field or callback leaves the field without an editor-action listener.
        if(editText == null || softInputDoneEvent == null){
            return;
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only IME_ACTION_DONE is consumed. Returning false for other actions lets the
                // default editor handling proceed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //处理事件
                    try{
                        // Any failure while hiding the keyboard is printed and swallowed, so
                        // doneEvent still runs.
                        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    //执行具体的每个页面完成逻辑
                    softInputDoneEvent.doneEvent();
                    return true;
                }
                return false;
            }
        });
    }

    public void registerCleanEditText(EditText editText) {
        // Uses the default clear-button id "iv_clean".
        registerCleanEditText(editText,"iv_clean");
    }

    public void registerCleanEditText(EditText editText, final String cleanResStr) {
        if(editText == null){
            return;
        }
        // A null or empty id is logged and nothing is registered.
        if(TextUtils.isEmpty(cleanResStr)){
            Logger.e("registerCleanEditText fail! cleanResStr is NULL!");
            return;
        }
        final EditText cleanEditText = editText;
        // Looked up in mContentView, so this must be called after onCreateView has inflated the
        // view. A missing button means no listeners are attached.
        final View cleanBtn = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), cleanResStr));
        if (cleanBtn != null) {
            // Initial visibility matches the current text: an empty field hides the button, any
            // character shows it.
            if(cleanEditText.getText().toString().length() <= 0) {
                cleanBtn.setVisibility(View.GONE);
            }else{
                cleanBtn.setVisibility(View.VISIBLE);
            }
            cleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.i("cleanResStr:"+cleanResStr+",click!");
                    // The text is captured before clearing, so cleanDone receives what was
                    // removed, for example "abc".
                    String inputStr = cleanEditText.getText().toString();
                    if(cleanEditText !=null) {
                        cleanEditText.setText("");
                    }
                    cleanDone(inputStr);
                }
            });

            //监听输入框的内容变化
            com.branefen.baselibs.utils.TextUtils.addInputTextWatcher(cleanEditText, new com.branefen.baselibs.utils.TextUtils.Callback() {
                @Override
                public void callback() {
                    // Re-evaluated on every text change, so typing the first character shows the
                    // button and deleting the last one hides it.
                    if(cleanEditText.getText().toString().length() <= 0) {
                        cleanBtn.setVisibility(View.GONE);
                    }else{
                        cleanBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hook called after a clear-button press with the text that was cleared. The default does
     * nothing.
     */
    protected void cleanDone(String cleanStr){

    }

    /**
     * update eye
     * @param editText ET
     * @param isPwdDisplay state
     */
    public void changePwdDisplayState(EditText editText, boolean isPwdDisplay) {
        // Nothing changes when either the field or the eye icon is absent.
        if (editText==null|| iv_pwd_eye == null) {
            return;
        }
        // True shows plain text with the EYE_ON icon. False masks the text with the EYE_OFF icon.
        if (isPwdDisplay) {
            iv_pwd_eye.setImageResource(ResourceMan.getDrawableId(getContext(),
                    SDKAppManager.getInstance().getResName("SDK_ICON_EYE_ON")));
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation can move the cursor, so it is put back after the last
            // character, for example index 6 for a six-character password.
            editText.setSelection(editText.getText().toString().length());
        } else {
            iv_pwd_eye.setImageResource(ResourceMan.getDrawableId(getContext(),
                    SDKAppManager.getInstance().getResName("SDK_ICON_EYE_OFF")));
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * to request et focus
     * @param editText
     */
    public void requestFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        // requestFocus has no effect on a non-focusable view, so focusability is enabled first.
        editText.setFocusable(true);
        editText.requestFocus();
    }
}
