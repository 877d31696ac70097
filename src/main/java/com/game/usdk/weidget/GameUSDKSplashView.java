/*
 * Shows a full-screen splash dialog with a notice text and an optional message list, then closes
 * itself after a delay. The constructor inflates the layout, fills in the default notice and makes
 * the dialog non-cancelable, so the setters can be called at any time after construction. show()
 * starts the timer, so the delay counts from when the dialog appears.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

import java.util.ArrayList;

public class GameUSDKSplashView extends Dialog {

    /**
     * Default display time in milliseconds, used by the one-argument constructor.
     */
    public static final long SPLASH_SHOW_TIME_DEFAULT = 5000l;
    private long splashTime = SPLASH_SHOW_TIME_DEFAULT;

    private TextView tv_notices;
    private TextView tv_msgs;
    private View view;
    private String msgs = null;
    private String tips = "健康游戏忠告\n\n" +"抵制不良游戏，拒绝盗版游戏。\n" +
            "注意自我保护，谨防受骗上当。\n" +
            "适度游戏益脑，沉迷游戏伤身。\n" +
            "合理安排时间，享受健康生活。";
    private Context mContext;

    public GameUSDKSplashView(Context context) {
        this(context, SPLASH_SHOW_TIME_DEFAULT);
    }

    /**
     * time is the delay in milliseconds between show() and the automatic dismiss.
     */
    public GameUSDKSplashView(Context context, long time) {
        super(context, ResUtil.style(context, "GameSDKFullScreenDialog"));
        this.mContext = context;
        this.splashTime = time;
        initView();
    }

    /**
     * This runs from the constructor, so tv_notices and tv_msgs already exist when setTips or
     * setMsgs(ArrayList) use them without null checks.
     */
    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_splash_layout"), null, false);

        tv_notices = view.findViewById(ResUtil.view(mContext, "text_splash_notices"));
        tv_msgs = (TextView) view.findViewById(ResUtil.view(mContext,"text_splash_msgs"));

        tv_notices.setText(tips);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * This only affects a later show(), because show() reads splashTime when it posts the dismiss.
     */
    public void setSplashTime(long time) {
        this.splashTime = time;
    }

    /**
     * A null or empty value keeps the current notice.
     */
    public void setTips(String tips) {
        if (TextUtils.isEmpty(tips))
            return;
        tv_notices.setText(tips);
    }

    /**
     * Each element is appended by its string form, and every element gets a trailing newline, e.g.
     * ["a","b"] becomes "a\nb\n". An empty list clears the text, and null leaves it unchanged.
     */
    public void setMsgs(ArrayList msgsList) {
        if (msgsList==null) {
            return;
        }
        StringBuffer tempBuffer = new StringBuffer();
        for (int i = 0; i < msgsList.size(); i++) {
            tempBuffer.append(msgsList.get(i));
            tempBuffer.append("\n");
        }
        msgs = tempBuffer.toString();
        tv_msgs.setText(msgs);
    }


    public void setMsgs(String msgs) {
        this.msgs = msgs;
        if (tv_msgs!=null) {
            tv_msgs.setText(msgs);
        }
    }

    @Override
    public void show() {
        if (view == null)
            return;
        super.show();
        // Each call posts its own dismiss on the content view, so calling show() twice schedules
        // two dismisses.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, splashTime);
    }

}
