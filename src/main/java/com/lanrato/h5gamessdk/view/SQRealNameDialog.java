/*
 * Collects a real name and an ID card number and sends them for real-name verification through
 * AntiAddictionManager. The outcome reaches a DialogDismissCallback as a result code. setState
 * chooses the prompt text and whether the dialog can be closed. Views exist only after onCreate,
 * so earlier calls to setState or the other setters keep only mState and change nothing on screen.
 * The close button cancels, the optional switch button cancels and then logs out, and the verify
 * button checks the input locally before sending the request. Each of these actions and each
 * verification result is posted to SQEventManager.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDKImpl;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.ResourceMan;

import java.util.HashMap;

public class SQRealNameDialog extends BaseDialog implements View.OnClickListener {


    private TextView title;
    private TextView msgView;

    /**
     * Result codes passed to DialogDismissCallback.onDismiss.
     */
    public static final int CODE_REALNAME_CANCEL = 0;
    public static final int CODE_REALNAME_SUCCESS = 1;
    public static final int CODE_COUPON_SEND_SUCCESS = 2;


    /**
     * State codes accepted by setState; updateState maps each one to a prompt and to whether
     * closing is allowed.
     */
    public static final int CODE_REALNAME_STATE_FORCE_LIMIT = 102;//强制实名
    public static final int CODE_REALNAME_STATE_LOGIN_ONCE = 103;//登录验证
    public static final int CODE_REALNAME_STATE_LIMIT_PAY = 104;//未实名次数用完（已禁止充值）
    public static final int CODE_REALNAME_STATE_GIFT_SHOW = 105;//礼包有效
    public static final int CODE_REALNAME_STATE_COUPON_SHOW = 106;//充值优惠券发放
    public static final int CODE_REALNAME_STATE_ZX_CANCEL = 107;//征信失败 （有可关闭按钮和切换账号）
    public static final int CODE_REALNAME_STATE_ZX_FORCE = 108;//征信失败 （不可关闭）



    private static final String TEXT_REALNAME_LABEL_FORCE = "根据国家相关规定，请您先完成实名认证后才能正常游戏或充值！";
    private static final String TEXT_REALNAME_LABEL_LOGIN_ONCE = "根据国家相关规定，未实名用户限玩1小时，请您尽快完成实名认证！";
    private static final String TEXT_REALNAME_LABEL_PREPARE = "您的游戏体验时间即将用完，届时将无法正常游戏，请您尽快完成实名认证！";
    private static final String TEXT_REALNAME_LABEL_GIFT_TIPS_AUTH = "完成实名认证后即可领取奖励！";
    private static final String TEXT_REALNAME_LABEL_ZX = "实名认证失败，请填写真实实名信息";

    private View okView;
    private View closeBtn;
    private View logoView;
    private View switchView;
    private EditText realNameEdit;
    private EditText idCardEdit;

    private View rootView;

    /**
     * Starts in the login-once state, and is read again on verify to decide whether a coupon
     * should be requested.
     */
    private int mState = CODE_REALNAME_STATE_LOGIN_ONCE;

    /**
     * Constructor context, used for toasts and as the guard before sending. The request itself
     * uses the context from SDKAppManager.
     */
    private Context context;



    private DialogDismissCallback dismissListn;

    public interface DialogDismissCallback {
        void onDismiss(int code,String msg);
    }

    /**
     * Given to realNameAuthRequest. Success closes the dialog, failure keeps it open with a toast,
     * and coupon success only notifies the listener.
     */
    public interface RealNameAuthCallBack{
        void authSuccess(String msg);
        void authFail(String msg);
        void couponSendSuccess(String msg);
    }

    public SQRealNameDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.context = context;
    }

    public SQRealNameDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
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


    public void setContent(String content){
        if(msgView!=null){
            msgView.setText(content);
        }
    }

    public void setLogoShow(boolean isShow){
        if(logoView!=null){
            logoView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    public void setSwitchViewShow(boolean isShow){
        if(switchView!=null){
            switchView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    public void setForce(boolean isForce){
        // In forced mode the close button is hidden and the back key cannot cancel. Nothing
        // changes until the views exist.
        if(closeBtn!=null){
            closeBtn.setVisibility(isForce?View.GONE:View.VISIBLE);
            setCancelable(!isForce);
        }
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
        updateState(mState);
    }

    private void updateState(int state){
        // Unlisted codes leave the current prompt and close setting unchanged. For example, 108
        // hides close and shows the verification-failure text, while 107 shows the same text with
        // close available.
        switch(state){
            case CODE_REALNAME_STATE_FORCE_LIMIT:
                setForce(true);
                setContent(TEXT_REALNAME_LABEL_FORCE);
                break;
            case CODE_REALNAME_STATE_LIMIT_PAY:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_FORCE);
                break;
            case CODE_REALNAME_STATE_LOGIN_ONCE:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_LOGIN_ONCE);
                break;
            case CODE_REALNAME_STATE_GIFT_SHOW:
            case CODE_REALNAME_STATE_COUPON_SHOW:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_GIFT_TIPS_AUTH);
                break;
            case CODE_REALNAME_STATE_ZX_CANCEL:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_ZX);
                break;
            case CODE_REALNAME_STATE_ZX_FORCE:
                setForce(true);
                setContent(TEXT_REALNAME_LABEL_ZX);
                break;
        }


    }

    private void initView() {
        // The layout is resolved by name, and rootView must be set before findView is used.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_REALNAME")), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_realname_tips");
        okView = findView("btn_realname");
        switchView = findView("btn_switch");
        realNameEdit = (EditText) findView("et_realname_name");
        idCardEdit = (EditText) findView("et_realname_idcard");
        logoView = findView("iv_sdk_logo");

        okView.setOnClickListener(this);
        // The switch button is optional in the layout, unlike close and OK, which are used without
        // checks.
        if(switchView!=null){
            switchView.setOnClickListener(this);
        }
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        // Logo and switch-button visibility are read once from AccountManager at creation.
        setLogoShow(AccountManager.getInstance().isShowLogo());
        setSwitchViewShow(AccountManager.getInstance().isBSModel());
    }

    private View findView(String res) {
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }


    @Override
    public void onClick(View v) {
       // Close posts its own event before cancelling. The checks that follow do not match
       // closeBtn, so no other branch runs.
       if(v==closeBtn){
           SQEventManager.postEvent(SQEventManager.EVENT_CLICK_CLOSE_REALNAME_DILAOG);
           pop();

        }
        // Switching reports CODE_REALNAME_CANCEL and dismisses first, then logs out.
        if(v==switchView){
            pop();
            logout();
        }else if(v==okView){
            if(realNameEdit==null||idCardEdit==null) return;
            String name = realNameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            // A coupon is requested only when the dialog is in state 106.
            boolean isNeedSendCoupon = CODE_REALNAME_STATE_COUPON_SHOW == mState;
            // Nothing is sent if validation fails, where a toast already explains why, or if the
            // constructor context is null.
            if(checkParams(name,idCard)&&context!=null){

                SQEventManager.postEvent(SQEventManager.EVENT_CLICK_REALNAME_VERIFY);

                AntiAddictionManager.getInstance().realNameAuthRequest(SDKAppManager.getInstance().getContext(), isNeedSendCoupon, name, idCard, new RealNameAuthCallBack() {
                    @Override
                    public void authSuccess(String msg) {
                        SQEventManager.postEvent(SQEventManager.EVENT_REALNAME_SUCCESS);
                        // The dialog is dismissed before the listener receives
                        // CODE_REALNAME_SUCCESS with the returned message.
                        dismiss();
                        if (dismissListn != null) {
                            dismissListn.onDismiss(CODE_REALNAME_SUCCESS, msg);
                        }
                    }

                    @Override
                    public void authFail(String msg) {
                        // The failure message goes into the event extras under msg and is shown as
                        // a toast, and the dialog stays open so the input can be corrected.
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("msg", msg);
                        SQEventManager.postEvent(SQEventManager.EVENT_REALNAME_FAILED, extra);

                        CommonUtils.showToast(context, msg);
                    }

                    @Override
                    public void couponSendSuccess (String msg){
                        // This only notifies the listener; the dialog is left as it is.
                        if (dismissListn != null) {
                            dismissListn.onDismiss(CODE_COUPON_SEND_SUCCESS, msg);
                        }
                    }
                });

            }

        }
    }


    private void logout(){
        // Logout uses the callback that CallbackManager holds under key 6 and the context held by
        // SDKAppManager, which must be an Activity for the cast to succeed.
        BaseGameSDKCallback callback = CallbackManager.getInstance().getCallback(6);
        new SQGamesSDKImpl().sdkLogout((Activity) SDKAppManager.getInstance().getContext(), callback);
    }


    /**
     * Shows a toast for the first failing rule and stops there. The name must be 1 to 50
     * characters and the ID 15 to 18 characters inclusive, so an 18-character ID passes and a
     * 14-character one fails.
     */
    private boolean checkParams(String name, String idCard) {
        if(TextUtils.isEmpty(name)){
            CommonUtils.showToast(context,"请填写您的姓名");
            return false;
        }else if(name.length()>50){
            CommonUtils.showToast(context,"请填写您正确的姓名");
            return false;
        }
        if(TextUtils.isEmpty(idCard)){
            CommonUtils.showToast(context,"请填写您的身份证号码");
            return false;
        }else if(!(idCard.length()<=18&&idCard.length()>=15)){
            CommonUtils.showToast(context,"请检查身份证号码长度");
            return false;
        }
        return true;
    }

    private void pop(){
        if(dismissListn !=null){
            // The cancel path reports a fixed message together with CODE_REALNAME_CANCEL, then
            // dismisses.
            dismissListn.onDismiss(CODE_REALNAME_CANCEL,"取消实名");
        }
        dismiss();
    }

    /**
     * Can be set at any time; a null listener is allowed because every use checks for it.
     */
    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }
}
