package com.lanrato.h5gamessdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.UrlConstant;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.view.SQWebviewDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SDKServer;
import wendu.dsbridge.DWebView;

public class WebViewActivityTest extends ScreenTestBase {

    @Test
    public void payOpensTheCashierPageWhichItsScriptCloses() throws Exception {
        WebViewActivity cashier = cashier("player31");
        DWebView web = (DWebView) find(cashier, "sq_h5_sdk_webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(UrlManager.getInstance().getUrlOfPay() + "?payData=b3JkZXI"));
        assertEquals(WebViewActivity.configReferer, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // the page's script: _dsbridge.call("sdkCloseBox", "{}")
        ((DWebView) shadowOf(web).getJavascriptInterface("_dsbridge")).call("sdkCloseBox", "{}");
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void theUserCenterOpensTheAccountPage() throws Exception {
        login("player32");
        shadowOf(game).clearNextStartedActivities();

        SQGamesSDK.getInstance().sqOpenUserCenter(game, 1);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView items = (GridView) find(menu.getContentView(), "sdk_float_dialog_grid_menu");
        items.performItemClick(null, 0, items.getItemIdAtPosition(0));

        DWebView web = (DWebView) find(page(), "sq_h5_sdk_webview");
        assertEquals(UrlManager.getInstance().getFloatViewURL(game, 1), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCashierPageStartsTheSdkPaymentItPicks() throws Exception {
        WebViewActivity cashier = cashier("player33");
        JsApi api = new JsApi(cashier, (DWebView) find(cashier, "sq_h5_sdk_webview"));

        String answer = api.sdkCall("sdkPaymentType", new JSONObject().put("paymentType", 2)
                .put("payData", new JSONObject().put("order_no", "order-33")));

        assertEquals("true", answer);
        assertTrue(cashier.isFinishing());
        waitFor(() -> !SDKServer.received(UrlConstant.SDK_CREATE_ORDER_URL).isEmpty());
    }

    @Test
    public void thePageAsksForReloadAndCacheClearFromTheBridgeThreadAndTheMainThreadDoesThem() throws Exception {
        SQGamesSDK.getInstance().sqLoadUrl(game, UrlConstant.SDK_KEFU_CONTROLLER_URL, "", null);
        DWebView web = (DWebView) find(page(), "sq_h5_sdk_webview");
        DWebView bridge = (DWebView) shadowOf(web).getJavascriptInterface("_dsbridge");

        Thread script = new Thread(() -> {
            bridge.call("sdkReload", "{}");
            bridge.call("sdkClearWeb", "{}");
        });
        script.start();
        script.join();

        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertFalse(shadowOf(web).wasClearCacheCalled());
        idle(0);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(shadowOf(web).wasClearCacheCalled());
    }

    @Test
    public void theDialogPageShowsTheLastPageAndTitleAskedFor() {
        UrlManager.getInstance().startDialogWebView("帮助", UrlConstant.SDK_HELPER_URL);

        SQWebviewDialog dialog = UrlManager.getInstance().startDialogWebView("客服", UrlConstant.SDK_KEFU_CONTROLLER_URL);

        assertEquals(UrlConstant.SDK_KEFU_CONTROLLER_URL,
                shadowOf((DWebView) find(dialog.getRootView(), "webview_dialog")).getLastLoadedUrl());
        assertEquals("客服", ((TextView) find(dialog.getRootView(), "text_dialog_title")).getText().toString());
    }

    @Test
    public void aSecondDialogLinkOpensItsPageInTheDialog() {
        setStatic(FloatViewManager.class, "webviewDialog", null);
        SQGamesSDK.getInstance().sqLoadUrl(game, UrlConstant.SDK_KEFU_CONTROLLER_URL, "", null);
        WebViewActivity page = page();
        DWebView web = (DWebView) find(page, "sq_h5_sdk_webview");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.sdkvendor.example/a.html?w_dialog=1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.sdkvendor.example/b.html?w_dialog=1");

        assertEquals("https://h5.sdkvendor.example/b.html?", shadowOf((DWebView) find(
                FloatViewManager.webviewDialog.getRootView(), "webview_dialog")).getLastLoadedUrl());
        assertEquals(page.getTitle().toString(), ((TextView) find(
                FloatViewManager.webviewDialog.getRootView(), "text_dialog_title")).getText().toString());
    }

    /** A player logs in and pays; the cashier page the game started. */
    private WebViewActivity cashier(String account) throws Exception {
        login(account);
        shadowOf(game).clearNextStartedActivities();
        playerPauses();
        SQGamesSDK.getInstance().sqSDKGamePay(game, new JSONObject().put("paydata", "b3JkZXI=").toString(), new Result());
        return page();
    }

    /** The web page the game started. */
    private WebViewActivity page() {
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }
}
