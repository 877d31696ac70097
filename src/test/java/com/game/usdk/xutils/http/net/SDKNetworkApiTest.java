package com.game.usdk.xutils.http.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SDKNetworkApiTest {

    private HttpServer server;
    private String received;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received = exchange.getRequestURI() + " " + readAll(exchange.getRequestBody());
            String reply = received.contains("a=ok")
                    ? "{\"code\":1,\"msg\":\"成功\",\"data\":{\"uid\":\"42\"}}"
                    : "{\"code\":-1001,\"msg\":\"请先实名\",\"data\":{\"myrn\":\"2\"}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(received.contains("a=fail") ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("gameusdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("gameusdk.server");
    }

    @Test
    public void postsTheFormToTheServerAndHandsBackCodeMessageAndData() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameId", "1001");
        String answer = post("https://api.gamesdk.example/index.php?c=sdk-login&a=ok", params);

        assertEquals("success 1 成功 {\"uid\":\"42\"} main", answer);
        assertEquals("/index.php?c=sdk-login&a=ok gameId=1001", URLDecoder.decode(received, "UTF-8"));
    }

    @Test
    public void anErrorCodeGoesToOnErrorWithItsData() throws Exception {
        String answer = post("https://api.gamesdk.example/index.php?c=order&a=create", new HashMap<>());
        assertEquals("error -1001 请先实名 {\"myrn\":\"2\"} main", answer);
    }

    @Test
    public void aServerFailureOrARefusedConnectionGoesToOnNetError() throws Exception {
        assertEquals("netError http 500 main", post("https://api.gamesdk.example/index.php?c=sdk-login&a=fail", new HashMap<>()));
        server.stop(0);
        String answer = post("https://api.gamesdk.example/index.php?c=sdk-login&a=ok", new HashMap<>());
        assertTrue(answer, answer.startsWith("netError ") && answer.endsWith(" main"));
    }

    /**
     * Posts as the SDK does from an activity and waits for the callback on the main thread.
     */
    private static String post(String url, HashMap<String, String> params) throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String[] answer = new String[1];
        new SDKNetworkApi(activity, true).postRequest(url, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                answer[0] = "success " + code + " " + msg + " " + data + onMain();
            }

            @Override
            public void onError(int code, String msg, String data) {
                answer[0] = "error " + code + " " + msg + " " + data + onMain();
            }

            @Override
            public void onNetError(String error) {
                answer[0] = "netError " + error + onMain();
            }
        });
        for (int i = 0; answer[0] == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " main" : " background";
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
