/*
 * A non-cancellable notice dialog with title, content and description texts and a single button.
 * By default, tapping the button logs out through GameUSDK, signals the switch-account listener
 * and then dismisses. After setTipsConform, the button only dismisses. Either way, dismissal first
 * notifies the DialogDismissCallback. The setters work only after onCreate has built the views.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKAntiAddictionDialog extends Dialog implements View.OnClickListener{

    private TextView titleText;
    private TextView contentText;
    private TextView descText;
    private Button okView;
    /**
     * False means a tap logs out and switches account. Only setTipsConform sets it to true, after
     * which a tap only dismisses.
     */
    private boolean isOkModel = false;
    private View rootView;
    private DialogDismissCallback dismissListn;
    private Context context;


    public GameUSDKAntiAddictionDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKNoTransparentDialog"));
        this.context = context;
    }

    public GameUSDKAntiAddictionDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKNoTransparentDialog"));
        this.context = context;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setContent(String content) {
        if (contentText != null) {
            contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            contentText.setText(content);
        }
    }

    public void setDesc(String desc) {
        if (descText != null) {
            descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            descText.setText(desc);
        }
    }

    /**
     * Changes only the label and visibility. What the button does on a tap depends on isOkModel,
     * not on this argument.
     */
    public void setShowOkView(boolean showOkView) {
        if (okView != null) {
            okView.setText(showOkView ? "我知道了" : "切换帐号");
            okView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the tip text and the acknowledgement label, which need the views from onCreate. The
     * mode flag takes effect even if it is called earlier.
     */
    public void setTipsConform(String tips) {
        setDesc(tips);
        setShowOkView(true);
        isOkModel = true;
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_anti_addiction"), null, false);
        titleText = (TextView) findView("text_addiction_title");
        contentText = (TextView) findView("text_addiction_content");
        descText = (TextView) findView("text_addiction_desc");
        okView = (Button) findView("btn_ok");

        okView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private View findView(String res) {
        // Resource ids are resolved against GameUSDK's stored context, not the dialog's context.
        return rootView.findViewById(ResUtil.view(GameUSDK.getInstance().getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            // The account switch is signalled before dismissal, so the dismiss callback runs after
            // it.
            if (!isOkModel) changeFXAccount();
            pop();
        }
    }

    private void changeFXAccount() {
        // Both logout outcomes are ignored. The switch-account listener is notified immediately
        // after the call, without waiting for a result.
        GameUSDK.getInstance().logout(context, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {

            }

            @Override
            public void logoutFail(int statusCode, String message) {

            }
        });
        GameUSDK.getInstance().getSwitchAccountListener().logoutSuccess();
    }

    private void pop() {
        // The callback runs before dismiss().
        if (dismissListn != null) {dismissListn.onDismiss();}
        dismiss();
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
