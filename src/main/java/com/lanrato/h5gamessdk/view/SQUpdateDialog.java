/*
 * Drives an app-update dialog that either downloads the new package in-app through a Downloader or
 * opens the update URL in a browser, depending on the config's update type. onCreate inflates the
 * layout, applies the config and then moves to a starting state. From then on, Downloader
 * callbacks and button clicks feed handleState, which switches between the initial, downloading
 * and finished sections and keeps the rotation animation and progress text in step. mProgress is
 * the shared value that the download callbacks write and handleState reads.
 */
package com.lanrato.h5gamessdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.model.UpdateConfig;
import com.branefen.baselibs.network.download.DownloadListener;
import com.branefen.baselibs.network.download.Downloader;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;

public class SQUpdateDialog extends BaseDialog implements View.OnClickListener {
    private View rootView;
    private TextView msgView;
    private TextView title;
    private View closeBtn;
    private View updateTips;
    private View imgOuterView;
    //--------------- Begin: 多状态切换的时候，ui及状态记录相关  ---------------
    //更新无进度条的那一块UI
    private View updateInitView;
    //更新有进度条的那一块UI
    private View updateDownloadingView;
    private View updateFinishView;
    private View updateProgressLayout;
    private TextView updateProgressText;
    private ProgressBar updateProgress;
    //不管是初始化状态，还是升级完成，都应该可以点击升级去下载
    private Button updateBtn;
    private Button updateFinishBtn;
    //down 状态表示 - 未下载
    private static final int STATE_DOWN_INIT = 1;
    /**
     * Download has begun but no progress has been reported yet; handleState shows the tips text
     * only in this state.
     */
    private static final int STATE_DOWN_START = 2;
    //down 状态表示 - 暂停
    private static final int STATE_DOWN_PAUSE = 3;
    //down 状态表示 - 正在下载
    private static final int STATE_DOWNLOADING = 4;
    //down 状态表示 - 下载结束
    private static final int STATE_DOWN_FINISH = 5;
    private static final int STATE_DOWN_UPDATE_OUT = -1; // 外链下载直接跳转浏览器下载

    /**
     * Whole-percent progress, 0 to 100 in normal runs, written by onUpdate and onComplete and
     * drawn by handleState.
     */
    private int mProgress = 0;
    //--------------- End: 多状态切换的时候，ui及状态记录相关  ---------------

    private boolean isForce = true;
    private DialogDismissCallback dismissListn;
    private Downloader downloader;
    private Context mContext;
    private UpdateConfig updateConfig;

    public SQUpdateDialog(Context context, int theme, UpdateConfig config) {
        // The dialog style is resolved by resource name through SDKAppManager, so both
        // constructors end up with the same style.
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        mContext = context;
        updateConfig = config;
    }

    public SQUpdateDialog(Context context, UpdateConfig config) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        mContext = context;
        updateConfig = config;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // Must run after initView because it writes into msgView and updateBtn; a null config is
        // swapped for an empty UpdateConfig, so the getUpdateType call below reads the object it
        // stored.
        setUpdateConfig(updateConfig); // config 中更新方式为 “内部下载” 和 “外链下载”两类
        //更新方式为 “内部下载”
        if (updateConfig.getUpdateType() == 1) {
            handleState(STATE_DOWN_INIT); // 设置到初始状态，【准备一切下载，等待用户点击，然后开始 downloader.down()】
            initDownloader(); //开始初始化 downloader, 后期进行下载
        } else { // 更新方式为 “外链下载”
            handleState(STATE_DOWN_UPDATE_OUT);
        }
    }

    private void setUpdateMsg(String msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * The update button is shown only when a URL exists; handleState never changes the button's
     * own visibility, so an empty URL keeps it hidden whatever the state.
     */
    private void setUpdateUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            updateBtn.setVisibility(View.VISIBLE);
        } else {
            updateBtn.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Inflated without a parent; every findView call below searches this root, so it must be
        // assigned first.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_UPDATE")), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");

        //进行ui多种状态下的管理：检查到更新、下载中、下载完成
        updateInitView = findView("sq_sdk_update_view_init");
        updateDownloadingView = findView("sq_sdk_update_view_downloading");
        updateFinishView = findView("sq_sdk_update_view_download_finish");
        //点击更新之后的提示文字块，仅在开始下载时显示
        updateTips = findView("sq_sdk_update_text_tips");
        //旋转动图
        imgOuterView = findView("sq_sdk_update_img_outer");
        //下载进度显示
        updateProgressLayout = findView("sq_sdk_update_layout_progress");
        updateProgressText = (TextView) findView("sq_sdk_update_text_progress");
        updateProgress = (ProgressBar) findView("sq_sdk_update_progress_download");
        // Resets progress so a newly built view starts from an empty bar.
        mProgress = 0;
        updateProgress.setProgress(mProgress);


        updateBtn = (Button) findView("btn_ok");
        updateFinishBtn = (Button) findView("sq_sdk_update_btn_finish");

        // This dialog is the one listener for all three buttons; onClick tells them apart by
        // object identity.
        updateBtn.setOnClickListener(this);
        updateFinishBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化downloader
     * 通过 DownloadListener 监听不同的下载状态，然后更新 ui
     */
    private void initDownloader() {
        // Built from the config's URL and version; after the listener is attached, the same values
        // plus the update type are set again on the instance.
        downloader = new Downloader(mContext, getUpdateConfig().getUpdateUrl(),
                getUpdateConfig().getUpdateVersion());
        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
                handleState(STATE_DOWN_START);
            }

            @Override
            public void onUpdate(long completeSize, long apkFileSize) {
                // Divided as doubles before truncation, so 3,500,000 of 10,000,000 bytes gives 35;
                // with a zero file size the division yields Infinity or NaN, which the int cast
                // turns into Integer.MAX_VALUE or 0.
                mProgress = (int) (((double) completeSize / (double) apkFileSize) * 100);
                Logger.d("onUpdate, completeSize:" + completeSize + ",apkFileSize:" + apkFileSize + ",progress:" + mProgress);
                handleState(STATE_DOWNLOADING);
            }

            @Override
            public void onError() {
                CommonUtils.showToast(getContext().getApplicationContext(), "下载失败，请重试");
                // Going back to the initial state brings back the initial section, so the user can
                // tap update again to retry.
                handleState(STATE_DOWN_INIT);
            }

            @Override
            public void onPause() {
                Logger.i("Downloader, onPause()");
                handleState(STATE_DOWN_PAUSE);
            }

            @Override
            public void onComplete() {
                // Set to 100 directly instead of relying on the last value from onUpdate.
                mProgress = 100;
                Logger.i("Downloader, onComplete()");
                handleState(STATE_DOWN_FINISH);
            }
        });

        if (downloader != null) {
            downloader.setDownloadUrl(updateConfig.getUpdateUrl());
            downloader.setDownloadVersion(updateConfig.getUpdateVersion());
            downloader.setDownloadType(updateConfig.getUpdateType());
        }
    }

    /**
     * 多状态控制处理
     *
     * @param state 状态类型
     */
    private void handleState(int state) {
        Logger.i("update handleState(), state:" + state);
        // Each of the six states makes exactly one section visible: the initial and external-link
        // states show the initial view, start, downloading and pause share the downloading view,
        // and finish shows the finished view.
        updateInitView.setVisibility((state == STATE_DOWN_INIT || state == STATE_DOWN_UPDATE_OUT)
                ? View.VISIBLE : View.GONE);
        updateDownloadingView.setVisibility((state == STATE_DOWN_START
                || state == STATE_DOWNLOADING || state == STATE_DOWN_PAUSE)
                ? View.VISIBLE : View.GONE);
        updateFinishView.setVisibility((state == STATE_DOWN_FINISH)
                ? View.VISIBLE : View.GONE);
        //开始动画
        //防止动画的快速调用
        if (state == STATE_DOWN_START || state == STATE_DOWN_PAUSE || state == STATE_DOWNLOADING) {
            updateTips.setVisibility(state == STATE_DOWN_START ? View.VISIBLE : View.GONE);
            updateProgressLayout.setVisibility(state == STATE_DOWNLOADING || state == STATE_DOWN_PAUSE ? View.VISIBLE : View.GONE);
            // The isAnimateRunning guard starts the endless rotation only once, at 1200 ms per
            // turn, with a repeat count of -1 meaning infinite.
            if (!isAnimateRunning) {
                //旋转动画
                ObjectAnimator animatorR = ObjectAnimator.ofFloat(imgOuterView, "rotation", 0f, 360f).setDuration(1200);
                animatorR.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorR.setRepeatCount(-1);
                animatorR.setRepeatMode(ObjectAnimator.RESTART);
                animatorR.start();
                isAnimateRunning = true;
            }

            // On START only the tips text is shown; for downloading and pause the bar gets
            // mProgress, so a pause keeps the last percentage while the text switches to the pause
            // message.
            if (state != STATE_DOWN_START) {
                if (updateProgress != null) {
                    if (mProgress >= 0) {
                        updateProgress.setProgress(mProgress);
                        //on download
                        if (state == STATE_DOWNLOADING) {
                            updateProgressText.setText("更新中" + " - " + mProgress + " " + "%");
                        }
                        //on pause
                        if (state == STATE_DOWN_PAUSE) {
                            updateProgressText.setText("更新已暂停，请在 [下载管理] 中继续");
                        }
                    }
                }
            }
        }
    }

    /**
     * get view by string id
     *
     * @param res
     * @return
     */
    private View findView(String res) {
        // Turns a resource name into an id through ResourceMan and searches only inside rootView,
        // so it works only after initView has assigned rootView.
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }

    /**
     * 点击更新按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            pop();
        } else if (v == updateBtn || v == updateFinishBtn) {
            // Taps that come too close together, as judged by SDKUtil, are ignored, so a double
            // tap does not start two downloads.
            if (SDKUtil.isFastClick()) {
                return;
            }
            // Both buttons need a URL; when it is missing a toast is shown and nothing starts.
            if (updateConfig == null || TextUtils.isEmpty(updateConfig.getUpdateUrl())) {
                CommonUtils.showToast(getContext().getApplicationContext(), "下载链接配置异常");
                return;
            }

            // Type 1 hands the work to the Downloader, whose listener then drives the state
            // changes, and any other type opens the URL externally; the finish button goes through
            // this same branch as the update button.
            if (updateConfig.getUpdateType() == 1) {
                if (downloader != null) {
                    downloader.down();
                }

            } else {
                Logger.e("外部下载更新：" + getUpdateConfig().getUpdateUrl());
                downloadByBrowser(getContext(), getUpdateConfig().getUpdateUrl());
            }
        }
    }

    private void downloadByBrowser(Context context, String url) {
        // Opens the URL with ACTION_VIEW in the browsable category; if no activity can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private void pop() {
        // The callback runs before dismiss, so it is notified while the dialog is still showing.
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        this.dismiss();
    }

    public void setUpdateConfig(UpdateConfig config) {
        // Replacing null with a default object means getUpdateConfig is never null once this
        // method has run.
        if (config == null) {
            config = new UpdateConfig();
        }
        updateConfig = config;
        setUpdateMsg(config.getUpdateMsg());
        setUpdateUrl(config.getUpdateUrl());
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    /**
     * 下载时图标的旋转动画是否已在运行
     */
    public boolean isAnimateRunning = false;

    /**
     * Notified by pop when the close button dismisses the dialog.
     */
    public interface DialogDismissCallback {
        void onDismiss();
    }
}
