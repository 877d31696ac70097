/*
 * A dialog, which cannot be cancelled, that asks the user for a CD key. It sends the key with the
 * fixed uid to LoginManager.checkCdkey. On success it tells the OnCdkeyActivateListener and
 * closes; on failure it shows the returned message and stays open. The change-account button sets
 * the login flag on UserInformation, takes the callback stored under key 6 in CallbackManager, and
 * calls sdkLogout with SDKAppManager's context, then dismisses. setOnCdkeyActivateListener must be
 * called before a check can succeed, because onSuccess calls the listener without a null check.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDKImpl;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.AllCapTransformationMethod;
import com.branefen.baselibs.utils.ResourceMan;

public class CdkeyDialog extends BaseDialog implements View.OnClickListener {

    private LogoView logoImg;
    private EditText cdkeyContentView;
    private TextView tipsView;
    private View clearCdkeyContentButton;
    private View confirmButton;
    private View changeAccountButton;
    /**
     * Fixed at construction and sent with every key check.
     */
    private String uid;

    private OnCdkeyActivateListener onCdkeyActivateListener;

    public CdkeyDialog(Context context, String uid) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.uid = uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_CDKEY")));
        logoImg = (LogoView)findView("iv_sdk_logo");
        cdkeyContentView = (EditText)findView("cdkey_content");
        clearCdkeyContentButton = findView("iv_clean");
        tipsView = (TextView) findView("tips");
        confirmButton = findView("confirm");
        changeAccountButton = findView("change_account");

        clearCdkeyContentButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        changeAccountButton.setOnClickListener(this);

        // Only the display is upper-cased; getText still returns the text as typed, and that is
        // what gets sent.
        cdkeyContentView.setTransformationMethod(AllCapTransformationMethod.newInstance());
        logoImg.setVisibility(AccountManager.getInstance().isShowLogo()?View.VISIBLE:View.GONE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String res) {
        // Searches the dialog's content, so this works only after setContentView in onCreate.
        return findViewById(ResourceMan.getResourceId(getContext(), res));
    }
    @Override
    public void onClick(View v) {
        if (v == clearCdkeyContentButton) {
            cdkeyContentView.setText("");
        }else if (v == confirmButton) {
            checkCdkey();
        }else if (v == changeAccountButton) {
            UserInformation.getInstance().setLogin(true);
            BaseGameSDKCallback callback = CallbackManager.getInstance().getCallback(6);
            // SDKAppManager's context is cast to Activity, so it must be an Activity when this
            // button is pressed, or a ClassCastException follows.
            new SQGamesSDKImpl().sdkLogout((Activity) SDKAppManager.getInstance().getContext(),callback);
            dismiss();
        }
    }

    private void checkCdkey() {
        // The text is sent as typed, with no local check for empty input.
        String cdkey = cdkeyContentView.getText().toString();

        LoginManager.getInstance().checkCdkey(uid, cdkey, new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
                // A listener that was never set would throw a NullPointerException here.
                onCdkeyActivateListener.onActivated();
                dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The dialog stays open with the message shown, so the user can edit the key and
                // confirm again.
                tipsView.setText(msg);
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CdkeyDialog setOnCdkeyActivateListener(OnCdkeyActivateListener listener) {
        onCdkeyActivateListener = listener;
        return this;
    }

    public interface OnCdkeyActivateListener {
        void onActivated();
    }
}
