package com.branefen.baselibs.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.branefen.baselibs.view.SQPermissionRationaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void requestsTheMissingPermissionsAndTellsObserversTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionManager manager = PermissionManager.getInstance(activity);

        assertTrue(manager.requestPermissions());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        final List<String> results = new ArrayList<>();
        manager.addObserver((o, arg) -> results.add(((PermissionManager.RequestPermissionResult) arg).requestCode
                + "=" + ((PermissionManager.RequestPermissionResult) arg).granted));
        manager.showPermissionRationaleDialog(activity, 10302, "title", "message");
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());

        manager.noticePermissionChanged(10303, true);
        assertTrue(rationale.isShowing());
        manager.noticePermissionChanged(10302, false);
        assertFalse(rationale.isShowing());
        assertEquals("[10303=true, 10302=false]", results.toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(manager.requestPermissions());
    }

    @Test
    public void theRationaleShowsTheTitleAndMessageSetBeforeShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQPermissionRationaleDialog dialog = new SQPermissionRationaleDialog(activity);
        dialog.setTitle("需要申请储存权限");
        dialog.setMessage("用于图片保存与分享");
        dialog.show();

        assertEquals("需要申请储存权限", ((TextView) dialog.findViewById(ResourceMan.getResourceId(activity, "title"))).getText().toString());
        assertEquals("用于图片保存与分享", ((TextView) dialog.findViewById(ResourceMan.getResourceId(activity, "message"))).getText().toString());
    }

    @Test
    public void permissionsGrandTellsWhetherAllAreGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionManager manager = PermissionManager.getInstance(activity);
        assertTrue(manager.permissionsGrand(Manifest.permission.READ_PHONE_STATE));
        assertFalse(manager.permissionsGrand(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
