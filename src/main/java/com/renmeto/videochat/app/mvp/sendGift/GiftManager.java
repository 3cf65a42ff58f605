/*
 * Keeps one shared gift catalogue for the app. It fetches a version config remotely, downloads the
 * gift JSON into a versioned cache file and parses it into giftMap (every gift) and localGiftMap
 * (displayed ids plus ids saved in shared preferences). It then gives queued observers the display
 * list, cut into pages of eight. Observers are queued by getGiftList or getGiftItem; each is
 * called once with either pages or a failure, and then the whole queue is cleared. Coupon data
 * from BackpackManager is written onto clone() results rather than onto the cached entries.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieCompositionFactory;
import backpack.BackpackManager;
import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.config.RemoteConfigManager;
import app.gift.GiftsDownloader;
import com.google.gson.reflect.TypeToken;
import svga.SVGAParser;
import svga.SVGAVideoEntity;
import util.FileCleaner;
import app.util.GsonUtils;
import app.util.PictureUploader;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.backpack.GiftTicket;
import com.renmeto.videochat.app.data.gift.GiftVersionConfig;
import com.holla.datawarehouse.util.SharedPrefUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 礼物管理器
 * <p>
 * 1. 获取礼物列表，包括下载和缓存
 * 2. checkGiftCoupon()：检查礼物优惠券
 */

public enum GiftManager {
    /**
     * The only instance; every caller shares the fields below, and none of the methods synchronize
     * access to them.
     */
    INSTANCE;

    /**
     * Set by loadData(GiftVersionConfig) as a new list built from the config's ids. Once loading
     * has finished, getGiftList rebuilds pages from it.
     */
    private List<Integer> displayGiftIds;    // 展示的礼物ID
    private ArrayList<GiftListObserver> listObservers;
    private Logger logger = LoggerFactory.getLogger(GiftManager.class);
    /**
     * Every gift parsed from the JSON file, keyed by id. It is null until the first parse that
     * finds both gifts and ids, and later parses clear and refill the same map.
     */
    HashMap<Integer, AppConfigInformation.Gift> giftMap;
    /**
     * Gifts whose ids are displayed or listed in localCacheIds; getGiftItem hands these out
     * without downloading their animation first.
     */
    private HashMap<Integer, AppConfigInformation.Gift> localGiftMap;    // 本地缓存的礼物列表
    /**
     * Built once from the first version seen, for example version 12 gives "12_gifts.json" in the
     * cache dir. Later versions reuse this same File.
     */
    private File cacheFile = null;   // 离线礼物列表文件缓存
    /**
     * Turns true only in loadAndNotify after at least one page was built; onDestroy resets it.
     */
    private boolean dataLoaded = false;  // 是否已加载礼物列表
    /**
     * Ids whose animations were downloaded on demand, persisted in shared preferences as a
     * comma-separated string under GIFT_LOCAL_CACHE_LIST.
     */
    private Set<Integer> localCacheIds;   // 本地缓存多余礼物ID
    /**
     * Set when no cache version was stored yet; nothing in this class sets it back to false.
     */
    boolean freshVersion = false;

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    /**
     * giftMap, localGiftMap and cacheFile survive this, so the next getGiftList parses the
     * existing cache file again instead of downloading it.
     */
    public void onDestroy() {
        dataLoaded = false;
        if (displayGiftIds != null) displayGiftIds.clear();
        displayGiftIds = null;
        removeAllObserver();
    }

    /**
     * No duplicate check: an observer added twice is notified twice.
     */
    public void addGiftListObserver(GiftListObserver observer) {
        if (listObservers == null) {
            listObservers = new ArrayList<>();
        }
        listObservers.add(observer);
    }

    // 清除缓存数据文件
    public void clearCache() {
        // The File reference is kept, so a later loadData sees no file and downloads into the same
        // path.
        FileCleaner.INSTANCE.delete(cacheFile);
    }

    // 判断是否是新版本数据
    public boolean isNew() {
        return freshVersion;
    }

    /**
     * 获取礼物列表：已加载过则直接回调给调用者，
     * 否则加载完毕后通过Observer通知
     *
     * @param observer 接收礼物分页列表
     */
    public void getGiftList(GiftListObserver observer) {
        if (observer == null) return;
        // Pages are rebuilt on every call, so coupon gifts move to the front according to the
        // current backpack.
        if (dataLoaded) {
            List<List<AppConfigInformation.Gift>> giftPages = buildGiftPages(giftMap, displayGiftIds);
            observer.onLoaded(giftPages);
            return;
        }
        // Each call made while a load is still running starts another config fetch.
        addGiftListObserver(observer);
        fetchGiftVersionConfig();
    }

    /**
     * 无缓存时实时下载礼物资源后回调
     *
     * @param giftId   礼物ID
     * @param message  提示语
     */
    public void getGiftItem(final int giftId, final String message, final GiftItemCallback callback) {
        // Three paths: a gift already in localGiftMap is returned at once, a known gift first has
        // its animation downloaded, and an unknown gift triggers a reload of the whole catalogue.
        if (localGiftMap != null && localGiftMap.containsKey(giftId)) {     // 本地缓存直接回调
            callback.onGiftReady(checkGiftCoupon(giftMap.get(giftId)), message);
        } else if (giftMap != null && giftMap.containsKey(giftId)) {    // 下载礼物动画资源
            loadGiftAnimation(giftMap.get(giftId), new ActionCallback() {
                @Override
                public void onSuccess() {
                    // Recording the id in both the map and shared preferences makes later loads
                    // treat this gift as local.
                    localGiftMap.put(giftId, giftMap.get(giftId));
                    saveLocalCacheId(giftId);
                    callback.onGiftReady(checkGiftCoupon(giftMap.get(giftId)), message);
                }

                @Override
                public void onError(String msg) {
                    callback.onError(msg);
                }
            });
        } else {    // 先从Server拉取最新的礼物文件
            RemoteConfigManager.getInstance().getGiftVersionConfig(new FetchCallback<GiftVersionConfig>() {
                @Override
                public void onFetched(GiftVersionConfig items) {
                    if (items == null || items.getGiftVersionInfo() == null) {
                        callback.onError("");
                        return;
                    }
                    // This one-off observer is queued before loadData so it receives the result of
                    // that load, together with any observers already waiting.
                    addGiftListObserver(new GiftListObserver() {
                        @Override
                        public void onLoaded(List<List<AppConfigInformation.Gift>> list) {
                            // The fetched json may still not contain the gift. In that case the
                            // callback gets an error.
                            if (giftMap == null || !giftMap.containsKey(giftId)) {
                                callback.onError("");
                                return;
                            }
                            callback.onGiftReady(checkGiftCoupon(giftMap.get(giftId)), message);
                        }

                        @Override
                        public void onLoadFailed() {
                            callback.onError("");
                        }
                    });
                    loadData(items);
                }

                @Override
                public void onError(String msg) {
                    callback.onError(msg);
                }
            });
        }
    }

    // 获取本地缓存礼物
    public AppConfigInformation.Gift getGiftItemFromLocal(int giftId) {
        // Returns the cached entry itself, without coupon fields; use checkGiftCoupon for a
        // display copy.
        if (localGiftMap != null && !localGiftMap.isEmpty() && localGiftMap.containsKey(giftId)) {
            return localGiftMap.get(giftId);
        }
        return null;
    }

    /**
     * 检查该礼物是否有优惠券，有则写入返回的礼物副本用于展示
     */
    public AppConfigInformation.Gift checkGiftCoupon(AppConfigInformation.Gift gift) {
        // gift must not be null, since clone() is called on it first.
        AppConfigInformation.Gift _gift = gift.clone();
        BackpackManager backpackManager = BackpackManager.INSTANCE;
        // Owned gifts are refreshed before the lookup so the ticket reflects the backpack now
        // rather than at page build time.
        backpackManager.refreshOwnedGifts();
        GiftTicket ticket = backpackManager.findGiftById(_gift.getId());
        if (ticket != null) {
            _gift.setTicketId(String.valueOf(ticket.getId()));
            _gift.setDiscountPrice(ticket.getExtras().getDiscountPrice());
            _gift.setDiscountTaskId(ticket.getSendTaskId());
        }
        return _gift;
    }

    /**
     * For each load attempt, a queued observer gets exactly one of these calls and is then
     * removed.
     */
    public interface GiftListObserver {
        void onLoadFailed();
        void onLoaded(List<List<AppConfigInformation.Gift>> data);
    }

    public void removeGiftListObserver(GiftListObserver observer) {
        if (listObservers == null) return;
        listObservers.remove(observer);
    }

    public void removeAllObserver() {
        if (listObservers == null) return;
        listObservers.clear();
    }

    private void fetchGiftVersionConfig() {
        // get gift version config
        RemoteConfigManager.getInstance().getGiftVersionConfig(new FetchCallback<GiftVersionConfig>() {
            @Override
            public void onFetched(GiftVersionConfig items) {
                // A config without version info is ignored here, leaving observers queued for a
                // later load.
                if (items != null && items.getGiftVersionInfo() != null) {
                    GiftManager.getInstance().loadData(items);
                }
            }

            @Override
            public void onError(String msg) {
                // A fetch error fails every queued observer and empties the queue.
                GiftManager.getInstance().notifyLoadFailed();
            }
        });
    }

    public void loadData(GiftVersionConfig items) {
        // Copied so later changes to the config's list do not affect the ids used for paging.
        displayGiftIds = items.getDisplayGiftIdList() == null ? null : new ArrayList<>(items.getDisplayGiftIdList());
        loadData(items.getGiftVersionInfo().getGiftVersion(), items.getGiftVersionInfo().getGiftJsonUrl(),
                items.getDisplayGiftIdList());
    }

    public void loadData(final long version, final String giftJsonUrl, final List<Integer> giftIds) {
        // Needs a URL and at least one id; otherwise nothing else runs.
        if (TextUtils.isEmpty(giftJsonUrl) || giftIds == null || giftIds.size() <= 0) return;

        if (cacheFile == null) {
            cacheFile = new File(CCApplication.getInstance().getCacheDir(), version + "_gifts.json");
        }
        // An existing file is parsed again only while no pages have been loaded; once they are,
        // the observers get the loaded pages. Otherwise it is downloaded first and then parsed.
        if (cacheFile.exists()) {
            if (dataLoaded) {
                notifyLoaded(buildGiftPages(giftMap, giftIds));
                return;
            }
            loadAndNotify(version, cacheFile, giftIds);    // 有缓存
        } else {
            // The download writes straight into cacheFile; a failure notifies observers and leaves
            // no parsed state changed.
            PictureUploader.downloadFile(giftJsonUrl, cacheFile, new PictureUploader.DownloadCallback() {
                @Override
                public void onSuccess() {
                    loadAndNotify(version, cacheFile, giftIds);
                }

                @Override
                public void onFailure() {
                    notifyLoadFailed();
                }
            });
        }
    }

    private void loadAndNotify(long version, File jsonFile, List<Integer> giftIds) {
        // When the file gives no gifts or no ids are passed, loadLocalGiftMap returns early, so
        // giftMap keeps whatever an earlier load left in it.
        loadLocalGiftMap(version, jsonFile, giftIds);
        // A null giftMap means the file was unreadable or empty, or there were no ids. In that
        // case the file is deleted and observers are told the load failed.
        if (giftMap == null) {
            clearCache();
            notifyLoadFailed();
            return;
        }
        List<List<AppConfigInformation.Gift>> giftPages = buildGiftPages(giftMap, giftIds);
        // An empty page list counts as a failure and leaves dataLoaded false, so the next request
        // tries again.
        if (giftPages == null || giftPages.isEmpty()) {
            notifyLoadFailed();
        } else {
            dataLoaded = true;
            notifyLoaded(giftPages);
        }
    }

    /**
     * Observers are notified in the order they were added, then all are dropped, so each one must
     * re-register for the next load.
     */
    private void notifyLoaded(List<List<AppConfigInformation.Gift>> data) {
        if (listObservers == null) return;
        for (GiftListObserver observer: listObservers) {
            observer.onLoaded(data);
        }
        removeAllObserver();
    }

    private void notifyLoadFailed() {
        if (listObservers == null) return;
        for (GiftListObserver observer: listObservers) {
            observer.onLoadFailed();
        }
        removeAllObserver();
    }

    // 优惠券礼物靠前排序，按每页8个分页
    private List<List<AppConfigInformation.Gift>> buildGiftPages(HashMap<Integer, AppConfigInformation.Gift> _giftMap, List<Integer> giftIds) {
        // Example without coupons: ids [5,7,9], all in the map, give one page of 5, 7 and 9 padded
        // with five empty Gift objects. Ten found ids give a full page of eight and a second page
        // of two plus six padding entries.
        if (_giftMap == null || giftIds == null || giftIds.isEmpty()) return null;

        // Works on a copy so reordering never touches the caller's list.
        List<Integer> giftIdList = new ArrayList<>();
        for (Integer giftId : giftIds) {
            giftIdList.add(giftId);
        }

        List<List<AppConfigInformation.Gift>> result = new ArrayList<>();
        List<AppConfigInformation.Gift> pageGift = null;
        int lastGiftFlag;
        int totalSize = giftIdList.size();

        // Collects the gift id of each owned ticket; these gifts are moved ahead of the rest.
        List<GiftTicket> ticketGifts = BackpackManager.INSTANCE.getOwnedGifts();
        if (!ticketGifts.isEmpty()) {
            List<Integer> couponGiftId = new ArrayList<>();
            for (GiftTicket ticket : ticketGifts) {
                couponGiftId.add(ticket.getExtras().getGiftId());
            }

            Iterator<Integer> iterator = giftIdList.iterator();
            List<Integer> tempList = new ArrayList<>();
            while (iterator.hasNext()) {
                int id = iterator.next();
                // Matching ids keep their relative order; for example ids [5,7,9] with a ticket
                // for 9 become [9,5,7].
                if (couponGiftId.contains(id)) {
                    iterator.remove();
                    tempList.add(id);
                }
            }
            // The list keeps the same size after the move, so totalSize still bounds the loop.
            giftIdList.addAll(0, tempList);
        }

        for (int i = 0; i < totalSize; i++) {
            AppConfigInformation.Gift gift = _giftMap.get(giftIdList.get(i));
            // Ids missing from the map are skipped. The exception is the last index while a page
            // is open: that index still closes and pads the page.
            if (gift == null && (i < totalSize - 1 || pageGift == null)) {
                continue;
            }
            if (pageGift == null) {
                pageGift = new ArrayList<>();
            }
            if (gift != null && pageGift.size() < 8) {
                // Each page entry is a clone carrying this ticket's discount, ticket id and send
                // task id.
                AppConfigInformation.Gift _gift = gift.clone();

                GiftTicket ticket = BackpackManager.INSTANCE.findGiftById(_gift.getId());
                if (ticket != null) {
                    _gift.setDiscountPrice(ticket.getExtras().getDiscountPrice());
                    _gift.setTicketId(String.valueOf(ticket.getId()));
                    _gift.setDiscountTaskId(ticket.getSendTaskId());
                }
                pageGift.add(_gift);

            }
            // check if last gift
            lastGiftFlag = i == totalSize - 1 ? 1 : 0;
            // A page closes at eight entries or at the last index; only the final page is padded,
            // so every page holds exactly eight.
            if (pageGift.size() == 8 || lastGiftFlag == 1) {
                // check if need add dummy gift
                if (lastGiftFlag == 1) {
                    int dummyCount = 8 - pageGift.size();
                    while (dummyCount-- > 0) {
                        pageGift.add(new AppConfigInformation.Gift());
                    }
                }
                result.add(pageGift);
                pageGift = null;
            }
        }
        return result;
    }

    private void loadLocalGiftMap(long version, File jsonFile, List<Integer> giftIds) {
        List<AppConfigInformation.Gift> localGifts = readGiftsFromFile(jsonFile);
        if (localGifts == null || localGifts.isEmpty()
                || giftIds == null || giftIds.isEmpty()) return;

        logger.debug("loadLocalGiftMap : giftIds = {}", giftIds);

        // A set merges displayed ids with persisted ones, so an id present in both is matched only
        // once.
        Set<Integer> giftIdSet = new HashSet<>();
        giftIdSet.addAll(giftIds);
        loadLocalCacheIds();
        if (localCacheIds != null && !localCacheIds.isEmpty()) {
            giftIdSet.addAll(localCacheIds);
        }
        List<AppConfigInformation.Gift> cacheGifts = new ArrayList<>(giftIdSet.size());
        // For each wanted id the first gift with that id in the file is taken; ids absent from the
        // file are dropped.
        for (Integer integer : giftIdSet) {
            for (AppConfigInformation.Gift gift : localGifts) {
                if (integer == gift.getId()) {
                    cacheGifts.add(gift);
                    break;
                }
            }
        }
        // Only gifts that will stay local are passed to the preload and version check.
        if (!cacheGifts.isEmpty()) {
            logger.debug("cacheGift version = {}, localGifts = {}", version, cacheGifts);
            cacheGiftList(version, cacheGifts);
        }

        // localGiftMap is rebuilt from scratch, so ids no longer in the file leave it.
        if (localGiftMap == null) {
            localGiftMap = new HashMap<>();
        } else {
            localGiftMap.clear();
        }
        for (AppConfigInformation.Gift gift : cacheGifts) {
            localGiftMap.put(gift.getId(), gift);
        }
        if (giftMap == null) {
            giftMap = new HashMap<>();
        } else {
            giftMap.clear();
        }
        // giftMap holds every gift in the file, not only displayed ones, so getGiftItem can
        // download any of them.
        for (AppConfigInformation.Gift gift : localGifts) {
            giftMap.put(gift.getId(), gift);
        }
    }

    /**
     * Lines are joined without separators before Gson parsing; any exception is printed and null
     * is returned.
     */
    private List<AppConfigInformation.Gift> readGiftsFromFile(File file) {
        List<AppConfigInformation.Gift> _giftList = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(
                    file));
            String temp = null;
            StringBuilder builder = new StringBuilder();
            while ((temp = bufferedReader.readLine()) != null) {
                builder.append(temp);
            }
            Type type = new TypeToken<List<AppConfigInformation.Gift>>() {
            }.getType();
            _giftList = GsonUtils.fromJsonType(builder.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return _giftList;
    }

    // 读取SharedPref 中用户本地已下载的ID
    private void loadLocalCacheIds() {
        String temp = SharedPrefUtils.getInstance().getString("GIFT_LOCAL_CACHE_LIST");
        logger.debug("SP cache gift = {}", temp);
        // An empty stored string leaves localCacheIds as it was.
        if (temp.isEmpty()) return;
        // A stored value of "3,8,15" gives ids 3, 8 and 15; the set replaces any earlier one.
        String[] ids = temp.split(",");
        localCacheIds = new HashSet<>();
        for (String id : ids) {
            localCacheIds.add(Integer.valueOf(id));
        }
    }

    // 缓存礼物
    private void cacheGiftList(long version, List<AppConfigInformation.Gift> listData) {
        if (listData == null || listData.isEmpty()) return;
        // 是否需要预载礼物资源
        long giftVersion = SharedPrefUtils.getInstance().getLong("GIFT_CACHE_VERSION");
        // A stored version of 0 is treated as first run: gifts are loaded for the user and no
        // version is saved here.
        if (giftVersion == 0) {
            freshVersion = true;
            GiftsDownloader.INSTANCE.loadGiftsForUser(listData);
        } else if (version == 0 || version != giftVersion) {
            // 预加载
            GiftsDownloader.INSTANCE.preloadGifts(listData);
            // save to sp new version id
            SharedPrefUtils.getInstance().putLong("GIFT_CACHE_VERSION", version);
        }
    }

    private void saveLocalCacheId(int giftId) {
        // Rewrites the whole list: existing ids followed by the new one, for example {3,8} plus 15
        // gives "3,8,15" in HashSet order. An id already present is written twice, which the set
        // removes on the next read.
        StringBuilder sb = new StringBuilder();
        if (localCacheIds != null && !localCacheIds.isEmpty()) {
            Iterator<Integer> iterator = localCacheIds.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append(",");
            }
        }
        sb.append(giftId);
        if (localCacheIds == null) {
            localCacheIds = new HashSet<>();
        }
        localCacheIds.add(giftId);
        logger.debug("SP save cache gift = {}", sb.toString());
        SharedPrefUtils.getInstance().putString("GIFT_LOCAL_CACHE_LIST", sb.toString());
    }

    private void loadGiftAnimation(final AppConfigInformation.Gift gift, final ActionCallback callback) {
        // The shared SVGA parser is fetched before the URL checks.
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        String giftUrl = gift.getLottie();
        if (TextUtils.isEmpty(giftUrl)) {
            callback.onError("Gift url empty");
            return;
        }
        // The URL suffix picks the decoder: "json" goes to Lottie, "svga" to SVGA. Only success or
        // failure is reported; the decoded result is not kept here.
        if (giftUrl.endsWith("json")) {
            LottieCompositionFactory.fromUrl(CCApplication.getInstance(), giftUrl)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition result) {
                            callback.onSuccess();
                        }
                    })
                    .addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable result) {
                            callback.onError("Lottie fromUrl Error");
                        }
                    });
        } else if (giftUrl.endsWith("svga")) {
            try {
                svgaParser.decodeFromURL(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoItem) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callback.onError("SVGA decodeFromURL Error");
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * message passes through unchanged from getGiftItem to onGiftReady; error messages come from
     * the loaders or are empty strings.
     */
    public interface GiftItemCallback {
        void onGiftReady(AppConfigInformation.Gift gift, String message);
        void onError(String message);
    }

}
