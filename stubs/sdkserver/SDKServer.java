/*
 * Stand-in for the SDK's servers (account, pay, anti-addiction, config and report APIs): an HTTP
 * server on 127.0.0.1 at a port chosen at run time. start() points the system property
 * gameusdk.server at it, so the SDK's HTTP clients send every request here, keeping path and query.
 *
 * A request is answered by the route registered for its key: the path, plus "?c=..&a=.." when the
 * query names them (the servers' index.php?c=&a= style), e.g. "/index.php?c=h5-login&a=login".
 * route() takes such a key or a whole URL of the SDK's URL constants. Form, query and JSON body
 * parameters are merged, every request is kept for received(), and the answer is the route's JSON.
 * H5Api adds the H5 SDK's routes; another class of this package may add more with route().
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKServer {

    public static final String PROPERTY = "gameusdk.server";

    /** Answers one request from its parameters. */
    public interface Route {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, String>>> RECEIVED = new ConcurrentHashMap<>();
    private static HttpServer server;

    private SDKServer() {
    }

    /** Starts the server with fresh state and sets gameusdk.server; returns its base URL. */
    public static synchronized String start() {
        stop();
        RECEIVED.clear();
        try {
            H5Api.register();
            UsdkApi.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (Exception e) {
            throw new IllegalStateException("SDK server stand-in cannot start", e);
        }
        server.createContext("/", SDKServer::handle);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(PROPERTY);
        }
    }

    /** Registers the route for a key or for the key of a URL. */
    public static void route(String keyOrUrl, Route route) {
        ROUTES.put(keyOf(keyOrUrl), route);
    }

    /** The parameters of each request received for a key or URL, oldest first. */
    public static List<Map<String, String>> received(String keyOrUrl) {
        List<Map<String, String>> list = RECEIVED.get(keyOf(keyOrUrl));
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    /** The answer every API gives: {"code":..,"msg":..,"data":..}. */
    public static JSONObject answer(int code, String msg, Object data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? "" : data);
    }

    static String keyOf(String keyOrUrl) {
        URI uri = URI.create(keyOrUrl);
        Map<String, String> query = new HashMap<>();
        parseForm(uri.getRawQuery(), query);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (query.containsKey("c")) {
            path += "?c=" + query.get("c") + (query.containsKey("a") ? "&a=" + query.get("a") : "");
        }
        return path;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String key = keyOf(exchange.getRequestURI().toString());
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String content = read(exchange.getRequestBody());
            if (content.trim().startsWith("{")) {
                JSONObject json = new JSONObject(content);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String name = it.next();
                    params.put(name, json.optString(name));
                }
            } else {
                parseForm(content, params);
            }
            RECEIVED.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
            Route route = ROUTES.get(key);
            if (route == null) {
                status = 404;
                body = answer(-404, "no such api: " + key, null).toString();
            } else {
                body = route.answer(params).toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":-500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            into.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
