/*
 * Shows an anti-addiction notice dialog whose texts and button mode depend on a state code set
 * through setState. Texts given through the setters are kept in fields and reapplied in onCreate,
 * so they can be set before the views exist. The button either just closes the dialog or, in
 * logout mode, logs the user out through SQGamesSDKImpl. In logout mode show() also starts a
 * ten-second countdown that shows the remaining seconds on the button and forces the same logout
 * when it ends. Every close goes through pop, which calls the dismiss callback, dismisses the
 * dialog and cancels the timer.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDKImpl;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.CountDownTimer;
import com.branefen.baselibs.utils.DateTimeUtil;
import com.branefen.baselibs.utils.ResourceMan;

/**
 * 防沉迷信息提示弹窗
 */
public class SQAntiAddictionDialog extends BaseDialog implements View.OnClickListener {

    private View rootView;
    private TextView titleText, contentText, descText;
    private View logoView;
    private Button okView;
    /**
     * Starts at the tips code, but nothing is applied until setState is called, so a dialog shown
     * without setState keeps isOkModel false and runs the logout countdown.
     */
    private int mState = CODE_ANTIADDICTION_STATE_TIPS;
    /**
     * True means the button reads "我知道了" and only closes the dialog; false means it reads "切换帐号",
     * logs out on press and lets the countdown run.
     */
    private boolean isOkModel = false;
    /**
     * Pending texts, kept so onCreate can apply values that were set before the views were
     * inflated.
     */
    private String mTitle = "", mContent = "", mDesc = "";
    //提示状态
    public static final int CODE_ANTIADDICTION_STATE_TIPS = 201;
    //强制限制时间
    public static final int CODE_ANTIADDICTION_STATE_FORCE_LIMIT = 202;
    //实名认证没有进行，仅提示一次
    public static final int CODE_ANTIADDICTION_STATE_LOGIN_ONCE = 203;

    //用户未实名认证，禁止登录，10s后将重新登录
    public static final int CODE_ANTIADDICTION_STATE_GUEST_TIME_LIMIT_LOGOUT = 204;

    private Context context;

    private DialogDismissCallback dismissListn;

    private static final long COUNTDOWN_INTERVAL = 1000;
    /**
     * A countdown of 10000 ms ticking every 1000 ms, which gives about ten ticks before onFinish.
     */
    private static final long MILLIS_IN_FUTURE = 10000;

    private CountDownTimer mMyCountDownTimer;

    public View getRootView() {
        return rootView;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }


    public SQAntiAddictionDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.context = context;
    }

    public SQAntiAddictionDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Reapplies the buffered values; isOkModel is applied last and decides the button label.
        setTitle(mTitle);
        setContent(mContent);
        setDesc(mDesc);
        setShowOkView(isOkModel);
    }

    public void setLogoShow(boolean isShow) {
        if (logoView != null) {
            logoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String str) {
        mTitle = str;
        if (titleText != null) {
            // An empty title is hidden with INVISIBLE, so its space in the layout stays;
            // setContent uses GONE instead.
            titleText.setVisibility(TextUtils.isEmpty(str) ? View.INVISIBLE : View.VISIBLE);
            titleText.setText(str);
        }
    }

    public void setContent(String str) {
        mContent = str;
        if (contentText != null) {
            contentText.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            // Content is parsed as HTML, which lets it carry markup such as the red font tag in
            // the state 204 default text.
            contentText.setText(Html.fromHtml(str));
        }
    }

    public void setDesc(String str) {
        mDesc = str;
        if (descText != null) {
            mDesc = str;
            descText.setVisibility(TextUtils.isEmpty(str) ? View.INVISIBLE : View.VISIBLE);
            descText.setText(str);
        }
    }

    public void setShowOkView(boolean isShow) {
        if (okView != null) {
            okView.setText(isShow ? "我知道了" : "切换帐号");
            // The button stays visible in both modes and only its label changes; the mode flag is
            // stored even before the view exists.
            okView.setVisibility(View.VISIBLE);
        }
        isOkModel = isShow;
    }

    /**
     * TIPS clears the title and content, which overwrites the stored mTitle and mContent with
     * empty strings, so a later FORCE_LIMIT or LOGIN_ONCE shows them blank unless the texts are
     * set again. FORCE_LIMIT and LOGIN_ONCE reuse the stored texts and differ only in button mode.
     * GUEST_TIME_LIMIT_LOGOUT fills in a default title and content when the stored ones are empty.
     * Unknown codes change nothing.
     */
    private void updateState(int state) {
        switch (state) {
            case CODE_ANTIADDICTION_STATE_TIPS:
                setTitle("");
                setContent("");
                setDesc(mDesc);
                setShowOkView(true);
                break;
            case CODE_ANTIADDICTION_STATE_FORCE_LIMIT:
                setTitle(mTitle);
                setContent(mContent);
                setDesc(mDesc);
                setShowOkView(false);
                break;
            case CODE_ANTIADDICTION_STATE_LOGIN_ONCE:
                setTitle(mTitle);
                setContent(mContent);
                setDesc(mDesc);
                setShowOkView(true);
                break;
            case CODE_ANTIADDICTION_STATE_GUEST_TIME_LIMIT_LOGOUT:
                setTitle(TextUtils.isEmpty(mTitle) ? "温馨提示" : mTitle);
                setContent(TextUtils.isEmpty(mContent) ? "根据相关政策规定，<font color='red'>未实名的用户禁止登录</font>，请先进行实名认证。" : mContent);
                setDesc(mDesc);
                setShowOkView(false);
                break;
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(
                ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_ANTI_ADDICTION")), null, false);

        titleText = (TextView) findView("text_addiction_title");
        contentText = (TextView) findView("text_addiction_content");
        descText = (TextView) findView("text_addiction_desc");
        logoView = findView("iv_sdk_logo");
        okView = (Button) findView("btn_ok");
        okView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Logo visibility is read from AccountManager once, when the views are inflated.
        setLogoShow(AccountManager.getInstance().isShowLogo());
    }

    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }

    @Override
    public void onClick(View v) {
        // In logout mode the logout is requested before pop, so it happens before the dismiss
        // callback runs.
        if (v == okView) {
            if (!isOkModel) {
                logout();
            }
            pop();
        }
    }

    private void pop() {
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        dismiss();
        // Clearing the timer lets a later show() build a fresh one; pop is reached both from the
        // button and from the timer's onFinish.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // The countdown is started on every show, but startCountDownTime returns at once when
        // isOkModel is true.
        startCountDownTime();
    }

    private void logout(){
        // The cast requires the context stored in SDKAppManager to be an Activity, or it throws
        // ClassCastException. A new SQGamesSDKImpl is created on each call.
        BaseGameSDKCallback sdkCallback = CallbackManager.getInstance().getCallback(6);
        SQGamesSDKImpl sdkImpl = new SQGamesSDKImpl();
        sdkImpl.sdkLogout((Activity)(SDKAppManager.getInstance().getContext()),sdkCallback);
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
        updateState(state);
    }

    public synchronized void startCountDownTime() {
        if (isOkModel) {
            return;
        }
        // Builds the timer only when none exists, then starts it.
        if (mMyCountDownTimer == null) {
            mMyCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (okView != null && !isOkModel) {
                        // Example: if DateTimeUtil.getSecond gives 9, the label is "切换帐号（9秒）", 8
                        // chars long. The red span runs from index 4 to 7+1=8 and covers "（9秒）".
                        // For 10 the end is 9, which is again the end of the string.
                        SpannableString mTipsSpan = new SpannableString("切换帐号（" + (DateTimeUtil.getSecond(millisUntilFinished) + "") + "秒）");
                        mTipsSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourceMan.getColorId(context, "sq_h5_sdk_red"))), 4, (7 + String.valueOf(DateTimeUtil.getSecond(millisUntilFinished)).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        okView.setText(mTipsSpan);
                    }
                }

                @Override
                public void onFinish() {
                    if (isOkModel) { // the tips states only need "我知道了"
                        return;
                    }
                    // On expiry the dialog closes first and the logout is requested after, the
                    // reverse of the order used by the button.
                    pop();
                    logout();
                }

            };
        }
        mMyCountDownTimer.start();
    }
}
