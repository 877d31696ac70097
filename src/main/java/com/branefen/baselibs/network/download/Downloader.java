/*
 * Downloads an APK through the system DownloadManager, reports progress to a DownloadListener and
 * launches the package installer when the file is ready. realDown enqueues the request and
 * persists its id, URL, file name and version through DBUtil, so a later instance with the same
 * URL and version resumes reporting that download. Progress arrives from a content observer on the
 * downloads provider, which queries DownloadManagerPro and posts bytes and status to a main-looper
 * Handler feeding callbackByStatus; a completion broadcast receiver can also start installApk
 * directly. setDownloadListener must be called before a download starts, since realDown and
 * callbackByStatus call the listener without a null check.
 */
package com.branefen.baselibs.network.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.branefen.baselibs.network.NetTipsDialog;
import com.branefen.baselibs.network.NetworkUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.DBUtil;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.PermissionManager;

import java.io.File;

public class Downloader {
    /**
     * Provider URI the content observer watches; it is registered with descendants, so a change to
     * any single download row also triggers onChange.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private final PermissionManager permissionManager;
    private Context context;
    private DownloadManager downloadmanager = null;
    private DownloadManagerPro downloadManagerPro;
    private Handler handler;
    private String DB_DOWNLOAD = "sdk_sq_db_download";
    private String KEY_DOWNLOAD_ID = "sdk_sq_key_downloadId";
    private String KEY_DOWNLOAD_URL = "sdk_sq_key_download_url";
    private String KEY_DOWNLOAD_NAME = "sdk_sq_key_download_name";
    private String KEY_DOWNLOAD_VERSION = "sdk_sq_key_download_version";
    private String downloadUrl;
    private String downloadVersion;
    private int downloadType = 1;
    /**
     * Zero means no download is known; updateView skips any id at or below zero.
     */
    private long downloadId = 0L;
    /**
     * Blocks a second enqueue in realDown while set; callbackByStatus clears it on success or
     * failure.
     */
    private boolean isDownloading = false;
    /**
     * Together with downloadStatus being SUCCESSFUL, this lets down() go straight to installing
     * instead of downloading again.
     */
    private boolean isComplete = false;
    /**
     * Last reported byte count, used to suppress repeated RUNNING callbacks whose progress has not
     * moved.
     */
    private long downloadSize;
    private long totalSize;
    private DownloadChangeObserver downloadObserver;
    /**
     * Replaced by realDown with a generated name and reloaded from storage by down() and
     * installApk.
     */
    private String download_file_name = "sdk_sq_update_temp.apk";
    /**
     * Starts as PENDING so the first down() takes the download path rather than the install path.
     */
    private int downloadStatus = DownloadManager.STATUS_PENDING;
    private DownloadListener downloadListener;
    /**
     * 接受下载完成的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are filtered out by comparing this id with the
            // tracked downloadId.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.e("downloader", "下载完成：" + id + ",action:" + intent.getAction());
            //只处理本次下载成功完成的广播
            if (downloadListener != null && id == downloadId
                    && downloadManagerPro.getBytesAndStatus(id)[2] == DownloadManager.STATUS_SUCCESSFUL) {
                // onComplete can also come from callbackByStatus when the observer sees
                // STATUS_SUCCESSFUL, so the listener may hear about one download more than once.
                downloadListener.onComplete();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    installApk();
                }
                isComplete = true;
            }
        }
    };

    /**
     * The context must be an Activity: it is cast here for PermissionManager and in down() for the
     * network dialog. Progress for the stored download id is posted only when both the persisted
     * URL and version match the ones given, so a download of a different build is not reported.
     */
    public Downloader(Context context, String downloadUrl, String downloadVersion) {
        this.context = context;
        this.permissionManager = PermissionManager.getInstance((Activity) context);
        this.downloadUrl = downloadUrl;
        this.downloadVersion = downloadVersion;
        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadmanager);
        // Bound to the main looper so listener callbacks run on the UI thread, although the
        // content observer may fire on another thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 and arg2 carry the downloaded and total byte counts and obj the boxed
                // status, matching the message built in updateView.
                long downloadSize = msg.arg1;
                long totalSize = msg.arg2;
                int status = (int) msg.obj;


                Logger.d("downloadSize:" + downloadSize + ",totalSize:" + totalSize + ",status:" + status);

                callbackByStatus(status, downloadSize, totalSize);
            }

        };
        //获取下载id
        downloadId = DBUtil.getLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID);
        //如果urlString是有效的，更新进度
        if (isSameDownloadUrl(downloadUrl) && isSameUpdateVersion(downloadVersion)) {
            // The posted message is handled on a later turn of the main loop, so a listener set
            // right after construction on the main thread is already in place when it arrives.
            updateView();
        }
        registeObserver();
    }

    /**
     * Records the status, then maps it to one listener callback; PENDING only logs. On FAILED the
     * entry is removed from DownloadManager and both flags are cleared, so the next down()
     * enqueues a fresh request.
     */
    private void callbackByStatus(int status, long downloadSize, long totalSize) {
        downloadStatus = status;
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                Log.v("downloader", "STATUS_PENDING");
                break;
            case DownloadManager.STATUS_PAUSED:
                Log.v("downloader", "STATUS_PAUSED");
                downloadListener.onPause();
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("downloader", "下载完成");
                isComplete = true;
                isDownloading = false;
                downloadListener.onComplete();
                break;
            case DownloadManager.STATUS_RUNNING:
                Log.v("downloader", "STATUS_RUNNING");
                //进度未变化时不回调
                if (this.downloadSize == downloadSize) {
                    return;
                }
                this.downloadSize = downloadSize;
                this.totalSize = totalSize;
                downloadListener.onUpdate(downloadSize, totalSize);
                break;
            case DownloadManager.STATUS_FAILED:
                Log.v("downloader", "STATUS_FAILED");
                downloadmanager.remove(downloadId);
                isComplete = false;
                isDownloading = false;
                downloadListener.onError();
                break;

        }
    }

    /**
     * Three cases: SUCCESSFUL with isComplete reinstalls the stored file; SUCCESSFUL without
     * isComplete only ensures registration; any other status checks the network and starts a
     * download, possibly after a confirmation dialog.
     */
    public void down() {
        Logger.i("call down(), downloadStatus:" + downloadStatus + ", isComplete:" + isComplete);

        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            if (isComplete) {
                download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
                Logger.i("download file:" + download_file_name);
                installApk();
                return;
            }
        } else {
            int netWorkType = NetworkUtils.getNetWorkType(context);
            //非WiFi网络时先提示会消耗流量
            if (netWorkType != 1) {
                NetTipsDialog mNetTipsDialog = new NetTipsDialog(((Activity) context), new NetTipsDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        realDown();
                    }
                });
                mNetTipsDialog.show();
                mNetTipsDialog.setMsg("当前处于2G/3G/4G网络，下载将耗费流量\r是否继续下载？");
            } else {
                realDown();
            }
        }

        // Registration is guarded, so calling down() repeatedly adds no duplicate receiver or
        // observer.
        registeObserver();
    }

    /**
     * When storage write permission is missing this only requests permissions and returns without
     * enqueuing, so down() must be called again after the grant. requestPermissions asks for every
     * missing entry of PermissionManager.PERMISSIONS, not just storage.
     */
    private void realDown() {
        if (permissionManager.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionManager.requestPermissions();
        } else {
            if (isDownloading) {
                CommonUtils.showToast(context, "下载更新中，请耐心等待哦~");
                return;
            }
            Uri resource = Uri.parse(downloadUrl);
            // Makes sure the public Downloads directory exists before DownloadManager writes into
            // it.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
            // The timestamp keeps each name distinct, e.g. "<package>_<millis>.apk", so a new
            // download never collides with an earlier file.
            download_file_name = context.getPackageName() + "_" + System.currentTimeMillis() + ".apk";
            Logger.i("开始下载操作:" + download_file_name);
            DownloadManager.Request request = new DownloadManager.Request(resource).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download_file_name);
            downloadId = downloadmanager.enqueue(request);
            // Persisted before onStart so a new Downloader for the same URL and version can pick
            // this download up again and installApk can find the file.
            DBUtil.setLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID, downloadId);
            DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL, downloadUrl);
            DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME, download_file_name);
            DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_VERSION, downloadVersion);
            //开始下载，启动回调
            downloadListener.onStart();
            isDownloading = true;
        }
    }

    /**
     * Registers the completion receiver on the application context and the content observer;
     * downloadObserver doubles as the already-registered flag.
     */
    private void registeObserver() {
        //已注册过则不再重复注册
        if (downloadObserver != null) {
            return;
        }
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //监听下载事件
        downloadObserver = new DownloadChangeObserver(null);
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
    }


    /**
     * 查询下载进度并发送到主线程更新
     */
    private void updateView() {
        if (downloadId <= 0) {
            return;
        }
        // Index 0 is downloaded bytes, 1 total bytes and 2 the DownloadManager status, as unpacked
        // in the handler.
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Calls equals on the stored string, so a stored value must exist for the comparison to run;
     * the constructor needs both this and the URL check to be true.
     */
    private boolean isSameUpdateVersion(String downloadVersion) {
        String lastUpdateVersion = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_VERSION);
        boolean isSameUpdateVersion = lastUpdateVersion.equals(downloadVersion);
        Logger.i("[downloader] isSameUpdateVersion:" + isSameUpdateVersion + "\n ,lastUrl:" + lastUpdateVersion + "\n ,newUrl:" + downloadVersion);
        return isSameUpdateVersion;
    }

    private boolean isSameDownloadUrl(String nUrl) {
        String lastDownloadUrl = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL);
        boolean isSameDownloadUrl = lastDownloadUrl.equals(nUrl);
        Logger.i("[downloader] isSameDownloadUrl:" + isSameDownloadUrl + "\n ,lastUrl:" + lastDownloadUrl + "\n ,newUrl:" + nUrl);
        return isSameDownloadUrl;

    }

    /**
     * Setters only affect the next realDown and what it persists; a download already enqueued
     * keeps its original URL and version.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    /**
     * Always takes the file name from storage rather than the field, so it also works in a fresh
     * instance. A missing file resets the state and starts a new download; otherwise a view intent
     * for the APK is launched.
     */
    private void installApk() {
        Log.i("downloader", "start installApk");
        {
            download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
        }
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + download_file_name;
        File f = new File(filePath);
        Logger.i("[downloader] installApk filePath:" + download_file_name);
        if (!f.exists()) {
            Log.e("downloader", "file not exit ! download retry! ");
            CommonUtils.showToast(context, "文件不存在，将重新下载");
            isComplete = false;
            isDownloading = false;
            downloadStatus = DownloadManager.STATUS_PENDING;
            // With downloadStatus reset to PENDING, down() takes its download branch instead of
            // coming back here.
            down();
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = Uri.fromFile(f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = downloadmanager.getUriForDownloadedFile(downloadId);
                }
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(context, "更新已完成，请打开下载器安装最新游戏包！");
            }
        }

    }


    /**
     * Forwards every change on the downloads provider to updateView; selfChange is ignored.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }
}
