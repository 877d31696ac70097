package com.game.usdk.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKSplashViewTest {

    @Test
    public void showsTheNoticeAndTheConfiguredTextThenGoesAfterItsTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GameUSDKSplashView splash = new GameUSDKSplashView(activity);
        splash.show();
        splash.setMsgs("著作权人：示例公司");

        TextView notices = splash.findViewById(ResUtil.view(activity, "text_splash_notices"));
        TextView msgs = splash.findViewById(ResUtil.view(activity, "text_splash_msgs"));
        assertTrue(notices.getText().toString().startsWith("健康游戏忠告"));
        assertEquals("著作权人：示例公司", msgs.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(splash.isShowing());
    }
}
