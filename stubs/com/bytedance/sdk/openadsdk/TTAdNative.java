/*
 * Stand-in for the ByteDance Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk, called by
 * com.game.usdk.GameUSDKAdPlugin: a plain rewarded-video service that initialises and plays a
 * loaded ad through its listener when shown.
 */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!TTAdSdk.isInitSuccess()) {
            listener.onError(4001, "sdk not init");
            return;
        }
        if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(40004, "code id is empty");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }
}
