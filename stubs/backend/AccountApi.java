// Stand-in for the app's backend server: accounts (guest, Google, phone, migration), the SMS verification
// service (VerifyEndpointServiceV1) whose checked code logs in by phone, the own profile and its pictures,
// and the app's configuration, version and notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.User;

import static backend.BackendServer.RESULT_ACCOUNT_EXISTS;
import static backend.BackendServer.RESULT_INVALID_PARAMS;
import static backend.BackendServer.arr;
import static backend.BackendServer.o;

/**
 * Registers the handlers that a BackendServer calls for sign-in, SMS verification, the user's own
 * profile and pictures, account deletion and app configuration; each handler reads a Req and
 * either answers with a JSON object built with o and arr or throws ApiError. The handlers share
 * their state through one Store: users, register tokens, SMS codes and phone tickets. A ticket
 * from v1/code/check is mapped to its number, and byIdentity resolves it so that the phone login
 * and phone registration find the same account. Account/migration/check stores a register token,
 * and registerWithMigrate or loginWithMigrate removes it, so each token works once. A successful
 * sign-in goes through login, which issues the session token and returns the profile with the app
 * info.
 */
final class AccountApi {

    private static final long DAY_MS = 24L * 3600 * 1000;
    private static final long CODE_VALID_MS = 10L * 60 * 1000;
    private static final Logger LOG = LoggerFactory.getLogger(AccountApi.class);
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- sign-in ----
        server.open("Account/loginWithGuest", r -> {
            String device = r.needStr("device_id");
            User u = null;
            for (User x : s.users.values()) {
                if (x.guest && device.equals(x.deviceId)) u = x;
            }
            boolean created = u == null;
            if (created) {
                u = s.createUser();
                u.guest = true;
                u.complete = true;
                u.deviceId = device;
                u.firstName = "Guest" + u.id;
                applyDevice(u, r);
            }
            return login(s, u, created);
        });
        server.open("Account/loginWithGoogle", r -> providerLogin(s, r, "google"));
        server.open("Account/loginWithAccountKit", r -> providerLogin(s, r, "phone"));
        server.open("Account/registerWithGoogle", r -> providerRegister(s, r, "google"));
        server.open("Account/registerWithAccountKit", r -> providerRegister(s, r, "phone"));
        server.post("Account/migration/check", r -> {
            String kind = loginKind(r.num("login_type", 0));
            String identity = r.needStr("login_token");
            String registerToken = s.newId("rt_");
            s.registerTokens.put(registerToken, new String[]{kind, identity});
            User owner = byIdentity(s, kind, identity);
            if (owner == null || owner == r.user) return o("register_token", registerToken);
            throw new ApiError(RESULT_ACCOUNT_EXISTS, "identity belongs to another account", o("register_token", registerToken,
                    "login_user", o("id", owner.id, "first_name", owner.firstName)));
        });
        server.post("Account/registerWithMigrate", r -> {
            String[] id = takeRegisterToken(s, r);
            User owner = byIdentity(s, id[0], id[1]);
            if (owner != null && owner != r.user) throw new ApiError(RESULT_ACCOUNT_EXISTS, "identity belongs to another account");
            bind(s, r.user, id);
            return login(s, r.user, true);
        });
        server.post("Account/loginWithMigrate", r -> {
            String[] id = takeRegisterToken(s, r);
            User target = s.need(r.needLong("migrate_user_id"));
            User owner = byIdentity(s, id[0], id[1]);
            if (target != owner) {
                if (target != r.user) throw new ApiError(RESULT_INVALID_PARAMS, "identity does not match the account");
                if (owner != null) unbind(owner, id[0]);
                bind(s, target, id);
            }
            if (target != r.user) s.revokeToken(r.user);
            return login(s, target, false);
        });
        server.post("Account/logout", r -> {
            s.revokeToken(r.user);
            return o();
        });
        server.open("Account/getLoginConfig", r -> o("methods", s.list("login_methods"),
                "tmp_id", r.str("tmp_id") != null && !r.str("tmp_id").isEmpty() ? r.str("tmp_id") : s.newId("tmp_")));
        server.open("Account/getSmsToken", r -> {
            String t = s.newId("sms_");
            s.record("sms_token", o("token", t, "dvid", r.str("dvid"), "sim_code", r.str("sim_code")));
            return o("client_access_token", t);
        });
        // ---- the SMS verification service (bare answers; result 1 is success) ----
        server.bare("v1/code/send", false, r -> {
            String phone = phoneDigits(r.body);
            if (phone.length() < 6 || phone.length() > 15) return o("result", 10001, "data", "invalid number");
            String[] last = s.smsCodes.get(phone);
            long now = System.currentTimeMillis();
            if (last != null && now - Long.parseLong(last[1]) < s.cfg("sms_resend_seconds") * 1000L) {
                return o("result", 10002, "data", "too many requests");
            }
            // A real verification service texts this code to the number. Here the code is only
            // written to the log at info level, and the answer sends no code back, so a tester has
            // to read it from the log.
            String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
            s.smsCodes.put(phone, new String[]{code, String.valueOf(now)});
            LOG.info("SMS code for +{}: {}", phone, code);
            return o("result", 1, "data", "local");
        });
        server.bare("v1/code/check", false, r -> {
            String phone = phoneDigits(r.obj("phone"));
            String[] sent = s.smsCodes.get(phone);
            if (sent == null || !sent[0].equals(r.str("code"))
                    || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_VALID_MS) {
                return o("result", 10003, "data", "wrong or expired code");
            }
            s.smsCodes.remove(phone);
            // The ticket is the user_access_token of the phone login; it names the number, so one number is one account.
            String ticket = s.newId("ph_");
            s.phoneTickets.put(ticket, phone);
            return o("result", 1, "data", ticket);
        });
        server.post("Account/MailBoxToken/get", r -> o("mbx_uid", String.valueOf(r.user.id),
                "tx_token", s.sign("im:" + r.user.id)));

        // ---- own profile ----
        server.post("Account/getMyInformation", r -> o("user", s.self(r.user)));
        server.post("Account/completeInformation", r -> {
            JsonObject invalid = applyProfile(s, r.user, r);
            if (r.has("gender")) r.user.gender = normGender(r.str("gender"));
            r.user.complete = missing(r.user).isEmpty();
            return profileAnswer(s, r.user, invalid);
        });
        server.post("Profile/update", r -> profileAnswer(s, r.user, applyProfile(s, r.user, r)));
        server.open("Profile/FirstName/check", r -> {
            String problem = nameProblem(s, r.str("first_name"));
            if (problem != null) throw new ApiError(RESULT_INVALID_PARAMS, problem);
            return o();
        });
        server.post("Account/getEditFormInfo", r -> editForm(r.user));
        server.post("Profile/Pictures/update", r -> {
            JsonElement pics = r.get("pictures");
            if (pics == null || !pics.isJsonArray()) throw new ApiError(RESULT_INVALID_PARAMS, "missing pictures");
            r.user.pictures.clear();
            for (JsonElement e : pics.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String url = p.has("fullsize") ? p.get("fullsize").getAsString() : null;
                if (url == null || url.isEmpty()) continue;
                String token = p.has("pic_token") && !p.get("pic_token").isJsonNull() ? p.get("pic_token").getAsString() : s.newId("pic_");
                r.user.pictures.add(new String[]{token, url});
            }
            r.user.icon = r.user.pictures.isEmpty() ? null : r.user.pictures.get(0)[1];
            return o("user", s.self(r.user));
        });
        // The app asks for this slot without its token; the Profile/Pictures/update that follows carries it.
        server.open("Upload/getProfilePicturesRequest", r -> {
            List<String> exts = r.strs("extensions");
            if (exts.isEmpty()) exts.add("jpeg");
            List<JsonObject> forms = new ArrayList<>();
            User owner = r.user != null ? r.user : new User(0);
            for (String ext : exts) forms.add(Uploads.form(s, owner, "pictures", ext, "profile", 0, null));
            return o("images_upload_request", arr(forms));
        });
        server.post("Account/updateState", r -> {
            r.user.state.put(r.needStr("field"), r.str("value"));
            return o();
        });
        server.bare("Account/setNewUserPop", true, r -> {
            r.user.state.put("new_user_pop", "shown");
            return o();
        });
        server.post("Account/setPushKitToken", r -> {
            r.user.pushToken = r.str("push_token");
            return o();
        });
        server.post("Account/setLBSLocationV2", r -> {
            String nation = r.str("nation");
            if (nation != null && !nation.isEmpty()) r.user.nation = nation;
            String city = r.str("city");
            if (city != null && !city.isEmpty()) r.user.city = city;
            String region = r.str("region");
            if (region != null && !region.isEmpty()) r.user.region = region;
            String code = r.str("country_code", "countryCode", "nation_code");
            if (code != null && !code.isEmpty()) r.user.nationCode = code.toUpperCase(Locale.ROOT);
            r.user.state.put("location", r.str("lat") + "," + r.str("lon"));
            return o();
        });
        server.post("AccountDelete/schedule", r -> {
            r.user.deleteAt = Instant.now().getEpochSecond() + 7 * 24 * 3600;
            s.record("account_delete", o("uid", r.user.id, "reason", r.str("reason")));
            return o("delete_at", r.user.deleteAt);
        });
        server.post("AccountDelete/cancel", r -> {
            r.user.deleteAt = 0;
            return o();
        });

        // ---- app configuration ----
        server.open("AppInfo/getAppInfo", r -> o("app_info", appInfo(s)));
        server.open("AppInfo/server", r -> o("server_time", System.currentTimeMillis()));
        server.open("AppInfo/getConfig", r -> o("control", o("IM_SEND_PIC_FEE",
                o("type", 1, "conf_val", s.cfg("im_send_pic_fee"), "conf_name", "IM_SEND_PIC_FEE"))));
        server.post("AppInfo/getAppInfo/V2", r -> {
            if (r.has("new_user_intimacy_relation_url")) r.user.state.put("intimacy_url", r.str("new_user_intimacy_relation_url"));
            return o("app_info", o("rvc_config", o("code_rate", 800, "resolution", o("w", 720, "h", 1280)),
                    "new_user_intimacy_relation_url", r.user.state.getOrDefault("intimacy_url", "")));
        });
        server.post("AppInfo/getWayConfig", r -> o("method", "native", "url", ""));
        server.open("getCountryRegion", r -> {
            User u = r.user;
            return o("data", o("city", u == null ? "" : u.city, "region", u == null ? "" : u.region,
                    "nation", u == null || u.nation.isEmpty() ? s.config().get("default_nation").getAsString() : u.nation,
                    "nation_code", u == null || u.nationCode.isEmpty() ? s.config().get("default_nation_code").getAsString() : u.nationCode));
        });
        server.post("Account/aggregation", r -> aggregation(s, r.user, r.strs("fields"), server.remoteConfig));
        server.post("Source/aggregation", r -> o("say_hi_list", s.list("say_hi")));
        server.post("devapi/send/sendPopCommand", r -> {
            r.user.state.put("pop_command", r.str("pop_id"));
            return o();
        });
        server.bare("ctranslate/start", false, r -> {
            String target = r.str("target") == null ? "en" : r.str("target");
            JsonArray out = new JsonArray();
            // No translation takes place here, unlike a real translation service. Each item in q
            // comes back with its text prefixed by the bracketed target, so the text "hi" with
            // target "fr" gives "[fr] hi", and a q that is not a JSON array gives an empty data
            // list.
            JsonElement q = com.google.gson.JsonParser.parseString(r.str("q") == null ? "[]" : r.str("q"));
            for (JsonElement e : q.isJsonArray() ? q.getAsJsonArray() : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String text = item.has("text") ? item.get("text").getAsString() : "";
                out.add(o("id", item.has("id") ? item.get("id").getAsInt() : 0, "sourceText", text,
                        "targetText", "[" + target + "] " + text));
            }
            return o("code", 0, "msg", "", "data", out);
        });
    }

    // ---- sign-in helpers ----

    static JsonObject login(Store s, User u, boolean created) {
        s.issueToken(u);
        return o("is_complete", u.complete, "incomplete_info", arr(missing(u)), "is_new_registration", created,
                "user", s.self(u), "app_info", appInfo(s), "renmeto_name", u.firstName, "renmeto_icon", s.icon(u));
    }

    private static JsonObject providerLogin(Store s, Req r, String kind) {
        String identity = r.needStr("user_access_token");
        User u = byIdentity(s, kind, identity);
        if (u == null) {
            // Unknown identity: the app opens registration, which calls register… with the same token.
            // The app offers the name the provider's account carries (renmeto_name) on its sign-up form.
            return o("is_complete", false, "incomplete_info", arr(List.of("first_name", "gender", "birthday")),
                    "is_new_registration", true, "app_info", appInfo(s), "renmeto_name", tokenName(identity));
        }
        return login(s, u, false);
    }

    /** The name a Firebase stand-in token carries after its uid (idtoken.google.com.UID.NAME, NAME in base64url), or null. */
    private static String tokenName(String token) {
        String[] parts = token.split("\\.");
        if (!token.startsWith("idtoken.google.com.") || parts.length != 5) return null;
        try {
            return new String(Base64.getUrlDecoder().decode(parts[4]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject providerRegister(Store s, Req r, String kind) {
        String identity = r.needStr("user_access_token");
        User u = byIdentity(s, kind, identity);
        boolean created = u == null;
        if (created) {
            u = s.createUser();
            bind(s, u, new String[]{kind, identity});
            applyDevice(u, r);
        }
        JsonObject invalid = applyProfile(s, u, r);
        if (r.has("gender")) u.gender = normGender(r.str("gender"));
        if (invalid.size() > 0 && created) {
            s.users.remove(u.id);
            throw new ApiError(RESULT_INVALID_PARAMS, "invalid profile", o("invalid_values", invalid));
        }
        u.complete = missing(u).isEmpty();
        return login(s, u, created);
    }

    private static String loginKind(int type) {
        // LoginType.toType(): 2 is Google; the phone logins send 1 (in-house) or -1 (Firebase).
        return type == 2 ? "google" : "phone";
    }

    /** Digits of the number a verify request names: "number", else prefix and national number. */
    private static String phoneDigits(JsonObject b) {
        JsonElement n = b.get("number");
        String number = n != null && !n.isJsonNull() ? n.getAsString()
                : String.valueOf(b.get("country_prefix")) + b.get("national_number");
        return number.replaceAll("[^0-9]", "");
    }

    private static User byIdentity(Store s, String kind, String identity) {
        if ("phone".equals(kind)) identity = phoneIdentity(s, identity);
        for (User u : s.users.values()) {
            if (identity.equals("google".equals(kind) ? u.google : u.phone)) return u;
        }
        return null;
    }

    /** A ticket of the verify service stands for its phone number; other phone tokens are their own identity. */
    private static String phoneIdentity(Store s, String token) {
        String phone = s.phoneTickets.get(token);
        return phone == null ? token : "+" + phone;
    }

    private static void bind(Store s, User u, String[] identity) {
        if ("google".equals(identity[0])) u.google = identity[1];
        else u.phone = phoneIdentity(s, identity[1]);
        u.guest = false;
    }

    private static void unbind(User u, String kind) {
        if ("google".equals(kind)) u.google = null;
        else u.phone = null;
    }

    private static String[] takeRegisterToken(Store s, Req r) {
        String[] id = s.registerTokens.remove(r.needStr("register_token"));
        if (id == null) throw new ApiError(RESULT_INVALID_PARAMS, "unknown register_token");
        return id;
    }

    private static void applyDevice(User u, Req r) {
        if (r.has("device_id")) u.deviceId = r.str("device_id");
        if (r.has("language")) u.language = r.str("language");
    }

    private static List<String> missing(User u) {
        List<String> out = new ArrayList<>();
        if (u.guest) return out;
        if (u.firstName.isEmpty()) out.add("first_name");
        if (u.gender.isEmpty()) out.add("gender");
        if (u.birthday.isEmpty()) out.add("birthday");
        return out;
    }

    private static String normGender(String g) {
        if (g == null) return "";
        String x = g.trim().toUpperCase(Locale.ROOT);
        return x.startsWith("F") ? "F" : x.startsWith("M") ? "M" : "";
    }

    // ---- profile helpers ----

    private static String nameProblem(Store s, String name) {
        if (name == null || name.trim().isEmpty()) return "first name is empty";
        if (name.trim().length() > 20) return "first name is longer than 20 characters";
        if (sensitive(s, name)) return "first name is not allowed";
        return null;
    }

    static boolean sensitive(Store s, String text) {
        String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (JsonElement w : s.list("sensitive_words")) {
            if (t.contains(w.getAsString())) return true;
        }
        return false;
    }

    /** Applies the sent profile fields that are valid; returns invalid_values for the others. */
    private static JsonObject applyProfile(Store s, User u, Req r) {
        JsonObject invalid = new JsonObject();
        if (r.has("first_name")) {
            String problem = nameProblem(s, r.str("first_name"));
            long now = System.currentTimeMillis();
            boolean changed = problem == null && !r.str("first_name").trim().equals(u.firstName);
            if (changed && now < u.userNameEditedAt + 30 * DAY_MS) problem = "first name can be changed once in 30 days";
            if (problem != null) invalid.add("first_name", arr(List.of(problem)));
            else if (changed) {
                if (!u.firstName.isEmpty()) u.userNameEditedAt = now;   // the sign-up's name locks nothing
                u.firstName = r.str("first_name").trim();
            }
        }
        // sign-up sends "yyyy-MM-dd 00:00:00", the profile editor "yyyy-MM-dd"
        String birthday = r.has("birthday") ? r.str("birthday").split(" ")[0] : null;
        if (birthday != null && !birthday.equals(u.birthday)) {
            try {
                LocalDate d = LocalDate.parse(birthday);
                if (u.birthdayEdited && !u.birthday.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "birthday can be changed once");
                if (d.plusYears(18).isAfter(LocalDate.now())) throw new ApiError(RESULT_INVALID_PARAMS, "users must be 18 or older");
                if (!u.birthday.isEmpty()) u.birthdayEdited = true;
                u.birthday = d.toString();
            } catch (DateTimeParseException e) {
                throw new ApiError(RESULT_INVALID_PARAMS, "birthday must be yyyy-MM-dd");
            }
        }
        String[][] texts = {{"introduction", "200"}, {"job", "50"}, {"education", "50"}};
        for (String[] t : texts) {
            if (!r.has(t[0])) continue;
            String v = r.str(t[0]);
            if (v.length() > Integer.parseInt(t[1]) || sensitive(s, v)) {
                invalid.add(t[0], arr(List.of(t[0] + " is not allowed")));
            } else if (t[0].equals("introduction")) {
                u.introduction = v;
            } else if (t[0].equals("job")) {
                u.job = v;
            } else {
                u.education = v;
            }
        }
        if (r.has("emotional")) u.emotional = r.str("emotional");
        if (r.has("instagram_id")) u.instagram = r.str("instagram_id");
        if (r.has("snapchat_id")) u.snapchat = r.str("snapchat_id");
        if (r.has("icon") && !r.str("icon").isEmpty()) {
            u.icon = r.str("icon");
            if (u.pictures.isEmpty()) u.pictures.add(new String[]{s.newId("pic_"), u.icon});
        }
        return invalid;
    }

    private static JsonObject profileAnswer(Store s, User u, JsonObject invalid) {
        JsonObject data = o("user", s.self(u), "invalid_values", invalid, "edit_form_info", editForm(u));
        if (invalid.size() > 0) throw new ApiError(RESULT_INVALID_PARAMS, "invalid profile values", data);
        return data;
    }

    private static JsonObject editForm(User u) {
        long next = u.userNameEditedAt == 0 ? 0 : u.userNameEditedAt + 30 * DAY_MS;
        return o("age_can_edit", u.birthdayEdited ? 0 : 1,
                "username_next_edit_time", next <= System.currentTimeMillis() ? "" : String.valueOf(next / 1000));
    }

    // ---- configuration ----

    static JsonObject appInfo(Store s) {
        JsonObject config = o("server_time", System.currentTimeMillis(), "support_translator", true,
                "show_rear_camera", true, "unlock_conversation_price", s.cfg("unlock_conversation_price"),
                "enable_unlock_conversation", true, "private_call_setting_fee", s.cfg("private_call_setting_fee"),
                "match_tips", new JsonArray(), "readable_message_types", new JsonArray(),
                "update_url", o("first", "", "spare", ""), "faq_url", s.baseUrl + "static/help.html", "pc_girl_greeting_msg", s.list("say_hi").get(0),
                "show_cancel_btn", true, "filter_fee", s.cfg("match_filter_fee"), "flow_talents_control", true, "luck_draw_group", true, "europe_info", o("control", false, "match_ts", 60));
        return o("config", config, "version", o("current_version", s.config().get("app_version").getAsString(),
                "forced_update", update("forced"), "recommend_update", update("recommend")),
                "launch_notice_list", new JsonArray(), "launch_notice_list_version", "0");
    }

    /** An update rule from the settings backend.forced_min_version / backend.forced_versions (comma-separated),
     *  likewise backend.recommend_*; by default no version is asked to update. */
    private static JsonObject update(String kind) {
        JsonArray versions = new JsonArray();
        for (String v : System.getProperty("backend." + kind + "_versions", "").split(",")) {
            if (!v.isBlank()) versions.add(v.trim());
        }
        return o("versions", versions, "min_version", System.getProperty("backend." + kind + "_min_version", "0.0.0"),
                "description", kind.equals("forced") ? "This version is no longer supported. Please update to go on."
                        : "A new version is out, with fixes and improvements.", "display", new JsonArray());
    }

    /**
     * Account/aggregation: the per-user settings the app asks for by name; unknown names are left out.
     * A new user gets a pop-up only where a `config` step names the group: 1 the free matches', 0 the free coins'.
     */
    private static JsonObject aggregation(Store s, User u, List<String> fields, Map<String, String> settings) {
        JsonObject out = new JsonObject();
        int followMe = 0;
        for (User x : s.users.values()) {
            if (x.follows.contains(u.id)) followMe++;
        }
        List<Integer> giftIds = new ArrayList<>();
        for (JsonElement g : s.list("gifts")) giftIds.add(g.getAsJsonObject().get("id").getAsInt());
        JsonObject bought = new JsonObject();
        u.giftsBought.forEach((k, v) -> bought.addProperty(String.valueOf(k), v));
        for (String f : fields) {
            switch (f) {
                case "gift_config": out.add(f, arr(giftIds)); break;
                case "gift_version": out.add(f, o("gift_version", s.cfg("gift_version"), "gift_json", s.baseUrl + "static/gifts.json")); break;
                case "gift_user_bought": out.add(f, bought); break;
                case "gift_user_discount": out.add(f, new JsonObject()); break;
                case "follow_count": out.add(f, o("follow_me_count", followMe, "my_follow_count", u.follows.size())); break;
                case "free_match": out.addProperty(f, Math.max(0, s.cfg("daily_free_matches") - s.usedToday(u, "match"))); break;
                case "group_new_user_send_gem": if (settings.containsKey(f)) out.addProperty(f, Integer.parseInt(settings.get(f))); break;
                case "have_send_gem_guide": out.addProperty(f, u.state.containsKey("new_user_pop") || !settings.containsKey("group_new_user_send_gem") ? 1 : 0); break;
                case "new_user_send_gem": out.addProperty(f, s.cfg("new_user_coins")); break;
                case "new_free_pc_times": out.add(f, arr(List.of(u.freeTrials))); break;
                case "have_new_pc": out.addProperty(f, s.talents(u).isEmpty() ? 0 : 1); break;
                case "repurchase": out.addProperty(f, u.hasPaid); break;
                case "user_ip": out.addProperty(f, "127.0.0.1"); break;
                case "common_config": {
                    // The support chat's sign-in: a JWT (HS256, the store's key) naming the user as its external_id.
                    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
                    String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                            + b64.encodeToString(BackendServer.GSON.toJson(o("external_id", String.valueOf(u.id), "name", u.firstName))
                            .getBytes(StandardCharsets.UTF_8));
                    out.add(f, o("zendesk_jwt", signed + "." + b64.encodeToString(HexFormat.of().parseHex(s.sign(signed)))));
                    break;
                }
                case "flow_show_status": out.addProperty(f, !"0".equals(u.state.get("flow_show_status"))); break;
                case "etp_top_girls": {
                    List<JsonObject> girls = new ArrayList<>();
                    for (User t : s.talents(u)) girls.add(o("icon", s.icon(t)));
                    out.add(f, arr(girls));
                    break;
                }
                case "banners": {
                    JsonObject b = new JsonObject();
                    for (String place : s.catalog.getAsJsonObject("banners").keySet()) {
                        b.add(place, o("banner_url", s.baseUrl + s.catalog.getAsJsonObject("banners").get(place).getAsString()));
                    }
                    out.add(f, b);
                    break;
                }
                case "discover_filters":
                case "flow_filters":
                case "discover_language_label_filters": {
                    // The filters the discovery feed understands: an age range and the talents' languages.
                    List<String> langs = new ArrayList<>();
                    List<JsonObject> items = new ArrayList<>();
                    for (User t : s.talents(u)) {
                        if (langs.contains(t.language)) continue;
                        langs.add(t.language);
                        items.add(o("key", t.language, "lang", new Locale(t.language).getDisplayLanguage(Locale.ENGLISH)));
                    }
                    out.add(f, o("age", o("min", 18, "max", 60), "language", arr(items), "language_label", arr(items),
                            "labels", new JsonArray()));
                    break;
                }
                // The free-reward looks (MoneyApi's ad look type "1"): today's cap and how many were used.
                case "ad_six": out.add(f, o("exchange_control", true, "limit_count", s.cfg("ad_daily_looks"),
                        "has_look_num", s.usedToday(u, "ad_look_1"), "reward_point", s.cfg("ad_reward_points"),
                        "ad_free_status", true, "ad_push_status", true, "interval_ttl", 3,
                        "ad_push_residue_num", Math.max(0, s.cfg("ad_daily_looks") - s.usedToday(u, "ad_look_3")))); break;
                // The ad placements (AdConfig.NameType 1-10, AdType 1 reward, 3 interstitial, 4 banner,
                // 5 native banner, 6 splash) and the switches of splash, banners and free matches.
                case "ad_topon_config": {
                    int[][] kinds = {{1, 1}, {2, 1}, {3, 1}, {4, 3}, {5, 4}, {6, 5}, {7, 6}, {8, 6}, {9, 1}, {10, 4}};
                    List<JsonObject> placements = new ArrayList<>();
                    for (int[] k : kinds) placements.add(o("name_type", k[0], "ad_type", k[1], "ad_space", "placement_" + k[0], "scene_code", "scene_" + k[0]));
                    out.add(f, arr(placements));
                    break;
                }
                case "ad_six_four": out.add(f, o("control", true, "bottom_control", true, "open_cold_control", true,
                        "open_hot_control", false, "limit_ad_look", s.cfg("ad_daily_looks"), "limit_open_ad_look", s.cfg("ad_daily_looks"))); break;
                case "ad_six_two_one": out.add(f, o("incentive_limit", s.cfg("ad_daily_looks"), "every_num_pop", 3, "screen_limit", 1, "match_num", 3)); break;
                case "ad_six_three": out.add(f, o("control", true, "countdown", 5, "button_status", 1, "every_num", 3,
                        "ad_free_match", Math.max(0, s.cfg("ad_daily_looks") - s.usedToday(u, "ad_look_5")))); break;
                // Region VIP is not sold apart from VIP here, so no one holds it (expire_at 0).
                case "video_region_vip": out.add(f, o("expire_at", 0, "gems", 0)); break;
                case "ab_info_versions": out.addProperty(f, u.state.getOrDefault("ab_versions", "")); break;
                default: break;
            }
        }
        return out;
    }
}
