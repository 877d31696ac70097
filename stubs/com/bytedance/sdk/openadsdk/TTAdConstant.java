/*
 * Stand-in for the ByteDance Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk, called by
 * com.game.usdk.GameUSDKAdPlugin: a plain rewarded-video service that initialises and plays a
 * loaded ad through its listener when shown.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
