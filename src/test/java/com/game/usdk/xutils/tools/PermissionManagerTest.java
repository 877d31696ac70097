package com.game.usdk.xutils.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the permission event report goes to a closed port on this machine
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("gameusdk.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        System.clearProperty("gameusdk.server");
    }

    @Test
    public void asksForTheMissingPermissionWithItsReasonAndReportsBack() {
        PermissionManager manager = PermissionManager.getInstance(activity);
        assertTrue(manager.initPermissions());

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionManager.PERMISSION_REQUEST_CODE_INIT, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals("需要申请储存权限", ((TextView) rationale.findViewById(ResUtil.view(activity, "title"))).getText().toString());

        final List<String> answers = new ArrayList<>();
        manager.handlePermissionResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED},
                new PermissionManager.OnHandlePermissionResultCallback() {
                    @Override
                    public void onPermission(String permission, int grant) {
                        answers.add(permission.substring(permission.lastIndexOf('.') + 1) + "=" + grant);
                    }

                    @Override
                    public void onFinish() {
                        answers.add("finish");
                    }
                });

        assertEquals("[WRITE_EXTERNAL_STORAGE=0, READ_EXTERNAL_STORAGE=-1, finish]", answers.toString());
        assertFalse(rationale.isShowing());
    }

    @Test
    public void asksAtMostOnceIn48Hours() {
        PermissionManager manager = PermissionManager.getInstance(activity);
        assertTrue(manager.initPermissions());
        assertFalse(manager.initPermissions());

        DBUtil.setLong(activity, "db_usdk_game", "key_first_request_permission_time",
                System.currentTimeMillis() - PermissionManager.PERMISSION_REQUEST_TIME_INTERVAL - 1);
        assertTrue(manager.initPermissions());
    }

    @Test
    public void permissionsGrandTellsWhetherAllAreGranted() {
        PermissionManager manager = PermissionManager.getInstance(activity);
        assertTrue(manager.permissionsGrand(Manifest.permission.READ_PHONE_STATE));
        assertFalse(manager.permissionsGrand(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
