package com.branefen.baselibs.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.branefen.baselibs.network.model.RequestModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoRequestUtilsTest {

    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private String reply = "{\"state\":1,\"msg\":\"ok\"}";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("platform") + " " + body.toString("UTF-8"));
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty(NetworkUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkUtils.SERVER_PROPERTY);
        server.stop(0);
    }

    /** Sends one request and waits on the main looper for its answer: the JSON, or "error:" + message. */
    private String request(RequestModel model) throws InterruptedException {
        final String[] result = new String[1];
        DoRequestUtils.doRequest(activity, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject json) {
                result[0] = json.toString();
            }

            @Override
            public void callbackError(String errMsg) {
                result[0] = "error:" + errMsg;
            }
        }, model);
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void postsTheFormToTheServerSettingAndHandsBackTheJson() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "张 三");
        params.put("dropped", null);

        String result = request(new RequestModel("http://sdk.example/api/login?ver=2", activity, params));

        assertEquals("ok", new JSONObject(result).getString("msg"));
        assertEquals("POST /api/login?ver=2 android name=%E5%BC%A0+%E4%B8%89", seen.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyBodyIsAnEmptyObjectAndOtherTextAnError() throws Exception {
        reply = "";
        assertEquals("{}", request(new RequestModel("http://sdk.example/a", activity, new HashMap<>(), false)));
        reply = "<html>busy</html>";
        assertEquals("error:网络异常，请检查后重试", request(new RequestModel("http://sdk.example/a", activity, new HashMap<>(), false)));
    }

    @Test
    public void withoutTheServerSettingTheUrlGoesOutAsWritten() throws Exception {
        System.clearProperty(NetworkUtils.SERVER_PROPERTY);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/direct?a=1";

        assertEquals("ok", new JSONObject(request(new RequestModel(url, activity, new HashMap<>(), false))).getString("msg"));
        assertTrue(seen.get(0).startsWith("POST /direct?a=1 "));
    }

    @Test
    public void refusedConnectionCallsCallbackError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        System.setProperty(NetworkUtils.SERVER_PROPERTY, "http://127.0.0.1:" + port);

        assertEquals("error:网络异常，请检查后重试", request(new RequestModel("http://sdk.example/a", activity, new HashMap<>(), false)));
    }
}
