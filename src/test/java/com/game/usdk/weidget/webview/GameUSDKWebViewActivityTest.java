package com.game.usdk.weidget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKWebViewActivityTest {

    @Test
    public void opensTheUrlHandedToStartWebView() {
        Activity game = Robolectric.setupActivity(Activity.class);
        WebViewUtils.startWebView(game, "https://act.example/page.html?id=7", "活动", null);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GameUSDKWebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(GameUSDKWebViewActivity.class, started).setup().get();

        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://act.example/page.html?id=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动", page.getTitle().toString());
    }
}
