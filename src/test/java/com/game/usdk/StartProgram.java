package com.game.usdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the program as Android would: the manifest's launcher activity first, then each activity
 * it starts in turn, letting the main looper's time pass, and prints what the program logs.
 * Run with: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /** Launches the launcher activity and follows the started intents; returns the last activity. */
    public static Activity launch(long seconds) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int i = 0; intent != null && i < 10; i++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                break;
            }
            System.out.println("start " + info.activityInfo.name);
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        sdkserver.SDKServer.start();
        launch(5);
    }
}
