package com.game.usdk.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.utils.DigestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageDownLoaderTest {

    /** A 1x1 PNG, served for every path. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private HttpServer server;
    private String base;
    private final Map<String, String> saved = new TreeMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Activity game = Robolectric.setupActivity(Activity.class);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameUSDK.getInstance().setContext(game);
    }

    @After
    public void tearDown() {
        GameUSDK.getInstance().setContext(null);
        server.stop(0);
    }

    @Test
    public void eachImageReportsItsOwnFileAndAFailedSaveStillAnswers() throws Exception {
        download("a.png", "b.png");
        assertEquals(DigestUtil.md5(base + "a.png") + ".png", new File(saved.get("a.png")).getName());
        assertEquals(DigestUtil.md5(base + "b.png") + ".png", new File(saved.get("b.png")).getName());

        File folder = new File(saved.get("a.png")).getParentFile();
        for (File image : folder.listFiles()) {
            assertTrue(image.delete());
        }
        assertTrue(folder.delete() && folder.createNewFile()); // the image folder can't be written now
        try {
            download("c.png");
            assertEquals("", saved.get("c.png"));
        } finally {
            folder.delete();
        }
    }

    /** Downloads the images at once through the shared loader and waits for their answers. */
    private void download(String... names) throws Exception {
        ImageDownLoader loader = ImageDownLoader.getInstance(GameUSDK.getInstance().getContext());
        ExecutorService pool = loader.getThreadPool();
        for (final String name : names) {
            loader.downloadImage(base + name, (bitmap, filePath) -> saved.put(name, filePath));
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(20, TimeUnit.SECONDS));
        loader.cancelTask();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            assertTrue(name + " answered", saved.containsKey(name));
        }
    }
}
