// Stand-in for the app's backend server: coins and what they buy — the store's products (led by a
// first-recharge offer until the first payment), Play purchases (credited only for a purchase the
// billing side reported paid), VIP plans, gifts, backpack tickets, daily rewards, the lucky draw, ad
// looks (a daily cap, points rewarded through an IM command) and the points exchange.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.User;

import static backend.BackendServer.RESULT_INVALID_PARAMS;
import static backend.BackendServer.RESULT_LIMIT_EXCEEDED;
import static backend.BackendServer.RESULT_PAYMENT_REPEAT;
import static backend.BackendServer.arr;
import static backend.BackendServer.o;

final class MoneyApi {

    static final int TICKET_PC_COUPON = 1;
    static final int TICKET_GIFT = 3;
    static final int TICKET_FRAME = 5;
    static final int TICKET_BUBBLE = 6;
    static final int STATUS_UNUSED = 1;
    static final int STATUS_USED = 2;

    private MoneyApi() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- products and purchases ----
        server.post("Store/getAllProducts", r -> o("coins", o("products", arr(coinProducts(s, r.user)),
                "vip_products", vipPlans(s, r.user).get(0))));
        server.post("Store/getHalfSizeProducts", r -> o("products", arr(coinProducts(s, r.user)), "product_type", 1));
        server.post("Charge/startTransaction", r -> {
            String product = r.needStr("product_id");
            if (coinProduct(s, r.user, product) == null && s.catalogItem("vip_plans", "product_id", product) == null) {
                throw new ApiError(RESULT_INVALID_PARAMS, "unknown product " + product);
            }
            String token = s.newId("tx_");
            s.transactions.put(token, new String[]{String.valueOf(r.user.id), product});
            return o("transaction_token", token);
        });
        server.post("Charge/androidPay", r -> {
            String[] tx = s.transactions.get(r.needStr("transaction_token"));
            if (tx == null || !tx[0].equals(String.valueOf(r.user.id))) throw new ApiError(RESULT_INVALID_PARAMS, "unknown transaction");
            JsonObject purchase = r.obj("purchase_data");
            String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : tx[1];
            if (!productId.equals(tx[1])) throw new ApiError(RESULT_INVALID_PARAMS, "purchase is for another product");
            JsonObject product = coinProduct(s, r.user, productId);
            if (product == null) throw new ApiError(RESULT_INVALID_PARAMS, "not a coin product");
            settle(s, purchase);
            s.transactions.remove(r.str("transaction_token"));
            boolean first = !r.user.hasPaid;
            r.user.hasPaid = true;
            r.user.money += product.get("gemcount").getAsInt() + product.get("extra_gemcount").getAsInt();
            addPaid(r.user, product.get("dollar_price").getAsDouble());
            return o("money", r.user.money, "first_buy", first, "match_duration", 0, "match_times", 0,
                    "super_message", r.user.superMessages, "unlock_like_profile", 0, "reconnect", 0);
        });
        server.post("Subscription/GooglePlay/Receipt/validate", r -> {
            JsonObject purchase = r.obj("purchase_data");
            String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : "";
            JsonObject plan = s.catalogItem("vip_plans", "product_id", productId);
            if (plan == null) throw new ApiError(RESULT_INVALID_PARAMS, "unknown subscription " + productId);
            settle(s, purchase);
            User u = r.user;
            long now = Instant.now().getEpochSecond();
            u.vip = true;
            u.vipType = plan.get("product_id").getAsString();
            u.vipEndAt = Math.max(u.vipEndAt, now) + plan.get("days").getAsLong() * 24 * 3600;
            u.hasPaid = true;
            u.money += plan.get("first_coin").getAsInt();
            addPaid(u, Double.parseDouble(plan.get("price_usd").getAsString()));
            grant(s, u, TICKET_FRAME, o("is_vip_privilege", true, "is_using", false, "title", "VIP frame",
                    "theme_id", "vip", "frame_url", s.baseUrl + "files/gift/900.png"), u.vipEndAt);
            grant(s, u, TICKET_BUBBLE, o("is_vip_privilege", true, "is_using", false, "title", "VIP bubble",
                    "theme_id", "vip", "msg_bg_url", s.baseUrl + "files/gift/901.png", "msg_text_color", "#FFFFFF"), u.vipEndAt);
            return o("vip_type", u.vipType, "total_coins", u.money, "super_message", u.superMessages,
                    "list", arr(List.of(o("name", plan.get("company").getAsString(), "end_at", u.vipEndAt))));
        });
        server.post("Subscription/VIP/getAllDetailsV2", r -> {
            User u = r.user;
            boolean active = vipActive(u);
            return o("current_state", o("reclaimed", active && s.usedToday(u, "vip_gems") > 0, "button", active ? "claim" : "buy",
                    "amount", s.cfg("vip_daily_gems"), "vip_end_at", active ? u.vipEndAt : 0, "remind_me", false, "cost_type", 0),
                    "description", arr(vipDescription(s, u)), "products", arr(vipPlans(s, u)),
                    "preferred_regions", o("current_region", u.nationCode, "region_list", arr(List.of("US", "BR", "PH", "CO", "JP", "DE"))));
        });
        server.post("Subscription/VIP/GemPackage/reclaim", r -> {
            if (!vipActive(r.user)) throw new ApiError(RESULT_INVALID_PARAMS, "not a VIP");
            if (!s.takeDaily(r.user, "vip_gems", 1)) throw new ApiError(RESULT_LIMIT_EXCEEDED, "already claimed today");
            int gems = s.cfg("vip_daily_gems");
            r.user.money += gems;
            return o("reclaimed_times", 1, "reclaimed_minute", 0, "gem_amount", gems, "match_times", 0, "match_duration", 0);
        });
        server.post("Pay/failed", r -> {
            s.record("pay_failed", o("uid", r.user.id, "method", r.str("method"), "order_id", r.str("order_id")));
            return o();
        });

        // ---- gifts ----
        server.post("MatchRoom/sendGift", r -> sendGift(s, r));
        server.post("Conversation/sendGift", r -> sendGift(s, r));

        // ---- backpack ----
        server.post("Backpack/listAll", r -> {
            int type = r.num("ticket_type", 0);
            long now = Instant.now().getEpochSecond();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : r.user.tickets) {
                if (t.get("status").getAsInt() == STATUS_UNUSED && t.get("expire_at").getAsLong() <= now) t.addProperty("status", 3);
                if (type == 0 || t.get("type").getAsInt() == type) list.add(t);
            }
            return o("list", arr(list));
        });
        server.post("Backpack/enablePrivilege", r -> privilege(r, true));
        server.post("Backpack/disablePrivilege", r -> privilege(r, false));

        // ---- rewards ----
        server.post("activity/freeReceiveReward", r -> {
            if (!s.takeDaily(r.user, "free_reward", 1)) throw new ApiError(RESULT_LIMIT_EXCEEDED, "already received today");
            r.user.money += s.cfg("free_reward_coins");
            return o("gems_total", r.user.money);
        });
        server.post("LuckDraw/getUserLuckDrawInfo", r -> {
            double paid = paid(r.user);
            double threshold = s.config().get("lottery_threshold").getAsDouble();
            int earned = (int) (paid / threshold);
            List<JsonObject> items = new ArrayList<>();
            int i = 1;
            for (JsonElement e : s.list("products")) {
                JsonObject p = e.getAsJsonObject();
                items.add(o("id", i++, "product_id", p.get("product_id").getAsString(), "gemcount", p.get("gemcount").getAsInt(),
                        "extra_gemcount", p.get("extra_gemcount").getAsInt(), "original_gemcount", p.get("original_gemcount").getAsInt(),
                        "dollar_price", p.get("dollar_price").getAsDouble(), "discount", p.get("discount").getAsString(),
                        "chance", "1", "status", 1, "type", 1, "app_id", 4, "sort_number", i - 1,
                        "is_gem_max", i - 1 == s.list("products").size()));
            }
            long endOfDay = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond();
            return o("activity_countdown", endOfDay - Instant.now().getEpochSecond(), "activity_expire", endOfDay,
                    "activity_url", s.baseUrl + "static/lottery.html", "all_num", earned, "data", arr(items), "select_prod", "", "select_prod_expire", 0,
                    "surplus_num", Math.max(0, earned - r.user.luckChance), "threshold_amount", threshold,
                    "total_amount", paid, "total_chance", r.user.luckChance);
        });
        server.post("LuckDraw/addUserLuckDrawThreshold", r -> {
            int chance = r.num("total_chance", 0);
            if (chance < 0) throw new ApiError(RESULT_INVALID_PARAMS, "bad total_chance");
            r.user.luckChance = chance;
            return o();
        });

        // ---- points ----
        server.post("AdGemSix/adExchangeList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.list("points_products")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("img", s.baseUrl + p.get("img").getAsString());
                list.add(p);
            }
            return o("expire_time", LocalDate.now().plusDays(30).toString(), "list", arr(list), "my_points", r.user.points);
        });
        server.post("AdGemSix/adExchangeProduct", r -> {
            String id = r.str("id", "product_id");
            JsonObject p = id == null ? null : s.catalogItem("points_products", "id", id);
            if (p == null) throw new ApiError(RESULT_INVALID_PARAMS, "unknown item " + id);
            int cost = p.get("points").getAsInt();
            if (r.user.points < cost) return o("status", false);
            r.user.points -= cost;
            r.user.money += p.get("num").getAsInt();
            pointsLog(s, r.user, p.get("title").getAsString(), cost, 2, s.baseUrl + p.get("img").getAsString());
            return o("status", true);
        });
        server.post("AdGemSix/pointsLogList", r -> {
            String last = r.str("last_id");
            List<JsonObject> page = new ArrayList<>();
            boolean after = last == null || last.isEmpty();
            for (JsonObject e : r.user.pointsLog) {
                if (after && page.size() < 20) page.add(e);
                if (!after && e.get("id").getAsString().equals(last)) after = true;
            }
            return o("list", arr(page));
        });

        // ---- ad looks ("1" free reward, "2" its double, "3" notice reward, "4" interstitial, "5" free match) ----
        server.post("AdGemSix/riskManageCheck", r -> {
            String type = r.needStr("type");
            return o("status", s.usedToday(r.user, "ad_look_" + type) < s.cfg("ad_daily_looks")
                    && (!"2".equals(type) || r.user.state.containsKey("ad_double")));
        });
        server.post("AdGemSix/addAdLookCount", r -> {
            String type = r.needStr("type");
            User u = r.user;
            if (!s.takeDaily(u, "ad_look_" + type, s.cfg("ad_daily_looks"))) throw new ApiError(RESULT_LIMIT_EXCEEDED, "daily ad limit reached");
            int left = s.cfg("ad_daily_looks") - s.usedToday(u, "ad_look_" + type);
            int reward = "1".equals(type) || "3".equals(type) ? s.cfg("ad_reward_points")
                    : "2".equals(type) ? Integer.parseInt(u.state.getOrDefault("ad_double", "0")) : 0;
            if ("1".equals(type)) u.state.put("ad_double", String.valueOf(reward));
            if ("2".equals(type)) u.state.remove("ad_double");
            if (reward == 0) return o();
            u.points += reward;
            pointsLog(s, u, "Ad reward", reward, 1, "");
            // The reward reaches the app as an IM command (182 free reward, 183 notice reward).
            JsonObject parameter = "3".equals(type) ? o("reward_points", reward, "residue_num", left, "points", u.points)
                    : o("num", left, "reward_points", reward, "points", u.points, "has_double", "1".equals(type));
            String id = s.newId("cmd");
            String command = BackendServer.GSON.toJson(o("id", id, "type", "conversation", "data", o("type", "3".equals(type) ? 183 : 182,
                    "parameter", BackendServer.GSON.toJson(parameter), "uid", 0, "time", System.currentTimeMillis(), "message_id", id)));
            s.queue(u.id, o("type", "im_command", "from", "admin", "to", String.valueOf(u.id), "text", command,
                    "time", System.currentTimeMillis()));
            return o();
        });
        server.post("AdGemNew/addAdLookCount", r -> {
            s.takeDaily(r.user, "ad_click_" + r.needStr("type"), Integer.MAX_VALUE);
            return o();
        });
        server.post("AdGemNew/getAdType", r -> {
            long endOfDay = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            // the exit pop: the interstitial (business 4, exit) while looks are left today, none after
            return o("type", s.usedToday(r.user, "ad_look_4") < s.cfg("ad_daily_looks") ? 4 : 0,
                    "turn_time", endOfDay - Instant.now().getEpochSecond());
        });
    }

    /** A line of the points history: type 2 spends, other types earn. */
    private static void pointsLog(Store s, User u, String title, int num, int type, String img) {
        String now = Instant.now().toString();
        u.pointsLog.add(0, o("id", s.newId("pl"), "title", title, "num", num, "type", type, "reason", type == 2 ? 1 : 2,
                "status", 1, "user_id", u.id, "list_id", u.pointsLog.size() + 1, "created_at", now, "updated_at", now,
                "img", img, "app_id", "4"));
    }

    /** A Play purchase is settled once, and only when the billing side reported its token paid. */
    private static void settle(Store s, JsonObject purchase) {
        String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : null;
        if (token == null || token.isEmpty()) throw new ApiError(RESULT_INVALID_PARAMS, "purchase_data has no purchaseToken");
        if (s.usedPurchases.contains(token)) throw new ApiError(RESULT_PAYMENT_REPEAT, "purchase already used");
        if (!s.paidPurchases.contains(token)) throw new ApiError(RESULT_INVALID_PARAMS, "purchase is not paid");
        s.usedPurchases.add(token);
    }

    /** The coin products, led by the first-recharge offers (timed, then lasting) while the user has never paid. */
    private static List<JsonObject> coinProducts(Store s, User u) {
        List<JsonObject> out = new ArrayList<>();
        if (!u.hasPaid) out.add(s.catalog.getAsJsonObject("first_recharge_limited"));
        if (!u.hasPaid) out.add(s.catalog.getAsJsonObject("first_recharge"));
        for (JsonElement e : s.list("products")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject coinProduct(Store s, User u, String productId) {
        for (JsonObject p : coinProducts(s, u)) {
            if (p.get("product_id").getAsString().equals(productId)) return p;
        }
        return null;
    }

    private static double paid(User u) {
        return Double.parseDouble(u.state.getOrDefault("paid_amount", "0"));
    }

    private static void addPaid(User u, double amount) {
        u.state.put("paid_amount", String.valueOf(paid(u) + amount));
    }

    static boolean vipActive(User u) {
        return u.vip && u.vipEndAt > Instant.now().getEpochSecond();
    }

    private static List<JsonObject> vipPlans(Store s, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("vip_plans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("is_select", out.isEmpty());
            out.add(p);
        }
        return out;
    }

    /** The VIP benefits with their pictures; the daily gems count down to the next claim once claimed today. */
    private static List<JsonObject> vipDescription(Store s, User u) {
        long nextClaim = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("vip_description")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("image", s.baseUrl + d.get("image").getAsString());
            d.addProperty("image_small", s.baseUrl + d.get("image_small").getAsString());
            if ("login_coin".equals(d.get("key").getAsString())) d.addProperty("down_time", s.usedToday(u, "vip_gems") > 0 ? nextClaim : 0);
            out.add(d);
        }
        return out;
    }

    /** Puts a ticket of this type into the user's backpack. */
    static JsonObject grant(Store s, User u, int type, JsonObject extras, long expireAt) {
        long now = Instant.now().getEpochSecond();
        JsonObject t = o("id", Long.parseLong(String.valueOf(u.id) + (u.tickets.size() + 1)), "type", type, "status", STATUS_UNUSED,
                "created_at", now, "updated_at", now, "start_at", now, "expire_at", expireAt,
                "expired_fmt_at", Instant.ofEpochSecond(expireAt).toString().substring(0, 10), "pin", false, "send_task_id", 0,
                "extras", extras);
        u.tickets.add(t);
        return t;
    }

    static JsonObject ticket(User u, long id, int type) {
        for (JsonObject t : u.tickets) {
            if (t.get("id").getAsLong() == id && t.get("type").getAsInt() == type
                    && t.get("status").getAsInt() == STATUS_UNUSED && t.get("expire_at").getAsLong() > Instant.now().getEpochSecond()) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject privilege(Req r, boolean on) {
        long id = r.needLong("ticket_id");
        JsonObject chosen = null;
        for (JsonObject t : r.user.tickets) {
            if (t.get("id").getAsLong() == id) chosen = t;
        }
        if (chosen == null || (chosen.get("type").getAsInt() != TICKET_FRAME && chosen.get("type").getAsInt() != TICKET_BUBBLE)) {
            throw new ApiError(RESULT_INVALID_PARAMS, "no privilege ticket " + id);
        }
        // One frame and one bubble are in use at a time.
        for (JsonObject t : r.user.tickets) {
            if (on && t.get("type").getAsInt() == chosen.get("type").getAsInt()) t.getAsJsonObject("extras").addProperty("is_using", false);
        }
        chosen.getAsJsonObject("extras").addProperty("is_using", on);
        return o();
    }

    private static JsonObject sendGift(Store s, Req r) {
        User to = SocialApi.other(s, r, "target_uid");
        int giftId = r.num("gift_id", -1);
        JsonObject gift = s.catalogItem("gifts", "id", String.valueOf(giftId));
        if (gift == null) throw new ApiError(RESULT_INVALID_PARAMS, "unknown gift " + giftId);
        int price = gift.get("price").getAsInt();
        String ticketId = r.str("bp_ticket_id");
        JsonObject ticket = null;
        if (ticketId != null && !ticketId.isEmpty()) {
            ticket = ticket(r.user, Long.parseLong(ticketId), TICKET_GIFT);
            if (ticket == null || ticket.getAsJsonObject("extras").get("gift_id").getAsInt() != giftId) {
                throw new ApiError(RESULT_INVALID_PARAMS, "gift ticket not usable");
            }
            price = ticket.getAsJsonObject("extras").get("discount_price").getAsInt();
        }
        s.debit(r.user, price);
        if (ticket != null) ticket.addProperty("status", STATUS_USED);
        to.points += gift.get("credit").getAsInt();
        s.addIntimacy(r.user.id, to.id, gift.get("price").getAsInt());
        String sendId = s.newId("g");
        s.record("gift", o("id", sendId, "from", r.user.id, "to", to.id, "gift_id", giftId, "price", price,
                "room_id", r.str("room_id"), "source", r.str("source")));
        // The gift message (type 10003) goes to both sides of their conversation; the sender's copy comes under the receiver.
        JsonObject data = o("conv_id", s.openConv(r.user, to, 0).id, "type", 10003, "id", sendId, "parameter", BackendServer.GSON.toJson(
                o("gift_id", giftId, "img", s.baseUrl + gift.get("icon").getAsString(), "unique_id", sendId, "price", String.valueOf(price))));
        String title = gift.get("title").getAsString();
        s.queue(to.id, o("type", "im_message", "from", String.valueOf(r.user.id), "to", String.valueOf(to.id), "text", title, "data", data,
                "time", System.currentTimeMillis()));
        s.queue(r.user.id, o("type", "im_message", "from", String.valueOf(to.id), "to", String.valueOf(r.user.id), "text", title,
                "data", data, "time", System.currentTimeMillis()));
        return o("money", r.user.money, "send_gift_id", sendId, "support_config_gift", true, "support_conv_gift", true,
                "supportGift", true, "support_gift_v2", true);
    }
}
