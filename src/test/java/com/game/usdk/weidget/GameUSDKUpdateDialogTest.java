package com.game.usdk.weidget;

import static com.lanrato.h5gamessdk.ScreenTestBase.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branefen.baselibs.network.download.DownloaderTest;
import com.branefen.baselibs.utils.SDKUtil;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKUpdateDialogTest {

    @Test
    public void updatingOnMobileDataAsksFirstThenDownloadsThePackage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameUSDKUpdateDialog dialog = new GameUSDKUpdateDialog(activity);
        dialog.show();
        dialog.setUpdateUrl("https://cdn.example/game_v2.apk");
        dialog.setUpdateMsg("发现新版本");
        assertEquals("发现新版本", ((TextView) find(dialog, "text_dialog_msg")).getText().toString());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

        find(dialog, "btn_ok").performClick();
        assertEquals(0, downloads.getRequestCount());
        AlertDialog netTips = ShadowAlertDialog.getLatestAlertDialog();
        netTips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(DBUtil.getLong(activity, "sdk_db_download", "sdk_key_downloadId"));
        assertEquals("https://cdn.example/game_v2.apk", shadowOf(request).getUri().toString());
        assertEquals(View.VISIBLE, find(dialog, "sq_sdk_update_view_downloading").getVisibility());
        assertEquals(View.GONE, find(dialog, "sq_sdk_update_view_init").getVisibility());
    }

    @Test
    public void aFailedOrVanishedDownloadCanBeStartedAgainAndAFinishedOneInstallsOnce() throws Exception {
        Activity activity = DownloaderTest.gameOnWifi();
        GameUSDKUpdateDialog dialog = new GameUSDKUpdateDialog(activity);
        dialog.show();
        dialog.setUpdateUrl("https://cdn.example/game_v2.apk");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

        tap(dialog, "btn_ok");
        DownloaderTest.announce(activity, DownloaderTest.report(activity, "sdk_", DownloadManager.STATUS_FAILED));
        assertEquals(View.VISIBLE, find(dialog, "sq_sdk_update_view_init").getVisibility());
        tap(dialog, "btn_ok");
        assertEquals(View.VISIBLE, find(dialog, "sq_sdk_update_view_downloading").getVisibility());

        DownloaderTest.report(activity, "sdk_", DownloadManager.STATUS_SUCCESSFUL); // its file is gone before the install
        assertEquals(View.VISIBLE, find(dialog, "sq_sdk_update_view_download_finish").getVisibility());
        tap(dialog, "sq_sdk_update_btn_finish");
        assertEquals(View.VISIBLE, find(dialog, "sq_sdk_update_view_downloading").getVisibility());

        long id = DownloaderTest.report(activity, "sdk_", DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(new File(shadowOf(downloads.getRequest(id)).getDestination().getPath()).createNewFile());
        DownloaderTest.announce(activity, id);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    private static void tap(GameUSDKUpdateDialog dialog, String id) {
        setStatic(SDKUtil.class, "lastClickTime", -1000L);
        find(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(GameUSDKUpdateDialog dialog, String id) {
        return dialog.findViewById(ResUtil.view(dialog.getContext(), id));
    }
}
