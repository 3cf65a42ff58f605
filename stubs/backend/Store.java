// Stand-in for the app's backend server: the in-memory store behind it (accounts and tokens, profiles,
// follows, blocks, conversations and messages, coins, calls, matches, the seed users and the catalog
// of gifts and products read from seed-users.json), with the JSON shapes in which users and
// conversations go out.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.o;

final class Store {

    private static final Logger LOG = LoggerFactory.getLogger(Store.class);
    private static final int MAX_QUEUED_EVENTS = 500;

    static final class User {
        final long id;
        String token;
        String deviceId;
        String google;
        String phone;
        boolean guest;
        boolean seed;
        boolean talent;
        boolean faker;
        boolean complete;
        String firstName = "";
        String gender = "";
        String birthday = "";
        String icon;
        String nation = "";
        String nationCode = "";
        String city = "";
        String region = "";
        String introduction = "";
        String emotional = "";
        String job = "";
        String education = "";
        String instagram = "";
        String snapchat = "";
        String language = "en";
        String videoUrl = "";
        String pushToken;
        int money;
        int points;
        boolean vip;
        String vipType = "";
        long vipEndAt;
        boolean hasPaid;
        int callFee;
        boolean privateCallFee;                                  // a fee of their own: no call coupons
        int freeTrials;
        int superMessages;
        int unlockPicPrice;
        int unlockVideoPrice;
        boolean online = true;
        boolean birthdayEdited;
        long userNameEditedAt;
        long created = System.currentTimeMillis();
        long deleteAt;
        int luckChance;
        final List<String[]> pictures = new ArrayList<>();       // {pic_token, url}
        final List<String[]> secretMedia = new ArrayList<>();    // {media_id, url}
        final Set<String> unlockedMedia = new HashSet<>();       // "ownerUid:mediaId"
        final Set<Long> unlockedTalents = new HashSet<>();
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> blocks = new LinkedHashSet<>();
        final Map<String, String> state = new HashMap<>();
        final Map<String, long[]> daily = new HashMap<>();       // key -> {epochDay, count}
        final List<JsonObject> tickets = new ArrayList<>();
        final List<JsonObject> pointsLog = new ArrayList<>();
        final List<JsonObject> matchHistory = new ArrayList<>();
        final List<JsonObject> callHistory = new ArrayList<>();
        final Map<Integer, Integer> giftsBought = new HashMap<>();
        JsonObject onlineMatchOptions;                           // gender, preferred_regions/location/tags; null until set

        User(long id) {
            this.id = id;
        }

        boolean chargesCalls() {
            return callFee > 0;
        }

        int age() {
            try {
                return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    static final class Conv {
        final String id;
        final long a;
        final long b;
        final long created = System.currentTimeMillis();
        long lastActive = created;
        int addScene;
        long startedBy;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Long> stuck = new HashSet<>();
        final Set<Long> muted = new HashSet<>();
        final Set<Long> senders = new HashSet<>();
        final Map<Long, Long> removedAt = new HashMap<>();

        Conv(long a, long b) {
            this.a = Math.min(a, b);
            this.b = Math.max(a, b);
            this.id = "c_" + this.a + "_" + this.b;
        }

        long other(long uid) {
            return uid == a ? b : a;
        }
    }

    /** A call between two users on one RTC channel. */
    static final class CallRec {
        final long id;
        final String channel;
        final long caller;
        final long callee;
        final long created = System.currentTimeMillis();
        String state = "ringing";   // ringing, accepted, connected, declined, cancelled, ended
        long began;
        long ended;
        int charged;
        int minutes;
        long coupon;
        boolean free;

        CallRec(long id, String channel, long caller, long callee) {
            this.id = id;
            this.channel = channel;
            this.caller = caller;
            this.callee = callee;
        }

        boolean over() {
            return state.equals("declined") || state.equals("cancelled") || state.equals("ended");
        }

        long other(long uid) {
            return uid == caller ? callee : caller;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Map<String, CallRec> calls = new LinkedHashMap<>();
    final Map<String, Integer> intimacy = new HashMap<>();
    final Map<String, String[]> transactions = new HashMap<>();     // transaction_token -> {uid, product_id}
    final Map<String, String[]> registerTokens = new HashMap<>();   // register_token -> {login type, login token}
    final Map<String, String[]> smsCodes = new HashMap<>();         // phone digits -> {code, sent at ms}
    final Map<String, String> phoneTickets = new HashMap<>();       // checked-code ticket -> phone digits
    final Set<String> paidPurchases = new HashSet<>();
    final Set<String> usedPurchases = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<Long, Deque<JsonObject>> events = new HashMap<>();
    final JsonObject catalog;
    final String secret;
    String baseUrl = "http://127.0.0.1:8080/";
    private long nextUid = 100001;
    private long serial;

    private Store(JsonObject seed) {
        this.catalog = seed;
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        this.secret = hex(key);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User(s.get("id").getAsLong());
            u.seed = true;
            u.complete = true;
            u.firstName = s.get("first_name").getAsString();
            u.gender = s.get("gender").getAsString();
            u.birthday = s.get("birthday").getAsString();
            u.nation = s.get("nation").getAsString();
            u.nationCode = s.get("nation_code").getAsString();
            u.city = s.get("city").getAsString();
            u.introduction = s.get("introduction").getAsString();
            u.language = s.get("language").getAsString();
            u.talent = s.get("is_talent").getAsBoolean();
            u.faker = s.has("is_faker") && s.get("is_faker").getAsBoolean();
            u.callFee = s.get("private_call_fee").getAsInt();
            u.privateCallFee = s.has("is_private_call_fee") && s.get("is_private_call_fee").getAsBoolean();
            u.unlockPicPrice = s.get("unlock_pic_price").getAsInt();
            u.online = s.get("online").getAsBoolean();
            u.money = s.get("money").getAsInt();
            if (s.has("secret_media")) {
                for (JsonElement m : s.getAsJsonArray("secret_media")) u.secretMedia.add(new String[]{m.getAsString(), null});
            }
            users.put(u.id, u);
            nextUid = Math.max(nextUid, u.id + 1);
        }
    }

    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed-users.json");
        if (in == null) {
            Path p = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed-users.json"));
            in = Files.newInputStream(p);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store s = new Store(JsonParser.parseReader(r).getAsJsonObject());
            LOG.info("seeded {} users", s.users.size());
            return s;
        }
    }

    // ---- ids, tokens, signatures ----

    String newId(String prefix) {
        return prefix + Long.toString(System.currentTimeMillis(), 36) + (++serial);
    }

    String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users ----

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    User user(long id) {
        return users.get(id);
    }

    User need(long id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(BackendServer.RESULT_INVALID_PARAMS, "no user " + id);
        return u;
    }

    User createUser() {
        User u = new User(nextUid++);
        u.money = catalog.getAsJsonObject("config").get("new_user_coins").getAsInt();
        u.freeTrials = catalog.getAsJsonObject("config").get("free_trials").getAsInt();
        users.put(u.id, u);
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : catalog.getAsJsonArray("welcome_tickets")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject extras = t.getAsJsonObject("extras").deepCopy();
            if (extras.has("gift_icon")) extras.addProperty("gift_icon", baseUrl + extras.get("gift_icon").getAsString());
            MoneyApi.grant(this, u, t.get("type").getAsInt(), extras, now + t.get("days").getAsLong() * 24 * 3600);
        }
        return u;
    }

    /** Hands out a fresh token; the user's earlier token stops working. */
    String issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = sign("token:" + u.id + ":" + (++serial));
        tokens.put(u.token, u);
        return u.token;
    }

    void revokeToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = null;
    }

    String icon(User u) {
        return u.icon != null && !u.icon.isEmpty() ? u.icon : baseUrl + "files/avatar/" + u.id + ".png";
    }

    boolean blockedEither(User x, User y) {
        return x.blocks.contains(y.id) || y.blocks.contains(x.id);
    }

    void debit(User u, int amount) {
        if (amount < 0 || u.money < amount) throw new ApiError(BackendServer.RESULT_INSUFFICIENT_GEMS, "insufficient gems");
        u.money -= amount;
    }

    /** Counts one use of a daily allowance; false once the day's limit is reached. */
    boolean takeDaily(User u, String key, int limit) {
        long day = LocalDate.now().toEpochDay();
        long[] c = u.daily.computeIfAbsent(key, k -> new long[]{day, 0});
        if (c[0] != day) {
            c[0] = day;
            c[1] = 0;
        }
        if (c[1] >= limit) return false;
        c[1]++;
        return true;
    }

    int usedToday(User u, String key) {
        long[] c = u.daily.get(key);
        return c == null || c[0] != LocalDate.now().toEpochDay() ? 0 : (int) c[1];
    }

    void record(String kind, JsonObject entry) {
        entry.addProperty("time", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    static String pair(long x, long y) {
        return Math.min(x, y) + "_" + Math.max(x, y);
    }

    int intimacyOf(long x, long y) {
        return intimacy.getOrDefault(pair(x, y), 0);
    }

    void addIntimacy(long x, long y, int score) {
        intimacy.merge(pair(x, y), score, Integer::sum);
    }

    static int intimacyLevel(int score) {
        return score <= 0 ? 0 : Math.min(10, 1 + score / 100);
    }

    List<User> talents(User viewer) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.talent && (viewer == null || (u.id != viewer.id && !blockedEither(viewer, u)))) out.add(u);
        }
        return out;
    }

    // ---- JSON shapes of users ----

    JsonArray pictures(User u) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (String[] p : u.pictures) {
            a.add(o("id", i, "pic_index", i, "pic_token", p[0], "pic_group_token", p[0], "fullsize", p[1],
                    "thumbnail", p[1], "user_id", u.id, "face_check_status", "pass", "explicit_status", "pass"));
            i++;
        }
        return a;
    }

    /** The signed-in user's own record (GetCurrentUserV4Response). */
    JsonObject self(User u) {
        return o("id", u.id, "token", u.token, "first_name", u.firstName, "gender", u.gender, "birthday", u.birthday,
                "age", u.age(), "icon", icon(u), "icon_mini", icon(u), "nation", u.nation, "city", u.city,
                "region", u.region, "introduction", u.introduction, "emotional", u.emotional, "money", u.money,
                "score", u.points, "is_vip", u.vip, "vip_type", u.vipType, "female_certify", "F".equals(u.gender) ? "no" : "none",
                "translator_language", u.language, "banned", 0, "created_timestamp", u.created / 1000,
                "delete_at", u.deleteAt, "tel", u.phone == null ? "" : u.phone, "email", "", "facebook_id", "",
                "firebase_token", "", "login_channel", u.google != null ? 2 : u.phone != null ? 3 : 1,
                "operation", "", "suspicious", 0, "is_reviewer_status", false, "picture_list", pictures(u),
                "match_region_remove", false, "has_paid", u.hasPaid, "unlock_pic_price", u.unlockPicPrice,
                "unlock_video_price", u.unlockVideoPrice, "free_trial_num", u.freeTrials, "is_guest", u.guest);
    }

    /**
     * Another user as the viewer sees it: one object carrying the keys of User, UserInfo, CardUserInfo,
     * GetOldOtherUserV3Response and BasicUserResp, which the endpoints use interchangeably.
     */
    JsonObject pub(User u) {
        return o("id", u.id, "uid", u.id, "user_id", u.id, "first_name", u.firstName, "gender", u.gender,
                "birthday", u.birthday, "age", u.age(), "icon", icon(u), "icon_mini", icon(u), "nation", u.nation,
                "nation_code", u.nationCode, "city", u.city, "region", u.region, "introduction", u.introduction,
                "translator_language", u.language, "mbx_uid", String.valueOf(u.id), "app_id", 4,
                "app_name", "lite", "app_version", "2.41.0", "device_type", "android",
                "private_call_fee", u.callFee, "is_private_call_fee", u.privateCallFee,
                "private_call_setting_fee", u.callFee, "rvc_to_pc_fee", u.callFee, "support_talent_call", u.talent,
                "is_talent", u.talent, "is_faker", u.faker, "is_pc_girl", u.talent, "talent_etp", 0, "new_talent", 0, "talent_pc", 0,
                "manage_app_id", 4, "is_quality", u.talent, "is_special_pcg", false, "picture_list", pictures(u),
                "labels", new JsonArray(), "online", u.online ? 1 : 0, "online_status", u.online ? 0 : 1,
                "total_score", 5, "unlock_conv", false, "unlock_conv_type", 0, "banned", 0,
                "unlock_pic_price", u.unlockPicPrice, "unlock_video_price", u.unlockVideoPrice,
                "video_url", u.videoUrl, "is_hd", 0, "is_new_pcg", false, "pc_girl_task_level", "",
                "money", u.money, "praise", 0);
    }

    JsonObject pub(User u, User viewer) {
        JsonObject j = pub(u);
        if (viewer != null) {
            j.addProperty("intimacy_level", intimacyLevel(intimacyOf(u.id, viewer.id)));
            j.addProperty("unlock_conv", viewer.unlockedTalents.contains(u.id));
            j.addProperty("is_like_talent", viewer.follows.contains(u.id));
        }
        return j;
    }

    // ---- conversations and messages ----

    Conv conv(long x, long y) {
        return convs.get("c_" + Math.min(x, y) + "_" + Math.max(x, y));
    }

    Conv openConv(User me, User other, int addScene) {
        Conv c = conv(me.id, other.id);
        if (c == null) {
            c = new Conv(me.id, other.id);
            c.addScene = addScene;
            c.startedBy = me.id;
            convs.put(c.id, c);
        }
        c.removedAt.remove(me.id);
        return c;
    }

    Conv convById(String id, User viewer) {
        Conv c = convs.get(id);
        if (c == null || (c.a != viewer.id && c.b != viewer.id)) {
            throw new ApiError(BackendServer.RESULT_INVALID_PARAMS, "no conversation " + id);
        }
        return c;
    }

    JsonObject convJson(Conv c, User viewer) {
        User other = users.get(c.other(viewer.id));
        boolean normal = c.startedBy == viewer.id || c.senders.contains(viewer.id);
        return o("conv_id", c.id, "im_conv_id", "c2c_" + other.id, "sent_greetings", normal ? 1 : 0,
                "muted_notification", c.muted.contains(viewer.id) ? 1 : 0, "conversation_user", pub(other, viewer),
                "is_stick", c.stuck.contains(viewer.id) ? 1 : 0, "created_at", c.created,
                "last_active_at", c.lastActive, "add_scene", c.addScene, "is_greetings", !normal);
    }

    boolean knownMessage(long x, long y, String id) {
        Conv c = conv(x, y);
        if (c == null || id == null) return false;
        for (JsonObject m : c.messages) {
            if (m.get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /** Stores a message once (a repeated id is ignored) and returns it. */
    JsonObject addMessage(User from, User to, String text, String messageId, JsonElement data) {
        Conv c = conv(from.id, to.id);
        if (c == null) c = openConv(from, to, 0);
        String id = messageId == null || messageId.isEmpty() ? newId("m") : messageId;
        for (JsonObject m : c.messages) {
            if (m.get("id").getAsString().equals(id)) return m;
        }
        JsonObject m = o("id", id, "from", from.id, "to", to.id, "text", text == null ? "" : text,
                "data", data, "time", System.currentTimeMillis());
        c.messages.add(m);
        c.senders.add(from.id);
        c.lastActive = m.get("time").getAsLong();
        c.removedAt.remove(to.id);
        c.removedAt.remove(from.id);
        // The callee's call-ended notice (type 7) is how the app declines a call still ringing.
        if (data instanceof JsonObject && ((JsonObject) data).has("type") && ((JsonObject) data).get("type").getAsInt() == 7) {
            for (CallRec call : calls.values()) {
                if (call.caller == to.id && call.callee == from.id && call.state.equals("ringing")) endCall(call, from.id, "declined");
            }
        }
        return m;
    }

    // ---- events for the IM and RTC stand-ins ----

    void queue(long uid, JsonObject event) {
        Deque<JsonObject> q = events.computeIfAbsent(uid, k -> new ArrayDeque<>());
        q.addLast(event);
        while (q.size() > MAX_QUEUED_EVENTS) q.removeFirst();
    }

    List<JsonObject> drain(long uid) {
        Deque<JsonObject> q = events.remove(uid);
        return q == null ? new ArrayList<>() : new ArrayList<>(q);
    }

    static JsonObject callEvent(String type, CallRec c, long from, long to) {
        return o("type", type, "from", String.valueOf(from), "to", String.valueOf(to), "channel", c.channel,
                "time", System.currentTimeMillis());
    }

    static JsonObject rtcEvent(String type, String channel, long uid) {
        return o("type", type, "channel", channel, "uid", String.valueOf(uid));
    }

    // ---- calls ----

    CallRec newCall(String channel, User caller, User callee) {
        String ch = channel == null || channel.isEmpty() || calls.containsKey(channel) ? newId("ch_") : channel;
        CallRec c = new CallRec(calls.size() + 1, ch, caller.id, callee.id);
        calls.put(ch, c);
        return c;
    }

    /** The live call on this channel, or the call is over: the app hangs up. */
    CallRec liveCall(String channel, User u) {
        CallRec c = channel == null ? null : calls.get(channel);
        if (c == null || c.over() || (c.caller != u.id && c.callee != u.id)) {
            throw new ApiError(BackendServer.RESULT_HANG_UP, "call is over");
        }
        return c;
    }

    /** Ends a call, keeps it in both users' call history and tells the other side; returns what was queued. */
    List<JsonObject> endCall(CallRec c, long by, String state) {
        List<JsonObject> sent = new ArrayList<>();
        if (c.over()) return sent;
        boolean connected = c.began > 0;
        boolean joined = connected || "accepted".equals(c.state);
        c.state = connected ? "ended" : state;
        c.ended = System.currentTimeMillis();
        long secs = connected ? (c.ended - c.began) / 1000 : 0;
        for (long uid : new long[]{c.caller, c.callee}) {
            users.get(uid).callHistory.add(0, o("call_ts", c.created / 1000, "call_duration", secs,
                    "uid", c.other(uid), "channel", c.channel));
        }
        if (connected) addIntimacy(c.caller, c.callee, (int) (secs / 60) * 10 + 1);
        long other = c.other(by);
        sent.add(callEvent("declined".equals(c.state) ? "call_decline" : "call_end", c, by, other));
        if (joined) sent.add(rtcEvent("rtc_leave", c.channel, by));
        for (JsonObject e : sent) queue(other, e);
        return sent;
    }

    // ---- catalog ----

    JsonObject config() {
        return catalog.getAsJsonObject("config");
    }

    int cfg(String key) {
        return config().get(key).getAsInt();
    }

    JsonObject catalogItem(String list, String key, String value) {
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    JsonArray list(String name) {
        return catalog.getAsJsonArray(name);
    }
}
