package com.game.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.game.usdk.weidget.FloatButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The integration self-check, on as assets/debug.properties turns it on. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    @Test
    public void theFloatButtonAfterInitOpensTheReportWhichExports() throws Exception {
        Activity game = UsdkTesting.newGame();
        // Android installs the app's providers at its start; Robolectric does it on first use
        game.getContentResolver().acquireContentProviderClient(game.getPackageName() + ".fileprovider");
        UsdkTesting.init(game, null);
        View root = game.getWindow().getDecorView();

        UsdkTesting.find(root, v -> v instanceof FloatButton).performClick();
        GameUSDK.getInstance().exit(game, () -> fail("exit while the report is open"));
        assertNull("exit closes the report instead", UsdkTesting.withText(root, "导出"));
        UsdkTesting.find(root, v -> v instanceof FloatButton).performClick();
        UsdkTesting.withText(root, "导出").performClick();

        File[] reports = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "selfcheck").listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().startsWith("SelfCheckResult"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // started from the application context, so in a task of its own
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
