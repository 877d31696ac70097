package com.lanrato.h5gamessdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.model.UserInformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sdkserver.H5Api;

/** The SDK's dialogs, opened the way the SDK opens them and answered as a player would. */
public class SDKDialogsTest extends ScreenTestBase {

    @Test
    public void theRealNameDialogSubmitsNameAndIdNumber() throws Exception {
        login("player21");

        realName("110101199001011234");

        assertTrue(H5Api.accountOfToken(result.bundle.getString("app_pst")).hasRealName());
    }

    @Test
    public void aMinorKeepsTheAntiAddictionTipsUntilTheyConfirm() throws Exception {
        login("player22");
        realName("110101201501011234");

        AntiAddictionManager.getInstance().requestAuthController(game);
        waitFor(() -> shown(SQAntiAddictionDialog.class) != null);
        SQAntiAddictionDialog tips = shown(SQAntiAddictionDialog.class);
        assertEquals("防沉迷提示", text(tips.getRootView(), "text_addiction_title"));
        idle(11000);
        assertTrue(tips.isShowing());
        assertTrue(UserInformation.getInstance().isLogin());

        click(tips.getRootView(), "btn_ok");

        assertFalse(tips.isShowing());
        assertTrue(UserInformation.getInstance().isLogin());
    }

    @Test
    public void theExitDialogConfirmsToTheGame() {
        SQGamesSDK.getInstance().sqSDKExit(game, result);

        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(700);

        assertEquals(Integer.valueOf(0), result.code);
    }

    @Test
    public void theInitAnswerShowsUpdateNoticeAndSplash() throws Exception {
        H5Api.initConfig()
                .put("updateConfig", new JSONObject().put("updateMsg", "有新版本").put("updateUrl", "http://127.0.0.1/game.apk")
                        .put("updateType", 2))
                .put("noticeConfig", new JSONObject().put("msg", "今晚停服维护"))
                .put("splashConfig", new JSONObject().put("isShowSplash", 1).put("showTime", 2000)
                        .put("splashTips", "健康游戏公告").put("splashMsgs", new JSONArray().put("适龄提示：16+")));

        init();

        waitFor(() -> shown(SQSplashView.class) != null);
        SQUpdateDialog update = shown(SQUpdateDialog.class);
        assertEquals("有新版本", text(update.getRootView(), "text_dialog_msg"));
        click(update.getRootView(), "btn_ok");
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals("http://127.0.0.1/game.apk", browser.getDataString());

        SQNoticeDialog notice = shown(SQNoticeDialog.class);
        assertEquals("今晚停服维护", text(notice.getRootView(), "text_dialog_msg"));
        click(notice.getRootView(), "btn_ok");
        assertFalse(notice.isShowing());

        SQSplashView splash = shown(SQSplashView.class);
        assertEquals("适龄提示：16+\n", text(splash.getWindow().getDecorView(), "sq_h5_sdk_splash_msgs"));
        idle(2100);
        assertFalse(splash.isShowing());
    }

    /** Fills in the real-name dialog the SDK shows after login and submits it. */
    private void realName(String idCard) {
        waitFor(() -> shown(SQRealNameDialog.class) != null);
        SQRealNameDialog dialog = shown(SQRealNameDialog.class);
        type(dialog.getRootView(), "et_realname_name", "张三");
        type(dialog.getRootView(), "et_realname_idcard", idCard);

        click(dialog.getRootView(), "btn_realname");

        waitFor(() -> !dialog.isShowing());
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }
}
