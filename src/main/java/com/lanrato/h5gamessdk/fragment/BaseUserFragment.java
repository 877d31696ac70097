/*
 * Base for account-and-password forms. It extends initView to find the back text, the account
 * field and the password field, registering this fragment as their click listener or text watcher.
 * It then applies the initial password display state, which starts as shown.
 */
package com.lanrato.h5gamessdk.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.branefen.baselibs.utils.ResourceMan;

public class BaseUserFragment extends BaseFragment  {
    /**
     * Controls Related
     */
    protected Button btn_user_action;
    protected EditText et_login, et_login_pwd;
    protected TextView tv_go_back;

    /**
     * Submit Data Related
     */
    protected LoginPresenter loginPresenter;

    /**
     * Control Events
     */
    protected boolean isPwdDisplay = true;

    @Override
    public void init() {
        super.init();
        // Each form gets its own presenter, separate from the inherited loginBasePresenter.
        loginPresenter = new LoginPresenterImpl();
    }

    @Override
    public void initView() {
        super.initView();
        // No null checks here, so every subclass layout must contain tv_go_back, et_login_account
        // and et_login_pwd.
        tv_go_back = (TextView) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "tv_go_back"));
        tv_go_back.setClickable(true);
        tv_go_back.setOnClickListener(this);
        // 用户名输入框
        et_login = (EditText) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_login_account"));
        et_login.addTextChangedListener(this);
        // 密码输入框
        et_login_pwd = (EditText) mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "et_login_pwd"));
        et_login_pwd.addTextChangedListener(this);
        // Must run after super.initView(), which locates iv_pwd_eye. Without the eye the call
        // returns and the field keeps its default transformation.
        changePwdDisplayState(et_login_pwd,isPwdDisplay);
    }


}
