// Stand-in plumbing shared by the Tencent IM and Agora RTC stand-ins: what other users do reaches the app
// through the backend stand-in's control protocol. While someone holds it open, one background thread
// polls GET {base}stub/events?uid=<app user> and hands each event to the sink registered for its type;
// post() reports what the app's user did (base: system property videochat.api.url).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendEvents {

    public interface Sink {
        void onEvent(JsonObject event);
    }

    private static final Logger LOG = LoggerFactory.getLogger(BackendEvents.class);
    private static final long POLL_MS = 500;
    private static final int MAX_UNCLAIMED = 100;
    private static final Map<String, Sink> sinks = new ConcurrentHashMap<>();
    private static final ArrayDeque<JsonObject> unclaimed = new ArrayDeque<>();
    /** Who keeps the poller running, with the user each of them polls for. */
    private static final Map<Object, String> holders = new ConcurrentHashMap<>();
    private static Thread poller;

    private BackendEvents() {
    }

    public static String base() {
        String base = System.getProperty("videochat.api.url", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Events of this type go to the sink (one sink a type; a later one replaces it), beginning with those
     * that came while no sink took the type.
     */
    public static void register(String type, Sink sink) {
        List<JsonObject> held = new ArrayList<>();
        synchronized (unclaimed) {
            sinks.put(type, sink);
            for (Iterator<JsonObject> it = unclaimed.iterator(); it.hasNext(); ) {
                JsonObject e = it.next();
                if (type.equals(typeOf(e))) {
                    held.add(e);
                    it.remove();
                }
            }
        }
        for (JsonObject e : held) sink.onEvent(e);
    }

    /** Keeps the poller running for {@code uid} until {@link #close} with the same holder. */
    public static synchronized void open(Object holder, String uid) {
        holders.put(holder, uid);
        if (poller == null) {
            poller = new Thread(BackendEvents::pollLoop, "stub-events");
            poller.setDaemon(true);
            poller.start();
        }
    }

    public static synchronized void close(Object holder) {
        holders.remove(holder);
    }

    /** POSTs a JSON body to {base}{path} and returns the envelope's data (null when it has none). */
    public static JsonElement post(String path, JsonObject body) throws IOException {
        return call("POST", path, body.toString());
    }

    private static void pollLoop() {
        while (true) {
            String uid;
            synchronized (BackendEvents.class) {
                if (holders.isEmpty()) {
                    poller = null;
                    return;
                }
                uid = holders.values().iterator().next();
            }
            try {
                JsonElement data = call("GET", "stub/events?uid=" + URLEncoder.encode(uid, "UTF-8"), null);
                if (data != null && data.isJsonObject() && data.getAsJsonObject().has("events")) {
                    for (JsonElement e : data.getAsJsonObject().getAsJsonArray("events")) dispatch(e.getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                LOG.debug("polling events for {} failed: {}", uid, e.toString());
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void dispatch(JsonObject event) {
        Sink sink;
        synchronized (unclaimed) {
            sink = sinks.get(typeOf(event));
            if (sink == null) {
                unclaimed.addLast(event);
                while (unclaimed.size() > MAX_UNCLAIMED) unclaimed.removeFirst();
            }
        }
        LOG.debug("event {}{}", event, sink == null ? " (held: no stand-in takes its type yet)" : "");
        if (sink != null) sink.onEvent(event);
    }

    private static String typeOf(JsonObject event) {
        return event.has("type") ? event.get("type").getAsString() : "";
    }

    private static JsonElement call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            if (status != 200) throw new IOException(method + " " + path + ": HTTP " + status);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(buf);
            }
            JsonObject envelope = JsonParser.parseString(buf.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
            int result = envelope.has("result") ? envelope.get("result").getAsInt() : 0;
            if (result != 0) throw new IOException(method + " " + path + ": result " + result + " " + envelope.get("message"));
            return envelope.get("data");
        } finally {
            c.disconnect();
        }
    }
}
