/*
 * Callbacks for ad events: shown, failed with an error code and message, or completed with a proof
 * of reward.
 */
package com.game.usdk.listener;

public interface GameULoadAdListener extends GameUBaseListener {

    /**
     * Error codes take the consecutive range -300 to -305.
     */
    int CODE_AD_ERROR_NO_INIT = -300;
    int CODE_AD_ERROR_NO_CONFIG = -301;
    int CODE_AD_ERROR_VIDEO_ERROR = -302;
    int CODE_AD_ERROR_CLOSE = -303;
    int CODE_AD_ERROR_VERIFY_ERROR = -304;
    int CODE_AD_ERROR_SKIP = -305;

    void onAdShow();

    void onAdError(int code, String msg);

    /**
     * 广告播放完成，返回广告工厂给的凭证，support参数不为null，客户端根据是否有凭证判断激励是是否有效，有凭证是有效，没有凭证是无效
     * @param support 广告工厂返回的凭证。
     */
    void onAdComplete(String support);
}
