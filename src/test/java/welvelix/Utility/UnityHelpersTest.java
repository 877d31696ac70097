package welvelix.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

/** Each helper called statically, as the Unity game does once its activity ran UnityActivityManager.Init. */
@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest {

    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(game, UnityActivityManager.GetUnityPlayerInstance());
    }

    @Test
    public void clipboardCopyThenPasteGivesTheText() {
        assertEquals("", ClipBoardManager.paste());
        ClipBoardManager.copy(new String[]{"room 42"});
        assertEquals("room 42", ClipBoardManager.paste());
    }

    @Test
    public void deviceIdIsMd5OfImeiWithPermissionElseOfAndroidId() {
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceInfo.Init(game);
        assertEquals(DeviceInfo.stringToMD5("a1b2c3"), DeviceInfo.deviceUniqueIdentifier);

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeviceInfo.Init(game);
        assertEquals(DeviceInfo.stringToMD5("867530900000001"), DeviceInfo.deviceUniqueIdentifier);

        // Android 10 and later refuse the IMEI to an ordinary app even with the permission
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        DeviceInfo.Init(game);
        assertEquals(DeviceInfo.stringToMD5("a1b2c3"), DeviceInfo.deviceUniqueIdentifier);
    }

    @Test
    public void saveBitmapStoresThePngInTheGalleryAndReturnsItsPath() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ShadowContentResolver resolver = shadowOf(game.getContentResolver());
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);

        assertEquals("DCIM/shot.png", MediaManager.saveBitmapByMediaStore(png, "shot.png"));
        assertArrayEquals(png, stored.toByteArray());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("shot.png", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void drawableByNameComesBackAsPngBytes() {
        byte[] png = ResourceLoader.GetDrawAble("ares_splash");
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(90, decoded.getWidth());
        assertEquals(160, decoded.getHeight());
    }

    @Test
    public void missingPermissionIsReportedAndRequested() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionCheck.check(game, Manifest.permission.RECORD_AUDIO));
        assertFalse(PermissionCheck.check(game, Manifest.permission.READ_PHONE_STATE));

        PermissionManager.getInstance().RequestPermission(game);
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.BATTERY_STATS, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void splashShowsThenHidesAndFinishesOnce() {
        final int[] finished = {0};
        CustomSplash.Instance().onCreate(game, null, new CustomSplash.WaitListener() {
            @Override
            public void OnFinish() {
                finished[0]++;
            }
        });
        ImageView view = game.findViewById(game.getResources().getIdentifier("imageView", "id", game.getPackageName()));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(game.getResources().getIdentifier("ares_splash", "drawable", game.getPackageName()),
                shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(0, finished[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(1, finished[0]);
    }

    @Test
    public void splashInALayoutWithoutItsViewFinishesAtOnce() {
        final int[] finished = {0};
        game.findViewById(game.getResources().getIdentifier("imageView", "id", game.getPackageName())).setId(View.NO_ID);

        CustomSplash.Instance().onCreate(game, null, new CustomSplash.WaitListener() {
            @Override
            public void OnFinish() {
                finished[0]++;
            }
        });

        assertEquals(1, finished[0]);
    }

    @Test
    public void clientLogGoesToTheLogServerWithIdAndValues() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            BugReporter.Init("http://127.0.0.1:" + server.getAddress().getPort() + "/log", "dev1");
            BugReporter.PushClientLog(12, "level5");
            assertEquals("GET imei=dev1&optid=12&optvalue=level5&devicename=adnroid", queries.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
