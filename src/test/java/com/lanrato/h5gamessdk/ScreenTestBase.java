package com.lanrato.h5gamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.game.usdk.interfaces.IApplicationListener;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.fragment.SDKFragmentManager;
import com.lanrato.h5gamessdk.view.SQCheckBox;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.manager.InitConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import sdkserver.SDKServer;

/** The game as the h5 screens meet it: the app started as the manifest names it, the SDK initialised, the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected Activity game;
    protected final Result result = new Result();

    @Before
    public void startGame() throws Exception {
        SDKServer.start();
        // process-wide state the SDK keeps from one login screen to the next
        setStatic(CallbackManager.class, "sdkCallback", null);
        setStatic(SDKUtil.class, "lastClickTime", -1000L);
        setStatic(SDKFragmentManager.class, "instance", null);
        setStatic(AntiAddictionManager.class, "instance", null);
        setStatic(FloatViewManager.class, "instance", null);
        setStatic(InitConfigManager.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        String listener = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("APPLICATION_PROXY_NAME");
        IApplicationListener proxy = (IApplicationListener) Class.forName(listener).newInstance();
        proxy.onProxyAttachBaseContext(app);
        proxy.onProxyCreate();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        init();
    }

    @After
    public void stopGame() {
        // the next game of this process starts logged out (a logged-in SDK shows its float menu on resume)
        UserInformation.getInstance().setLogin(false);
        AntiAddictionManager.getInstance().cancelAuthConfigTimerTask();
        SDKServer.stop();
    }

    /** The game initialises the SDK and waits for the init answer. */
    protected void init() {
        int inits = SDKServer.received(UrlConstant.INIT_URL).size();
        SQGamesSDK.getInstance().sqSDKInit(game, new Result());
        waitFor(() -> SDKServer.received(UrlConstant.INIT_URL).size() > inits);
        idle(100);
    }

    /** An account that exists on the server, as one registered earlier. */
    protected static void registerOnServer(String account, String password) throws Exception {
        URI register = URI.create(UrlConstant.REGISTER_URL);
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(SDKServer.PROPERTY)
                + register.getRawPath() + "?" + register.getRawQuery()).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("login_account=" + account + "&password="
                + URLEncoder.encode(CommonUtils.encryptPwd(password), "UTF-8")).getBytes("UTF-8"));
        assertEquals(1, new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getInt("code"));
    }

    /** The game asks for the login; the login screen it starts. */
    protected SDKLoginActivity openLogin() {
        SQGamesSDK.getInstance().sqSDKLogin(game, result);
        Intent intent = shadowOf(game).getNextStartedActivity();
        SDKLoginActivity login = Robolectric.buildActivity(SDKLoginActivity.class, intent).setup().get();
        // one-key login finds no carrier network; the SDK's own screen follows 500 ms later
        idle(600);
        playerPauses();
        return login;
    }

    /** The player takes longer than the SDK's 600 ms double-click guard before the next tap. */
    public static void playerPauses() {
        setStatic(SDKUtil.class, "lastClickTime", -1000L);
    }

    /** A player logs in on the login screen with an account registered earlier. */
    protected SDKLoginActivity login(String account) throws Exception {
        registerOnServer(account, "secret");
        SDKLoginActivity login = openLogin();
        View screen = tab(login, "layout_login_switch_nav_index_account");
        type(screen, "et_login_account", account);
        type(screen, "et_login_pwd", "secret");
        tick(screen, "account_agree_agreement");
        click(screen, "btn_user_action");
        waitFor(() -> result.code != null);
        return login;
    }

    /** The screen shown in the login activity. */
    protected static View screen(SDKLoginActivity login) {
        return login.getSupportFragmentManager()
                .findFragmentById(ResourceMan.getResourceId(login, "fl_activity_content")).getView();
    }

    /** Switches the account screen to one of its two tabs. */
    protected static View tab(SDKLoginActivity login, String tab) {
        click(screen(login), tab);
        idle(300);
        return screen(login);
    }

    /** Ticks an agreement box. */
    protected static void tick(View root, String id) {
        SQCheckBox box = (SQCheckBox) find(root, id);
        assertFalse(box.isChecked());
        box.getChildAt(0).performClick();
    }

    /** The dialog of that type the SDK has shown and not dismissed, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    public static View find(View root, String id) {
        View view = root.findViewById(ResourceMan.getResourceId(root.getContext(), id));
        assertTrue("no view " + id, view != null);
        return view;
    }

    protected static View find(Activity activity, String id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    protected static void type(View root, String id, String text) {
        ((TextView) find(root, id)).setText(text);
    }

    public static void click(View root, String id) {
        assertTrue(id + " not clickable", find(root, id).performClick());
        idle(100);
    }

    /** Lets the main looper run, with its clock, until the condition holds (at most 10 s). */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500 && !condition.call(); i++) {
                idle(20);
                Thread.sleep(20);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the game's callback received. */
    public static class Result implements SQSDKCallback {
        public Integer code;
        public Bundle bundle;
        public String msg;

        @Override
        public void onSuccess(int code, Bundle bundle) {
            this.code = code;
            this.bundle = bundle;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
