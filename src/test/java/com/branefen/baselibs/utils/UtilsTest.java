package com.branefen.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void resourceIdsAreFoundByNameAndZeroWhenAbsent() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotEquals(0, ResourceMan.getLayoutId(context, "sdk_baselibs_progressdialog_layout"));
        assertNotEquals(0, ResourceMan.getResourceId(context, "iv_anim"));
        assertEquals(0, ResourceMan.getLayoutId(context, "no_such_layout"));
        assertEquals(0, ResourceMan.getStringId(context, "iv_anim"));
    }

    @Test
    public void zippedAccountPasswordComesBackAsStored() {
        String zipped = ZipString.json2ZipString("pa55 密码");
        assertNotEquals("pa55 密码", zipped);
        assertEquals("pa55 密码", ZipString.zipString2Json(zipped));
    }

    @Test
    public void aFinishingActivityIsNoLongerValid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SDKUtil.isValidActivity(activity));
        activity.finish();
        assertFalse(SDKUtil.isValidActivity(activity));
    }

    @Test
    public void openAppStartsTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SDKUtil.openApp(app, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
        // a device refuses a start from the application context without a new task
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aToastNamedByAMissingStringShowsNothing() {
        SDKUtil.showToastByName(RuntimeEnvironment.getApplication(), "no_such_string");
        assertNull(ShadowToast.getLatestToast());
    }
}
