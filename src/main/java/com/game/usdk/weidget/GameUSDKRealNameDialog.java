package com.game.usdk.weidget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.xutils.tools.utils.CommonUtils;

/**
 * 发行实名认证：提交姓名与身份证号，成功回调1；转游戏内实名回调2；非强制时可关闭（回调0）
 */
public class GameUSDKRealNameDialog extends GameUSDKCommonDialog implements View.OnClickListener {

    public static final int CODE_REALNAME_CANCEL = 0;
    public static final int CODE_REALNAME_SUCCESS = 1;
    public static final int CODE_REALNAME_IN_GAME = 2;

    private View closeBtn;
    private View okView;
    private View inRealNameView;
    private EditText realNameEdit;
    private EditText idCardEdit;
    private boolean force;
    private boolean inRealNameEnable;
    private DialogDismissCallback dismissListn;

    public GameUSDKRealNameDialog(Context context) {
        this(context, "gus_view_dialog_realname");
    }

    protected GameUSDKRealNameDialog(Context context, String layoutName) {
        super(context, layoutName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeBtn = findView("img_dialog_close");
        okView = findView("btn_realname");
        realNameEdit = (EditText) findView("et_realname_name");
        idCardEdit = (EditText) findView("et_realname_idcard");
        inRealNameView = findView("btn_switch");
        closeBtn.setOnClickListener(this);
        okView.setOnClickListener(this);
        if (inRealNameView != null) inRealNameView.setOnClickListener(this);
        setForce(force);
        setInRealNameEnable(inRealNameEnable);
        // 非强制时按返回键关闭，同样回调取消
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pop(CODE_REALNAME_CANCEL);
            }
        });
    }

    /**
     * 强制实名：不可关闭
     */
    public void setForce(boolean force) {
        this.force = force;
        setCancelable(!force);
        if (closeBtn != null) closeBtn.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否可以转到游戏内实名
     */
    public void setInRealNameEnable(boolean enable) {
        this.inRealNameEnable = enable;
        if (inRealNameView != null) inRealNameView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            pop(CODE_REALNAME_CANCEL);
        } else if (v == inRealNameView) {
            pop(CODE_REALNAME_IN_GAME);
        } else if (v == okView) {
            String name = realNameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                CommonUtils.showToast(getContext(), "请填写您的姓名和身份证号码");
                return;
            }
            AntiAddictionManager.getInstance().realNameAuthRequest(getContext(), name, idCard, new RealNameAuthCallBack() {
                @Override
                public void authSuccess(String msg) {
                    pop(CODE_REALNAME_SUCCESS);
                }

                @Override
                public void authFail(String msg) {
                    CommonUtils.showToast(getContext(), msg);
                }
            });
        }
    }

    private void pop(int code) {
        dismiss();
        if (dismissListn != null) {
            dismissListn.onDismiss(code);
        }
    }

    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    public interface DialogDismissCallback {
        void onDismiss(int requestCode);
    }

    /**
     * 实名认证请求的结果，由 AntiAddictionManager.realNameAuthRequest 回调
     */
    public interface RealNameAuthCallBack {
        void authSuccess(String msg);

        void authFail(String msg);
    }
}
