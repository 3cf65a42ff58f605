// Stand-in for the app's backend server (the host behind ApiEndpointServiceV2): a small HTTP server on
// the JDK's com.sun.net.httpserver that answers the endpoints the app calls from an in-memory Store,
// serves the uploads its presigned forms name, and carries the control protocol (/stub/...) through
// which the seed users act towards the app's IM and RTC stand-ins.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    // Result codes of the envelope, shared with the app's app.util.ResponseUtils.
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNAUTHORIZED = 1001;
    public static final int RESULT_INVALID_PARAMS = 1002;
    public static final int RESULT_INSUFFICIENT_GEMS = 1003;
    public static final int RESULT_LIMIT_EXCEEDED = 1004;
    public static final int RESULT_PAYMENT_REPEAT = 1005;
    public static final int RESULT_HANG_UP = 1006;
    // Migration check: the third-party identity already belongs to another account (data still sent).
    public static final int RESULT_ACCOUNT_EXISTS = 1007;

    private static final Logger LOG = LoggerFactory.getLogger(BackendServer.class);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: gets the parsed request, returns the data of the envelope. */
    interface Handler {
        Object handle(Req req);
    }

    /** Ends a request with a non-zero result code (and optionally data). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final transient Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private enum Auth { NONE, OPTIONAL, REQUIRED }

    private enum Shape { ENVELOPE, BARE }

    private static final class Route {
        final Handler handler;
        final Auth auth;
        final Shape shape;

        Route(Handler handler, Auth auth, Shape shape) {
            this.handler = handler;
            this.auth = auth;
            this.shape = shape;
        }
    }

    /** A parsed API request: its JSON body and the user its token names (null when none). */
    static final class Req {
        final String path;
        final JsonObject body;
        final Store.User user;

        Req(String path, JsonObject body, Store.User user) {
            this.path = path;
            this.body = body;
            this.user = user;
        }

        JsonElement get(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e;
        }

        boolean has(String key) {
            return get(key) != null;
        }

        String str(String key) {
            JsonElement e = get(key);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** First present key of several spellings. */
        String str(String... keys) {
            for (String k : keys) {
                if (has(k)) return str(k);
            }
            return null;
        }

        long lng(String key, long def) {
            try {
                JsonElement e = get(key);
                return e == null || e.getAsString().isEmpty() ? def : (long) Double.parseDouble(e.getAsString());
            } catch (RuntimeException ex) {
                throw new ApiError(RESULT_INVALID_PARAMS, "bad number: " + key);
            }
        }

        int num(String key, int def) {
            return (int) lng(key, def);
        }

        double dbl(String key, double def) {
            try {
                JsonElement e = get(key);
                return e == null ? def : e.getAsDouble();
            } catch (RuntimeException ex) {
                throw new ApiError(RESULT_INVALID_PARAMS, "bad number: " + key);
            }
        }

        boolean bool(String key) {
            JsonElement e = get(key);
            if (e == null) return false;
            String s = e.getAsString();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        long needLong(String key) {
            long v = lng(key, Long.MIN_VALUE);
            if (v == Long.MIN_VALUE) throw new ApiError(RESULT_INVALID_PARAMS, "missing " + key);
            return v;
        }

        String needStr(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "missing " + key);
            return v;
        }

        List<Long> longs(String key) {
            List<Long> out = new ArrayList<>();
            JsonElement e = get(key);
            if (e == null) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
            } else {
                for (String s : e.getAsString().split(",")) {
                    if (!s.trim().isEmpty()) out.add(Long.parseLong(s.trim()));
                }
            }
            return out;
        }

        List<String> strs(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            }
            return out;
        }

        JsonObject obj(String key) {
            JsonElement e = get(key);
            if (e == null) return new JsonObject();
            if (e.isJsonObject()) return e.getAsJsonObject();
            try {
                JsonElement p = JsonParser.parseString(e.getAsString());
                return p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }
    }

    // ---- JSON building helpers shared by the handler files ----

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    /** Object from alternating keys and values; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    // ---- server ----

    final Store store;
    /** The Remote Config values the Remote Config service serves (set through /stub/config). */
    final Map<String, String> remoteConfig = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    private BackendServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        SocialApi.register(this);
        MoneyApi.register(this);
        CallApi.register(this);
        RemoteConfigValues.register(this);
    }

    /** An endpoint that needs a valid token. */
    void post(String path, Handler h) {
        routes.put(path, new Route(h, Auth.REQUIRED, Shape.ENVELOPE));
    }

    /** An endpoint that works without a token (login, app config) and sees the user when one is sent. */
    void open(String path, Handler h) {
        routes.put(path, new Route(h, Auth.OPTIONAL, Shape.ENVELOPE));
    }

    /** An endpoint whose reply is the handler's object itself, without the envelope. */
    void bare(String path, boolean needsToken, Handler h) {
        routes.put(path, new Route(h, needsToken ? Auth.REQUIRED : Auth.NONE, Shape.BARE));
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(Store.load());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.store.baseUrl = s.baseUrl;
        LOG.info("backend stand-in listening on {}", s.baseUrl);
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        LOG.info("backend stand-in stopped");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the billing stand-in reports: the Play purchase with this token is paid (tests only). */
    public void markPurchasePaid(String purchaseToken) {
        synchronized (store) {
            store.paidPurchases.add(purchaseToken);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        start(port);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("stub/")) {
                StubControl.serve(this, ex, path.substring(5), raw);
            } else if (path.equals("upload") || path.startsWith("upload/") || path.startsWith("files/")
                    || path.equals("static/gifts.json")) {
                Uploads.serve(this, ex, path, raw);
            } else if (path.equals("static/help.html")) {
                // the help centre page that the app config's faq_url names
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>Help</title></head><body><h1>Help centre</h1>"
                        + "<p>Questions about your account, coins or calls? Write to support@mail.example.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("static/lottery.html")) {
                // the lottery page that LuckDraw/getUserLuckDrawInfo's activity_url names
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>Lucky draw</title></head><body><h1>Lucky draw</h1>"
                        + "<p>Each recharge past the threshold earns a draw.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                serveApi(ex, path, raw);
            }
        } catch (RuntimeException e) {
            LOG.error("request failed: {}", ex.getRequestURI(), e);
            send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path, byte[] raw) throws IOException {
        Route route = routes.get(path);
        if (route == null && path.endsWith("/sendSuperMessage")) route = routes.get("*/sendSuperMessage");
        if (route == null) {
            LOG.warn("no endpoint {}", path);
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            sendJson(ex, envelope(RESULT_INVALID_PARAMS, "malformed JSON", null));
            return;
        }
        int code = RESULT_OK;
        String message = "";
        Object data = null;
        synchronized (store) {
            Store.User user = route.auth == Auth.NONE ? null : store.byToken(str(body.get("token")));
            if (route.auth == Auth.REQUIRED && user == null) {
                code = RESULT_UNAUTHORIZED;
                message = "unauthorized";
            } else {
                try {
                    data = route.handler.handle(new Req(path, body, user));
                } catch (ApiError e) {
                    code = e.code;
                    message = e.getMessage();
                    data = e.data;
                }
            }
        }
        LOG.debug("{} -> {} {}", path, code, message);
        if (route.shape == Shape.BARE) {
            sendJson(ex, data == null ? o("result", code, "message", message) : tree(data));
        } else {
            sendJson(ex, envelope(code, message, data));
        }
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = o("result", code, "message", message == null ? "" : message);
        if (data != null) o.add("data", tree(data));
        return o;
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }
}
