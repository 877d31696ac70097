package com.branefen.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
