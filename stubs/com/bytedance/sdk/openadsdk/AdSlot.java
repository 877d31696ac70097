/*
 * Stand-in for the ByteDance Pangle (CSJ) ad SDK, com.bytedance.sdk.openadsdk, called by
 * com.game.usdk.GameUSDKAdPlugin: a plain rewarded-video service that initialises and plays a
 * loaded ad through its listener when shown.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private String mediaExtra;

    public String getCodeId() {
        return codeId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
