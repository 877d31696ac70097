package com.game.usdk.weidget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKWebViewActivityTest {

    @Test
    public void opensTheUrlHandedToStartWebView() {
        Activity page = open("https://act.example/page.html?id=7");

        assertEquals("https://act.example/page.html?id=7", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("活动", page.getTitle().toString());
    }

    @Test
    public void linksToOtherSitesOrPlainHttpOpenOutsideThePage() {
        Activity page = open("https://act.example/page.html?id=7");
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://act.example/next.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page.html"));
        assertEquals("https://other.example/page.html", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://act.example/next.html"));
        assertEquals("http://act.example/next.html", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheSdkPageTheBrowserOpensTheUrlWithoutTheUsersToken() {
        Activity game = Robolectric.setupActivity(Activity.class);
        shadowOf(game.getPackageManager()).removeActivity(new ComponentName(game, GameUSDKWebViewActivity.class));
        GameUser user = new GameUser();
        user.setUname("player1");
        user.setToken("token-of-player1");
        GameUSDK.getInstance().setGameUser(user);
        GameUSDK.getInstance().setContext(game);
        try {
            WebViewUtils.startWebView(game, "https://act.example/page.html?id=7", "活动", null);

            Intent browser = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://act.example/page.html?id=7", browser.getDataString());
        } finally {
            GameUSDK.getInstance().setContext(null);
            GameUSDK.getInstance().setGameUser(new GameUser());
        }
    }

    @Test
    public void thePageAsksForReloadAndCacheClearFromTheBridgeThreadAndTheMainThreadDoesThem() throws Exception {
        WebView webView = webView(open("https://act.example/page.html?id=7"));
        DWebView bridge = (DWebView) shadowOf(webView).getJavascriptInterface("_dsbridge");

        Thread script = new Thread(() -> {
            bridge.call("sdkReload", "{}");
            bridge.call("sdkClearWeb", "{}");
        });
        script.start();
        script.join();

        assertEquals(0, shadowOf(webView).getReloadInvocations());
        assertFalse(shadowOf(webView).wasClearCacheCalled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    /** Opens the url as the SDK does and returns the page that shows it. */
    private static Activity open(String url) {
        Activity game = Robolectric.setupActivity(Activity.class);
        WebViewUtils.startWebView(game, url, "活动", null);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GameUSDKWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GameUSDKWebViewActivity.class, started).setup().get();
    }

    private static WebView webView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }
}
