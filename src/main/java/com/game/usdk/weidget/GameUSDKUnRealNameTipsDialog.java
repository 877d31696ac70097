/*
 * Shows a dialog that cannot be cancelled and counts down ten seconds, then finishes the SDK's
 * activity and kills the process unless the player taps the switch-account button first. onStart
 * begins the countdown. A Handler then lowers the count once a second and redraws the label, and
 * onStop clears any pending ticks.
 */
package com.game.usdk.weidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.xutils.tools.utils.ResUtil;

import java.util.Locale;

public class GameUSDKUnRealNameTipsDialog extends Dialog {

    private static final int EVENT_TIMER = 1001;
    private static final int DEFAULT_COUNT_DOWN_TIME = 10;

    private int mCountDownTime;
    private TextView mMessageView;
    private Button mSwitchAccountButton;
    private TextView mProgressView;
    private Context mContext;


    public GameUSDKUnRealNameTipsDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKNoTransparentDialog"));
        this.mContext = context;
    }

    public GameUSDKUnRealNameTipsDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context,"GameSDKNoTransparentDialog"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.layout(getContext(), "gus_view_dialog_un_realname_tips"));
        mMessageView = (TextView) findViewById(ResUtil.view(getContext(), "message"));
        mSwitchAccountButton = (Button) findViewById(ResUtil.view(getContext(), "switch_account"));
        mProgressView = (TextView) findViewById(ResUtil.view(getContext(), "progress"));

        mSwitchAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
                dismiss();
            }
        });

        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // button or the countdown.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    private void switchAccount() {
        GameUSDK.getInstance().logout(mContext, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {

            }

            @Override
            public void logoutFail(int code, String errMsg) {

            }
        });
        // The switch-account listener is told that logout succeeded right after logout is
        // requested, without waiting for the empty callbacks above.
        GameUSDK.getInstance().getSwitchAccountListener().logoutSuccess();
    }

    public void startCountDownTime() {
        // Each call restarts at ten, so if the dialog is stopped and started again, the full
        // countdown runs anew.
        mCountDownTime = DEFAULT_COUNT_DOWN_TIME;
        showCountDownTime();
        handler.sendEmptyMessageDelayed(EVENT_TIMER, 1000);
    }

    private void showCountDownTime() {
        // The HTML font tag colours only the seconds text, which is then parsed by Html.fromHtml.
        String format = String.format(Locale.getDefault(), "游戏关闭倒计时:<font color=\"#288DFE\">%d秒</font>", mCountDownTime);
        mProgressView.setText(Html.fromHtml(format));
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_TIMER) {
                // Starting at 10, the first tick shows 9 and the ninth shows 1. The tenth tick
                // reaches 0 and kills the app, about ten seconds after the countdown starts.
                mCountDownTime--;
                if (mCountDownTime == 0) {
                    killApp();
                } else {
                    showCountDownTime();
                    handler.sendEmptyMessageDelayed(EVENT_TIMER, 1000);
                }
            }
        }
    };

    public void killApp() {
        // A failure here, such as a context that is not an Activity, is only printed, so the
        // process kill below still runs.
        try {
            ((Activity)GameUSDK.getInstance().getContext()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCountDownTime();
    }

    @Override
    protected void onStop() {
        // Dropping every queued tick stops the countdown while the dialog is not visible.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
