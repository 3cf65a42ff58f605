// Stand-in for the app's backend server: the storage side of its presigned upload forms (the S3-style
// POST the app sends to the form's url, checked against the signed policy) and the files it serves
// back: uploads, avatar and gift pictures drawn here, and the gift list the app downloads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store.User;

import static backend.BackendServer.o;

/**
 * Hands out upload forms whose Policy is signed by the store, accepts the multipart POST those
 * forms describe into the store's in-memory file map, and serves back those files, the gift list
 * with absolute icon and animation urls, and generated PNG pictures.
 */
final class Uploads {

    private static final DateTimeFormatter AMZ_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);

    private Uploads() {
    }

    /** A presigned upload form for one file of this user under folder/. */
    static JsonObject form(Store s, User u, String folder, String ext, String type, long targetUid, String convId) {
        String e = ext == null || ext.isEmpty() ? "jpeg" : ext.replace(".", "");
        String key = folder + "/" + u.id + "/" + s.newId("f") + "." + e;
        Instant now = Instant.now();
        // The policy here is a JSON object with top-level key and uid fields, unlike an S3 POST
        // policy, whose limits sit in a conditions array.
        String policy = Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(o("expiration",
                now.plusSeconds(3600).toString(), "key", key, "uid", u.id)).getBytes(StandardCharsets.UTF_8));
        String date = AMZ_DATE.format(now);
        JsonObject fields = o("acl", "public-read", "key", key, "X-Amz-Algorithm", "AWS4-HMAC-SHA256",
                "X-Amz-Credential", "stub/" + date.substring(0, 8) + "/local/s3/aws4_request", "X-Amz-Date", date,
                "Policy", policy, "X-Amz-Signature", s.sign(policy), "Content-Type", contentType(e),
                "x-amz-meta-type", type, "x-amz-meta-user_id", String.valueOf(u.id), "x-amz-meta-is_monkey", "0",
                "x-amz-meta-from_uid", String.valueOf(u.id), "x-amz-meta-target_uid", String.valueOf(targetUid),
                "x-amz-meta-conv_id", convId == null ? "" : convId);
        return o("url", s.baseUrl + "upload", "method", "POST", "enctype", "multipart/form-data", "formData", fields);
    }

    /** The URL under which an uploaded key is served. */
    static String url(Store s, String key) {
        return s.baseUrl + "upload/" + key;
    }

    static void serve(BackendServer server, HttpExchange ex, String path, byte[] body) throws IOException {
        Store s = server.store;
        if (path.equals("upload") && "POST".equals(ex.getRequestMethod())) {
            receive(s, ex, body);
            return;
        }
        byte[] bytes;
        String type;
        synchronized (s) {
            if (path.startsWith("upload/")) {
                String key = path.substring("upload/".length());
                bytes = s.files.get(key);
                type = contentType(key.substring(key.lastIndexOf('.') + 1));
            } else if (path.equals("static/gifts.json")) {
                JsonArray gifts = new JsonArray();
                for (JsonElement g : s.list("gifts")) {
                    JsonObject gift = g.getAsJsonObject().deepCopy();
                    gift.addProperty("icon", s.baseUrl + gift.get("icon").getAsString());
                    gift.addProperty("lottie", s.baseUrl + gift.get("lottie").getAsString());
                    gifts.add(gift);
                }
                bytes = BackendServer.GSON.toJson(gifts).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.endsWith(".json")) {
                // files/gift/gift.json: the gifts' animation, a Lottie file kept beside this stand-in.
                try (InputStream in = Uploads.class.getResourceAsStream("/backend/" + path)) {
                    bytes = in == null ? null : in.readAllBytes();
                }
                type = "application/json";
            } else {
                bytes = picture(path);
                type = "image/png";
            }
        }
        if (bytes == null) {
            BackendServer.send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(ex, 200, type, bytes);
        }
    }

    private static void receive(Store s, HttpExchange ex, byte[] body) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) {
            BackendServer.send(ex, 400, "text/plain", "multipart/form-data expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, byte[]> parts = multipart(body, ct.substring(b + 9).replace("\"", "").trim());
        String key = text(parts.get("key"));
        String policy = text(parts.get("Policy"));
        String problem = null;
        synchronized (s) {
            if (key == null || policy == null || parts.get("file") == null) {
                problem = "key, Policy and file are required";
            } else if (!s.sign(policy).equals(text(parts.get("X-Amz-Signature")))) {
                problem = "signature does not match";
            } else {
                JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!key.equals(p.get("key").getAsString())) problem = "key is not the one the policy allows";
                else if (Instant.parse(p.get("expiration").getAsString()).isBefore(Instant.now())) problem = "policy expired";
                else s.files.put(key, parts.get("file"));
            }
        }
        // Rejections come back as 403 with a plain-text reason, where S3 answers with an XML error
        // document.
        if (problem != null) {
            BackendServer.send(ex, 403, "text/plain", problem.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Location", url(s, key));
        BackendServer.send(ex, 204, "text/plain", new byte[0]);
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** Form fields of a multipart body by name; the file part goes under "file". */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headerEnd + 4;
                int to = Math.max(from, next - 2);   // the CRLF before the next delimiter
                byte[] value = new byte[to - from];
                System.arraycopy(body, from, value, 0, value.length);
                out.put(name, value);
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String contentType(String ext) {
        switch (ext.toLowerCase()) {
            case "png": return "image/png";
            case "mp4": return "video/mp4";
            case "aac": case "m4a": return "audio/aac";
            case "gif": return "image/gif";
            default: return "image/jpeg";
        }
    }

    /** files/avatar/<uid>.png and files/gift/<id>.png: a plain picture in a colour of its own. */
    private static byte[] picture(String path) throws IOException {
        String[] p = path.split("/");
        if (p.length != 3 || !p[2].endsWith(".png") || !(p[1].equals("avatar") || p[1].equals("gift"))) return null;
        long n;
        try {
            n = Long.parseLong(p[2].substring(0, p[2].length() - 4));
        } catch (NumberFormatException e) {
            return null;
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n * 37 % 360) / 360f, 0.5f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        if (p[1].equals("avatar")) g.fillOval(28, 14, 40, 40);
        else g.fillRect(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
