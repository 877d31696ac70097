/*
 * Stand-in for the ByteDance Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk, called by
 * com.game.usdk.GameUSDKAdPlugin: a plain rewarded-video service that initialises and plays a
 * loaded ad through its listener when shown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
