/*
 * Shows an update prompt and downloads the update through Downloader, switching between three
 * panels (start, downloading, finished) as download callbacks arrive. onCreate builds the views
 * and the Downloader, so setUpdateUrl must only be called after the dialog has been created. Every
 * callback and initView route through handleState, which reads mProgress and sets visibility,
 * progress text and the spinner. isForce decides in onCreate whether back may cancel the dialog
 * and whether the close button shows. It starts as true.
 */
package com.game.usdk.weidget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.usdk.xutils.tools.download.DownloadListener;
import com.game.usdk.xutils.tools.download.Downloader;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKUpdateDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DialogDismissCallback dismissListn;
    private boolean isForce = true;

    private View rootView;
    private View closeBtn;
    private TextView msgView;

    private View updateInitView;
    private View updateDownloadingView;
    private View updateFinishView;

    private View updateTips;
    private View imgOuterView;
    private View updateProgressLayout;
    private TextView updateProgressText;
    private ProgressBar updateProgress;

    private Button updateBtn;
    private Button updateFinishBtn;

    public View getRootView() {
        return this.rootView;
    }

    private Downloader downloader;
    /**
     * Last computed percentage, written by the download callbacks before handleState reads it.
     */
    private int mProgress = 0;

    /**
     * Download states passed to handleState. START, DOWNLOADING and PAUSE share the downloading
     * panel.
     */
    private static final int STATE_DOWN_INIT = 1;
    private static final int STATE_DOWN_START = 2;
    private static final int STATE_DOWN_PAUSE = 3;
    private static final int STATE_DOWNLOADING = 4;
    private static final int STATE_DOWN_FINISH = 5;

    /**
     * Set once the rotation animator starts, so later downloading states do not start a second
     * animator on the same view.
     */
    public boolean isAnimateRunning = false;
    private TextView title;

    public GameUSDKUpdateDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
        this.mContext = context;
    }

    public GameUSDKUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // With isForce true, the back key cannot cancel the dialog and the close button is hidden,
        // so the user has no built-in way to dismiss it.
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }


    public void setUpdateMsg(String updateMsg) {
        if (null != msgView) {
            msgView.setText(updateMsg);
        }
    }

    /**
     * Downloader and updateBtn are created in onCreate, so this must come after show() or
     * create(). An empty URL hides the update button instead of changing the download target.
     */
    public void setUpdateUrl(String updateUrl) {
        if (!TextUtils.isEmpty(updateUrl)) {
            downloader.setDownloadUrl(updateUrl);
            updateBtn.setVisibility(View.VISIBLE);
        } else {
            updateBtn.setVisibility(View.GONE);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(
                ResUtil.layout(getContext(), "gus_view_dialog_update"), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");

        updateInitView = findView("sq_sdk_update_view_init");
        updateDownloadingView = findView("sq_sdk_update_view_downloading");
        updateFinishView = findView("sq_sdk_update_view_download_finish");

        // This must come after the three panel lookups and may come before the rest, because the
        // INIT state only touches those panels.
        handleState(STATE_DOWN_INIT);

        updateTips = findView("sq_sdk_update_text_tips");
        imgOuterView = findView("sq_sdk_update_img_outer");
        updateProgressLayout = findView("sq_sdk_update_layout_progress");
        updateProgressText = (TextView) findView("sq_sdk_update_text_progress");
        updateProgress = (ProgressBar) findView("sq_sdk_update_progress_download");
        mProgress = 0;
        updateProgress.setProgress(0);

        updateBtn = (Button) findView("btn_ok");
        updateFinishBtn = (Button) findView("sq_sdk_update_btn_finish");

        updateBtn.setOnClickListener(this);
        updateFinishBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        this.setCanceledOnTouchOutside(false);

        // The downloader is created with an empty URL. setUpdateUrl supplies the real one later.
        downloader = new Downloader(mContext, "");
        downloader.setDownloadListener(new DownloadListener() {

            @Override
            public void onStart() {
                handleState(STATE_DOWN_START);
            }

            @Override
            public void onUpdate(long completeSize, long apkFileSize) {
                // Integer percentage, e.g. 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25.
                mProgress = (int) (((double) completeSize / (double) apkFileSize) * 100);
                LoggerU
                        .d("onUpdate, completeSize:" + completeSize + ",apkFileSize:" + apkFileSize + ",progress:"
                                + mProgress);
                handleState(STATE_DOWNLOADING);
            }

            @Override
            public void onPause() {
                LoggerU.i("Downloader, onPause()");
                handleState(STATE_DOWN_PAUSE);
            }

            @Override
            public void onComplete() {
                // Forced to 100 so the finished state does not depend on the last onUpdate value.
                mProgress = 100;
                LoggerU.i("Downloader, onComplete()");
                handleState(STATE_DOWN_FINISH);
            }

            @Override
            public void onError() {
                // 下载失败，回到初始状态，可重新点击更新
                handleState(STATE_DOWN_INIT);
            }
        });
    }

    /**
     * For example, DOWNLOADING with mProgress 40 shows the downloading panel, hides the tips,
     * shows the progress layout, sets the bar to 40 and the text to the percentage. PAUSE keeps
     * the bar but swaps in the paused message. START shows the tips with no progress layout.
     */
    private void handleState(int state) {
        updateInitView.setVisibility(state == STATE_DOWN_INIT ? View.VISIBLE : View.GONE);
        updateDownloadingView.setVisibility((state == STATE_DOWN_START || state == STATE_DOWNLOADING || state == STATE_DOWN_PAUSE) ? View.VISIBLE : View.GONE);
        updateFinishView.setVisibility(state == STATE_DOWN_FINISH ? View.VISIBLE : View.GONE);

        if (state == STATE_DOWN_START || state == STATE_DOWN_PAUSE || state == STATE_DOWNLOADING) {
            updateTips.setVisibility(state == STATE_DOWN_START ? View.VISIBLE : View.GONE);
            updateProgressLayout.setVisibility((state == STATE_DOWNLOADING || state == STATE_DOWN_PAUSE) ? View.VISIBLE :
                    View.GONE);
            if (!isAnimateRunning) {
                // A 1.2-second full turn repeated forever. Nothing shown here stops it, so it
                // keeps spinning after the download finishes or fails.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgOuterView, "rotation", 0.0F, 360.0F)
                        .setDuration(1200);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
                isAnimateRunning = true;
            }
            // START skips this block, so the progress bar keeps its previous value until the first
            // update arrives.
            if (state != STATE_DOWN_START && updateProgress != null && mProgress >= 0) {
                updateProgress.setProgress(mProgress);
                if (state == STATE_DOWNLOADING) {
                    updateProgressText.setText("更新中 - " + mProgress + " %");
                }
                if (state == STATE_DOWN_PAUSE) {
                    updateProgressText.setText("更新已暂停，请在 [下载管理] 中继续");
                }
            }
        }

    }

    private View findView(String res) {
        return rootView.findViewById(ResUtil.view(getContext(), res));
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in initView.
        if (v == closeBtn) {
            pop();
        } else if (v == updateBtn || v == updateFinishBtn) {
            // Ignores the click when CommonUtils.isFastClick reports a rapid repeat, so a double
            // tap does not start two downloads.
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (downloader != null) {
                // The finish button triggers the same call as the update button.
                downloader.down();
            }
        }
    }

    /**
     * The callback runs before dismiss. It is only invoked from the close button, not when the
     * dialog is dismissed in other ways.
     */
    private void pop() {
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        this.dismiss();
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }

}
