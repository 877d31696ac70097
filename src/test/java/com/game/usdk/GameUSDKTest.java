package com.game.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.plugin.GameUProxyUser;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.activity.WebViewActivity;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.ThirdDataReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import sdkserver.H5Api;
import sdkserver.SDKServer;
import wendu.dsbridge.DWebView;

/** The jobs of GameUSDK, each called as the game calls it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameUSDKTest {

    private static final String ADULT = "110101199001011234";

    private Activity game;

    @Before
    public void setUp() throws Exception {
        SDKServer.start();
        game = UsdkTesting.newGame();
    }

    @After
    public void tearDown() {
        // the next game of this process starts logged out, with no poll of the last one running
        com.lanrato.h5gamessdk.model.UserInformation.getInstance().setLogin(false);
        com.lanrato.h5gamessdk.manager.AntiAddictionManager.getInstance().cancelAuthConfigTimerTask();
        SDKServer.stop();
    }

    @Test
    public void theApplicationLoadsTheDefaultPlugin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameUSDKApplication);
        assertTrue(GameUProxyUser.getInstance().isSupport("login"));
    }

    @Test
    public void initPassesTheAgreementToInitSuccess() {
        assertEquals("initSuccess", UsdkTesting.init(game, new Switch()));
    }

    @Test
    public void initFailsWithoutTheSwitchAccountListener() {
        assertEquals("initFail -1 请在init接口前设置切换帐号回调，详见文档", UsdkTesting.init(game, null));
    }

    @Test
    public void loginThroughTheLoginScreenAndRealNameGivesTheServersUser() {
        UsdkTesting.init(game, new Switch());

        UsdkTesting.Answer login = UsdkTesting.login(game, "player01", ADULT);

        assertEquals("loginSuccess", login.got);
        H5Api.Account account = H5Api.accountOfToken(login.user.getToken());
        assertEquals("player01", account.name);
        assertEquals(account.uid, login.user.getUid());
        assertTrue(account.hasRealName());
    }

    @Test
    public void aWrongIdCardKeepsTheRealNameDialogAndTheLoginWaiting() {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.Answer login = UsdkTesting.login(game, "player02", null);
        Dialog realName = UsdkTesting.realNameDialog();

        UsdkTesting.realName(realName, "123");
        UsdkTesting.waitFor(() -> !SDKServer.received(UrlConfig.URL_AUTH_REALNAME).isEmpty());
        ScreenTestBase.idle(100);

        assertTrue(realName.isShowing());
        assertNull(login.got);
    }

    @Test
    public void payOfAnUnpaidOrderEndsInPayFail() throws Exception {
        pay("order-1");

        PayManager.getInstance().payWithSDK(new JSONObject().put("paymentType", 2)
                .put("payData", new JSONObject().put("order_no", "order-1").put("money", "6")));

        UsdkTesting.waitFor(() -> paid.got != null);
        assertEquals("payFail -1 error:4000", paid.got);
    }

    @Test
    public void payOfAnOrderTheServerMarksPaidEndsInPaySuccessAndReachesTheAdReporter() {
        // a Kuaishou channel package: its channel.cfg names the reporter, set up as the application does
        Properties channel = com.lanrato.h5gamessdk.model.UserInformation.getInstance().getAdConfigProperties();
        channel.setProperty("SDK_IS_JRTT", "3");
        channel.setProperty("SDK_JRTT_APPID", "90001");
        channel.setProperty("SDK_JRTT_APPNAME", "game");
        ThirdDataReportManager.getInstance(null).init(game.getApplication());
        Intent cashier = pay("order-2");

        H5Api.markPaid("order-2");
        Robolectric.buildActivity(WebViewActivity.class, cashier).setup().destroy();

        UsdkTesting.waitFor(() -> paid.got != null);
        assertEquals("paySuccess", paid.got);
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").stream().anyMatch(log -> "pay 6".equals(log.msg)));
    }

    @Test
    public void payWithoutARealNameAsksForItAndIsNotSent() {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "player03", null);
        UsdkTesting.realNameDialog().dismiss();
        UsdkTesting.Answer pay = new UsdkTesting.Answer();

        GameUSDK.getInstance().pay(game, order("order-3"), pay);

        UsdkTesting.waitFor(() -> UsdkTesting.realNameDialog() != null);
        assertNotNull(UsdkTesting.realNameDialog());
        assertNull(pay.got);
    }

    @Test
    public void logoutEndsTheLogin() {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "player04", ADULT);
        UsdkTesting.Answer logout = new UsdkTesting.Answer();

        GameUSDK.getInstance().logout(game, logout);

        assertEquals("logoutSuccess", logout.got);
        assertEquals("", GameUSDK.getInstance().getGameUser().getUid());
    }

    @Test
    public void switchAccountFromTheFloatMenuReachesTheSwitchListener() {
        Switch switchAccount = new Switch();
        UsdkTesting.init(game, switchAccount);
        UsdkTesting.login(game, "player05", ADULT);

        GameUSDK.getInstance().performFeature(IData.FEATURE_USERCENTER);
        AdapterView<?> menu = (AdapterView<?>) UsdkTesting.find(
                shadowOf(game.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof AdapterView);
        menu.performItemClick(null, 0, 0);
        Activity accountPage = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
        ((DWebView) UsdkTesting.find(accountPage.getWindow().getDecorView(), v -> v instanceof DWebView))
                .call("sdkChangeAccount", "{}");
        ScreenTestBase.idle(0);

        assertEquals(1, switchAccount.switched);
    }

    @Test
    public void exitAfterConfirm() {
        UsdkTesting.init(game, new Switch());
        boolean[] exited = new boolean[1];

        GameUSDK.getInstance().exit(game, () -> exited[0] = true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UsdkTesting.waitFor(() -> exited[0]);

        assertTrue(exited[0]);
    }

    @Test
    public void roleDataReachesTheServerAndEnteringTheGameOpensTheFirstActivity() {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "player06", ADULT);
        shadowOf(game.getApplication()).clearNextStartedActivities();

        for (int type = 1001; type <= 1004; type++) {
            reportRole(type);
        }

        UsdkTesting.waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Set<String> types = new TreeSet<>();
        for (Map<String, String> report : SDKServer.received(UrlConfig.URL_DATA_REPORT)) {
            types.add(String.valueOf(report.get("dataType")));
        }
        assertTrue(types.toString(), types.containsAll(Arrays.asList("1001", "1002", "1003", "1004")));
        String page = shadowOf(game.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.contains("/activity.html?id=1&sid=s1&"));
    }

    @Test
    public void reenteringTheGameTakesALongerActivityListAndAFloatIconWithoutAPage() throws Exception {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "player08", ADULT);
        enterGame(activities(2, 2).put("float_icon", new JSONObject().put("icon_url", "icon.png").put("page_url", "float.html")));
        PopupWindow floatIcon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(floatIcon.isShowing());

        enterGame(activities(3, 4).put("float_icon", new JSONObject().put("icon_url", "icon.png")));

        String page = shadowOf(game.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.contains("/activity.html?id=3&sid=s1&"));
        assertFalse(floatIcon.isShowing());
    }

    private static JSONObject activities(int from, int to) throws Exception {
        JSONArray list = new JSONArray();
        for (int id = from; id <= to; id++) {
            list.put(new JSONObject().put("activity_id", "" + id).put("delay_show_seconds", 0)
                    .put("daily_show_times", 1).put("page_url", System.getProperty(SDKServer.PROPERTY) + "/activity.html?id=" + id));
        }
        return new JSONObject().put("activity_list", list);
    }

    /** Enters the game with the server listing these activities; waits for the first to open. */
    private void enterGame(JSONObject activities) {
        SDKServer.route(UrlConfig.URL_ACTIVITIES_PUSH, p -> SDKServer.answer(1, "", activities));
        shadowOf(game.getApplication()).clearNextStartedActivities();
        reportRole(GameUGameData.GAMEDATA_TYPE_ENTER_GAME);
        UsdkTesting.waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
    }

    /** Reports the role as a game that gives only the ids does. */
    private static void reportRole(int dataType) {
        GameUGameData data = new GameUGameData();
        data.setDataType(dataType);
        data.setZoneId("s1");
        data.setRoleId("r1");
        GameUSDK.getInstance().reportData(data);
    }

    @Test
    public void performFeatureBindPhoneHandsThePagesResultToTheListener() {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "player07", ADULT);
        String[] got = new String[1];

        GameUSDK.getInstance().performFeature(IData.FEATURE_BIND_PHONE, new GameUGoPageListener() {
            @Override
            public void performSuccess(int requestCode) {
                got[0] = "performSuccess " + requestCode;
            }

            @Override
            public void performFail(int errorCode, String errorString) {
                got[0] = "performFail " + errorCode;
            }
        });
        Activity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
        ((DWebView) UsdkTesting.find(page.getWindow().getDecorView(), v -> v instanceof DWebView))
                .call("sdkSyncBindPhone", "{\"code\":1}");

        assertEquals("performSuccess 1", got[0]);
    }

    @Test
    public void openWebViewOpensThePage() {
        UsdkTesting.init(game, new Switch());

        GameUSDK.getInstance().openWebView("https://game.example/news.html");

        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://game.example/news.html"));
    }

    @Test
    public void reportEventReachesTheDataServer() {
        UsdkTesting.init(game, new Switch());
        HashMap<String, String> extra = new HashMap<>();
        extra.put("stage", "3");

        GameUSDK.getInstance().reportEvent(900, 90001, "boss_killed", extra);

        UsdkTesting.waitFor(() -> received(UrlConfig.URL_DATA_STATISTICS, "90001") != null);
        Map<String, String> event = received(UrlConfig.URL_DATA_STATISTICS, "90001");
        assertEquals("900", event.get("event_parent_id"));
        assertEquals("{\"stage\":\"3\",\"event_name\":\"boss_killed\"}", event.get("extra"));
    }

    private final UsdkTesting.Answer paid = new UsdkTesting.Answer();

    /** Logs an adult in and pays an order as the game does; returns the cashier page it opens. */
    private Intent pay(String orderNo) {
        UsdkTesting.init(game, new Switch());
        UsdkTesting.login(game, "payer", ADULT);
        ScreenTestBase.idle(1000);
        shadowOf(game.getApplication()).clearNextStartedActivities();
        ScreenTestBase.playerPauses();
        GameUSDK.getInstance().pay(game, order(orderNo), paid);
        UsdkTesting.waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(game.getApplication()).getNextStartedActivity();
    }

    private static GameUOrder order(String orderNo) {
        GameUOrder order = new GameUOrder();
        order.setCpOrderId(orderNo);
        order.setRealPayMoney(6);
        order.setProductName("60钻石");
        order.setServerId(1);
        order.setRoleId("r1");
        order.setOrderTime("1700000000");
        order.setSign("s");
        return order;
    }

    private static Map<String, String> received(String url, String eventId) {
        for (Map<String, String> request : SDKServer.received(url)) {
            if (eventId.equals(request.get("event_id"))) {
                return request;
            }
        }
        return null;
    }

    static class Switch implements com.game.usdk.listener.GameUSwitchAccountListener {
        int switched;

        @Override
        public void logoutSuccess() {
            switched++;
        }

        @Override
        public void logoutFail(int code, String errMsg) {
        }
    }
}
