/*
 * Keeps one shared prime (VIP) state for the app. It loads the prime detail for the current user
 * from the server, merges Google Play prices into the resulting StorePageInfo when purchases are
 * available, and publishes it to PrimeStateListener instances. Control runs from refresh to
 * loadPrimeDetail, then onPrimeDetailLoaded, then onStorePageInfoReady. That last step derives
 * prime status from the VIP end time, schedules the next refresh, notifies listeners and releases
 * tasks queued by runWhenReady. withUser must supply a user first, since loadPrimeDetail returns
 * early without one. The loading flag stops refresh from starting a second request while one is
 * pending, and the non-VIP free-message counter lives in preferences, per day and per uid.
 */
package prime;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.config.RemoteConfigManager2;
import app.config.SessionManager;

import app.gift.GiftsDownloader;

import app.payment.PrimeProduct;
import app.payment.PurchaseRequest;
import app.payment.StorePageInfo;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.MainThread;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.TimeUtils;
import app.util.TimeZoneUtils;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.VIPGemsRequest;
import com.renmeto.videochat.app.data.response.ClaimPrimeResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;

import event.ConversationListEvent;

import payment.googleplay.GooglePlayPurchaseHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PrimeManager {

    private static final Logger LOG = LoggerFactory.getLogger("PrimeHelper");
    /**
     * Always returns the one PrimeManagerImpl created at class initialisation, so every caller
     * shares its state and listeners.
     */
    public static PrimeManager getInstance(){
        return PrimeManagerImpl.INSTANCE;
    }
    public abstract void addListener(PrimeStateListener listener);

    public abstract void removeListener(PrimeStateListener listener);

    public abstract void reset();

    public abstract int getSendMessageCount();

    public abstract void countSentMessage();

    public abstract boolean isPrime();

    public abstract void fetchPreferRegions(FetchCallback<PrimeDetailResponse.PreferRegions> callback);

    public abstract boolean isPurchaseAvailable();

    public abstract PrimeManager withUser(OldUser user);

    public abstract void launchPurchaseFlow(Activity activity, PurchaseRequest request, ActionCallback callback);

    public abstract void claimGemReward(ActionCallback callback);

    public abstract void refresh();

    /**
     * Its constructor is package-private, and INSTANCE is the only object created from it here.
     */
    static class PrimeManagerImpl extends PrimeManager{
        private static final PrimeManager INSTANCE = new PrimeManagerImpl();
        private OldUser user;
        private PrimeDetailResponse primeDetail;
        private StorePageInfo storePageInfo;
        private final List<PrimeStateListener> listeners = new ArrayList<>();
        /**
         * True while a getPrimeDetail request is pending. refresh does nothing while it is set,
         * and runWhenReady queues tasks instead of running them.
         */
        private boolean loading;
        /**
         * Set only once Google Play product details have been merged into the page info;
         * addListener uses it to decide whether to process the page again.
         */
        private boolean detailsLoaded;
        /**
         * Created once and reused, so removeCallbacks can cancel the refresh that was scheduled
         * before.
         */
        private Runnable refreshRunnable;
        /**
         * Last availability reported by GooglePlayPurchaseHelper; it decides whether store prices
         * are fetched and whether the page is marked purchasable.
         */
        private boolean purchaseAvailable;
        private boolean isPrime;
        // Tasks waiting until the store page info has been loaded
        private ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
        /**
         * Backing value for getServerTime; 0 means it has not been read yet.
         */
        private long serverTimeCache;

        /**
         * Registration with GooglePlayPurchaseHelper is posted to the main thread rather than done
         * during construction.
         */
        PrimeManagerImpl(){
            MainThread.post(()-> subscribeToPurchaseEvents());
        }
        private void runPendingTasks() {
            if (pendingTasks != null && !pendingTasks.isEmpty()) {
                for(Runnable task : pendingTasks) {
                    // Tasks are posted, not run inline, so each runs after onStorePageInfoReady
                    // has finished; they then run directly, without checking readiness again, and
                    // the queue is emptied.
                    MainThread.post(task);
                }
                pendingTasks.clear();
            }

        }

        /**
         * Must act on the main thread: other threads post the task back through runTask, which
         * calls this method again there. On the main thread the task runs at once only when page
         * info is loaded and no load is pending. Otherwise it is queued for runPendingTasks, and a
         * refresh starts unless one is already running. Queued tasks stay queued if the load
         * fails.
         */
        private void runWhenReady(Runnable task) {
            if (!MainThread.isMainThread()) {
                MainThread.post(()->runTask(task));
            } else {
                if (!this.loading && this.storePageInfo != null) {
                    task.run();
                } else {
                    this.pendingTasks.add(task);
                    if (!this.loading) {
                        this.refresh();
                    }

                }
            }
        }

        private void notifyListener(PrimeStateListener listener) {
            // Checked again because this runs later from a post, and refresh or reset may have
            // cleared storePageInfo in between.
            if (storePageInfo != null) {
                listener.onPageInfo(storePageInfo);
            }

        }

        private void subscribeToPurchaseEvents() {
            GooglePlayPurchaseHelper.getInstance().addListener(available-> setPurchaseAvailable(available));
        }

        private void setPurchaseAvailable(boolean available) {
            // Acts only on a change. When purchases become available while page info is cached,
            // onPrimeDetailLoaded runs again to fetch store prices; a change to unavailable
            // republishes nothing.
            if (available != purchaseAvailable) {
                purchaseAvailable = available;
                if (available && this.storePageInfo != null) {
                    onPrimeDetailLoaded(this.storePageInfo);
                }
            }

        }

        private void loadPrimeDetail() {
            // Returns before loading is set, so a refresh without a user leaves storePageInfo
            // null, and tasks already queued keep waiting.
            if (this.user == null) {
                return;
            }
            // Set before the request, so overlapping refresh calls do not start a second one.
            this.loading = true;
            BaseRequest request = new BaseRequest();
            request.setToken(this.user.getToken());
            ApiClient2.getApiService().getPrimeDetail(request).enqueue(new Callback<HttpResponse<PrimeDetailResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<PrimeDetailResponse>> call, Response<HttpResponse<PrimeDetailResponse>> response) {
                    // loading is cleared on every outcome. After a failure or an unsuccessful
                    // response, no page info is published and pending tasks are not released.
                    loading = false;
                    if (ResponseUtils.isSuccessful(response)) {
                        // Kept so that fetchPreferRegions can answer from the raw response.
                        primeDetail = (PrimeDetailResponse)((HttpResponse)response.body()).getData();
                        onPrimeDetailLoaded(StorePageInfo.fromResponse(primeDetail));
                    } else {
                        LOG.warn("loadPrimeDetail fail: response = {}",response);
                    }

                }

                @Override
                public void onFailure(Call<HttpResponse<PrimeDetailResponse>> call, Throwable t) {
                    loading = false;
                    LOG.error("loadPrimeDetail fail",t);
                }
            });
        }

        private void onPrimeDetailLoaded(@NonNull  StorePageInfo pageInfo) {
            // The page is marked purchasable from purchaseAvailable. It is then published either
            // directly or, when purchases are available and the description list is non-empty,
            // after one Play query that covers every product id.
            pageInfo.setPurchasable(purchaseAvailable);
            LOG.debug("onPrimeDetailLoaded : StorePageInfo = {},mPurchaseAvailable = {}",pageInfo,purchaseAvailable);
            if (purchaseAvailable && pageInfo.getDescription() != null && pageInfo.getDescription().size() > 0) {
                // Fill in store prices and details before publishing the page info
                FetchCallback<List<ProductDetailsWrapper>> callback = new FetchCallback<List<ProductDetailsWrapper>>() {
                    @Override
                    public void onFetched(List<ProductDetailsWrapper> result) {
                        // Indexes the returned details by product id; products with no match keep
                        // their server values.
                        Map<String, ProductDetailsWrapper> products = new HashMap();
                        for(ProductDetailsWrapper details : result) {
                            products.put(details.getProductId(), details);
                        }

                        for(PrimeProduct p : pageInfo.getProducts()) {
                            ProductDetailsWrapper detail = products.get(p.getProductId());
                            if (detail != null) {
                                p.setStorePrice(detail.getPrice());
                                p.setProductDetails(detail.getProductDetails());
                            }
                        }

                        detailsLoaded = true;
                        onStorePageInfoReady(pageInfo);
                    }

                    @Override
                    public void onError(String message) {
                        LOG.error("queryDetails fail:{}",message);
                        // After a store error the page is still published, without prices, and
                        // detailsLoaded stays false, so the next addListener processes the page
                        // again.
                        onStorePageInfoReady(pageInfo);
                    }
                };
                List<String> skus = new ArrayList<>();

                for(PrimeProduct p : pageInfo.getProducts()) {
                    skus.add(p.getProductId());
                }

                GooglePlayPurchaseHelper.getInstance().queryProducts(true, callback, (String[])skus.toArray(new String[0]));
            } else {
                onStorePageInfoReady(pageInfo);
            }

        }

        /**
         * Publishes the page. It stores the page, derives prime status, reschedules the next
         * refresh, notifies every listener and releases the tasks queued by runWhenReady, in that
         * order.
         */
        private void onStorePageInfoReady(StorePageInfo pageInfo) {
            this.storePageInfo = pageInfo;
            long remain = System.currentTimeMillis();
            // getVipEndAt is treated as seconds and converted to milliseconds. Example: an end of
            // 1,000 s and a current time of 400,000 ms give remain = 600,000 ms, so the user
            // counts as prime.
            long time = this.storePageInfo.getVipEndAt() * 1000L;
            remain = time - remain;
            updateVipStatus(remain);
            updatePendingRefresh(remain);

            for(PrimeStateListener listener : this.listeners) {
                listener.onPageInfo(pageInfo);
            }
            runPendingTasks();
            LOG.debug("onStorePageInfoReady :  mIsPrime = {},remain = {}，pageInfo ={}",isPrime,remain,storePageInfo);
        }

        /**
         * Prime means remain > 0.
         */
        private void updateVipStatus(long remain) {
            boolean isPrime = remain > 0L;
            // The user record is reloaded when the status flips, when no user is held, or when the
            // held user's VIP flag disagrees; otherwise nothing happens.
            if (isPrime != this.isPrime || this.user == null || this.user.getIsVip() != isPrime) {
                UserCallback userCallback;
                this.isPrime = isPrime;
                if (isPrime) {
                    userCallback = new UserCallback.UserCallbackBase() {
                        @Override
                        public void onUserLoaded(OldUser user) {
                            user.setIsVip(true);
                            PrimeManagerImpl.this.user = user;
                            // Saves the VIP-marked user, and posts ConversationListEvent only once
                            // saving has finished.
                            SessionManager.getInstance().setUser(user, (new FinishCallback.DebugFinishCallback<OldUser>() {
                                @Override
                                public void onFinished(OldUser result) {
                                    ConversationListEvent.post();
                                }
                            }));
                        }
                    };
                    SessionManager.getInstance().loadCurrentUser((UserCallback)userCallback);
                } else {
                    SessionManager.getInstance().refresh();
                    // getInstance returns this same object, so this refreshes this manager: unless
                    // a load is pending, it clears storePageInfo and requests the detail again.
                    this.getInstance().refresh();
                    userCallback = new UserCallback.UserCallbackBase() {
                        @Override
                        public void onUserLoaded(OldUser user) {
                            PrimeManagerImpl.this.user = user;
                            ConversationListEvent.post();
                        }
                    };
                    SessionManager.getInstance().loadCurrentUser((UserCallback)userCallback);
                }

            }
        }

        /**
         * Cancels any earlier scheduled refresh before scheduling a new one, so only the latest
         * remain counts; when the user is not prime, nothing is rescheduled.
         */
        private void updatePendingRefresh(long remain) {
            if (this.refreshRunnable != null) {
                MainThread.getHandler().removeCallbacks(this.refreshRunnable);
            } else {
                this.refreshRunnable = this::refresh;
            }

            // Reload 10 seconds after the remaining prime time runs out
            if (remain > 0L) {
                // Example: remain = 600,000 ms schedules the refresh 610,000 ms from now.
                MainThread.postDelayed(this.refreshRunnable, 10000L + remain);
                LOG.debug("updatePendingRefresh :remain = {}",remain);
            }

        }
        /**
         * Caches SessionManager's stored uid once it is positive. A value of 0 or less is read again
         * on every call.
         */
        public long getServerTime() {
            if (this.serverTimeCache <= 0L) {
                this.serverTimeCache = SessionManager.getInstance().getStoredUid();
            }

            return this.serverTimeCache;
        }
        /**
         * Adds the listener, then makes sure it gets page info. When prices are already merged, it
         * alone is notified on a later main-thread turn. When page info exists but details are not
         * merged, the page is processed again, which notifies every listener. When nothing is
         * loaded, a refresh starts unless one is pending, and the listener hears from the next
         * onStorePageInfoReady.
         */
        @Override
        public void addListener(PrimeStateListener listener) {
            listeners.add(listener);
            if (this.storePageInfo != null) {
                if (this.detailsLoaded) {
                    MainThread.post(()->this.notifyListener(listener));
                } else {
                    this.onPrimeDetailLoaded(this.storePageInfo);
                }
            } else if (!loading) {
                refresh();
            }
        }

        @Override
        public void removeListener(PrimeStateListener listener) {
            listeners.remove(listener);
        }

        /**
         * Clears the per-user state but leaves listeners, primeDetail, purchaseAvailable and
         * queued tasks as they are.
         */
        @Override
        public void reset() {
            this.storePageInfo = null;
            this.user = null;
            this.isPrime = false;
            this.loading = false;
            this.detailsLoaded = false;
            // Runs before serverTimeCache is zeroed, so getPrefKey still builds the previous
            // user's key.
            PrefsManager.getInstance().putInt(this.getPrefKey("NON_VIP_SEND_MSG_TIMES"), 0);
            this.serverTimeCache = 0L;
            // These two keys are global rather than built with getPrefKey.
            PrefsManager.getInstance().putInt("VIP_ALERT_TIMES", 0);
            PrefsManager.getInstance().putInt("NON_VIP_SWIPE_TIMES", 0);
            if (this.refreshRunnable != null) {
                MainThread.getHandler().removeCallbacks(this.refreshRunnable);
            }
        }

        /**
         * Returns today's remaining free messages for a non-VIP user, computed from the remote
         * limit and a per-user counter stored together with the day it belongs to.
         */
        @Override
        public int getSendMessageCount() {
            long configMsgCount = RemoteConfigManager2.getInstance().getFreeMsgCount();

            // A limit of 0 returns 0 at once and leaves the stored counter and date untouched.
            if (configMsgCount == 0L) {
                return 0;
            }

            // The counter is kept per day; a new day starts from zero
            String today = TimeUtils.getServerDate();
            if (TextUtils.equals(today,PrefsManager.getInstance().getString(this.getPrefKey("NON_VIP_SEND_MSG_DATE")))){
                int sendMsgTimes = PrefsManager.getInstance().getInt(this.getPrefKey("NON_VIP_SEND_MSG_TIMES"), 0);
                // Example: with a limit of 5, 3 used gives 2, and 7 used gives 0 after clamping.
                int count = (int)(RemoteConfigManager2.getInstance().getFreeMsgCount() - sendMsgTimes);
                return count > 0? count : 0;
            }

            // A stored date other than today, or no stored date, starts a new day: the counter
            // goes to 0 and the full limit is returned.
            PrefsManager.getInstance().putInt(this.getPrefKey("NON_VIP_SEND_MSG_TIMES"), 0);
            PrefsManager.getInstance().putString(this.getPrefKey("NON_VIP_SEND_MSG_DATE"), today);
            return (int)RemoteConfigManager2.getInstance().getFreeMsgCount();
        }
        /** A non-VIP sent a message: one free message of today's allowance is used. */
        @Override
        public void countSentMessage() {
            // Reading the count first starts a new day's counter.
            if (isPrime || getSendMessageCount() <= 0) return;
            String key = this.getPrefKey("NON_VIP_SEND_MSG_TIMES");
            PrefsManager.getInstance().putInt(key, PrefsManager.getInstance().getInt(key, 0) + 1);
        }

        @Override
        public boolean isPrime() {
            return isPrime;
        }

        /**
         * Defers the answer through runWhenReady, so the callback fires only once page info is
         * ready; onError is used when primeDetail is null.
         */
        @Override
        public void fetchPreferRegions(FetchCallback<PrimeDetailResponse.PreferRegions> callback) {
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    if (primeDetail != null) {
                        callback.onFetched(primeDetail.getPreferRegions());
                    } else {
                        callback.onError("mPreferRegions = null");
                    }

                }
            });
        }

        @Override
        public boolean isPurchaseAvailable() {
            return purchaseAvailable;
        }

        @Override
        public PrimeManager withUser(OldUser user) {
            this.user = user;
            // user must not be null, as its VIP flag is read at once. No load starts here; refresh
            // or addListener starts one.
            this.isPrime = user.getIsVip();
            return this;
        }


        @Override
        public void launchPurchaseFlow(Activity activity, @NonNull PurchaseRequest request, ActionCallback callback) {
            LOG.debug("launchPurchaseFlow :{}", request);
            GooglePlayPurchaseHelper.getInstance().subscribe(activity, request, new ActionCallback() {
                @Override
                public void onSuccess() {
                    // Marks the user prime at once, before server data arrives; refresh then
                    // replaces the page info with the server's.
                    isPrime = true;
                    PrimeManagerImpl.this.refresh();
                    callback.onSuccess();
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        }


        @Override
        public void claimGemReward(ActionCallback callback) {
            // Runs only when page info is loaded and the reward has not yet been reclaimed; the
            // request reads the held user's token, so a user must be held.
            if (this.storePageInfo != null && !this.storePageInfo.isReclaimed()) {
                VIPGemsRequest request = new VIPGemsRequest();
                request.setToken(this.user.getToken());
                request.setTimezone(TimeZoneUtils.getTimezoneOffsetHours());
                ApiClient2.getApiService().claimPrimGemReward(request).enqueue(new Callback<HttpResponse<ClaimPrimeResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<ClaimPrimeResponse>> call, Response<HttpResponse<ClaimPrimeResponse>> response) {
                        if (ResponseUtils.isSuccessful(response)) {
                            UserCallback.UserCallbackBase loadCallback = new UserCallback.UserCallbackBase() {
                                @Override
                                public void onUserLoaded(OldUser user) {
                                    // Money is set to the server's gem amount, and the difference
                                    // from the previous balance is logged. Example: a balance of
                                    // 100 and a gem amount of 150 log number 50.
                                    ClaimPrimeResponse resp = response.body().getData();
                                    int balancedBefore = user.getMoney();
                                    user.setMoney(resp.getGemAmount());
                                    GiftsDownloader.INSTANCE.loadAffordableGifts(user.getMoney());
                                    SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<OldUser>(){});
                                    PrimeManagerImpl.this.user = user;
                                    AnalyticsTracker.getInstance().logEventWithTwoParams("COINS_CLAIM", "coin_type", "vip", "number", String.valueOf(resp.getGemAmount() - balancedBefore));
                                    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("COINS_CLAIM", "coin_type", "vip", "number", String.valueOf(resp.getGemAmount() - balancedBefore));
                                }
                            };
                            SessionManager.getInstance().loadCurrentUser(loadCallback);
                            // The page is marked reclaimed and republished right away, without
                            // waiting for the user reload above, which also reruns the VIP status
                            // check and refresh scheduling.
                            if (PrimeManagerImpl.this.storePageInfo != null) {
                                PrimeManagerImpl.this.storePageInfo.setReclaimed(true);
                                onStorePageInfoReady(PrimeManagerImpl.this.storePageInfo);
                            }
                            callback.onSuccess();
                        } else {
                            callback.onError("failed: response = " + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<ClaimPrimeResponse>> call, Throwable throwable) {
                        callback.onError("failed: Throwable = " + throwable.getMessage());
                    }
                });
            } else {
                // A no-argument IllegalStateException has no message, so onError receives null
                // here.
                callback.onError((new IllegalStateException()).getMessage());
            }
        }

        @Override
        public void refresh() {
            // Does nothing while a load is pending. Otherwise, clearing storePageInfo makes
            // runWhenReady queue tasks and makes addListener wait until the new load publishes.
            if (!this.loading) {
                this.storePageInfo = null;
                this.detailsLoaded = false;
                this.loadPrimeDetail();
            }
        }

        /**
         * Called from the post in runWhenReady to re-enter it on the main thread.
         */
        private void runTask(Runnable r) {
            this.runWhenReady(r);
        }
        /**
         * Suffixes keys with getServerTime's value so counters are stored per uid, for example
         * NON_VIP_SEND_MSG_TIMES@42 for uid 42.
         */
        public String getPrefKey(String key) {
            return key + "@" + this.getServerTime();
        }
    }

}
