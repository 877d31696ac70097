/*
 * Ad settings that are put together with Builder, whose build copies its four fields into a new
 * config. The setters still allow each value to be changed after building.
 */
package com.game.usdk.model;

public class GameUADConfig {

    private String adCde;

    private boolean isAutoPlayCachedAd;

    private boolean isHorizontal = false;

    /**
     * This default is always overwritten by the constructor with the Builder's value. That value
     * starts as null, so a built config has a null mediaExtra unless setMediaExtra was called on
     * the Builder.
     */
    private String mediaExtra = "";

    private GameUADConfig(Builder builder) {
        this.adCde = builder.adCde;
        this.isAutoPlayCachedAd = builder.isAutoPlayCachedAd;
        this.isHorizontal = builder.isHorizontal;
        this.mediaExtra = builder.mediaExtra;
    }

    public String getAdCde() {
        return adCde;
    }

    public void setAdCde(String adCde) {
        this.adCde = adCde;
    }

    public boolean isAutoPlayCachedAd() {
        return isAutoPlayCachedAd;
    }

    public void setAutoPlayCachedAd(boolean autoPlayCachedAd) {
        isAutoPlayCachedAd = autoPlayCachedAd;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    /**
     * Each setter returns this so calls can be chained. build can be called more than once, and
     * each call gives a separate config with the current values.
     */
    public static class Builder {
        private String adCde;

        private boolean isAutoPlayCachedAd = false;

        private boolean isHorizontal = false;

        private String mediaExtra;

        public Builder setAdCde(String adCde) {
            this.adCde = adCde;
            return this;
        }

        public Builder setAutoPlayCachedAd(boolean autoPlayCachedAd) {
            isAutoPlayCachedAd = autoPlayCachedAd;
            return this;
        }

        public Builder setHorizontal(boolean horizontal) {
            isHorizontal = horizontal;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public GameUADConfig build() {
            return new GameUADConfig(this);
        }
    }
}
