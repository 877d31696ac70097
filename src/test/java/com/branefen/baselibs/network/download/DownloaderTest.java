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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://dl.example/other"))); // ids start at 1 on a device
        final List<String> events = new ArrayList<>();
        Downloader downloader = new Downloader(activity, "http://dl.example/game.apk", "2.0");
        downloader.setDownloadListener(new DownloadListener() {
            public void onStart() { events.add("start"); }
            public void onUpdate(long downloadSize, long totalSize) { events.add(downloadSize + "/" + totalSize); }
            public void onPause() { events.add("pause"); }
            public void onComplete() { events.add("complete"); }
            public void onError() { events.add("error"); }
        });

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
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[start, 50/100, complete]", events.subList(0, 3).toString());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
