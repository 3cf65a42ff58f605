// Stand-in for the app's backend server: other users and the caller's relation to them (follows,
// blocks, visits, intimacy), conversations and messages, discovery feeds, secret media and reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Conv;
import backend.Store.User;

import static backend.BackendServer.RESULT_INVALID_PARAMS;
import static backend.BackendServer.arr;
import static backend.BackendServer.o;

final class SocialApi {

    private static final int PAGE = 20;

    private SocialApi() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- other users ----
        server.post("Account/getOtherInformation", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.longs("ids")) {
                User u = s.user(id);
                if (u != null) list.add(s.pub(u, r.user));
            }
            // UsersResponse: the loader reads "users".
            return o("users", arr(list));
        });
        server.post("Account/getOtherInformationV2", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.longs("target_uids")) {
                User u = s.user(id);
                if (u != null) list.add(profile(s, u, r.user));
            }
            return o("list", arr(list));
        });
        server.post("Account/TargetsRelation/checkV2", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.longs("target_uids")) {
                User u = s.user(id);
                if (u == null) continue;
                Conv c = s.conv(r.user.id, id);
                list.add(o("id", id, "is_sayhi", c != null && c.senders.contains(r.user.id),
                        "is_my_follow", r.user.follows.contains(id), "is_follow_me", u.follows.contains(r.user.id),
                        "user_info_lite", s.pub(u, r.user)));
            }
            return o("list", arr(list));
        });
        server.post("Account/getOthersSelveRenFee", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.longs("target_uids")) {
                User u = s.user(id);
                if (u != null) list.add(o("user_id", id, "private_call_fee", u.callFee, "is_private_call_fee", u.privateCallFee));
            }
            return o("list", arr(list));
        });
        server.post("PcGirl/Account/setUserVisitData", r -> {
            User u = s.need(r.needLong("target_uid"));
            s.record("visit", o("from", r.user.id, "to", u.id));
            return o();
        });

        // ---- follows and blocks ----
        server.post("Follow/add", r -> {
            User u = s.need(r.needLong("target_uid"));
            if (u.id == r.user.id || s.blockedEither(r.user, u)) throw new ApiError(RESULT_INVALID_PARAMS, "cannot follow this user");
            r.user.follows.add(u.id);
            return o();
        });
        server.post("Follow/remove", r -> {
            r.user.follows.remove(r.needLong("target_uid"));
            return o();
        });
        server.post("Follow/list/MyFollow", r -> followPage(r, new ArrayList<>(r.user.follows)));
        server.post("Follow/list/followMe", r -> {
            List<Long> ids = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.follows.contains(r.user.id)) ids.add(u.id);
            }
            return followPage(r, ids);
        });
        server.post("User/addBlock", r -> {
            User u = s.need(r.needLong("target_uid"));
            if (u.id == r.user.id) throw new ApiError(RESULT_INVALID_PARAMS, "cannot block yourself");
            r.user.blocks.add(u.id);
            r.user.follows.remove(u.id);
            u.follows.remove(r.user.id);
            return o();
        });
        server.post("User/unBlock", r -> {
            r.user.blocks.remove(r.needLong("target_uid"));
            return o();
        });
        server.post("User/getBlockList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.user.blocks) list.add(s.pub(s.user(id)));
            return o("list", arr(list));
        });
        server.post("user/getUserIntimacyRelationList", r -> {
            List<long[]> rel = new ArrayList<>();
            for (User u : s.users.values()) {
                int score = s.intimacyOf(r.user.id, u.id);
                if (u.id != r.user.id && score > 0) rel.add(new long[]{u.id, score});
            }
            rel.sort(Comparator.comparingLong((long[] x) -> -x[1]).thenComparingLong(x -> x[0]));
            int from = Math.max(0, r.num("next_id_ts", 0));
            List<JsonObject> list = new ArrayList<>();
            for (int i = from; i < Math.min(rel.size(), from + PAGE); i++) {
                User u = s.user(rel.get(i)[0]);
                JsonObject j = s.pub(u, r.user);
                j.addProperty("id", i + 1);
                j.addProperty("target_user_id", u.id);
                j.addProperty("intimacy_relation_score", rel.get(i)[1]);
                j.addProperty("intimacy_relation_level", Store.intimacyLevel((int) rel.get(i)[1]));
                list.add(j);
            }
            return o("list", arr(list), "next_id_ts", from + list.size() < rel.size() ? from + list.size() : 0);
        });

        // ---- conversations ----
        server.post("Conversation/createFromMatch", r -> {
            // 3 is a match's scene (the app's sceneMatchCall); 30 and 32 are official chats to the app.
            Conv c = s.openConv(r.user, other(s, r, "matched_id"), 3);
            return o("conversation", s.convJson(c, r.user), "supportVoice", true);
        });
        server.post("Conversation/createConversation", r -> {
            Conv c = s.openConv(r.user, other(s, r, "target_uid"), 0);
            return o("conversation", s.convJson(c, r.user), "supportVoice", true);
        });
        server.post("Conversation/get", r -> o("conversation", s.convJson(s.convById(r.needStr("conv_id"), r.user), r.user),
                "supportVoice", true));
        server.post("*/sendSuperMessage", r -> {
            User other = other(s, r, "other_user_id");
            if (r.user.superMessages > 0) r.user.superMessages--;
            else s.debit(r.user, s.cfg("super_message_price"));
            Conv c = s.openConv(r.user, other, 32);
            String kind = r.path.substring(0, r.path.length() - "/sendSuperMessage".length());
            s.record("super_message", o("from", r.user.id, "to", other.id, "kind", kind));
            return o("conversation", s.convJson(c, r.user), "supportVoice", true, "super_message", r.user.superMessages);
        });
        server.post("Conversation/List/all", r -> {
            String type = r.str("type");
            long since = millis(r.dbl("since", 0));
            List<Conv> list = new ArrayList<>();
            for (Conv c : s.convs.values()) {
                if ((c.a != r.user.id && c.b != r.user.id) || c.removedAt.containsKey(r.user.id) || c.lastActive < since) continue;
                boolean normal = c.startedBy == r.user.id || c.senders.contains(r.user.id);
                if ("normal".equals(type) && !normal || type != null && type.startsWith("greeting") && normal) continue;
                if (s.blockedEither(r.user, s.user(c.other(r.user.id)))) continue;
                list.add(c);
            }
            list.sort(Comparator.comparingLong((Conv c) -> -c.lastActive));
            int from = cursor(r.str("page_cursor"));
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(list.size(), from + PAGE); i++) page.add(s.convJson(list.get(i), r.user));
            boolean more = from + page.size() < list.size();
            return o("conversation_list", arr(page), "page_cursor", String.valueOf(from + page.size()), "has_next", more);
        });
        server.post("Conversation/List/removed", r -> {
            long since = millis(r.dbl("since", 0));
            List<String> ids = new ArrayList<>();
            for (Conv c : s.convs.values()) {
                Long at = c.removedAt.get(r.user.id);
                if (at != null && at >= since) ids.add(c.id);
            }
            return o("conv_ids", arr(ids));
        });
        server.post("Conversation/stick", r -> {
            conv(s, r).stuck.add(r.user.id);
            return o();
        });
        server.post("Conversation/unstick", r -> {
            conv(s, r).stuck.remove(r.user.id);
            return o();
        });
        server.post("Conversation/Notification/mute", r -> {
            s.convById(r.needStr("conv_id"), r.user).muted.add(r.user.id);
            return o();
        });
        server.post("Conversation/Notification/unmute", r -> {
            s.convById(r.needStr("conv_id"), r.user).muted.remove(r.user.id);
            return o();
        });
        server.post("Conversation/deleteOnly", r -> {
            conv(s, r).removedAt.put(r.user.id, System.currentTimeMillis());
            return o();
        });
        server.post("Conversation/submitAnswer", r -> {
            s.record("answer", o("uid", r.user.id, "agent_id", r.str("agent_id"), "route_index", r.num("route_index", 0),
                    "answer_index", r.num("answer_index", 0), "target_uid", r.lng("target_uid", 0)));
            return o();
        });
        server.post("Conversation/talent/unlock", r -> {
            User other = other(s, r, "target_uid");
            if (!r.user.unlockedTalents.contains(other.id)) {
                s.debit(r.user, s.cfg("unlock_conversation_price"));
                r.user.unlockedTalents.add(other.id);
            }
            return o();
        });

        // ---- messages ----
        server.post("Conversation/Message/send", r -> {
            Conv c = s.convById(r.needStr("conv_id"), r.user);
            JsonObject extras = r.obj("extras");
            String id = extras.has("messageId") ? extras.get("messageId").getAsString() : null;
            String text = r.str("message") != null ? r.str("message") : extras.has("content") ? extras.get("content").getAsString() : "";
            s.addMessage(r.user, s.user(c.other(r.user.id)), text, id, extras);
            return o();
        });
        server.post("Text/Sensitive/check", r -> {
            boolean pass = !AccountApi.sensitive(s, r.str("text"));
            return o("pass", pass, "send", false, "ext", o("money", r.user.money),
                    "message_id", r.str("message_id") != null ? r.str("message_id") : s.newId("m"));
        });
        server.post("im/message/send", r -> {
            User to = other(s, r, "target_uid");
            JsonObject extra = r.obj("extra");
            String id = extra.has("id") ? extra.get("id").getAsString() : s.newId("m");
            boolean pass = !AccountApi.sensitive(s, r.str("text"));
            if (pass && !s.knownMessage(r.user.id, to.id, id)) {
                JsonObject m = s.addMessage(r.user, to, r.str("text"), id, extra);
                s.queue(to.id, o("type", "im_message", "from", String.valueOf(r.user.id), "to", String.valueOf(to.id),
                        "text", m.get("text").getAsString(), "data", extra, "time", m.get("time").getAsLong()));
            }
            return o("pass", pass, "send", pass, "ext", o("money", r.user.money), "message_id", id);
        });
        server.post("Upload/getIMRequest", r -> {
            User to = other(s, r, "target_uid");
            return o("upload_request", Uploads.form(s, r.user, "im", r.str("extension"), "im", to.id, r.str("conv_id")));
        });
        server.post("recall/retainMessage", r -> {
            User from = other(s, r, "target_uid");
            JsonObject m = s.addMessage(from, r.user, s.config().get("retain_message").getAsString(), null, null);
            s.queue(r.user.id, o("type", "im_message", "from", String.valueOf(from.id), "to", String.valueOf(r.user.id),
                    "text", m.get("text").getAsString(), "data", o("conv_id", s.openConv(from, r.user, 0).id, "type", 1),
                    "time", m.get("time").getAsLong()));
            return o();
        });

        // ---- discovery ----
        // show 1: no card matches the filters sent, so the unfiltered cards come instead
        server.post("discover/pc_girl/get", r -> {
            List<JsonObject> list = feed(s, r.user, r.obj("filters"), 0);
            return o("show", list.isEmpty() ? 1 : 0, "list", arr(list.isEmpty() ? feed(s, r.user, new JsonObject(), 0) : list));
        });
        server.post("discover/pc_girl/flow", r -> {
            List<JsonObject> list = feed(s, r.user, r.obj("filters"), r.num("number", 0));
            int online = 0;
            for (User u : s.talents(r.user)) online += u.online ? 1 : 0;
            // the "no more match your filter" marker goes after the matches when a language filter narrowed them
            JsonElement lang = r.obj("filters").has("language_label") ? r.obj("filters").get("language_label") : r.obj("filters").get("language");
            boolean narrowed = lang != null && lang.isJsonArray() && lang.getAsJsonArray().size() > 0;
            return o("list", arr(list), "language", o("online", "Online", "busy", "Busy"), "onlineNum", online,
                    "show_index", narrowed ? list.size() : -1);
        });
        server.post("discover/setFlowShowStatus", r -> {
            r.user.state.put("flow_show_status", "1");
            return o();
        });
        server.post("discover/deepLinkTalents", r -> {
            List<String> tags = r.strs("tags");
            List<JsonObject> list = new ArrayList<>();
            for (User u : s.talents(r.user)) {
                if (tags.isEmpty() || tags.contains(u.nationCode) || tags.contains(u.language)) list.add(s.pub(u, r.user));
            }
            return o("list", arr(list));
        });
        server.post("TalentEurope/getTalentList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (User u : s.talents(r.user)) list.add(s.pub(u, r.user));
            return o("list", arr(list), "free_num", r.user.freeTrials);
        });
        server.post("Friend/getBigRUserIds", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (User u : s.talents(r.user)) {
                if (u.callFee >= 100) list.add(s.pub(u, r.user));
            }
            return o("list", arr(list));
        });
        server.post("Friend/getNewUserRouteIds", r -> {
            JsonArray out = new JsonArray();
            for (User u : s.talents(r.user)) {
                if (!u.online || r.user.follows.contains(u.id)) continue;
                out.add(o("id", String.valueOf(u.id), "first_name", u.firstName, "icon", s.icon(u),
                        "age", String.valueOf(u.age()), "nation", u.nation, "isCancel", false));
            }
            return out;
        });
        server.post("Friend/newUserSendRecommend", r -> {
            s.record("recommend", o("uid", r.user.id));
            return o();
        });
        server.post("Friend/setFirstTalent", r -> {
            r.user.state.put("first_talent", String.valueOf(other(s, r, "target_uid").id));
            return o();
        });
        server.post("Conversation/Message/TalentStartV2", r -> {
            s.record("talent_start", o("uid", r.user.id, "action", r.str("action"), "target_uid", r.str("target_uid")));
            return o();
        });
        server.post("ClientEvents/trigger", r -> {
            s.record("client_event", o("uid", r.user.id, "event_id", r.num("event_id", 0), "extra", r.str("extra")));
            return o();
        });

        // ---- secret media ----
        server.post("SecretMedia/unlock/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : r.longs("target_uids")) {
                User u = s.user(id);
                if (u == null) continue;
                for (int i = 0; i < u.secretMedia.size(); i++) {
                    String mid = u.secretMedia.get(i)[0];
                    if (r.user.unlockedMedia.contains(u.id + ":" + mid)) list.add(o("id", mid, "origin_url", mediaUrl(s, u, i)));
                }
            }
            return o("list", arr(list));
        });
        server.post("SecretMedia/unlock", r -> {
            User u = other(s, r, "target_uid");
            String mid = r.needStr("media_id");
            int index = -1;
            for (int i = 0; i < u.secretMedia.size(); i++) {
                if (u.secretMedia.get(i)[0].equals(mid)) index = i;
            }
            if (index < 0) throw new ApiError(RESULT_INVALID_PARAMS, "no media " + mid);
            if (r.user.unlockedMedia.add(u.id + ":" + mid)) {
                try {
                    s.debit(r.user, u.unlockPicPrice);
                } catch (ApiError e) {
                    r.user.unlockedMedia.remove(u.id + ":" + mid);
                    throw e;
                }
            }
            return o("media", o("id", mid, "origin_url", mediaUrl(s, u, index)), "money", r.user.money);
        });

        // ---- reports ----
        server.post("Conversation/report", r -> {
            User u = s.need(r.needLong("target_uid"));
            s.record("report", o("from", r.user.id, "target_uid", u.id, "reason", r.str("reason")));
            return o();
        });
        server.post("Conversation/report/copywriting", r -> o("list", s.list("report_reasons")));
        server.post("Conversation/report/upload", r -> {
            User u = s.need(r.needLong("target_uid"));
            s.record("report", o("from", r.user.id, "target_uid", u.id, "room_id", r.str("room_id"),
                    "reason", r.num("report_reason", 0), "video_url", r.str("report_video_url"), "mode", r.num("report_mode", 0)));
            return o("status", true);
        });
    }

    // ---- helpers ----

    /** The user a request names under key, who must exist, be someone else and not be blocked either way. */
    static User other(Store s, Req r, String key) {
        User u = s.need(r.needLong(key));
        if (u.id == r.user.id) throw new ApiError(RESULT_INVALID_PARAMS, "target is the caller");
        if (s.blockedEither(r.user, u)) throw new ApiError(RESULT_INVALID_PARAMS, "user is blocked");
        return u;
    }

    private static Conv conv(Store s, Req r) {
        Conv c = s.conv(r.user.id, r.needLong("target_uid"));
        if (c == null) throw new ApiError(RESULT_INVALID_PARAMS, "no conversation");
        return c;
    }

    private static JsonObject followPage(Req r, List<Long> ids) {
        Collections.reverse(ids);
        int size = Math.max(1, r.num("pageSize", PAGE));
        int from = Math.max(0, r.num("page", 0)) * size;
        List<JsonObject> list = new ArrayList<>();
        for (int i = from; i < Math.min(ids.size(), from + size); i++) list.add(o("id", ids.get(i)));
        return o("list", arr(list));
    }

    private static int cursor(String c) {
        try {
            return c == null || c.isEmpty() ? 0 : Math.max(0, Integer.parseInt(c));
        } catch (NumberFormatException e) {
            throw new ApiError(RESULT_INVALID_PARAMS, "bad page_cursor");
        }
    }

    /** since arrives in seconds or milliseconds. */
    private static long millis(double t) {
        return t <= 0 ? 0 : t < 1e11 ? (long) (t * 1000) : (long) t;
    }

    static String mediaUrl(Store s, User u, int index) {
        return s.baseUrl + "files/avatar/" + (u.id * 10 + index + 1) + ".png";
    }

    /** Account/getOtherInformationV2: a user's profile page as the viewer sees it. */
    private static JsonObject profile(Store s, User u, User viewer) {
        List<JsonObject> pics = new ArrayList<>();
        for (String[] p : u.pictures) {
            pics.add(o("fullsize", p[1], "thumbnail", p[1], "type", 0, "unlock_type", true, "media_id", p[0]));
        }
        if (pics.isEmpty()) pics.add(o("fullsize", s.icon(u), "thumbnail", s.icon(u), "type", 0, "unlock_type", true, "media_id", ""));
        List<JsonObject> secret = new ArrayList<>();
        for (int i = 0; i < u.secretMedia.size(); i++) {
            String mid = u.secretMedia.get(i)[0];
            boolean open = viewer.unlockedMedia.contains(u.id + ":" + mid);
            // Locked items come with their picture too: the app shows it blurred until unlocked.
            secret.add(o("fullsize", mediaUrl(s, u, i), "thumbnail", mediaUrl(s, u, i),
                    "type", 0, "unlock_type", open, "media_id", mid));
        }
        int followMe = 0;
        for (User x : s.users.values()) followMe += x.follows.contains(u.id) ? 1 : 0;
        int score = s.intimacyOf(u.id, viewer.id);
        List<JsonObject> basics = new ArrayList<>();
        if (!u.nation.isEmpty()) basics.add(o("icon", "", "value", u.nation, "filed", "nation"));
        if (!u.job.isEmpty()) basics.add(o("icon", "", "value", u.job, "filed", "job"));
        if (!u.emotional.isEmpty()) basics.add(o("icon", "", "value", u.emotional, "filed", "emotional"));
        return o("user", s.pub(u, viewer), "pic_list", arr(pics), "private_list", arr(secret),
                "follow_count", o("follow_me_count", followMe, "my_follow_count", u.follows.size()),
                "video_list", new JsonArray(), "user_intimacy_relation", o("user_intimacy_relation_score", score,
                        "user_intimacy_relation_level", Store.intimacyLevel(score)),
                "profile_more", arr(basics), "profile_hash_tag", new JsonArray());
    }

    /** Discovery feed: talents the viewer may see, matching the age and language filters when sent. */
    private static List<JsonObject> feed(Store s, User viewer, JsonObject filters, int limit) {
        int min = 0;
        int max = 200;
        JsonElement age = filters.get("age");
        if (age != null && age.isJsonObject()) {
            JsonObject a = age.getAsJsonObject();
            if (a.has("min")) min = a.get("min").getAsInt();
            if (a.has("max") && a.get("max").getAsInt() > 0) max = a.get("max").getAsInt();
        }
        List<String> langs = new ArrayList<>();
        JsonElement l = filters.has("language_label") ? filters.get("language_label") : filters.get("language");
        if (l != null && l.isJsonArray()) {
            for (JsonElement e : l.getAsJsonArray()) langs.add(e.getAsString());
        }
        List<JsonObject> out = new ArrayList<>();
        for (User u : s.talents(viewer)) {
            if (u.age() < min || u.age() > max || (!langs.isEmpty() && !langs.contains(u.language))) continue;
            if (limit > 0 && out.size() >= limit) break;
            out.add(s.pub(u, viewer));
        }
        return out;
    }
}
