package com.branefen.baselibs.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.branefen.baselibs.utils.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    @Test
    public void enqueuesTheApkAndReportsProgressAndCompletion() throws Exception {
        Activity activity = gameOnWifi();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Downloader downloader = new Downloader(activity, "http://dl.example/game.apk", "2.0");
        List<String> events = listen(downloader);

        downloader.down();

        ShadowDownloadManager shadowManager = shadowOf(manager);
        assertEquals(2, shadowManager.getRequestCount());
        long id = DBUtil.getLong(activity, "sdk_sq_db_download", "sdk_sq_key_downloadId");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(id));
        assertEquals("http://dl.example/game.apk", request.getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, request.getNotificationVisibility());

        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(50);
        request.setTotalSize(100);
        activity.getContentResolver().notifyChange(Downloader.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(request.getDestination().getPath());
        assertTrue(apk.getParentFile().equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        assertTrue(apk.getName().startsWith(activity.getPackageName() + "_") && apk.createNewFile());
        announce(activity, id + 1); // another app's download
        assertEquals("[start, 50/100]", events.toString());
        announce(activity, id);

        assertEquals("[start, 50/100, complete]", events.toString());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadOrAVanishedApkIsDownloadedAgain() {
        Activity activity = gameOnWifi();
        Downloader downloader = new Downloader(activity, "http://dl.example/game.apk", "2.0");
        List<String> events = listen(downloader);

        downloader.down();
        announce(activity, report(activity, "sdk_sq_", DownloadManager.STATUS_FAILED));
        downloader.down();
        assertEquals("[start, error, start]", events.toString());

        report(activity, "sdk_sq_", DownloadManager.STATUS_SUCCESSFUL); // its file is gone before the install
        downloader.down();
        assertEquals("[start, error, start, complete, start]", events.toString());
    }

    /**
     * DownloadManager reports the status of the download recorded under the key prefix given
     * ("sdk_sq_" here, "sdk_" for the usdk downloader); returns its id.
     */
    public static long report(Activity activity, String prefix, int status) {
        long id = DBUtil.getLong(activity, prefix + "db_download", prefix + "key_downloadId");
        shadowOf(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).setStatus(status);
        activity.getContentResolver().notifyChange(Downloader.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** DownloadManager's broadcast that the download with the id given ended. */
    public static void announce(Activity activity, long id) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game activity on WiFi that may write to storage, with another download queued before. */
    public static Activity gameOnWifi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse("http://dl.example/other"))); // ids start at 1 on a device
        return activity;
    }

    private static List<String> listen(Downloader downloader) {
        final List<String> events = new ArrayList<>();
        downloader.setDownloadListener(new DownloadListener() {
            public void onStart() { events.add("start"); }
            public void onUpdate(long downloadSize, long totalSize) { events.add(downloadSize + "/" + totalSize); }
            public void onPause() { events.add("pause"); }
            public void onComplete() { events.add("complete"); }
            public void onError() { events.add("error"); }
        });
        return events;
    }
}
