/*
 * Shows a bottom-anchored prompt with an image background, a close control and a confirm control,
 * and reports which one was tapped through a DialogCallback. The layout, style and drawable ids
 * are looked up by name at runtime through ResourceMan, with the layout and style names first
 * mapped by SDKAppManager. The views exist only after onCreate has inflated the layout, so
 * setGiftAuthModel must be called after that to take effect. Each tap runs the callback, if one is
 * set, and then dismisses the dialog.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ResourceMan;

public class SQGiftTipsAuthDialog extends Dialog implements View.OnClickListener{


    private View rootView;

    private View closeBtn;
    private View okView;
    private ImageView bgView;

    /**
     * Optional receiver of the confirm or cancel outcome; when it is null, taps only dismiss the
     * dialog.
     */
    private DialogCallback dismissListn;


    public SQGiftTipsAuthDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE_NOBG")));
    }

    /**
     * Applies the same no-background style as the one-argument constructor.
     */
    public SQGiftTipsAuthDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE_NOBG")));
    }

    public View getRootView() {
        return rootView;
    }

    public void setDismissListn(DialogCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first so that rootView is non-null when it becomes the content; the
        // back key and outside touches are then disabled so the dialog closes only through its two
        // controls.
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_GIFT_TIPS_AUTH")), null, false);
        bgView = (ImageView) findView("img_dialog_bg");
        closeBtn = findView("img_dialog_close");
        okView = findView("img_dialog_ok");
        okView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Anchors the window to the bottom edge, centred horizontally.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }


    /**
     * Picks the gift background when true and the coupon background otherwise; before onCreate,
     * bgView is null and the call does nothing.
     */
    public void setGiftAuthModel(boolean isGiftAuth){
        if(bgView!=null){
            bgView.setImageResource(ResourceMan.getDrawableId(getContext(), isGiftAuth?"sq_h5_sdk_gift_tips_auth_bg":"sq_h5_sdk_coupon_tips_auth_bg"));
        }
    }

    @Override
    public void onClick(View v) {
        if(v==closeBtn){
            pop(0);
        }else if(v==okView){
            pop(1);
        }
    }

    /**
     * Code 1 means confirm and 0 means cancel; any other value only dismisses. The callback runs
     * before dismiss.
     */
    private void pop(int code){
        if(code==1){
            if(dismissListn !=null){
                dismissListn.onConform();
            }
        }else if(code==0){
            if(dismissListn !=null){
                dismissListn.onCancel();
            }
        }
        dismiss();
    }


    public static interface DialogCallback {
        void onConform();
        void onCancel();
    }
}
