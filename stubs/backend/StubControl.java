// Stand-in for the app's backend server: the local control protocol through which the seed users act
// (send a message or a picture, follow, place, accept, decline or hang up a call) and the app's in-process IM and
// RTC stand-ins collect what concerns their user (/stub/act, /stub/events, /stub/im/send, /stub/health; /stub/config sets Remote Config values), and a
// script reads the SMS code sent to a number (/stub/code?phone=).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.Store.CallRec;
import backend.Store.User;

import static backend.BackendServer.RESULT_INVALID_PARAMS;
import static backend.BackendServer.RESULT_OK;
import static backend.BackendServer.arr;
import static backend.BackendServer.o;

final class StubControl {

    private StubControl() {
    }

    static void serve(BackendServer server, HttpExchange ex, String path, byte[] raw) throws IOException {
        Store s = server.store;
        if (path.equals("health")) {
            BackendServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object data;
        int code = RESULT_OK;
        String message = "";
        synchronized (s) {
            try {
                switch (path) {
                    case "events":
                        data = o("events", arr(s.drain(user(s, query(ex, "uid")).id)));
                        break;
                    case "act":
                        data = o("events", arr(act(s, body(raw))));
                        break;
                    case "code": {
                        // The code the SMS verification service last sent to this number (for a script to type in).
                        String phone = String.valueOf(query(ex, "phone")).replaceAll("[^0-9]", "");
                        String[] sent = s.smsCodes.get(phone);
                        if (sent == null) throw new ApiError(RESULT_INVALID_PARAMS, "no code sent to " + phone);
                        data = o("phone", phone, "code", sent[0]);
                        break;
                    }
                    case "config":
                        data = RemoteConfigValues.set(server, body(raw));
                        break;
                    case "im/send":
                        data = imSend(s, body(raw));
                        break;
                    default:
                        BackendServer.send(ex, 404, "text/plain", ("no control " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                }
            } catch (ApiError e) {
                code = e.code;
                message = e.getMessage();
                data = null;
            }
        }
        BackendServer.sendJson(ex, BackendServer.envelope(code, message, data));
    }

    /** What a seed user does towards another user; returns the events queued for the other side. */
    static List<JsonObject> act(Store s, JsonObject b) {
        User from = user(s, str(b, "from"));
        User to = user(s, str(b, "to"));
        if (from == to) throw new ApiError(RESULT_INVALID_PARAMS, "from and to are the same user");
        String action = str(b, "action");
        List<JsonObject> sent = new ArrayList<>();
        switch (action == null ? "" : action) {
            case "message": {
                if (s.blockedEither(from, to)) throw new ApiError(RESULT_INVALID_PARAMS, "blocked");
                String text = str(b, "text");
                if (text == null || text.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "text is required");
                JsonObject m = s.addMessage(from, to, text, null, null);
                sent.add(o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(to.id),
                        "text", text, "data", o("conv_id", s.openConv(from, to, 0).id, "type", 1),
                        "time", m.get("time").getAsLong()));
                break;
            }
            case "room_message": {
                // text in the random match room the two share: an IM "VideoRoomMessage" command of type 1001
                String text = str(b, "text");
                if (text == null || text.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "text is required");
                long now = System.currentTimeMillis();
                sent.add(o("type", "im_command", "from", String.valueOf(from.id), "to", String.valueOf(to.id), "text",
                        BackendServer.GSON.toJson(o("id", s.newId("cmd"), "type", "VideoRoomMessage",
                                "data", o("uid", from.id, "type", 1001, "body", text, "time", now / 1000))), "time", now));
                break;
            }
            case "picture": {
                // A public picture message (type 76, media type 1): the sender's avatar unless a url is given.
                String url = str(b, "url") != null ? str(b, "url") : s.icon(from);
                JsonObject data = o("conv_id", s.openConv(from, to, 0).id, "type", 76, "parameter",
                        BackendServer.GSON.toJson(o("fullsize", url, "thumbnail", url, "message_type", 1, "width", 300, "height", 400)));
                JsonObject m = s.addMessage(from, to, "", null, data);
                sent.add(o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(to.id),
                        "text", "", "data", data, "time", m.get("time").getAsLong()));
                break;
            }
            case "team": {
                // The official account (uid 1) sends a team message: its type (65, 66, 67, 55) and parameter.
                if (from.id != 1) throw new ApiError(RESULT_INVALID_PARAMS, "team messages come from uid 1");
                String text = str(b, "text");
                JsonObject m = s.addMessage(from, to, text, null, null);
                sent.add(o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(to.id),
                        "text", m.get("text").getAsString(), "data", o("conv_id", s.openConv(from, to, 0).id,
                                "type", b.get("type").getAsInt(), "parameter", parameter(b)), "time", m.get("time").getAsLong()));
                break;
            }
            case "deploy": {
                // A deployment pop-up (IM command 201); the parameter holds its settings.
                long now = System.currentTimeMillis();
                String id = s.newId("cmd");
                sent.add(o("type", "im_command", "from", "admin", "to", String.valueOf(to.id), "text", BackendServer.GSON.toJson(
                        o("id", id, "type", "conversation", "data", o("type", 201, "parameter", parameter(b),
                                "uid", 0, "time", now, "message_id", id))), "time", now));
                break;
            }
            case "warn": {
                // A match warning from the server (IM conversation message type 73).
                long now = System.currentTimeMillis();
                String id = s.newId("cmd");
                sent.add(o("type", "im_command", "from", "admin", "to", String.valueOf(to.id), "text", BackendServer.GSON.toJson(
                        o("id", id, "type", "conversation", "data", o("type", 73, "uid", 0, "time", now, "message_id", id))), "time", now));
                break;
            }
            case "follow":
                if (s.blockedEither(from, to)) throw new ApiError(RESULT_INVALID_PARAMS, "blocked");
                from.follows.add(to.id);
                break;
            case "call": {
                if (s.blockedEither(from, to)) throw new ApiError(RESULT_INVALID_PARAMS, "blocked");
                CallRec c = s.newCall(str(b, "channel"), from, to);
                sent.add(CallApi.invite(s, c, from, to));
                break;
            }
            case "accept": {
                CallRec c = call(s, b, from, to);
                if (!c.state.equals("ringing")) throw new ApiError(RESULT_INVALID_PARAMS, "call is " + c.state);
                c.state = "accepted";
                sent.add(Store.callEvent("call_accept", c, from.id, to.id));
                sent.add(Store.rtcEvent("rtc_join", c.channel, from.id));
                break;
            }
            case "report": {
                // A report from someone `to` was matched with bans `to` from matching for ten minutes (IM command 137).
                long now = System.currentTimeMillis() / 1000;
                JsonObject ban = o("ban_expired", now + 600, "ban_start_time", now, "unseal_type", 3, "gems", 60,
                        "ban_group", "2", "ban_content_type", "porn", "gender_option", 0, "ban_im_type", 1);
                to.state.put("match_ban_until", String.valueOf(now + 600));
                String id = s.newId("cmd");
                sent.add(o("type", "im_command", "from", "admin", "to", String.valueOf(to.id), "text", BackendServer.GSON.toJson(
                        o("id", id, "type", "conversation", "data", o("type", 137, "parameter", BackendServer.GSON.toJson(ban),
                                "uid", 0, "time", now * 1000, "message_id", id))), "time", now * 1000));
                break;
            }
            case "decline":
            case "hangup": {
                CallRec c = call(s, b, from, to);
                boolean ringing = c.began == 0 && !"accepted".equals(c.state);
                sent = s.endCall(c, from.id, action.equals("decline") ? "declined" : "cancelled");
                if (!ringing) return sent;
                // A call that never connected ends on the caller's side with the call-ended chat notice (type 39).
                JsonObject m = s.addMessage(from, to, "", null, null);
                JsonObject notice = o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(to.id),
                        "text", "", "data", o("conv_id", s.openConv(from, to, 0).id, "type", 39), "time", m.get("time").getAsLong());
                s.queue(to.id, notice);
                sent.add(notice);
                return sent;
            }
            default:
                throw new ApiError(RESULT_INVALID_PARAMS, "unknown action " + action);
        }
        for (JsonObject e : sent) s.queue(to.id, e);
        return sent;
    }

    /** The app's IM stand-in reports a message its user sent; it is kept in the conversation. */
    private static JsonObject imSend(Store s, JsonObject b) {
        User from = user(s, str(b, "from"));
        User to = user(s, str(b, "to"));
        JsonElement data = b.get("data");
        String id = null;
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("id")) id = data.getAsJsonObject().get("id").getAsString();
        boolean known = s.knownMessage(from.id, to.id, id);
        JsonObject m = s.addMessage(from, to, str(b, "text"), id, data);
        // The callee's "accepted" room message (VideoRoomMessage type 30): the caller joins the call's channel.
        if (roomMessageType(str(b, "text")) == 30) {
            for (CallRec c : s.calls.values()) {
                if (c.caller == to.id && c.callee == from.id && c.state.equals("ringing")) {
                    c.state = "accepted";
                    s.queue(from.id, Store.rtcEvent("rtc_join", c.channel, to.id));
                }
            }
        }
        if (!known) s.queue(to.id, o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(to.id),
                "text", m.get("text").getAsString(), "time", m.get("time").getAsLong()));
        return m;
    }

    /** The type of an app's IM room message ({"type":"VideoRoomMessage","data":{"type":N}}), else -1. */
    private static int roomMessageType(String text) {
        try {
            JsonObject w = JsonParser.parseString(text).getAsJsonObject();
            return "VideoRoomMessage".equals(str(w, "type")) ? w.getAsJsonObject("data").get("type").getAsInt() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The call between the two users on the given channel, else their latest call that is not over. */
    private static CallRec call(Store s, JsonObject b, User x, User y) {
        String channel = str(b, "channel");
        CallRec found = channel == null || channel.isEmpty() ? null : s.calls.get(channel);
        if (found == null) {
            for (CallRec c : s.calls.values()) {
                if (!c.over() && ((c.caller == x.id && c.callee == y.id) || (c.caller == y.id && c.callee == x.id))) found = c;
            }
        }
        if (found == null || found.over()) throw new ApiError(BackendServer.RESULT_HANG_UP, "no live call between them");
        return found;
    }

    /** A user id as the IM side writes it: "10001" or "c2c_10001". */
    private static User user(Store s, String id) {
        if (id == null) throw new ApiError(RESULT_INVALID_PARAMS, "user id is required");
        String n = id.startsWith("c2c_") ? id.substring(4) : id;
        try {
            return s.need(Long.parseLong(n.trim()));
        } catch (NumberFormatException e) {
            throw new ApiError(RESULT_INVALID_PARAMS, "bad user id " + id);
        }
    }

    /** The act's "parameter" as the app reads it: a JSON string (an object given is written out). */
    private static String parameter(JsonObject b) {
        JsonElement p = b.get("parameter");
        if (p == null || p.isJsonNull()) return "{}";
        return p.isJsonPrimitive() ? p.getAsString() : BackendServer.GSON.toJson(p);
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject body(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw new ApiError(RESULT_INVALID_PARAMS, "JSON object body expected");
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
