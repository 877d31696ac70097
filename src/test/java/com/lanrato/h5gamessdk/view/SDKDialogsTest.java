package com.lanrato.h5gamessdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.baselibs.network.download.Downloader;
import com.branefen.baselibs.utils.DBUtil;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.manager.AgreementManager;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.model.UserInformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void theAgreementAndWebDialogsOpenOtherSitesInTheBrowser() {
        SQAgreementDialog agreement = new SQAgreementDialog(game);
        agreement.show();
        SQWebviewDialog web = new SQWebviewDialog(game);
        web.show();
        String ownPage = AgreementManager.getInstance().getUserAgreementUrl(1);
        String ownNextPage = AgreementManager.getInstance().getUserAgreementUrl(2);
        agreement.loadUrl(ownPage);
        web.loadUrl(ownPage);

        for (View root : new View[] {agreement.getRootView(), web.getRootView()}) {
            WebView page = (WebView) find(root, "webview_dialog");
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/news.html"));
            assertEquals("http://example.org/news.html", shadowOf(game).getNextStartedActivity().getDataString());
            assertEquals(ownPage, shadowOf(page).getLastLoadedUrl());

            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ownNextPage);
            assertEquals(ownNextPage, shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void dialogsShowWhatWasSetBeforeShowing() {
        SQAgreementDialog agreement = new SQAgreementDialog(game);
        agreement.setForce(true);
        agreement.show();
        assertEquals(View.GONE, find(agreement.getRootView(), "img_dialog_close").getVisibility());

        SQAntiAddictionDialog tips = new SQAntiAddictionDialog(game);
        tips.setTitle("防沉迷提示");
        tips.setContent("今日游戏时间已用完");
        tips.setDesc("明天再来");
        tips.setState(SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_LOGIN_ONCE);
        tips.show();
        assertEquals("防沉迷提示", text(tips.getRootView(), "text_addiction_title"));
        assertEquals("今日游戏时间已用完", text(tips.getRootView(), "text_addiction_content"));
        assertEquals("明天再来", text(tips.getRootView(), "text_addiction_desc"));
        assertEquals("我知道了", text(tips.getRootView(), "btn_ok"));

        SQUpdateDialog update = new SQUpdateDialog(game, null);
        update.show();
        assertTrue(update.isShowing());
    }

    @Test
    public void aFailedUpdateDownloadOffersTheUpdateAgain() throws Exception {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        H5Api.initConfig().put("updateConfig", new JSONObject().put("updateMsg", "有新版本")
                .put("updateUrl", "http://127.0.0.1/game.apk").put("updateVersion", "2.0").put("updateType", 1));
        init();
        waitFor(() -> shown(SQUpdateDialog.class) != null);
        View update = shown(SQUpdateDialog.class).getRootView();
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other"))); // ids start at 1 on a device
        click(update, "btn_ok");
        assertEquals(View.VISIBLE, find(update, "sq_sdk_update_view_downloading").getVisibility());

        long id = DBUtil.getLong(game, "sdk_sq_db_download", "sdk_sq_key_downloadId");
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        game.getContentResolver().notifyChange(Downloader.CONTENT_URI, null);
        idle(100);

        assertEquals(View.GONE, find(update, "sq_sdk_update_view_downloading").getVisibility());
        assertEquals(View.VISIBLE, find(update, "sq_sdk_update_view_init").getVisibility());
        assertEquals(View.VISIBLE, find(update, "btn_ok").getVisibility());
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsMadeInCodeWork() {
        SQCheckBox box = new SQCheckBox(game);
        box.setText("我已阅读并同意");
        box.setChecked(true);
        assertTrue(box.isChecked());
        assertEquals("我已阅读并同意", ((TextView) box.getChildAt(1)).getText().toString());

        LogoView logo = new LogoView(game);
        logo.setLogo(new ColorDrawable(0xff0000ff));
        assertTrue(((ImageView) logo.getChildAt(0)).getDrawable() instanceof ColorDrawable);

        int logoWidth = game.getResources().getIdentifier("logoWidth", "attr", game.getPackageName());
        int logoHeight = game.getResources().getIdentifier("logoHeight", "attr", game.getPackageName());
        LogoView sized = new LogoView(game, Robolectric.buildAttributeSet()
                .addAttribute(logoWidth, "40px").addAttribute(logoHeight, "20px").build());
        assertEquals(40, sized.getChildAt(0).getLayoutParams().width);
        assertEquals(20, sized.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void thePhotoMenuStaysOpenWhenTouched() {
        ImageSelectPopDialog menu = new ImageSelectPopDialog(game, null);
        menu.show(game.getWindow().getDecorView());

        menu.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertTrue(menu.isShowing());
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
