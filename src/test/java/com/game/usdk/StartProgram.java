package com.game.usdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the program as Android would: the manifest's launcher activity first, then each activity
 * it starts in turn, letting the main looper's time pass, and prints what the program logs.
 * Run with: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** Launches the launcher activity and follows the started intents. */
    static void launch(long seconds) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; intent != null && i < 10; i++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                break;
            }
            System.out.println("start " + info.activityInfo.name);
            Activity activity;
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            if (actAsUser(activity)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Does what the user does on the way in: agrees to the SDK's agreement dialog and grants the
     * permissions the activity asks for (the system hands the answer to the activity). Returns whether it acted.
     */
    static boolean actAsUser(Activity activity) {
        boolean acted = false;
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(
                activity.getResources().getIdentifier("btn_ok", "id", activity.getPackageName()));
        if (agree != null) {
            System.out.println("user agrees to the agreement");
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            acted = true;
        }
        for (Intent request; (request = nextPermissionRequest(activity)) != null; acted = true) {
            String[] names = request.getStringArrayExtra(PERMISSIONS_NAMES);
            System.out.println("user grants " + Arrays.toString(names));
            shadowOf(activity.getApplication()).grantPermissions(names);
            Intent answer = new Intent().putExtra(PERMISSIONS_NAMES, names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return acted;
    }

    private static Intent nextPermissionRequest(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        boolean asks = intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
        return asks ? shadowOf(activity).getNextStartedActivity() : null;
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        sdkserver.SDKServer.start();
        launch(5);
    }
}
