package com.lanrato.h5gamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.PermissionManager;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.activity.WebViewActivity;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.manager.CodeManager;
import com.lanrato.h5gamessdk.manager.DataReportManager;
import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.LoginTypeManager;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.CdkeyDialog;
import com.lanrato.h5gamessdk.view.SQRealNameDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import sdkserver.H5Api;
import sdkserver.SDKServer;

/** The jobs of the h5 SDK, driven through SQGamesSDK as SQPlatformSDK drives it, against the server stand-in. */
public class SQGamesSDKTest extends ScreenTestBase {

    @Test
    public void initSucceedsAndFetchesTheInitConfig() {
        int inits = SDKServer.received(UrlConstant.INIT_URL).size();

        SQGamesSDK.getInstance().sqSDKInit(game, result);

        assertEquals(Integer.valueOf(10000), result.code);
        waitFor(() -> SDKServer.received(UrlConstant.INIT_URL).size() > inits);
        assertEquals(UserInformation.getInstance().getData_c_game_id(),
                SDKServer.received(UrlConstant.INIT_URL).get(inits).get("cGameId"));
    }

    @Test
    public void accountLoginWithTheRegisteredPasswordReachesTheGame() {
        register("player01", "secret1");
        result.code = null;

        LoginManager.getInstance().normalLogin(game, "player01", "secret1", "", new Steps());

        waitFor(() -> result.code != null);
        assertEquals(Integer.valueOf(10000), result.code);
        String token = result.bundle.getString("app_pst");
        assertEquals("player01", H5Api.accountOfToken(token).name);
        assertEquals(H5Api.accountOfToken(token).uid, UserInformation.getInstance().getmUser().getUid());
    }

    @Test
    public void anActivationCodeHoldsTheLoginUntilAValidOneIsEntered() throws Exception {
        H5Api.initConfig().put("cdkeyConfig", new JSONObject().put("is_open", 1));
        init();
        waitFor(() -> InitConfigManager.getInstance().isCdkeyFeatureEnabled());
        String code = H5Api.issueCdkey();
        registerOnServer("player09", "secret9");
        SQGamesSDK.getInstance().sqSDKLogin(game, result);

        LoginManager.getInstance().normalLogin(game, "player09", "secret9", "", new Steps());
        waitFor(() -> shown(CdkeyDialog.class) != null);
        View dialog = shown(CdkeyDialog.class).getWindow().getDecorView();
        type(dialog, "cdkey_content", "NOTACODE");
        click(dialog, "confirm");
        waitFor(() -> ((TextView) find(dialog, "tips")).length() > 0);
        assertEquals("激活码无效", ((TextView) find(dialog, "tips")).getText().toString());
        assertNull(result.code);

        type(dialog, "cdkey_content", code.toLowerCase(Locale.US));
        click(dialog, "confirm");
        waitFor(() -> result.code != null);
        assertEquals(Integer.valueOf(10000), result.code);
        assertNull(shown(CdkeyDialog.class));

        // the account has activated a code: the next login needs none
        result.code = null;
        LoginManager.getInstance().normalLogin(game, "player09", "secret9", "", new Steps());
        waitFor(() -> result.code != null);
        assertNull(shown(CdkeyDialog.class));
    }

    @Test
    public void accountLoginWithAWrongPasswordIsRefused() {
        register("player02", "secret2");
        result.code = null;
        Steps steps = new Steps();

        LoginManager.getInstance().normalLogin(game, "player02", "wrong-secret", "", steps);

        waitFor(() -> steps.failed);
        assertNull(result.code);
    }

    @Test
    public void registerLogsTheNewAccountIn() {
        Steps steps = register("player03", "secret3");

        assertEquals("player03", result.bundle.getString("login_account"));
        assertTrue(steps.finished);
        assertEquals("player03", ApplicationPrefUtils.getString(game, "login_account", ""));
    }

    @Test
    public void autoLoginWithTheSavedToken() {
        register("player04", "secret4");
        result.code = null;
        playerPauses();

        SQGamesSDK.getInstance().sqSDKLogin(game, result);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("hasLogin", false));
        Robolectric.buildActivity(SDKLoginActivity.class, intent).setup();

        waitFor(() -> result.code != null);
        assertEquals("player04", result.bundle.getString("login_account"));
        assertEquals("autoLogin", LoginTypeManager.getLoginType());
    }

    @Test
    public void logoutEndsTheLogin() {
        register("player05", "secret5");
        Result logout = new Result();

        SQGamesSDK.getInstance().sqSDKLogout(game, logout);

        assertEquals(Integer.valueOf(10000), logout.code);
        assertFalse(UserInformation.getInstance().isLogin());
        assertEquals("", ApplicationPrefUtils.getString(game, "app_pst", ""));
    }

    @Test
    public void logoutWithoutLoginFails() {
        UserInformation.getInstance().setLogin(false);

        SQGamesSDK.getInstance().sqSDKLogout(game, result);

        assertEquals(Integer.valueOf(-10003), result.code);
    }

    @Test
    public void roleReportsGoToTheDataServerAsRouted() {
        for (int type : new int[] {1000, 1001, 1002, 1003, 1004, 3000}) {
            SQGamesSDK.getInstance().sqSDKReportRoleInfo(game, role(type));
        }

        Map<String, String> reports = new TreeMap<>();
        waitFor(() -> {
            for (Map<String, String> report : SDKServer.received(UrlConstant.FIRST_REPORT_V2)) {
                if (report.containsKey("dataType")) {
                    reports.put(report.get("dataType"), report.get("ACTION") + " " + report.get("serverId"));
                }
            }
            return reports.size() >= 5;
        });
        assertEquals("{1000=enter_game s1000, 1001=enter_server s1001, 1002=enter_server s1002, "
                + "1003=enter_game s1003, 3000=custom_event s3000}", reports.toString());
        assertEquals("s1003", DataReportManager.getInstance().getServerId());
    }

    @Test
    public void alipayOfAnUnpaidOrderEndsInFailure() throws Exception {
        register("player06", "secret6");
        realName("110101199001011234");
        playerPauses();
        Result pay = new Result();
        SQGamesSDK.getInstance().sqSDKGamePay(game, payData("order-6"), pay);

        PayManager.getInstance().payWithSDK(new JSONObject()
                .put("paymentType", 2).put("payData", new JSONObject().put("order_no", "order-6").put("money", "6")));

        waitFor(() -> pay.code != null);
        assertEquals(Integer.valueOf(-10006), pay.code);
        assertEquals("error:4000", pay.msg);
        assertEquals("6", H5Api.order("order-6").money);
    }

    @Test
    public void cashierResultPollEndsInSuccessForAPaidOrder() throws Exception {
        register("player07", "secret7");
        playerPauses();
        Result pay = new Result();
        SQGamesSDK.getInstance().sqSDKGamePay(game, payData("order-7"), pay);
        Intent cashier = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());

        H5Api.markPaid("order-7");
        Robolectric.buildActivity(WebViewActivity.class, cashier).setup().destroy();

        waitFor(() -> pay.code != null);
        assertEquals(Integer.valueOf(10000), pay.code);
    }

    @Test
    public void cashierResultIsCheckedWhenAnotherPageWasOpenedBeforeItCloses() throws Exception {
        register("player10", "secret10");
        playerPauses();
        Result pay = new Result();
        SQGamesSDK.getInstance().sqSDKGamePay(game, payData("order-10"), pay);
        ActivityController<WebViewActivity> cashier = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        SQGamesSDK.getInstance().sqLoadUrl(game, UrlConstant.SDK_KEFU_CONTROLLER_URL, "", null);
        Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup();

        H5Api.markPaid("order-10");
        cashier.destroy();

        waitFor(() -> pay.code != null);
        assertEquals(Integer.valueOf(10000), pay.code);
    }

    @Test
    public void aPermissionRequestEndedWithoutAnswerCountsAsNotGranted() {
        List<String> results = new ArrayList<>();
        PermissionManager.getInstance(game).addObserver((o, arg) -> results.add(((PermissionManager.RequestPermissionResult) arg).requestCode
                + "=" + ((PermissionManager.RequestPermissionResult) arg).granted));

        SQGamesSDK.getInstance().onRequestPermissionsResult(10303, new String[0], new int[0]);
        SQGamesSDK.getInstance().onRequestPermissionsResult(10302, new String[0], new int[0]);

        assertEquals("[10302=false]", results.toString());
    }

    @Test
    public void smsCodeCheckAcceptsTheCodeSentToThePhone() {
        Steps sent = new Steps();
        CodeManager.getInstance().getSMSCode(game, "", "13800000010", sent);
        waitFor(() -> sent.finished);
        Steps checked = new Steps();

        CodeManager.getInstance().checkSMSCode(game, "13800000010", H5Api.smsCode("13800000010"), checked);

        waitFor(() -> checked.finished || checked.failed);
        assertTrue(checked.finished);
    }

    @Test
    public void antiAddictionPollAsksForTheRealNameOfAnAccountWithoutOne() {
        register("player08", "secret8");

        AntiAddictionManager.getInstance().requestAuthController(game);

        waitFor(() -> shown(SQRealNameDialog.class) != null);
        assertEquals(103, shown(SQRealNameDialog.class).getState());
    }

    /** Registers and logs in an account as the register screen does; the login reaches {@link #result}. */
    private Steps register(String account, String password) {
        SQGamesSDK.getInstance().sqSDKLogin(game, result);
        shadowOf(game).clearNextStartedActivities();
        Steps steps = new Steps();
        LoginManager.getInstance().register(game, account, "", "", "", password, steps);
        waitFor(() -> result.code != null);
        assertEquals(Integer.valueOf(10000), result.code);
        return steps;
    }

    private void realName(String idCard) {
        boolean[] done = new boolean[1];
        AntiAddictionManager.getInstance().realNameAuthRequest(game, false, "张三", idCard,
                new SQRealNameDialog.RealNameAuthCallBack() {
                    @Override public void authSuccess(String msg) { done[0] = true; }
                    @Override public void authFail(String msg) { }
                    @Override public void couponSendSuccess(String msg) { }
                });
        waitFor(() -> done[0]);
    }

    /** The pay data the usdk layer hands over: the CP order in Base64 (with a '+') and the distribute request. */
    private static String payData(String orderNo) throws Exception {
        JSONObject order = new JSONObject().put("order_no", orderNo).put("money", "6").put("uid", "1")
                .put("subject", "60钻石>>").put("time", "1700000000").put("sign", "s");
        String base64 = Base64.encodeToString(order.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        assertTrue(base64, base64.contains("+"));
        JSONObject distribute = new JSONObject().put("order_no", orderNo).put("money", "6").put("uid", "1");
        return new JSONObject().put("paydata", base64).put("distribute", distribute.toString()).toString();
    }

    private static Bundle role(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("serverId", "s" + type);
        bundle.putString("serverName", "server " + type);
        bundle.putString("roleId", "r" + type);
        bundle.putString("roleName", "role " + type);
        bundle.putInt("dataType", type);
        return bundle;
    }

    private static class Steps implements SDKCallback {
        boolean finished;
        boolean failed;

        @Override
        public void onFinished(String info) {
            finished = true;
        }

        @Override
        public void onFailure() {
            failed = true;
        }
    }
}
