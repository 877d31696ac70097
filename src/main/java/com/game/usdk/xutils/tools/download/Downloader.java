/*
 * Downloads an update APK through the system DownloadManager and starts the package installer when
 * it finishes. The constructor restores the last download id from DBUtil storage, posts its bytes
 * and status to a main-thread handler, and registers a completion receiver plus an observer on the
 * downloads provider. Each provider change re-reads the status and routes it through
 * callbackByStatus to the DownloadListener. down() installs a known finished download, or else
 * asks for confirmation off Wi-Fi and calls realDown, which checks storage permission, enqueues
 * the request and saves id, URL and file name. setDownloadListener must run before the first
 * status message is handled, because callbackByStatus calls the listener directly.
 */
package com.game.usdk.xutils.tools.download;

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

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.branefen.baselibs.network.NetTipsDialog;
import com.branefen.baselibs.network.download.DownloadManagerPro;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.io.File;

public class Downloader {

    /**
     * Observed with descendants, so a change to any entry there triggers updateView, which then
     * reads only this instance's downloadId.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://downloads/my_downloads");

    private Context context;
    private DownloadChangeObserver downloadObserver;
    private DownloadManager downloadmanager = null;
    private DownloadListener downloadListener;
    private PermissionManager permissionManager;
    private String downloadUrl;

    //	DownloadManager 功能封装
    private DownloadManagerPro downloadManagerPro;

    //	下载ID
    private String DB_DOWNLOAD = "sdk_db_download";
    /**
     * Keys in the DB_DOWNLOAD store that let a new Downloader pick up where the last one left off:
     * the enqueued id, its source URL and the generated file name.
     */
    private String KEY_DOWNLOAD_ID = "sdk_key_downloadId";
    private String KEY_DOWNLOAD_URL = "sdk_key_download_url";
    private String KEY_DOWNLOAD_NAME = "sdk_key_download_name";
    /**
     * 0 means no download is known; updateView does nothing for ids of 0 or less.
     */
    private long downloadId = 0;
    private boolean isDownloading = false;
    private boolean isComplete = false;
    /**
     * Used only until realDown generates a name or installApk and down reload the stored one.
     */
    private String download_file_name = "sdk_sq_update_temp.apk";

    //	下载状态
    private int downloadStatus = DownloadManager.STATUS_PENDING;
    /**
     * Last byte count passed to onUpdate, used to drop repeated identical progress reports.
     */
    private long downloadSize;
    private long totalSize;

    public Downloader(Context context, String downloadUrl) {
        this.context = context;
        // The context must be an Activity; it also becomes the activity PermissionManager checks
        // through.
        permissionManager = PermissionManager.getInstance((Activity) context);
        this.downloadUrl = downloadUrl;

        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadmanager);

        // Delivers status on the main looper, so listener callbacks run on the UI thread whichever
        // thread the observer fires on.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1, arg2 and obj hold downloaded bytes, total bytes and status, in the order
                // updateView packs them from getBytesAndStatus.
                long downloadSize = msg.arg1;
                long totalSize = msg.arg2;
                int status = (Integer) msg.obj;
                LoggerU.d("downloadSize:" + downloadSize + ",totalSize:" + totalSize + ",status:" + status);
                callbackByStatus(status, downloadSize, totalSize);
            }
        };
        // Restores a download enqueued by an earlier instance, so its progress and completion are
        // reported again.
        downloadId = DBUtil.getLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID);

        //	启动更新，加载视图
        updateView();

        // Calling this here and again in down() registers only once, since registeObserver returns
        // when downloadObserver is already set.
        registeObserver();
    }

    /**
     * 根据下载状态信息，进行onEroor，onPause，onUpdate，onComplete回调
     *
     * @param status       下载当前状态
     * @param downloadsize 下载大小
     * @param totalsize    总大小
     */
    private void callbackByStatus(int status, long downloadsize, long totalsize) {
        // Stored before dispatch so down() can see STATUS_SUCCESSFUL and install instead of
        // downloading.
        downloadStatus = status;
        switch (status) {
            //下载暂停
            case DownloadManager.STATUS_PAUSED:
                Log.v("downloader", "STATUS_PAUSED");
                downloadListener.onPause();
                break;
            //下载延迟
            case DownloadManager.STATUS_PENDING:
                Log.v("downloader", "STATUS_PENDING");
                break;
            //正在下载
            case DownloadManager.STATUS_RUNNING:
                Log.v("downloader", "STATUS_RUNNING");
                // Example: two notifications both reading 5,000 bytes give a single onUpdate,
                // because the second returns here. The field starts at 0, so a first report of 0
                // bytes is skipped too.
                if (downloadSize == downloadsize) {
                    return;
                }
                downloadSize = downloadsize;
                totalSize = totalsize;
                downloadListener.onUpdate(downloadSize, totalSize);
                break;
            //下载完成
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("downloader", "下载完成");
                isComplete = true;
                isDownloading = false;
                downloadListener.onComplete();
                break;
            //下载失败
            case DownloadManager.STATUS_FAILED:
                Log.v("downloader", "STATUS_FAILED");
                // The failed entry is removed from DownloadManager before the listener hears of
                // the failure.
                downloadmanager.remove(downloadId);
                isComplete = false;
                isDownloading = false;
                downloadListener.onError();
                break;
        }
    }

    /**
     * 若已下载完成就安装，否则开始下载
     */
    public void down() {
        // Installs only when the status is SUCCESSFUL and isComplete is set; any other status goes
        // through the network check to realDown.
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            //	如果下载好了，就安装
            if (isComplete) {
                // Reloads the name saved by realDown, since a fresh instance starts with the
                // default name.
                download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
                LoggerU.i("download file:" + download_file_name);
                installApk();
                return;
            }

        } else {
            int type = NetworkUtil.getSimpleNetWorkType(context);
            // 1 表示WiFi网络
            if (type != 1) {
                // Off Wi-Fi the download waits for the dialog; only its onConfirm starts realDown.
                NetTipsDialog dialog = new NetTipsDialog((Activity) context, new NetTipsDialog.Callback() {
                    @Override
                    public void onConfirm() {         //	用户确定更新
                        realDown();
                    }
                });
                dialog.show();
                dialog.setMsg("当前处于2G/3G/4G网络，下载将耗费流量\r是否继续下载？");
            } else {
                realDown();
            }
        }
        registeObserver();
    }

    private void realDown() {
        //判定一下权限
        if (permissionManager.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CommonUtils.showToast(context, "游戏更新需要存储权限，请授权后重试~");
            permissionManager.requestStorePermissions(((Activity) GameUSDK.getInstance().getContext()),
                    PermissionManager.PERMISSION_REQUEST_CODE_DOWNLOAD_STORE);
            return;
        }
        //	判断是否正在下载
        if (isDownloading) {
            CommonUtils.showToast(context, "下载更新中，请耐心等待哦~");
            return;
        }

        Uri resource = Uri.parse(downloadUrl);
        String scheme = resource.getScheme();
        // Only http and https are accepted; a bare path with a null scheme, or an ftp URL, shows
        // the toast and stops.
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
            CommonUtils.showToast(context, "文件格式错误，请检查配置！");
            return;
        }
        //创建下载目录
        File downloadFileDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        downloadFileDir.mkdir();
        // A timestamped name of the form <package>_<millis>.apk gives each download its own file.
        download_file_name = context.getPackageName() + "_" + System.currentTimeMillis() + ".apk";
        LoggerU.i("开始下载操作:" + download_file_name);
        // Allows mobile and Wi-Fi but not roaming, shows the system notification, and writes to
        // the public Downloads folder where installApk looks.
        DownloadManager.Request request = new DownloadManager.Request(resource).setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false).setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, download_file_name);
        downloadId = downloadmanager.enqueue(request);
        // Saved right after enqueue so a later Downloader can find and install this download.
        DBUtil.setLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID, downloadId);
        DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL, downloadUrl);
        DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME, download_file_name);
        downloadListener.onStart();

        // Cleared again only by success or failure in callbackByStatus, or by installApk's retry.
        isDownloading = true;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the broadcast's id is this download and DownloadManagerPro reports
            // STATUS_SUCCESSFUL in slot 2 of its result.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.e("downloader", "下载完成：" + id + ",action:" + intent.getAction());
            // 只处理本次下载成功完成的广播
            if (downloadListener != null && id == downloadId
                    && downloadManagerPro.getBytesAndStatus(id)[2] == DownloadManager.STATUS_SUCCESSFUL) {
                // onComplete can also arrive from callbackByStatus for the same download, since
                // both paths observe success.
                downloadListener.onComplete();

                // 更新好后，安装应用
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // Installs only for the completion action the receiver was registered with.
                    installApk();
                }
                // Sets isComplete but not downloadStatus, so down() installs only after
                // callbackByStatus has also seen success.
                isComplete = true;
            }

        }
    };

    private void registeObserver() {
        //	已注册过则不再重复注册
        if (downloadObserver != null) {
            return;
        }
        // Registered on the application context; the observer field serves as the sign that both
        // registrations have been made.
        context.getApplicationContext().registerReceiver(
                receiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //	下载进度
        downloadObserver = new DownloadChangeObserver(null);
        context.getContentResolver().registerContentObserver(
                CONTENT_URI, true, downloadObserver);
    }

    private Handler handler;

    /**
     * 根据下载管理获取的下载id的状态，显示下载ui信息
     */
    private void updateView() {
        // No stored or enqueued download yet, so there is nothing to report.
        if (downloadId <= 0) {
            return;
        }
        //根据下载管理获取的下载id的状态，显示下载ui信息
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        // Posts rather than calling callbackByStatus directly, so the listener runs on the main
        // thread even when the observer fires elsewhere.
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0],
                bytesAndStatus[1], bytesAndStatus[2]));

    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Created with a null handler, so onChange runs on a binder thread; updateView passes the
     * result to the main-thread handler.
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

    /**
     * 本地记录的下载地址和新的下载地址比较，判定是否一致，如果与缓存中的本地地址不一致，则判定需要重新下载
     *
     * @return true==需要重新下载
     */

    private boolean isDownloadUrlDiff(String nUrl) {
        String lastDownloadUrl = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL);
        // Any textual difference, even a changed query string, counts as different and means a new
        // download.
        boolean result = !lastDownloadUrl.equals(nUrl);
        LoggerU.i("Downloader, isDownloadUrlDiff:" + result + ",lastUrl:" + lastDownloadUrl + " = nurl:" + nUrl);
        return result;
    }

    private boolean isSameDownloadUrl(String nUrl) {
        return !isDownloadUrlDiff(nUrl);
    }

    /**
     * Only changes the URL used by the next realDown; the stored id and file are left as they are.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 安装已下载的APK，文件不存在时重新下载
     */
    private void installApk() {
        Log.i("downloader", "start installApk");
        // Rebuilds the path from the stored name, so it installs what realDown last enqueued
        // rather than the current field value.
        download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)
                + File.separator + download_file_name;
        File file = new File(filePath);
        LoggerU.i("[downloader] installApk filePath:" + download_file_name);
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri installApkUri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installApkUri = downloadmanager.getUriForDownloadedFile(downloadId);
                }

                intent.setDataAndType(installApkUri,
                        "application/vnd.android.package-archive");
                // Any failure to start the installer is caught and turned into a toast pointing
                // the user to the downloader.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(context, "更新已完成，请打开下载器安装最新游戏包！");
            }
        } else {
            Log.e("downloader", "file not exit ! download retry! ");

            CommonUtils.showToast(context, "文件不存在，将重新下载");
            // Resets state so down() skips the install branch and starts a fresh download through
            // the network check.
            isComplete = false;
            isDownloading = false;
            downloadStatus = DownloadManager.STATUS_PENDING;
            down();
        }
    }

}
