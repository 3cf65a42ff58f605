// Stand-in for the app's backend server: video calls (pre-start, start, begin, per-minute renewals,
// end, cancel, free trials, the channel token), matches and their history, call history and the
// moderation uploads made during calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.CallRec;
import backend.Store.Conv;
import backend.Store.User;

import static backend.BackendServer.RESULT_INVALID_PARAMS;
import static backend.BackendServer.RESULT_LIMIT_EXCEEDED;
import static backend.BackendServer.arr;
import static backend.BackendServer.o;

final class CallApi {

    private CallApi() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- calls placed by the app user ----
        server.post("Conversation/VideoChat/preStart", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            boolean fresh = s.conv(r.user.id, to.id) == null;
            Conv c = s.openConv(r.user, to, 0);
            return o("conversation", s.convJson(c, r.user), "is_new_conv", fresh);
        });
        server.post("Conversation/VideoChat/start", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            long coupon = r.lng("coupon_id", 0);
            JsonObject ticket = coupon > 0 ? MoneyApi.ticket(r.user, coupon, MoneyApi.TICKET_PC_COUPON) : null;
            int firstMinute = price(to.callFee, ticket);
            if (r.user.money < firstMinute) throw new ApiError(BackendServer.RESULT_INSUFFICIENT_GEMS, "insufficient gems");
            CallRec c = ring(s, r.user, to, r.str("room_id"));
            c.coupon = ticket == null ? 0 : coupon;
            return o("room_id", c.channel, "media_key", mediaKey(s, c.channel, r.user), "accept_path", acceptPath(c), "is_hd", 0);
        });
        server.post("Conversation/VideoChat/cancel", r -> {
            CallRec c = byRoomOrTarget(s, r);
            if (c != null) s.endCall(c, r.user.id, c.callee == r.user.id ? "declined" : "cancelled");
            return o();
        });
        server.post("Conversation/VideoChat/begin", r -> {
            CallRec c = s.liveCall(r.str("room_id"), r.user);
            if (c.began == 0) {
                // The app answering a seed user's call: the caller hears of it.
                if (c.callee == r.user.id && c.state.equals("ringing")) {
                    s.queue(c.caller, Store.callEvent("call_accept", c, r.user.id, c.caller));
                    s.queue(c.caller, Store.rtcEvent("rtc_join", c.channel, r.user.id));
                }
                c.began = System.currentTimeMillis();
                c.state = "connected";
            }
            return o();
        });
        server.post("Conversation/SelveRen/renew", r -> {
            // a random match room costs nothing; its session renews it once as the match ends, maybe after it closed
            CallRec m = r.str("room_id") == null ? null : s.calls.get(r.str("room_id"));
            if (m != null && m.channel.startsWith(MATCH_ROOM) && (m.caller == r.user.id || m.callee == r.user.id)) return o("money", r.user.money);
            CallRec c = s.liveCall(r.str("room_id"), r.user);
            // The payer of a call it did not place names its coupon with the first renewal.
            long coupon = r.lng("coupon_id", 0);
            if (c.coupon == 0 && coupon > 0 && MoneyApi.ticket(r.user, coupon, MoneyApi.TICKET_PC_COUPON) != null) c.coupon = coupon;
            return o("money", renew(s, r.user, c));
        });
        server.post("Conversation/VideoChat/end", r -> {
            CallRec c = byRoomOrTarget(s, r);
            if (c != null) s.endCall(c, r.user.id, "cancelled");
            return o("pc_end_allow", true);
        });
        server.post("MatchRoom/getNewAgoraMediaKey", r -> {
            CallRec c = s.liveCall(r.needStr("room_id"), r.user);
            return o("media_key", mediaKey(s, c.channel, r.user));
        });

        // ---- free trials and special calls ----
        server.post("Conversation/VideoChat/startFreeTrial", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            if (r.user.freeTrials <= 0) throw new ApiError(RESULT_LIMIT_EXCEEDED, "no free trial left");
            CallRec c = ring(s, r.user, to, null);
            c.free = true;
            return special(s, r.user, to, c);
        });
        server.post("Conversation/specialRvc/startV2", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            if (r.user.money < to.callFee) throw new ApiError(BackendServer.RESULT_INSUFFICIENT_GEMS, "insufficient gems");
            return special(s, r.user, to, ring(s, r.user, to, null));
        });
        server.post("Conversation/VideoChat/directStartV2", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            if (r.user.freeTrials <= 0) throw new ApiError(RESULT_LIMIT_EXCEEDED, "no free call left");
            CallRec c = ring(s, r.user, to, null);
            c.free = true;
            JsonObject sp = special(s, r.user, to, c);
            return o("call_url", to.videoUrl.isEmpty() ? s.icon(to) : to.videoUrl, "conversation", sp.get("conversation"),
                    "match_key", c.channel, "new_free_pc_times", sp.get("new_free_pc_times"));
        });
        server.post("Conversation/VideoChat/freeTrialAction", r -> {
            CallRec c = s.liveCall(r.str("room_id"), r.user);
            s.record("free_trial_action", o("uid", r.user.id, "channel", c.channel, "action", r.lng("action", 0)));
            return o();
        });
        server.post("Conversation/VideoChat/freeTrialEnd", r -> {
            CallRec c = byRoomOrTarget(s, r);
            if (c != null && c.free && !c.over()) {
                if (c.began > 0) r.user.freeTrials = Math.max(0, r.user.freeTrials - 1);
                s.endCall(c, r.user.id, "cancelled");
            }
            List<JsonObject> more = new ArrayList<>();
            for (User t : s.talents(r.user)) {
                if (c == null || t.id != c.other(r.user.id)) more.add(s.pub(t, r.user));
            }
            return o("talent_list", arr(more), "free_trial_num", r.user.freeTrials);
        });
        server.post("Conversation/specialRvc/end", r -> {
            CallRec c = byRoomOrTarget(s, r);
            if (c != null) {
                if (c.free && c.began > 0) r.user.freeTrials = Math.max(0, r.user.freeTrials - 1);
                s.endCall(c, r.user.id, "cancelled");
            }
            return o();
        });
        server.post("Conversation/VideoChat/easy/start", r -> {
            User to = SocialApi.other(s, r, "uid");
            CallRec c = ring(s, r.user, to, null);
            c.began = System.currentTimeMillis();
            c.state = "connected";
            // m_id names the user called: the app loads that user and renews with it.
            return o("url", to.videoUrl.isEmpty() ? s.icon(to) : to.videoUrl, "key", mediaKey(s, c.channel, r.user),
                    "m_id", to.id);
        });
        server.post("Conversation/VideoChat/easy/renew", r -> {
            long mid = r.needLong("m_id");
            CallRec found = null;
            for (CallRec c : s.calls.values()) {
                if (!c.over() && c.caller == r.user.id && c.callee == mid) found = c;
            }
            return o("money", renew(s, r.user, s.liveCall(found == null ? null : found.channel, r.user)));
        });

        // ---- matches ----
        // A match request pairs the user at once with a free online seed user the options allow (not the
        // one just left while another is free); the room reaches the app as an IM "match_msg" command.
        server.post("MatchRequest/Online/create", r -> {
            endMatchRoom(s, r.user);
            if (Long.parseLong(r.user.state.getOrDefault("match_ban_until", "0")) > Instant.now().getEpochSecond()) {
                throw new ApiError(RESULT_LIMIT_EXCEEDED, "banned from matching");
            }
            JsonObject opt = r.has("match_options") ? r.obj("match_options")
                    : r.user.onlineMatchOptions != null ? r.user.onlineMatchOptions : new JsonObject();
            String gender = opt.has("gender") && !opt.get("gender").isJsonNull() ? opt.get("gender").getAsString() : "";
            // a gender filter costs filter_fee once the day's free matches are used
            if (("F".equals(gender) || "M".equals(gender)) && !MoneyApi.vipActive(r.user)
                    && s.usedToday(r.user, "match") >= s.cfg("daily_free_matches")) s.debit(r.user, s.cfg("match_filter_fee"));
            List<String> regions = new ArrayList<>();
            if (opt.has("preferred_regions") && opt.get("preferred_regions").isJsonArray()) {
                for (JsonElement e : opt.getAsJsonArray("preferred_regions")) regions.add(e.getAsString());
            }
            String last = r.user.state.getOrDefault("match_last", "");
            User pick = null;
            for (User u : s.users.values()) {
                if (!u.seed || !u.online || u.id == r.user.id || busy(s, u) || s.blockedEither(r.user, u)) continue;
                if (("F".equals(gender) || "M".equals(gender)) && !gender.equals(u.gender)) continue;
                if (!regions.isEmpty() && !regions.contains(u.nationCode)) continue;
                if (pick == null || String.valueOf(pick.id).equals(last)) pick = u;
            }
            String token = s.newId("mt_");
            r.user.state.put("match_token", token);
            if (pick != null) {
                CallRec c = s.newCall(s.newId(MATCH_ROOM), r.user, pick);
                c.state = "matched";
                r.user.state.put("match_last", String.valueOf(pick.id));
                JsonObject room = o("room_id", c.channel, "media_key", mediaKey(s, c.channel, r.user), "match_key", c.channel,
                        "match_token", token, "group_count", 0, "time", System.currentTimeMillis(), "users", arr(List.of(s.pub(pick, r.user))),
                        // the seconds into the match at which the app shoots the room for review (Upload/getRoomShootRequest)
                        "shoot_seconds", arr(List.of(5, 20)));
                String command = BackendServer.GSON.toJson(o("id", s.newId("cmd"), "type", "match_msg", "data", BackendServer.GSON.toJson(room)));
                s.queue(r.user.id, o("type", "im_command", "from", String.valueOf(pick.id), "to", String.valueOf(r.user.id),
                        "text", command, "time", System.currentTimeMillis()));
            }
            return o("match_token", token, "cost", o("money_free", 0, "money_monthly", 0, "money", r.user.money));
        });
        server.post("MatchRequest/cancel", r -> {
            if (r.str("super_match_token") != null && r.str("super_match_token").equals(r.user.state.get("match_token"))) {
                r.user.state.remove("match_token");
            }
            endMatchRoom(s, r.user);
            return o();
        });
        // The app has joined the room's channel: the matched user joins it too.
        server.post("MatchRoom/startOfMatch", r -> {
            CallRec c = s.liveCall(r.needStr("room_id"), r.user);
            if (c.began == 0) {
                c.began = System.currentTimeMillis();
                c.state = "connected";
                s.queue(r.user.id, Store.rtcEvent("rtc_join", c.channel, c.other(r.user.id)));
            }
            return o("cost", o("money_free", 0, "money_monthly", 0, "money", r.user.money), "gem_type", 0,
                    "money", r.user.money, "match_duration", 0, "match_times", r.user.matchHistory.size());
        });
        server.post("MatchRoom/v2/endOfMatch", r -> {
            JsonObject ev = r.obj("match_event");
            String room = ev.has("room_id") ? ev.get("room_id").getAsString() : "";
            List<User> matched = new ArrayList<>();
            if (ev.has("matched_ids")) {
                for (String id : ev.get("matched_ids").getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                    User u = id.trim().isEmpty() ? null : s.user(Long.parseLong(id.trim()));
                    if (u != null && u.id != r.user.id) matched.add(u);
                }
            }
            if (matched.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "no matched user");
            if (!MoneyApi.vipActive(r.user) && !s.takeDaily(r.user, "match", s.cfg("daily_free_matches"))) {
                throw new ApiError(RESULT_LIMIT_EXCEEDED, "daily free matches used up");
            }
            long secs = ev.has("duration") ? ev.get("duration").getAsLong()
                    : r.lng("match_duration", 0) / (r.lng("match_duration", 0) > 100000 ? 1000 : 1);
            for (User u : matched) {
                long now = Instant.now().getEpochSecond();
                r.user.matchHistory.add(0, o("id", u.id, "userid", u.id, "start_time", now - secs, "duration", secs, "room_id", room));
                u.matchHistory.add(0, o("id", r.user.id, "userid", r.user.id, "start_time", now - secs, "duration", secs, "room_id", room));
            }
            int reward = r.bool("video_connected") ? s.cfg("points_per_match") : 0;
            r.user.points += reward;
            return o("rewardInfo", o("rewards", arr(reward > 0 ? List.of("+" + reward + " points") : List.of()),
                    "totalScoreReward", reward));
        });
        server.post("Match/startAgent", r -> {
            User to = SocialApi.other(s, r, "target_uid");
            s.record("match_agent", o("uid", r.user.id, "target_uid", to.id, "room_id", r.str("room_id")));
            return o();
        });
        server.post("Match/getThreePcGirl", r -> {
            long except = r.lng("target_uid", 0);
            JsonArray out = new JsonArray();
            for (User t : s.talents(r.user)) {
                if (t.id != except && t.online && out.size() < 3) out.add(s.pub(t, r.user));
            }
            return out;
        });
        server.post("Match/getMatchHistory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : r.user.matchHistory) {
                User u = s.user(h.get("userid").getAsLong());
                Conv c = s.conv(r.user.id, u.id);
                JsonObject j = h.deepCopy();
                j.add("user", s.pub(u, r.user));
                j.addProperty("is_sayHi", c != null && c.senders.contains(r.user.id));
                list.add(j);
            }
            return o("list", arr(list));
        });
        server.bare("Match/deleteMatchHistory", true, r -> {
            long id = r.needLong("id");
            r.user.matchHistory.removeIf(h -> h.get("userid").getAsLong() == id);
            return o();
        });
        server.post("Match/getMatchUserPicture", r -> {
            List<String> both = new ArrayList<>();
            List<String> boys = new ArrayList<>();
            List<String> girls = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.id == r.user.id || !u.online) continue;
                both.add(s.icon(u));
                ("F".equals(u.gender) ? girls : boys).add(s.icon(u));
            }
            return o("both_img", arr(both), "boys_img", arr(boys), "girls_img", arr(girls));
        });
        // The online match options are the user's own; until first set, both genders from every region.
        server.post("MatchOptions/get", r -> o("online", r.user.onlineMatchOptions == null
                ? o("gender", "B", "preferred_regions", new JsonArray()) : r.user.onlineMatchOptions.deepCopy()));
        server.post("MatchOptions/Online/set", r -> {
            if (!r.has("match_options")) throw new ApiError(RESULT_INVALID_PARAMS, "no match_options");
            JsonObject given = r.obj("match_options");
            JsonObject kept = new JsonObject();
            for (String key : new String[]{"gender", "preferred_regions", "preferred_location", "preferred_tags"}) {
                if (given.has(key) && !given.get(key).isJsonNull()) kept.add(key, given.get(key).deepCopy());
            }
            r.user.onlineMatchOptions = kept;
            return o();
        });
        server.post("Match/getOnlineMatchNums", r -> {
            int boys = 0;
            int girls = 0;
            for (User u : s.users.values()) {
                if (u.online && u.id != r.user.id) {
                    if ("F".equals(u.gender)) girls++;
                    else boys++;
                }
            }
            return o("both", boys + girls, "boys", boys, "girls", girls);
        });
        server.post("Match/Recent/get", r -> {
            int from = r.str("page_cursor") == null || r.str("page_cursor").isEmpty() ? 0 : Integer.parseInt(r.str("page_cursor"));
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(r.user.matchHistory.size(), from + 20); i++) {
                JsonObject h = r.user.matchHistory.get(i);
                page.add(o("user", s.pub(s.user(h.get("userid").getAsLong()), r.user), "type", "video",
                        "matched_at", h.get("start_time").getAsLong()));
            }
            return o("list", arr(page), "page_cursor", String.valueOf(from + page.size()),
                    "has_next", from + page.size() < r.user.matchHistory.size());
        });
        server.post("Match/getMatchRoomHistory", r -> {
            int from = Math.max(0, r.num("page", 0)) * 20;
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(r.user.matchHistory.size(), from + 20); i++) {
                JsonObject h = r.user.matchHistory.get(i);
                page.add(o("user", arr(List.of(s.pub(s.user(h.get("userid").getAsLong()), r.user)))));
            }
            return o("list", arr(page), "is_next", from + page.size() < r.user.matchHistory.size());
        });
        server.post("Conversation/history/list", r -> {
            String cursor = r.str("cursor");
            int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(r.user.callHistory.size(), from + 20); i++) {
                JsonObject h = r.user.callHistory.get(i).deepCopy();
                h.add("user", s.pub(s.user(h.get("uid").getAsLong()), r.user));
                page.add(h);
            }
            int next = from + page.size();
            return o("list", arr(page), "next_cursor", next < r.user.callHistory.size() ? String.valueOf(next) : "");
        });

        // ---- moderation ----
        server.post("PornBan/setPcIsFace", r -> {
            s.record("face", o("uid", r.user.id, "room_id", r.str("room_id"), "is_face", r.bool("is_face")));
            return o();
        });
        server.post("PornBan/setPcPornStatus", r -> {
            // No image classifier here: screenshots are kept for review and the call is not flagged.
            s.record("porn_check", o("uid", r.user.id, "room_id", r.str("room_id"), "screenshot", arr(r.strs("screenshot"))));
            return o("is_porn", false);
        });
        server.post("Upload/getScreenshotRequest", r ->
                o("upload_request", Uploads.form(s, r.user, "screenshot", r.str("extension"), "screenshot", 0, null)));
        server.post("Upload/getMonitoringRequest", r ->
                o("upload_request", Uploads.form(s, r.user, "monitoring", r.str("extension"), r.str("monitoring_type") == null
                        ? "monitoring" : r.str("monitoring_type"), 0, r.str("room_id"))));
        server.post("Upload/getRoomShootRequest", r ->
                o("upload_request", Uploads.form(s, r.user, "room", r.str("extension"), "room_shoot", r.lng("matched_uid", 0), r.str("room_id"))));
    }

    // ---- helpers ----

    private static final String MATCH_ROOM = "mr_";

    /** In a live call or match room. */
    private static boolean busy(Store s, User u) {
        for (CallRec c : s.calls.values()) {
            if (!c.over() && (c.caller == u.id || c.callee == u.id)) return true;
        }
        return false;
    }

    /** Ends the user's live match room (a match room keeps no call history); the matched user leaves its channel. */
    private static void endMatchRoom(Store s, User u) {
        for (CallRec c : s.calls.values()) {
            if (c.channel.startsWith(MATCH_ROOM) && !c.over() && (c.caller == u.id || c.callee == u.id)) {
                if (c.began > 0) s.queue(u.id, Store.rtcEvent("rtc_leave", c.channel, c.other(u.id)));
                c.state = "ended";
                c.ended = System.currentTimeMillis();
            }
        }
    }

    /** Opens a call from the app user to a seed (or other) user and lets the callee know. */
    private static CallRec ring(Store s, User from, User to, String channel) {
        for (CallRec c : s.calls.values()) {
            if (!c.over() && (c.caller == from.id || c.callee == from.id)) s.endCall(c, from.id, "cancelled");
        }
        CallRec c = s.newCall(channel, from, to);
        s.queue(to.id, invite(s, c, from, to));
        return c;
    }

    /**
     * The ringing call as the callee's app hears of it: an IM command (a conversation message of type 21
     * whose parameter is answer type "10" with the call).
     */
    static JsonObject invite(Store s, CallRec c, User from, User to) {
        String id = s.newId("cmd");
        JsonObject call = o("room_id", c.channel, "media_key", mediaKey(s, c.channel, to), "user", o("uid", from.id),
                "accept_path", acceptPath(c), "notification_id", id, "sent_time", System.currentTimeMillis(),
                "conv_id", s.openConv(from, to, 0).id);
        String command = BackendServer.GSON.toJson(o("id", id, "type", "conversation", "data", o("type", 21,
                "parameter", BackendServer.GSON.toJson(o("type", "10", "data", call)), "uid", from.id,
                "time", System.currentTimeMillis(), "message_id", id, "conv_id", call.get("conv_id").getAsString())));
        return o("type", "im_command", "from", String.valueOf(from.id), "to", String.valueOf(to.id), "text", command,
                "time", System.currentTimeMillis());
    }

    private static JsonObject special(Store s, User me, User to, CallRec c) {
        return o("room_id", c.channel, "media_key", mediaKey(s, c.channel, me), "accept_path", acceptPath(c),
                "conversation", s.convJson(s.conv(me.id, to.id), me), "new_free_pc_times", arr(List.of(me.freeTrials)));
    }

    private static String acceptPath(CallRec c) {
        return "Conversation/VideoChat/begin?room_id=" + c.channel;
    }

    /** The RTC channel token: names the channel and the user it lets in. */
    static String mediaKey(Store s, String channel, User u) {
        return "mk_" + s.sign("rtc:" + channel + ":" + u.id).substring(0, 32);
    }

    private static CallRec byRoomOrTarget(Store s, Req r) {
        String room = r.str("room_id");
        if (room != null && s.calls.containsKey(room)) {
            CallRec c = s.calls.get(room);
            return c.caller == r.user.id || c.callee == r.user.id ? c : null;
        }
        long target = r.lng("target_uid", 0);
        CallRec last = null;
        for (CallRec c : s.calls.values()) {
            if (!c.over() && ((c.caller == r.user.id && c.callee == target) || (c.callee == r.user.id && c.caller == target))) last = c;
        }
        return last;
    }

    private static int price(int fee, JsonObject coupon) {
        if (coupon == null) return fee;
        int discount = coupon.getAsJsonObject("extras").get("discount").getAsInt();
        return discount < 0 || discount > 100 ? fee : (int) Math.ceil(fee * (100 - discount) / 100.0);
    }

    /** One minute of a live call, paid by the user asking, at the other side's fee (coupon minutes discounted). */
    private static int renew(Store s, User payer, CallRec c) {
        User other = s.user(c.other(payer.id));
        if (c.free || !other.chargesCalls()) return payer.money;
        JsonObject coupon = c.coupon > 0 ? MoneyApi.ticket(payer, c.coupon, MoneyApi.TICKET_PC_COUPON) : null;
        int len = coupon == null ? 0 : coupon.getAsJsonObject("extras").get("minutes_len").getAsInt();
        boolean discounted = coupon != null && (len <= 0 || c.minutes < len);
        int amount = discounted ? price(other.callFee, coupon) : other.callFee;
        s.debit(payer, amount);
        c.minutes++;
        c.charged += amount;
        if (coupon != null && (len > 0 && c.minutes >= len)) coupon.addProperty("status", MoneyApi.STATUS_USED);
        other.points += amount / 2;
        return payer.money;
    }
}
