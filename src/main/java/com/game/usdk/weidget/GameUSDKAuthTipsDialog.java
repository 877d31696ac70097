/*
 * Shows a modal tips dialog built from a layout whose resources are looked up by name at runtime.
 * The layout is inflated in onCreate, and its close and OK views are wired to the same handler.
 * Either button notifies an optional callback and then dismisses the dialog. Back presses and
 * outside touches do not close it.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKAuthTipsDialog extends Dialog implements View.OnClickListener {

    private TextView msgView;
    private View closeBtn;
    private View okView;
    private View rootView;
    private TextView title;
    private DialogDismissCallback dismissListn;
    private boolean force;

    public GameUSDKAuthTipsDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public GameUSDKAuthTipsDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setContentView, because rootView stays null until it is
        // inflated there.
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setTipsMsg(String tipsMsg) {
        // msgView is assigned only in onCreate, so a message set before the dialog is first shown
        // is silently dropped.
        if (msgView != null) msgView.setText(tipsMsg);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_auth_tips"), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");
        okView = findView("btn_ok");
        okView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    private View findView(String res) {
        return rootView.findViewById(ResUtil.view(getContext(), res));
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one path, so the callback cannot tell which one was pressed.
        if (v == closeBtn || v == okView) {
            pop();
        }
    }

    private void pop() {
        // The callback runs before dismiss(), so it fires only when a button closes the dialog,
        // not on other dismissals.
        if (dismissListn != null) {dismissListn.onDismiss();}
        dismiss();
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
