package com.game.usdk;

import static com.lanrato.h5gamessdk.ScreenTestBase.click;
import static com.lanrato.h5gamessdk.ScreenTestBase.idle;
import static com.lanrato.h5gamessdk.ScreenTestBase.playerPauses;
import static com.lanrato.h5gamessdk.ScreenTestBase.setStatic;
import static com.lanrato.h5gamessdk.ScreenTestBase.shown;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.SelfCheckManager;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.GameUProxyPay;
import com.game.usdk.plugin.GameUProxyUser;
import com.game.usdk.weidget.GameUSDKRealNameDialog;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.view.SQCheckBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** What the usdk tests share: a fresh SDK in a fresh game activity, and ways to wait and click. */
final class UsdkTesting {

    private UsdkTesting() {
    }

    /** Drops what the SDK keeps for the process, as a new process would, and opens the game activity. */
    static Activity newGame() {
        for (Class<?> singleton : new Class<?>[]{GameUSDK.class, GameUProxyUser.class, GameUProxyPay.class,
                com.game.usdk.manager.AntiAddictionManager.class, com.game.usdk.manager.DataReportManager.class,
                com.lanrato.h5gamessdk.manager.ThirdDataReportManager.class}) {
            setStatic(singleton, "instance", null);
        }
        for (String flag : new String[]{"isWantLogin", "isPermissionPrepared"}) {
            setStatic(com.game.usdk.platform.Platform.class, flag, false);
        }
        setStatic(com.game.usdk.manager.EventManager.class, "sEventEnabled", false);
        for (String view : new String[]{"sContext", "sFloatButton", "sSelfCheckResultDialog", "sTipsDialog"}) {
            setStatic(SelfCheckManager.class, view, null);
        }
        // the h5 SDK keeps its callbacks and the time of the last click for the process
        setStatic(com.lanrato.h5gamessdk.callback.CallbackManager.class, "sdkCallback", null);
        playerPauses();
        Application app = RuntimeEnvironment.getApplication();
        SelfCheckManager.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameUSDK.getInstance().onCreate(game, null);
        return game;
    }

    /** Inits as the game does and agrees to the agreement dialog; returns what init answered. */
    static String init(Activity game, GameUSwitchAccountListener switchAccount) {
        final String[] answer = new String[1];
        if (switchAccount != null) {
            GameUSDK.getInstance().setSwitchAccountListener(switchAccount);
        }
        GameUSDK.getInstance().init(game, new GameUInitListener() {
            @Override
            public void initSuccess() {
                answer[0] = "initSuccess";
            }

            @Override
            public void initFail(int code, String msg) {
                answer[0] = "initFail " + code + " " + msg;
            }
        });
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_ok");
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Logs in as the game does, registering a new account on the SQ login screen and answering the
     * real-name dialog with the id card given (none: leaves it open); returns what the game got.
     */
    static Answer login(Activity game, String account, String idCard) {
        Answer answer = new Answer();
        GameUSDK.getInstance().login(game, answer);
        idle(0);
        Activity screen = Robolectric.buildActivity(SDKLoginActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
        idle(600);
        View root = screen.getWindow().getDecorView();
        ScreenTestBase.find(root, "tv_go_reg_account").performClick();
        idle(0);
        ((EditText) ScreenTestBase.find(root, "et_login_account")).setText(account);
        ((EditText) ScreenTestBase.find(root, "et_login_pwd")).setText("secret1");
        ((SQCheckBox) ScreenTestBase.find(root, "agree_agreement")).setChecked(true);
        ScreenTestBase.find(root, "btn_user_action").performClick();
        waitFor(() -> answer.got != null || realNameDialog() != null);
        if (answer.got == null && idCard != null) {
            realName(realNameDialog(), idCard);
            waitFor(() -> answer.got != null);
        }
        return answer;
    }

    /** The usdk real-name dialog if it shows (the h5 SDK may show its own beside it). */
    static Dialog realNameDialog() {
        return shown(GameUSDKRealNameDialog.class);
    }

    static void realName(Dialog dialog, String idCard) {
        View root = dialog.getWindow().getDecorView();
        ((EditText) ScreenTestBase.find(root, "et_realname_name")).setText("张三");
        ((EditText) ScreenTestBase.find(root, "et_realname_idcard")).setText(idCard);
        click(root, "btn_realname");
    }

    /** What a login, logout or pay listener of the game got. */
    static class Answer implements GameULoginListener, GameULogoutListener, GameUPayListener {
        String got;
        GameUser user;

        @Override
        public void loginSuccess(GameUser user) {
            this.user = user;
            got = "loginSuccess";
        }

        @Override
        public void loginFail(int code, String errMsg) {
            got = "loginFail " + code + " " + errMsg;
        }

        @Override
        public void logoutSuccess() {
            got = "logoutSuccess";
        }

        @Override
        public void logoutFail(int code, String errMsg) {
            got = "logoutFail " + code + " " + errMsg;
        }

        @Override
        public void paySuccess() {
            got = "paySuccess";
        }

        @Override
        public void payFail(int code, String msg) {
            got = "payFail " + code + " " + msg;
        }
    }

    /** The view showing a text, searched from a root. */
    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view from a root that the test accepts. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper run while requests go to the server, until the condition holds (at most 30 s). */
    static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 3000 && !condition.call(); i++) {
                Thread.sleep(10);
                idle(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
