package com.mivovio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (no real server can be had here): one HTTP endpoint, a form
 * POST to "/" whose "action" field names the call, answered in the NetModel envelope that the
 * app reads ({"status":200,"data":...} or {"status":4xx,"error":"..."}). State lives in memory,
 * seeded from stubs/server/data.json; each action does the real work on it (see the Actions
 * classes beside this one).
 *
 * Run by itself: java -cp ... com.mivovio.server.StubServer [port] [data.json]
 */
public final class StubServer {

    /** A handler for one action. */
    public interface Action {
        Object handle(Req req);
    }

    /** An answer with another status than 200; the message goes into the envelope's error. */
    public static final class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The fields of one request, and the user its token names. */
    public final class Req {
        public final String action;
        private final Map<String, String> fields;

        Req(String action, Map<String, String> fields) {
            this.action = action;
            this.fields = fields;
        }

        public String str(String name) {
            return fields.get(name);
        }

        public String str(String name, String fallback) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        /** A field that the call can't go without: missing, it answers 400. */
        public String need(String name) {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return value;
        }

        public int num(String name, int fallback) {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) return fallback;
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数 " + name + " 不是数字");
            }
        }

        /** The signed-in user: the app sends "token" in place of its own "uid". */
        public JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) throw new ApiError(401, "请先登录");
            return user;
        }

        public JsonObject userOrNull() {
            String token = str("token");
            if (token != null && !token.isEmpty()) {
                JsonObject user = store.find("users", "token", token);
                if (user == null) throw new ApiError(401, "登录已失效，请重新登录");
                return user;
            }
            String uid = str("uid");
            if (uid == null || uid.isEmpty()) return null;
            // Some screens send their token in the uid field.
            JsonObject byToken = store.find("users", "token", uid);
            return byToken != null ? byToken : store.find("users", "uid", uid);
        }

        public Store store() {
            return store;
        }
    }

    private final Store store;
    private final Path data;
    private final Map<String, Action> actions = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private java.util.concurrent.ExecutorService executor;

    public StubServer(Path data) throws IOException {
        this.data = data;
        store = Store.load(data);
    }

    /** Back to the state of the data file, as a new server would start. */
    public void reset() throws IOException {
        synchronized (store) {
            store.replace(Store.load(data));
        }
        AccountActions.forgetCodes();
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    public Store store() {
        return store;
    }

    /** The last SMS text sent to a phone (the stand-in's SMS is its log), or null. */
    public String smsTo(String phone) {
        return AccountActions.sms.get(phone);
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and answers the bound port. */
    public int start(int port) throws IOException {
        Actions.registerAll(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
            fields.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            String action = fields.get("action");
            Action handler = action == null ? null : actions.get(action);
            if (handler == null) throw new ApiError(404, "未知的操作 " + action);
            Object data;
            synchronized (store) {
                data = handler.handle(new Req(action, fields));
            }
            envelope.put("status", 200);
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("status", e.status);
            envelope.put("error", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("status", 500);
            envelope.put("error", "服务器错误");
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) {
        return parseForm(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer server = new StubServer(data);
        System.out.println("stand-in server on http://127.0.0.1:" + server.start(port));
    }
}
