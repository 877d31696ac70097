/*
 * A full-screen dialog that shows a health-gaming notice plus optional message lines, then
 * dismisses itself after a delay. The constructor inflates the layout by resource name through
 * SDKAppManager and ResourceMan and fills in the default notice. setTips and setMsgs replace the
 * texts afterwards, and show starts the timer.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ResourceMan;

import java.util.ArrayList;

/**
 * 特性：
 * 1. 显示完后自动消失
 * 2. 提供外部接口设置显示时间，默认显示3秒
 */
public class SQSplashView extends Dialog {
    //默认停留显示时间
    public static final long SPLASH_SHOW_TIME_DEFAULT = 3000;
    private View view;
    /**
     * Read only when show() runs, so a setSplashTime call after show does not change a timer that
     * is already pending.
     */
    private long splashTime = SPLASH_SHOW_TIME_DEFAULT;
    private Context mContext;
    private TextView tv_notices;
    private TextView tv_msgs;
    private String msgs = null;

    private String tips = "健康游戏公告\n" + "\n"
            + "抵制不良游戏，拒绝盗版游戏。\n"
            + "注意自我保护，谨防受骗上当。\n"
            + "适度游戏益脑，沉迷游戏伤身。\n"
            + "合理安排时间，享受健康生活。";

    public SQSplashView(Context context, long splashTime) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_FULLSCREEN_DIALOG_STYLE")));
        mContext = context;
        this.splashTime = splashTime;
        initView();
    }

    public SQSplashView(Context context) {
        this(context, SPLASH_SHOW_TIME_DEFAULT);
    }

    //外部接口设置显示时间，默认显示3秒
    public void setSplashTime(long splashTime) {
        this.splashTime = splashTime;
    }

    /**
     * 设置公告文字，为空时保留默认公告
     */
    public void setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        tv_notices.setText(tips);
    }

    public void setMsgs(ArrayList msgsList) {
        if (msgsList == null) {
            return;
        }
        StringBuffer tempBuffer = new StringBuffer();
        // Each element is appended in string form and followed by a newline, so a list of "a" and
        // "b" gives "a\nb\n", with a trailing newline.
        for (int i = 0; i < msgsList.size(); i++) {
            tempBuffer = tempBuffer.append(msgsList.get(i));
            tempBuffer.append("\n");
        }
        msgs = tempBuffer.toString();
        tv_msgs.setText(msgs);
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(ResourceMan.getLayoutId(mContext, SDKAppManager.getInstance().getResName("SDK_SPLASH_LAYOUT")), null);
        tv_notices = (TextView) view.findViewById(ResourceMan.getResourceId(mContext, SDKAppManager.getInstance().getResName("SDK_SPLASH_NOTICES")));
        tv_msgs = (TextView) view.findViewById(ResourceMan.getResourceId(mContext, SDKAppManager.getInstance().getResName("SDK_SPLASH_MSGS")));
        tv_notices.setText(tips);
        setContentView(view);
        // The back key and outside taps cannot close the dialog, so the delayed dismiss posted in
        // show is what closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (view == null) {
            return;
        }
        super.show();
        // The delay counts from each show call, and every call posts its own dismiss.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, splashTime);
    }
}
