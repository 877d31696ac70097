/*
 * Shows a non-cancellable notice dialog with a title, a message and one OK button, built from a
 * layout whose name SDKAppManager maps and ResourceMan resolves to an id. The views are created in
 * onCreate, so setTitleVisible and setNoticeMsg only change the display when called after that;
 * earlier calls are ignored because the fields are still null. Tapping OK notifies the
 * DialogDismissCallback, if one is present, and then dismisses the dialog.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ResourceMan;

public class SQPermissionDialog  extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView msgView;
    private View okView;
    private View rootView;



    private DialogDismissCallback dismissListn;

    public interface DialogDismissCallback {
        void onDismiss();
    }


    public SQPermissionDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    /**
     * Uses the same style as the one-argument constructor.
     */
    public SQPermissionDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The freshly inflated root becomes the content; the dialog is then made non-cancellable,
        // so the OK button is the only way to close it.
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTitleVisible(int visibleType){
        if(title!=null){
            title.setVisibility(visibleType);
        }
    }

    public void setNoticeMsg(String updateMsg){
        if(msgView!=null){
            msgView.setText(updateMsg);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_PERMISSION")), null, false);
        msgView = (TextView) findView("text_dialog_msg");
        // Cast to Button, so the layout's btn_ok view must be a Button or a ClassCastException is
        // thrown.
        okView = (Button) findView("btn_ok");
        title = (TextView) findView("text_dialog_title");
        okView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }


    @Override
    public void onClick(View v) {
       if(v==okView){
            pop();
        }
    }

    /**
     * Runs the callback, when present, before dismissing.
     */
    private void pop(){
        if(dismissListn !=null){
            dismissListn.onDismiss();
        }
        dismiss();
    }
}
