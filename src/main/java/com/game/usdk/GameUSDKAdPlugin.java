package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.usdk.interfaces.IGameAdPluginApi;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;

public class GameUSDKAdPlugin implements IGameAdPluginApi {
    private static final boolean DEBUG = true;
    private boolean mIsLoaded = true;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    public void initAd(Context context, String appId, final GameUInitListener listener) {
        debug("invoke initAd(),appId:" + appId);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            listener.initFail(-1, "请在主线程初始化广告插件");
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            listener.initFail(-1, "请配置广告插件必须的appId参数");
            return;
        }

        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        } catch (Exception e) {
            e.printStackTrace();
            listener.initFail(-1, "找不到广告实体class，请检查是否导入了广告必须的jar包");
            return;
        }

        //init the TT ad sdk
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appId)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(true) //打开调试日志
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        listener.initSuccess();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        listener.initFail(code, msg);
                    }
                });
    }

    @Override
    public void loadAd(final Activity activity, final GameUADConfig gameUADConfig, final GameULoadAdListener listener) {
        debug("invoke loadAd()");

        if (null == listener) {
            LoggerU.e("请设置广告回调");
            return;
        }

        if (null == mTTAdNative) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }

        if (null==mTTAdNative){
            listener.onAdError(-300,"请先初始化广告Plugin");
            return;
        }

        if (null == gameUADConfig) {
            listener.onAdError(-301, "请先设置广告必要配置");
            return;
        }

        //创建激励视频广告请求参数AdSlot
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(gameUADConfig.getAdCde())
                .setUserID(GameUSDK.getInstance().getGameUser().getUid())
                .setMediaExtra(gameUADConfig.getMediaExtra())
                .setOrientation(gameUADConfig.isHorizontal() ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                debug("loadAd onError,code:" + code + ",msg:" + message);
                listener.onAdError(code, message);
            }

            @Override
            public void onRewardVideoCached() {
                debug("loadAd() onRewardVideoCached");
                mIsLoaded = true;

                if (gameUADConfig.isAutoPlayCachedAd()) {
                    realLoadAd(activity);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                debug("loadAd() onRewardVideoAdLoad");

                mIsLoaded = false;

                setAdListener(ttRewardVideoAd, listener, adSlot);

                if (!gameUADConfig.isAutoPlayCachedAd()) {
                    realLoadAd(activity);
                }
            }
        });
    }

    @Override
    public void releaseAd() {
        if (null != mttRewardVideoAd) {
            mttRewardVideoAd = null;
        }
    }

    private void setAdListener(TTRewardVideoAd ttRewardVideoAd, GameULoadAdListener listener, final AdSlot adSlot) {
        if (null == ttRewardVideoAd) {
            return;
        }

        if (null == listener) {
            return;
        }

        mttRewardVideoAd = ttRewardVideoAd;
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                listener.onAdError(-303, "广告关闭");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                listener.onAdError(-302, "广告播放异常");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                /**
                 * 如果奖励校验成功，onRewardVerify(true...)；
                 * 如果奖励校验异常，onRewardVerify(false...)；
                 */
                if (rewardVerify) {
                    listener.onAdComplete(adSlot.getMediaExtra());
                } else {
                    listener.onAdError(-304, "奖励验证无效（" + code + "|" + msg + ")");
                }
            }

            @Override
            public void onSkippedVideo() {
                listener.onAdError(-305, "跳过广告");
            }
        });
    }

    private void realLoadAd(final Context ctx) {
        debug("realLoadAd()");

        if (null != mttRewardVideoAd) {
            mttRewardVideoAd.showRewardVideoAd((Activity) ctx, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            CommonUtils.showToast(ctx, "请先加载广告");
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    private void debug(String log) {
        if (DEBUG) {
            LoggerU.i("[PLUGINS_AD] " + log);
        }
    }
}
