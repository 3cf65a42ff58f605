/*
 * Caches server-side configuration values per key and fetches them from the account-info endpoint
 * on demand. Each key registered in initItemTypes has a ConfigItem that holds its target type, its
 * parsed data and a fetch state. requestAccountInfo chooses which keys to send,
 * sendAccountInfoRequest parses the response's JSON object into the items and notifies waiting
 * callbacks, and the public getters wrap these steps for single keys or groups. A user must be set
 * through setUser before any fetch, because each request carries that user's token and the fetch
 * helpers return without calling back when no user is set. Callers asking for keys whose request
 * is already running are parked in pendingCallbacks and released per key when the response or
 * failure arrives.
 */
package app.config;

import android.util.Log;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.config3.AdConfig;
import app.config3.AdsAllConfigResponse;
import app.config3.FeatureControlConfig;
import app.config3.MatchPopupConfig;
import app.config3.PopupControlConfig;
import app.config3.UserRewardConfig;

import app.util.AnalyticsManager;
import app.util.ApiClient2;
import app.util.CollectionUtils;
import app.util.GsonUtils;
import app.util.ResponseUtils;

import com.renmeto.videochat.app.data.AccountConfig;
import com.renmeto.videochat.app.data.BannersConfig;
import com.renmeto.videochat.app.data.FreeProduct;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OperationConfig;
import com.renmeto.videochat.app.data.RegionVip;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.WaterFallShowInfo;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.follow.FollowCountBean;
import com.renmeto.videochat.app.data.freecall.FreeCallVideo;
import com.renmeto.videochat.app.data.gift.GiftDiscountBought;
import com.renmeto.videochat.app.data.gift.GiftDiscountItem;
import com.renmeto.videochat.app.data.gift.GiftVersionConfig;
import com.renmeto.videochat.app.data.gift.GiftVersionInfo;
import com.renmeto.videochat.app.data.lottery.LotteryEnter;
import com.renmeto.videochat.app.data.lottery.LotteryInfo;
import com.renmeto.videochat.app.data.lottery.LotteryInfo4Pc;
import com.renmeto.videochat.app.data.request.FilterInfo;
import com.renmeto.videochat.app.data.request.FreeTrail;
import com.renmeto.videochat.app.data.request.GetAccountInfoRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance, created on the first getInstance call through the holder class; all cache
 * state lives in its instance fields, so setUser or clear affects every caller at once.
 */
public class RemoteConfigManager {

    /**
     * Keys sent in the first of prefetchAll's three requests; each one has an entry in
     * initItemTypes, which matters because findItem's result is dereferenced without a null check.
     */
    private static final String[] allFetchKeys = new String[]{
            "discover_language_label_filters",
            "video_region_vip",
            "ab_info_versions",
            "turntable_lottery_entry",
            "turntable_lottery_info",
            "discover_filters",
            "free_trial",
            "pc_game_lottery_info",
            "free_match",
            "notice_cards",
            "repurchase",
            "free_call_video",
            "porn_ban_info",
            "etp_top_girls",
            "free_receive_reward",
            "follow_count",
            "group_new_user_send_gem",
            "have_send_gem_guide",
            "new_user_send_gem",
            "have_new_pc",
            "match_nation_group",
            "new_free_pc_times",
            "rvc2pc_v2_enable"
    };
    /**
     * Pair read together by buildGiftVersionConfig; fetched as its own batch by prefetchAll and by
     * both gift-version getters.
     */
    private static final String[] giftKeys = new String[]{
            "gift_config",
            "gift_version"
    };
    /**
     * Pair read together by buildGiftDiscountBought; fetched as a separate batch by prefetchAll
     * and getGiftDiscountBought.
     */
    private static final String[] giftUserKeys = new String[]{
            "gift_user_bought",
            "gift_user_discount"
    };

    /**
     * Registry of every known key and its ConfigItem; initItemTypes replaces all entries with new
     * unfetched items, and responses write into whichever item is registered when they arrive,
     * since sendAccountInfoRequest looks items up again by key.
     */
    @NonNull
    private final HashMap<String, ConfigItem<?>> items = new HashMap<>();

    /**
     * Callbacks waiting on keys whose request was already in flight; a key's list is removed as a
     * whole and each callback in it is called once when a response or failure for that key
     * arrives.
     */
    LinkedHashMap<String, List<FetchCallback<String>>> pendingCallbacks = new LinkedHashMap<>();

    /**
     * Source of the request token; null until setUser, and resetState clears it before setUser
     * assigns the new one.
     */
    private OldUser user;
    /**
     * Last list delivered through fetchTop100Girls; volatile so a reader on another thread sees
     * the reference written in the callback.
     */
    private volatile List<Top100Girl> top100Girls;
    /**
     * Refreshed by every response that includes rvc2pc_v2_enable; becomes true only when the
     * parsed value equals Boolean.TRUE, so a null or non-boolean value leaves it false.
     */
    public boolean rvc2pcV2Enable = false;

    private Logger logger = LoggerFactory.getLogger(RemoteConfigManager.class);
    /**
     * Empty until getAdConfig receives a user_ip item; it then holds that item's data, which is
     * null when the response lacked the key.
     */
    private String userIp = "";

    /**
     * Registers all items up front so findItem can answer for any known key before the first
     * fetch.
     */
    private RemoteConfigManager() {
        initItemTypes();
    }

    /**
     * The JVM initializes this holder only when getInstance first touches it, which makes creation
     * of the single instance lazy and thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    public static RemoteConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Each key maps to the type Gson produces for it; generic values such as maps and lists use a
     * TypeToken Type so their element types survive erasure, the rest use a plain Class. Calling
     * it again, as resetState does, swaps in new items in state 1 and drops all cached data.
     */
    private void initItemTypes() {
        items.put("turntable_lottery_entry", new ConfigItem<>(LotteryEnter.class));
        items.put("turntable_lottery_info", new ConfigItem<>(LotteryInfo.class));

        items.put("pc_game_lottery_info", new ConfigItem<>(LotteryInfo4Pc.class));
        items.put("discover_filters", new ConfigItem<>(FilterInfo.class));
        items.put("flow_filters", new ConfigItem<>(FilterInfo.class));
        items.put("repurchase", new ConfigItem<>(Boolean.class));
        items.put("free_call_video", new ConfigItem<>(FreeCallVideo.class));
        items.put("free_trial", new ConfigItem<>(FreeTrail.class));
        items.put("gift_config", new ConfigItem<>(int[].class));
        items.put("gift_version", new ConfigItem<>(GiftVersionInfo.class));
        items.put("gift_user_bought", new ConfigItem<Map<Integer, Integer>>(new TypeToken<Map<Integer, Integer>>() {
        }.getType()));
        items.put("gift_user_discount", new ConfigItem<Map<Integer, GiftDiscountItem>>(new TypeToken<Map<Integer, GiftDiscountItem>>() {
        }.getType()));
        items.put("free_match", new ConfigItem<>(Integer.class));
        items.put("ab_info_versions", new ConfigItem<>(String.class));
        items.put("notice_cards", new ConfigItem<>(OperationConfig.class));
        items.put("porn_ban_info", new ConfigItem<>(PornBanInfo.class));
        items.put("etp_top_girls", new ConfigItem<List<Top100Girl>>(new TypeToken<List<Top100Girl>>() {
        }.getType()));
        items.put("free_receive_reward", new ConfigItem<>(FreeProduct.class));
        items.put("follow_count", new ConfigItem<>(FollowCountBean.class));
        items.put("group_new_user_send_gem", new ConfigItem<>(Integer.class));
        items.put("have_send_gem_guide", new ConfigItem<>(Integer.class));
        items.put("new_user_send_gem", new ConfigItem<>(Integer.class));
        items.put("have_new_pc", new ConfigItem<>(Integer.class));
        items.put("match_nation_group", new ConfigItem<>(Integer.class));
        items.put("new_free_pc_times", new ConfigItem<List<Integer>>(new TypeToken<List<Integer>>() {
        }.getType()));
        items.put("common_config", new ConfigItem<>(AccountConfig.class));
        items.put("video_region_vip", new ConfigItem<>(RegionVip.class));
        items.put("both_continue_match", new ConfigItem<>(Boolean.class));
        items.put("both_recommend_pop", new ConfigItem<>(Boolean.class));
        items.put("user_have_continue", new ConfigItem<>(Integer.class));
        items.put("user_have_recommend", new ConfigItem<>(Integer.class));
        items.put("rvc2pc_v2_enable", new ConfigItem<>(Boolean.class));
        items.put("discover_language_label_filters", new ConfigItem<>(FilterInfo.class));
        items.put("flow_control_price", new ConfigItem<>(Integer.class));
        items.put("flow_user_pay_amount", new ConfigItem<>(Float.class));
        items.put("flow_show_status", new ConfigItem<>(Boolean.class));
        items.put("banners", new ConfigItem<>(BannersConfig.class));
        items.put("user_ip", new ConfigItem<>(String.class));
        items.put("ad_topon_config", new ConfigItem<List<AdConfig>>(new TypeToken<List<AdConfig>>() {
        }.getType()));
        items.put("ad_six", new ConfigItem<>(UserRewardConfig.class));
        items.put("ad_six_four", new ConfigItem<>(FeatureControlConfig.class));
        items.put("ad_six_two_one", new ConfigItem<>(MatchPopupConfig.class));
        items.put("ad_six_three", new ConfigItem<>(PopupControlConfig.class));
    }

    /**
     * Unchecked cast: the caller's INFO must match the type registered for the key, or a
     * ClassCastException surfaces later where the data is used; an unregistered key yields null.
     */
    @NonNull
    private <INFO> ConfigItem<INFO> findItem(String key) {
        //noinspection unchecked
        return (ConfigItem<INFO>) items.get(key);
    }

    /**
     * Creates the list on first use for a key and stores it back, so several callers waiting on
     * the same in-flight key are all kept in arrival order; two getItemInfo calls during one
     * request give a list of two.
     */
    private void addPendingCallback(FetchCallback<String> callback, String key) {
        List<FetchCallback<String>> values = pendingCallbacks.get(key);
        if (values == null) {
            values = new LinkedList<>();
        }
        values.add(callback);
        pendingCallbacks.put(key, values);
    }

    /**
     * Returns null when nobody was waiting on the key.
     */
    private List<FetchCallback<String>> removeCallbacks(String key) {
        return pendingCallbacks.remove(key);
    }

    /**
     * Clears the user and rebuilds every item, so the next lookup for any key fetches again with
     * the new user's token.
     */
    private void resetState() {
        user = null;
        initItemTypes();
    }

    /**
     * Returning a key to state 1 lets the next non-forced lookup send a new request for it instead
     * of queuing.
     */
    private void resetItem(String key) {
        findItem(key).markUnfetched();
    }

    /**
     * Single-key, non-forced fetch used by getItemInfo; the wrapper hands the key, not the
     * response payload, to the caller, which then reads the item itself. With no user set it
     * returns before anything is sent and the callback is never called.
     */
    private void fetchItemWithToken(@NonNull FetchCallback<String> callback, boolean forceFetch, String key) {
        OldUser user = this.user;
        if (user == null) {
            return;
        }
        String token = user.getToken();
        requestAccountInfo(new FetchCallback<String>() {
            @Override
            public void onFetched(String data) {
                if (callback != null) {
                    callback.onFetched(key);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, forceFetch, token, key);
    }

    /**
     * Multi-key variant that passes the caller's callback straight through; like the single-key
     * form it skips the request without calling back when no user is set.
     */
    private void fetchItemsWithToken(@NonNull FetchCallback<String> callback, boolean forceFetch, String... keys) {
        OldUser user = this.user;
        if (user == null) {
            return;
        }
        String token = user.getToken();
        requestAccountInfo(callback, forceFetch, token, keys);
    }

    /**
     * Merges the two gift items of a fetchItemsMap result into one GiftVersionConfig; both keys
     * must be in the map since their items are dereferenced directly. Version info is set only
     * when its data has the expected type, and the id array becomes a list, e.g. [3, 7] gives [3,
     * 7] while a null array gives an empty list.
     */
    private void buildGiftVersionConfig(Map<String, ConfigItem<?>> items, FetchCallback<GiftVersionConfig> callback) {
        GiftVersionConfig config = new GiftVersionConfig();
        ConfigItem<?> versionItem = items.get("gift_version");
        Object data = versionItem.getData2();
        if (data instanceof GiftVersionInfo) {
            config.setGiftVersionInfo((GiftVersionInfo) data);
        }
        ConfigItem<?> giftConfigItem = items.get("gift_config");
        Object configData = giftConfigItem.getData2();
        List<Integer> list = new ArrayList<>();
        if (configData != null) {
            for (int i : (int[]) configData) {
                list.add(i);
            }
        }
        config.setDisplayGiftIdList(list);
        callback.onFetched(config);
    }

    /**
     * Same pattern for the user-specific gift maps: each map is set only when its item holds a
     * Map, otherwise that field keeps GiftDiscountBought's default, and the result is delivered
     * through onFetched in both cases.
     */
    private void buildGiftDiscountBought(Map<String, ConfigItem<?>> items, FetchCallback<GiftDiscountBought> callback) {
        GiftDiscountBought config = new GiftDiscountBought();
        ConfigItem<?> boughtItem = items.get("gift_user_bought");
        Object localData = boughtItem.getData2();
        if (localData instanceof Map) {
            //noinspection unchecked
            config.setGiftBought((Map<Integer, Integer>) localData);
        }
        ConfigItem<?> discountItem = items.get("gift_user_discount");
        Object discountItemData = discountItem.getData2();
        if (discountItemData instanceof Map) {
            //noinspection unchecked
            config.setGiftDiscount((Map<Integer, GiftDiscountItem>) discountItemData);
        }
        callback.onFetched(config);
    }

    /**
     * Builds the request and decides which keys to send. Forced calls send all keys without
     * touching their state; otherwise keys in state 1 are sent and moved to state 2, keys in state
     * 2 get the callback queued, and keys in state 4 are dropped. Example: a in state 1, b in
     * state 2, c in state 4 sends only a, queues under b, and the callback later fires once for
     * a's response and once more when b's request finishes.
     */
    private void requestAccountInfo(@NonNull FetchCallback<String> callback, boolean forceFetch, String token, String... keys) {
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        request.setToken(token);
        List<String> tmpKeys;
        boolean queued = false;
        // Forced keys keep their current state, so while such a request runs they still read as
        // unfetched or fetched rather than in flight.
        if (forceFetch) {
            tmpKeys = Arrays.asList(keys);
        } else {
            tmpKeys = new ArrayList<>();
            for (String key : keys) {
                ConfigItem<String> item = findItem(key);
                if (item.needsFetch()) {
                    tmpKeys.add(key);
                    item.markRequested();
                } else if (item.isRequested()) {
                    // a request for this key is already running; notify when it completes
                    addPendingCallback(callback, key);
                    queued = true;
                }
            }
        }
        // Reached when every key is fetched or in flight. The callback fires now with null only if
        // it was not queued for in-flight keys; otherwise it fires when each of them completes.
        if (tmpKeys.isEmpty()) {
            if (!queued) {
                callback.onFetched(null);
            }
            return;
        }
        // The same list is passed on so the response handler updates exactly the keys that were
        // sent.
        request.setFields(tmpKeys);

        sendAccountInfoRequest(callback, request, tmpKeys);
    }

    /**
     * Returns a new empty list until fetchTop100Girls has stored a non-null one, so callers never
     * get null from here.
     */
    public List<Top100Girl> getTop100Girls() {
        if (top100Girls == null)
            return new ArrayList<>();
        return top100Girls;
    }

    /**
     * Resets every item before storing the user, so values cached for a previous user are dropped;
     * returns this for chaining, e.g. setUser(u).prefetchAll().
     */
    public RemoteConfigManager setUser(OldUser user) {
        resetState();
        this.user = user;
        return this;
    }

    /**
     * Three forced requests, one per key group, whose callbacks only log. Because forced requests
     * do not mark items as in flight, a non-forced lookup made before these responses arrive sends
     * its own request.
     */
    public void prefetchAll() {
        fetchItemsWithToken(new FetchCallback.LoggingFetchCallback<>(),true, allFetchKeys);
        fetchItemsWithToken(new FetchCallback.LoggingFetchCallback<>(),true, giftKeys);
        fetchItemsWithToken(new FetchCallback.LoggingFetchCallback<>(),true, giftUserKeys);
    }

    /**
     * Drops the first entry of the cached list, e.g. [2, 5] becomes [5]; does nothing before the
     * list is fetched, and the exception from a null or empty list is swallowed. The list trimmed
     * is the same object getNewFreePcTimes hands out.
     */
    public void consumeFreePcTime() {
        ConfigItem<List<Integer>> configItem = findItem("new_free_pc_times");
        if (configItem.isReady()) {
            try {
                configItem.data.remove(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as getItemInfoAsync: null values are not delivered.
     */
    public <INFO> void getConfig(String key, @NonNull FetchCallback<INFO> callback) {
        getItemInfo(key, callback, false);
    }

    /**
     * Serves a fetched item synchronously from the cache; otherwise starts a non-forced fetch, or
     * waits on the one already running, and reads the item when it completes. With nullable false
     * a null value means the callback is never called. Exceptions thrown by the caller's callback
     * are swallowed on every path.
     */
    public <INFO> void getItemInfo(String key, @NonNull FetchCallback<INFO> callback, boolean nullable) {
        final ConfigItem<INFO> item = findItem(key);
        if (item.isReady()) {
            try {
                INFO data = item.getData2();
                if (nullable) {
                    callback.onFetched(data);
                } else {
                    if (data != null) {
                        callback.onFetched(data);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // If this key is already in flight, the callback fires when that request completes.
            fetchItemWithToken(new FetchCallback<String>() {
                // Reached both for this lookup's own request and when released from
                // pendingCallbacks; either way the item has been updated, so its data is read from
                // the item rather than from the argument.
                @Override
                public void onFetched(String data) {
                    try {
                        INFO data2 = item.getData2();
                        if (nullable) {
                            callback.onFetched(data2);
                        } else {
                            if (data2 != null) {
                                callback.onFetched(data2);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        callback.onError(error);
                    } catch (Exception e) {
                    }
                }
            }, false, key);
        }
    }

    /**
     * Collects the ConfigItems for the keys into a map. Without force, fetched items come from
     * cache, and when none are missing (including an empty key list) the callback fires
     * synchronously. On success every requested key is in the map, because the response handler
     * marks each sent key done whether or not the server returned it; an absent key shows up with
     * null data.
     */
    public void fetchItemsMap(boolean forceFetch, @NonNull FetchCallback<Map<String, ConfigItem<?>>> callback, String... keys) {
        Map<String, ConfigItem<?>> result = new HashMap<>();
        List<String> itemsToFetch = new ArrayList<>();
        if (!forceFetch) {
            for (String key : keys) {
                ConfigItem<?> item = findItem(key);
                if (item.isReady()) {
                    result.put(key, item);
                } else {
                    itemsToFetch.add(key);
                }
            }
            if (CollectionUtils.isEmpty(itemsToFetch)) {
                callback.onFetched(result);
                return;
            }
        } else {
            itemsToFetch.addAll(Arrays.asList(keys));
        }
        // Missing keys are always sent with force, so a key already in flight from another lookup
        // is requested a second time rather than queued behind it.
        fetchItemsWithToken(new FetchCallback<String>() {
            @Override
            public void onFetched(String data) {
                // Only keys requested here are added; cached ones were put in before the request
                // was made.
                for (String key : itemsToFetch) {
                    ConfigItem<?> item = findItem(key);
                    if (item.isReady()) {
                        result.put(key, item);
                    }
                }
                callback.onFetched(result);
            }

            @Override
            public void onError(String error) {
                try {
                    callback.onError(error);
                } catch (Exception e) {
                }
            }
        }, true, (String[]) itemsToFetch.toArray(new String[itemsToFetch.size()]));
    }

    /**
     * On a response with data, each sent item in turn is marked fetched, parsed from its JSON or
     * cleared when the key is absent, and then that key's waiters are released with the key name;
     * the initiating callback gets null last. On an empty response or transport failure the
     * initiating callback gets the error first, then each key returns to state 1 and its waiters
     * get the same error.
     */
    private void sendAccountInfoRequest(@NonNull FetchCallback<String> callback, GetAccountInfoRequest request, List<String> keys) {
        ApiClient2.getApiService().getAccountInfo(request).enqueue(new Callback<HttpResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<HttpResponse<JsonObject>> call, Response<HttpResponse<JsonObject>> response) {
                if (ResponseUtils.hasData(response)) {
                    JsonObject data = response.body().getData();
                    for (String key : keys) {
                        ConfigItem<?> item = findItem(key);
                        // Marking done before parsing means a key absent from the response still
                        // counts as fetched, with null data, and non-forced lookups won't request
                        // it again until a reset.
                        item.markDone();
                        if (data.has(key)) {
                            JsonElement obj = data.get(key);
                            try {
                                // The AB version string is forwarded to analytics; if getAsString
                                // cannot convert the element the exception is ignored and parsing
                                // still proceeds.
                                if ("ab_info_versions".equals(key)) {
                                    AnalyticsManager.getInstance().setAbVersion(obj.getAsString());
                                }
                            } catch (Exception e) {
                            }
                            item.parseJson(obj);
                            if ("rvc2pc_v2_enable".equals(key)) {
                                rvc2pcV2Enable = Boolean.TRUE.equals(item.getData2());
                            }
                        } else {
                            item.clearData();
                        }

                        // Waiters are released per key as soon as that key is stored, before later
                        // keys of the same response are parsed.
                        List<FetchCallback<String>> callbacks = removeCallbacks(key);
                        if (callbacks != null && callbacks.size() > 0) {
                            for (FetchCallback<String> tmp : callbacks) {
                                tmp.onFetched(key);
                            }
                        }
                    }
                    // The initiating callback receives null, not data; callers read the items they
                    // need themselves.
                    callback.onFetched(null);
                } else {
                    callback.onError("getAccountInfo api no data");
                    for (String key : keys) {
                        // Back to state 1 so the next non-forced lookup retries instead of queuing
                        // behind a request that has ended.
                        resetItem(key);
                        List<FetchCallback<String>> callbacks = removeCallbacks(key);
                        if (callbacks != null && callbacks.size() > 0) {
                            for (FetchCallback<String> tmp : callbacks) {
                                tmp.onError("getAccountInfo api no data");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<JsonObject>> call, Throwable t) {
                // Same recovery as the no-data branch, with a different error text.
                callback.onError("getAccountInfo api onFailure");
                for (String key : keys) {
                    resetItem(key);
                    List<FetchCallback<String>> callbacks = removeCallbacks(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (FetchCallback<String> tmp : callbacks) {
                            tmp.onError("getAccountInfo api onFailure");
                        }
                    }
                }
            }
        });
    }

    /**
     * Discover language label filters, served from cache when already fetched.
     */
    public void getDiscoverLanguageFilters(FetchCallback<FilterInfo> callback) {
        // An item that was fetched but absent from the response has null data and is reported as
        // fetch fail instead of being delivered.
        fetchItemsMap(false, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("discover_language_label_filters");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof FilterInfo) {
                        callback.onFetched((FilterInfo) data);
                    } else {
                        callback.onError("fetch fail");
                    }
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "discover_language_label_filters");
    }

    /**
     * Forced, so every call goes to the server; the item is read without a null check, relying on
     * the success path putting every requested key in the map. A null or non-Integer value becomes
     * onError.
     */
    public void getUserHaveContinue(FetchCallback<Integer> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("user_have_continue");
                Object data = item.getData2();
                if (data instanceof Integer) {
                    callback.onFetched((Integer) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "user_have_continue");
    }

    /**
     * Same flow as getUserHaveContinue, for user_have_recommend.
     */
    public void getUserHaveRecommend(FetchCallback<Integer> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("user_have_recommend");
                Object data = item.getData2();
                if (data instanceof Integer) {
                    callback.onFetched((Integer) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "user_have_recommend");
    }

    /**
     * Returns whatever the last getAdConfig response stored.
     */
    public String getUserIp() {
        return userIp;
    }

    /**
     * Non-forced single-key lookups: cached data is delivered at once, and a null value is never
     * delivered.
     */
    public void getFlowFilters(FetchCallback<FilterInfo> callback) {
        getItemInfoAsync("flow_filters",callback);
    }

    public void getMatchNationGroup(FetchCallback<Integer> callback) {
        getItemInfoAsync("match_nation_group",callback);
    }

    /**
     * Same reset as setUser but leaves no user, so fetches return without calling back until
     * setUser is called again.
     */
    public void clear() {
        resetState();
    }

    /**
     * Forced read that reports a missing or mistyped value as onFetched(null) rather than an
     * error, so on success the callback always hears back.
     */
    public void getFollowCount(FetchCallback<FollowCountBean> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("follow_count");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof FollowCountBean) {
                        callback.onFetched((FollowCountBean) data);
                    } else {
                        callback.onFetched(null);
                    }
                } else {
                    callback.onFetched(null);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "follow_count");
    }

    /**
     * Forced read; a null or mistyped value is turned into onError("fetch fail").
     */
    public void getFreeCallVideo(FetchCallback<FreeCallVideo> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("free_call_video");
                Object data = item.getData2();
                if (data instanceof FreeCallVideo) {
                    callback.onFetched((FreeCallVideo) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "free_call_video");
    }

    /**
     * Forced read of an Integer with the same error-on-null rule as getFreeCallVideo.
     */
    public void getFreeMatch(FetchCallback<Integer> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("free_match");
                Object data = item.getData2();
                if (data instanceof Integer) {
                    callback.onFetched((Integer) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "free_match");
    }

    /**
     * Forced read where a missing or mistyped value arrives as onFetched(null).
     */
    public void getFreeReceiveReward(FetchCallback<FreeProduct> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("free_receive_reward");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof FreeProduct) {
                        callback.onFetched((FreeProduct) data);
                    } else {
                        callback.onFetched(null);
                    }
                } else {
                    callback.onFetched(null);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "free_receive_reward");
    }

    /**
     * Forced refresh of both gift keys, assembled by buildGiftVersionConfig;
     * getGiftVersionConfigCached is the cache-first form.
     */
    public void getGiftVersionConfig(FetchCallback<GiftVersionConfig> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                buildGiftVersionConfig(items, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, giftKeys);
    }

    /**
     * Forced refresh of the user gift maps, assembled by buildGiftDiscountBought.
     */
    public void getGiftDiscountBought(FetchCallback<GiftDiscountBought> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                buildGiftDiscountBought(items, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, giftUserKeys);
    }

    /**
     * Forced read where a missing or mistyped value arrives as onFetched(null).
     */
    public void getPornBanInfo(FetchCallback<PornBanInfo> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("porn_ban_info");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof PornBanInfo) {
                        callback.onFetched((PornBanInfo) data);
                    } else {
                        callback.onFetched(null);
                    }
                } else {
                    callback.onFetched(null);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "porn_ban_info");
    }

    /**
     * Forced read of a Boolean; null becomes onError("fetch fail").
     */
    public void getRepurchase(FetchCallback<Boolean> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("repurchase");
                Object data = item.getData2();
                if (data instanceof Boolean) {
                    callback.onFetched((Boolean) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "repurchase");
    }

    /**
     * Non-forced lookup that skips null values, identical to getConfig.
     */
    public <INFO> void getItemInfoAsync(String key, @NonNull FetchCallback<INFO> callback) {
        getItemInfo(key, callback, false);
    }

    /**
     * Cache-first lookup that delivers null too, so the callback fires even when the server
     * omitted follow_count.
     */
    public void getFollowCountCached(FetchCallback<FollowCountBean> callback) {
        getItemInfo("follow_count", callback, true);
    }

    /**
     * Forced fetch of three integers merged into one map keyed by config name; an entry appears
     * only when its item is in the result.
     */
    public void getGemSendConfig(FetchCallback<Map<String, Integer>> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                Log.e("fetchFreeMatchConfig", "onFetched: " + items.toString());
                Map<String, Integer> gemConfig = new HashMap<>();
                ConfigItem<?> item = items.get("group_new_user_send_gem");
                if (item != null && item.getData2() instanceof Integer) {
                    gemConfig.put("group_new_user_send_gem", (Integer) item.getData2());
                }
                ConfigItem<?> item2 = items.get("have_send_gem_guide");
                if (item2 != null) {
                    // Unlike the other two keys, this one is put without a type check, so the map
                    // can hold a null value for it.
                    gemConfig.put("have_send_gem_guide", (Integer) item2.getData2());
                }
                ConfigItem<?> item3 = items.get("new_user_send_gem");
                if (item3 != null && item3.getData2() instanceof Integer) {
                    gemConfig.put("new_user_send_gem", (Integer) item3.getData2());
                }
                callback.onFetched(gemConfig);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "group_new_user_send_gem", "have_send_gem_guide", "new_user_send_gem");
    }

    /**
     * Cache-first lookup that also delivers null; the list delivered is the object
     * consumeFreePcTime trims.
     */
    public void getNewFreePcTimes(FetchCallback<List<Integer>> callback) {
        getItemInfo("new_free_pc_times", callback, true);
    }

    /**
     * Cache-first lookup that also records the delivered list for getTop100Girls, null included,
     * which getTop100Girls turns into an empty list.
     */
    public void fetchTop100Girls(FetchCallback<List<Top100Girl>> callback) {
        getItemInfo("etp_top_girls", new FetchCallback<List<Top100Girl>>() {
            @Override
            public void onFetched(List<Top100Girl> data) {
                top100Girls = data;
                callback.onFetched(data);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, true);
    }

    /**
     * Forced refresh of have_new_pc that only updates the cache; both callbacks ignore the
     * outcome.
     */
    public void fetchHaveNewPc() {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
            }

            @Override
            public void onError(String error) {
            }
        }, "have_new_pc");
    }

    /**
     * Forced read; a missing or mistyped value becomes onError("fetch fail").
     */
    public void getCommonConfig(FetchCallback<AccountConfig> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("common_config");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof AccountConfig) {
                        callback.onFetched((AccountConfig) data);
                    } else {
                        callback.onError("fetch fail");
                    }
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "common_config");
    }


    /**
     * Forced read of ad_six returning its data directly, which is null when the server omitted it;
     * with a null callback the fetch still runs and only updates the cache.
     */
    public void getAdSix(FetchCallback<UserRewardConfig> callback) {
        this.fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            public void onFetched(Map<String, ConfigItem<?>> items) {
                if (callback != null) {
                    UserRewardConfig userRewardConfig = (UserRewardConfig) items.get("ad_six").data;
                    callback.onFetched(userRewardConfig);
                }

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, "ad_six");
    }

    /**
     * Same as getAdSix, for ad_six_three.
     */
    public void getAdSixThree(FetchCallback<PopupControlConfig> callback) {
        this.fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            public void onFetched(Map<String, ConfigItem<?>> items) {
                if (callback != null) {
                    PopupControlConfig popupControlConfig = (PopupControlConfig) items.get("ad_six_three").data;
                    callback.onFetched(popupControlConfig);
                }

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, "ad_six_three");
    }

    /**
     * Same as getAdSix, for ad_six_four.
     */
    public void getAdSixFour(FetchCallback<FeatureControlConfig> callback) {
        this.fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            public void onFetched(Map<String, ConfigItem<?>> items) {
                if (callback != null) {
                    FeatureControlConfig featureControlConfig = (FeatureControlConfig) items.get("ad_six_four").data;
                    callback.onFetched(featureControlConfig);
                }

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, "ad_six_four");
    }

    /**
     * Forced fetch of six keys in one request. Besides building AdsAllConfigResponse from the five
     * ad items, it stores user_ip into userIp for getUserIp; any item the server omitted
     * contributes null.
     */
    public void getAdConfig(FetchCallback<AdsAllConfigResponse> callback) {
        this.fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            public void onFetched(Map<String, ConfigItem<?>> items) {
                if (callback != null) {
                    ConfigItem<String> userIpAddressStr = (ConfigItem<String>) items.get("user_ip");
                    if (userIpAddressStr != null) {
                        userIp = userIpAddressStr.getData2();
                    }
                    List<AdConfig> itemsConfigs = (List<AdConfig>) items.get("ad_topon_config").data;
                    UserRewardConfig adSixConfig = (UserRewardConfig) items.get("ad_six").data;
                    FeatureControlConfig adSixFourConfig = (FeatureControlConfig) items.get("ad_six_four").data;
                    MatchPopupConfig adSixTwoOneConfig = (MatchPopupConfig) items.get("ad_six_two_one").data;
                    PopupControlConfig adSixThreeConfig = (PopupControlConfig) items.get("ad_six_three").data;
                    AdsAllConfigResponse adsAllConfigResponse = new AdsAllConfigResponse(itemsConfigs, adSixConfig, adSixFourConfig, adSixTwoOneConfig, adSixThreeConfig);
                    callback.onFetched(adsAllConfigResponse);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, "user_ip", "ad_topon_config", "ad_six",
           "ad_six_four", "ad_six_two_one", "ad_six_three");
    }

    /**
     * Banners config, served from cache when already fetched.
     */
    public void getBanners(FetchCallback<BannersConfig> callback) {
        fetchItemsMap(false, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("banners");
                if (item != null) {
                    Object data = item.getData2();
                    if (data instanceof BannersConfig) {
                        callback.onFetched((BannersConfig) data);
                    } else {
                        callback.onError("fetch fail");
                    }
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "banners");
    }

    /**
     * Forced Boolean read; null becomes onError("fetch fail").
     */
    public void getBothContinueMatch(FetchCallback<Boolean> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("both_continue_match");
                Object data = item.getData2();
                if (data instanceof Boolean) {
                    callback.onFetched((Boolean) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "both_continue_match");
    }

    /**
     * Same as getBothContinueMatch, for both_recommend_pop.
     */
    public void getBothRecommendPop(FetchCallback<Boolean> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> item = items.get("both_recommend_pop");
                Object data = item.getData2();
                if (data instanceof Boolean) {
                    callback.onFetched((Boolean) data);
                } else {
                    callback.onError("fetch fail");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "both_recommend_pop");
    }

    /**
     * Forced fetch of three flow values with defaults for anything missing or mistyped: price 5,
     * amount 0 and status false. Example: a response with only flow_show_status true yields
     * WaterFallShowInfo(5, 0.0, true).
     */
    public void getWaterFallShowInfo(FetchCallback<WaterFallShowInfo> callback) {
        fetchItemsMap(true, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                ConfigItem<?> permitPriceConfigItem = items.get("flow_control_price");
                ConfigItem<?> userAmountConfigItem = items.get("flow_user_pay_amount");
                ConfigItem<?> showStatusConfigItem = items.get("flow_show_status");
                int finalPermitPrice = 5;
                float finalUserAmount = 0;
                boolean finalShowStatus = false;
                if (permitPriceConfigItem != null && permitPriceConfigItem.getData2() instanceof Integer) {
                    finalPermitPrice = (Integer) permitPriceConfigItem.getData2();
                }
                // flow_user_pay_amount is registered as Float, so a parsed value passes this
                // check; null keeps 0.
                if (userAmountConfigItem != null && userAmountConfigItem.getData2() instanceof Float) {
                    finalUserAmount = (float) userAmountConfigItem.getData2();
                }
                if (showStatusConfigItem != null && showStatusConfigItem.getData2() instanceof Boolean) {
                    finalShowStatus = (boolean) showStatusConfigItem.getData2();
                }

                WaterFallShowInfo info = new WaterFallShowInfo(finalPermitPrice, finalUserAmount, finalShowStatus);
                callback.onFetched(info);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "flow_control_price", "flow_user_pay_amount", "flow_show_status");
    }

    /**
     * Cache-first form of getGiftVersionConfig: when both gift keys are already fetched the config
     * is built synchronously with no request.
     */
    public void getGiftVersionConfigCached(FetchCallback<GiftVersionConfig> callback) {
        fetchItemsMap(false, new FetchCallback<Map<String, ConfigItem<?>>>() {
            @Override
            public void onFetched(Map<String, ConfigItem<?>> items) {
                buildGiftVersionConfig(items, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, giftKeys);
    }

    /**
     * Holds one key's parsed value, its target type and a fetch state that moves from 1 to 2 when
     * a non-forced request sends it, to 4 on a successful response, and back to 1 on failure or
     * reset.
     */
    public static final class ConfigItem<T> {
        private T data;
        // 1 = not fetched, 2 = request in flight, 4 = fetched
        private int state;
        /**
         * Exactly one of tClass and dataType is set, depending on the constructor used.
         */
        private Class<T> tClass;
        private Type dataType;

        public ConfigItem(Class<T> tClass) {
            this.state = 1;
            this.tClass = tClass;
        }

        /**
         * For generic targets, where a Class would lose the type arguments.
         */
        public ConfigItem(Type dataType) {
            this.state = 1;
            this.dataType = dataType;
        }

        /**
         * dataType takes precedence when set, which happens only through the Type constructor;
         * each call replaces any previous value.
         */
        private void parseJson(JsonElement element) {
            if (dataType != null) {
                data = GsonUtils.fromJsonElementType(element, dataType);
            } else {
                data = GsonUtils.fromJsonElement(element, tClass);
            }
        }

        private void setState(int state) {
            this.state = state;
        }

        /**
         * Used when a response omits the key, so an earlier response's value is not served
         * afterwards.
         */
        public void clearData() {
            data = null;
        }

        /**
         * Called by the response handler for each sent key, found or not.
         */
        public void markDone() {
            setState(4);
        }

        public void markRequested() {
            setState(2);
        }

        public void markUnfetched() {
            setState(1);
        }

        /**
         * Returns the value regardless of state, e.g. null before any fetch, or the previous value
         * while a forced refresh is running.
         */
        public T getData2() {
            return data;
        }

        public boolean isReady() {
            return state == 4;
        }

        public boolean isRequested() {
            return state == 2;
        }

        public boolean needsFetch() {
            return state == 1;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "state=" + state +
                    ", data=" + data +
                    ", tClass=" + tClass +
                    '}';
        }
    }
}
