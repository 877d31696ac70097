package com.game.usdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewarded-video ad plugin, called as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameUSDKAdPluginTest {

    private final StringBuilder got = new StringBuilder();

    @Test
    public void initAdThenLoadAdPlaysTheAdAndRewards() throws Exception {
        Activity game = UsdkTesting.newGame();
        GameUSDKAdPlugin ad = GameUSDK.getInstance().getAdPlugin();

        ad.initAd(game, "5001", new InitAnswer());
        ad.loadAd(game, new GameUADConfig.Builder().setAdCde("945").setMediaExtra("gold").build(), new AdAnswer());

        assertEquals("initSuccess;show;complete gold;error -303;", got.toString());
    }

    @Test
    public void initAdWithoutAppIdFailsAndLoadAdWithoutConfigOrAdCodeErrs() throws Exception {
        Activity game = UsdkTesting.newGame();
        GameUSDKAdPlugin ad = GameUSDK.getInstance().getAdPlugin();

        ad.initAd(game, "", new InitAnswer());
        ad.loadAd(game, null, new AdAnswer());
        ad.initAd(game, "5001", new InitAnswer());
        ad.loadAd(game, new GameUADConfig.Builder().setAdCde("").build(), new AdAnswer());

        assertEquals("initFail -1;error -301;initSuccess;error 40004;", got.toString());
    }

    private class InitAnswer implements GameUInitListener {
        @Override
        public void initSuccess() {
            got.append("initSuccess;");
        }

        @Override
        public void initFail(int code, String msg) {
            got.append("initFail ").append(code).append(';');
        }
    }

    private class AdAnswer implements GameULoadAdListener {
        @Override
        public void onAdShow() {
            got.append("show;");
        }

        @Override
        public void onAdError(int code, String msg) {
            got.append("error ").append(code).append(';');
        }

        @Override
        public void onAdComplete(String support) {
            got.append("complete ").append(support).append(';');
        }
    }
}
