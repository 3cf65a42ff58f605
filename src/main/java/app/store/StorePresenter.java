/*
 * Backs the coin store screen. It loads the current user, shows the balance, fetches the store
 * list, builds the ordered display list and runs purchases through the activity's payment manager.
 * onCreate marks a load as pending, and onStart registers for EventBus events and performs that
 * load. onStop unregisters, so balance updates arrive only while the screen is started. The
 * display list merges the remote-config free product, the regular items and a lottery-selected
 * item, and is rebuilt whenever the store list or the free product arrives. Purchase and
 * free-claim results update the stored user's coins and post events.
 */
package app.store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.text.TextUtils;

import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.ads.FirstRechargeManager;

import app.config.AppInfoManager;
import app.config.PaymentPageManager;
import app.config.RemoteConfigManager;
import app.config.SessionManager;

import app.main.mvp.AppLifecycle;

import app.payment.PrimeProduct;
import app.payment.PurchaseRequest;

import app.analytics.EventTracker;

import app.util.ApiClient2;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.RandomUtils;
import app.util.ResponseUtils;
import app.util.TimeUtils;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.FreeProduct;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.PurchaseResult;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.product.ReqReceiveFreeProduct;
import com.renmeto.videochat.app.data.product.RespReceiveFreeProduct;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.GetStoreListResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.mvp.common.BasePaymentActivity;
import com.google.gson.Gson;

import event.BuyProductEvent;
import event.ChatLockEvent;
import event.GiftSelectionState;
import event.UserUpdateEvent;

import lottery.LotteryHelper;

import payment.googleplay.StoreRepository;

import prime.PrimeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StorePresenter implements AppLifecycle {

    private static final Logger logger = LoggerFactory.getLogger(StorePresenter.class);

    private StoreView view;
    /**
     * Set only by onCreate and never cleared in this class, so every onStart reloads the user and
     * store.
     */
    private boolean pendingRefresh;

    private BasePaymentActivity activity;
    /**
     * Loaded by loadCurrentUser; buyProduct and claimFreeProduct do nothing while it is null.
     */
    private OldUser currentUser;

    /**
     * Regular items from the last non-empty store list, without the special item.
     */
    private final List<GetStoreItemResponse> storeItems = new ArrayList<>();
    /**
     * What the view shows. It is rebuilt from freeProduct, storeItems and the lottery item on
     * every rebuildDisplayList call.
     */
    private final List<GetStoreItemResponse> displayItems = new ArrayList<>();
    /**
     * The item with specialType 1, shown on its own and never placed in displayItems; if several
     * items have type 1, the last one wins.
     */
    private GetStoreItemResponse specialItem;
    private FreeProduct freeProduct = null;
    private FinishCallback<PurchaseResult> purchaseCallback;
    /**
     * The screen a purchase started from; when it is private_locked, a successful purchase clears
     * the chat lock.
     */
    private ChatActionListener purchaseScreen = null;
    /**
     * Gift attached to the post-purchase selection event once the new balance reaches its price.
     */
    private AppConfigInformation.Gift giftConfig;
    /**
     * Set by fetchTopGirls; fetchMatchFilter picks from it and shows nothing until it holds at
     * least three entries.
     */
    private List<Top100Girl> topGirls;


    public StorePresenter(BasePaymentActivity activity, StoreView view, AppConfigInformation.Gift giftConfig){
        this.activity = activity;
        this.view = view;
        this.giftConfig = giftConfig;
    }

    @Override
    public void onCreate() {
        pendingRefresh = true;
    }

    @Override
    public void onStart() {
        // Guarded because EventBus rejects registering the same subscriber twice, and onStart can
        // run many times.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshIfPending();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
        view = null;
        currentUser = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateSuccess(UserUpdateEvent event) {
        if(event == null || event.getUser() == null || isDestroyed()) {
            return;
        }
        // Runs on the main thread, and only while registered between onStart and onStop.
        view.showCoinBalance(event.getUser().getMoney());
    }

    /**
     * The free-product fetch starts alongside the user load, and the two replies can arrive in
     * either order. Each rebuild of the display list uses whatever has arrived by then.
     */
    public void loadCurrentUser() {
        fetchFreeProduct();
        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onLoginRequired() {
                if (isDestroyed()) return;
                view.onPurchaseCancelled();
            }

            @Override
            public void onUserLoaded(OldUser user) {
                // currentUser is set before the destroyed check, so a null user also clears any
                // previous one.
                currentUser = user;
                // A null user on a live screen shows the load error, while a destroyed screen
                // shows nothing.
                if (isDestroyed() || currentUser == null) {
                    if (!isDestroyed() && user == null)
                        view.showLoadError();
                    return;
                }
                view.showCoinBalance(currentUser.getMoney());

                // buyProduct calls this payment manager, so without one the store list is not
                // fetched at all.
                if (activity.getPaymentManager() == null) {
                    view.showLoadError();
                    return;
                }

                StoreRepository.getInstance().fetchStoreList(new FetchCallback<GetStoreListResponse>() {
                    @Override
                    public void onFetched(GetStoreListResponse resp) {
                        if (isDestroyed()) return;

                        view.showVipProducts(resp.getVipProducts());
                        handleStoreList(resp);
                    }

                    @Override
                    public void onError(String reason) {
                        if (isDestroyed()) return;
                        view.showLoadError();
                    }
                });
            }

            @Override
            public void onError() {
                logger.warn("failed to get current user");
                // Only the view is checked here, not the activity.
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }

    /**
     * A null, missing or empty list leaves the current items and the display untouched.
     */
    private void handleStoreList(GetStoreListResponse resp) {
        if (resp == null || resp.getStoreList() == null || resp.getStoreList().isEmpty()) {
            return;
        }
        // The first-recharge manager sees the list only while it is active.
        if (FirstRechargeManager.Companion.getInstance().isActive()) {
            FirstRechargeManager.Companion.getInstance().onStoreListFetched(resp, null);
        }

        storeItems.clear();
        specialItem = null;

        for (GetStoreItemResponse item : resp.getStoreList()) {
            // Example: items with types 0, 1 and 0 give two regular items and one special item.
            if (item.getSpecialType() == 1) {
                specialItem = item;
            } else {
                storeItems.add(item);
            }
        }

        rebuildDisplayList();
    }

    /**
     * When every part exists, the final order is: lottery item, then any regular item with the
     * same store price, then the free entry, then the remaining regular items. Example: free entry
     * F, items A at "1" and B at "2", and lottery L at "2" give L, B, F, A.
     */
    private void rebuildDisplayList() {
        displayItems.clear();

        // 1. Free product first (specialType = -2)
        if (freeProduct != null) {
            // The free product is wrapped as a synthetic item marked -2, which sets it apart from
            // the special item's type 1.
            GetStoreItemResponse freeItem = new GetStoreItemResponse();
            freeItem.setSpecialType(-2);
            freeItem.setIcon(freeProduct.getIcon());
            freeItem.setGemcount(freeProduct.getGem());
            displayItems.add(freeItem);
        }

        // 2. Normal items
        displayItems.addAll(storeItems);

        // 3. Special item shown separately
        if(specialItem != null && !isDestroyed()) {
            view.showSpecialItem(specialItem);
        }

        // 4. Lottery product prepended at top
        GetStoreItemResponse lotteryItem = LotteryHelper.INSTANCE.getSelectedStoreItem();
        if (lotteryItem != null) {
            // A displayed item whose store price equals the lottery item's non-empty price is
            // removed from its place and reinserted right after it. An empty lottery price moves
            // nothing.
            GetStoreItemResponse dupProduct = null;
            for (Iterator<GetStoreItemResponse> dupIterator = displayItems.iterator(); dupIterator.hasNext();) {
                GetStoreItemResponse ele = dupIterator.next();
                if (!TextUtils.isEmpty(lotteryItem.getStorePrice()) && TextUtils.equals(lotteryItem.getStorePrice(), ele.getStorePrice())) {
                    dupIterator.remove();
                    dupProduct = ele;
                }
            }
            if (dupProduct != null) {
                displayItems.add(0, dupProduct);
            }
            displayItems.add(0, lotteryItem);
        }

        if(!isDestroyed()) {
            view.showStoreItems(displayItems);
        }
    }

    private void refreshIfPending() {
        if (pendingRefresh) {
            loadCurrentUser();
        }
    }

    /**
     * paymentItem is JSON for the backend store parameters. Its recharge reason is set to vip
     * before it is serialized again into the purchase request.
     */
    public void launchPurchaseFlow(String screenName, final PrimeDetailResponse.Products product, String paymentItem) {
        final BackendStoreParamsBean backendStoreParamsBean = new Gson().fromJson(paymentItem, BackendStoreParamsBean.class);
        if(backendStoreParamsBean != null) {
            backendStoreParamsBean.setRecharge_reason("vip");
        }
        PurchaseRequest request = new PurchaseRequest(PrimeProduct.fromProduct(product), screenName, "", new Gson().toJson(backendStoreParamsBean));

        // view is cast to Activity, so the StoreView passed in must be an Activity, or this throws
        // ClassCastException.
        PrimeManager.getInstance().launchPurchaseFlow((Activity) view, request, new ActionCallback() {
            @Override
            public void onSuccess() {
                if(isDestroyed()) {
                    return;
                }
                view.showPurchaseSuccess(String.valueOf(product.getFirstCoin()));
            }

            @Override
            public void onError(String reason) {
                if(isDestroyed()) {
                    return;
                }
                logger.debug("launchPurchaseFlow onError:{}", reason);
                view.showPayError(reason);
            }
        });
    }

    /**
     * Needs currentUser from loadCurrentUser; does nothing until a user has been loaded.
     */
    public void buyProduct(final PayInfo payInfo) {
        if (currentUser == null) return;

        // Balance before paying, kept to compute the change: 100 before and 160 after gives
        // coinChange 60.
        final int originalMoney = currentUser.getMoney();

        purchaseCallback = new FinishCallback<PurchaseResult>() {
            @Override
            public void onFinished(PurchaseResult purchaseResult) {
                if (isDestroyed()) return;
                if(purchaseResult == null) {
                    view.showPayError("pay result is null");
                    return;
                }

                Integer money = purchaseResult.getMoney(); // current balance
                if (currentUser == null) return;
                logger.debug("buyProduct purchase success current :{}, before:{}", money, currentUser.getMoney());

                int coinChange = money - originalMoney;
                // The stored user gets the new balance before the selection event is posted and
                // before the view is told.
                currentUser.setMoney(money);
                SessionManager.getInstance().setUser(currentUser, new FinishCallback.DebugFinishCallback<OldUser>());
                GiftSelectionState selectionState = new GiftSelectionState();
                selectionState.setGiftId(money);
                // Example: with a gift priced 50, a new balance of 60 attaches the gift; a balance
                // of 40 posts the event without it.
                if(giftConfig != null && money >= giftConfig.getPrice()) {
                    selectionState.setGift(giftConfig);
                }
                EventBus.getDefault().post(selectionState);


                // Buying from the private_locked screen clears the chat lock.
                if(ChatActionListener.private_locked == purchaseScreen) {
                	ChatLockEvent.clear();
                }

                // Every successful purchase resets the remaining purchase-screenshot count to 3.
                PrefsManager.getInstance().putInt("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);

                if (isDestroyed()) return;

                view.showPurchaseResult(currentUser, coinChange, payInfo);
                // After the result is shown, the user and store are loaded again to refresh the
                // balance and the items.
                loadCurrentUser();
                PaymentPageManager.getInstance().clearPayInfo();
            }

            @Override
            public void onError(String reason) {
                logger.debug("buyProduct onError");
                if (isDestroyed()) return;
                view.showPayError(reason);
                // Pending pay info is cleared on both success and error.
                PaymentPageManager.getInstance().clearPayInfo();
            }
        };

        activity.getPaymentManager().purchase(activity, payInfo, purchaseCallback);
    }

    /**
     * Claims the free product for the loaded user. Whatever the outcome, the free product is
     * fetched again. Only a successful reply with data posts BuyProductEvent and sets the stored
     * user's coins to the reply's gem total.
     */
    public void claimFreeProduct(GetStoreItemResponse item) {
        if (currentUser == null) return;

        ReqReceiveFreeProduct req = new ReqReceiveFreeProduct();
        req.setToken(currentUser.getToken());
        req.setTimestamp(TimeUtils.getServerUnixSeconds());

        ApiClient2.getApiService().receiveFreeProduct(req)
                .enqueue(new Callback<HttpResponse<RespReceiveFreeProduct>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<RespReceiveFreeProduct>> call,
                                           Response<HttpResponse<RespReceiveFreeProduct>> response) {
                        fetchFreeProduct();
                        // The claim event is logged for every reply, failures included, with the
                        // item's gem count.
                        EventTracker.logEvent("COINS_CLAIM", "coin_type", "free", "number", String.valueOf(item.getGemcount()));
                        if(ResponseUtils.isSuccessWithData(response)) {
                            EventBus.getDefault().post(new BuyProductEvent(item.getProductId()));
                            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                                @Override
                                public void onUserLoaded(OldUser user) {
                                    if(null != user){
                                        user.setMoney(response.body().getData().getGemsTotal());
                                        SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<OldUser>());
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<RespReceiveFreeProduct>> call, Throwable t) {
                    }
                });
    }

    /**
     * On success, stores the remote-config free product and rebuilds the list. On error, the list
     * stays as it is and the view is told there is no free product.
     */
    private void fetchFreeProduct() {
        RemoteConfigManager.getInstance().getFreeReceiveReward(new FetchCallback.LoggingFetchCallback<FreeProduct>() {
            @Override
            public void onFetched(FreeProduct response) {
                freeProduct = response;
                rebuildDisplayList();
                if(!isDestroyed()) {
                    view.showFreeProduct(response);
                }
            }

            @Override
            public void onError(String reason) {
                if(!isDestroyed()) {
                    view.showFreeProduct(null);
                }
            }
        });
    }

    private boolean isDestroyed() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    /**
     * A null or empty list leaves topGirls unchanged and shows nothing.
     */
    public void fetchTopGirls() {
        RemoteConfigManager.getInstance().fetchTop100Girls(new FetchCallback<List<Top100Girl>>() {
            @Override
            public void onFetched(List<Top100Girl> topGirls) {
                if (topGirls != null && topGirls.size() > 0) {
                    if (isDestroyed()) return;
                    StorePresenter.this.topGirls = topGirls;
                    view.showTopGirls(StorePresenter.this.topGirls);
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    public void setPurchaseScreen(ChatActionListener pageSource) {
        this.purchaseScreen = pageSource;
    }

    /**
     * Needs topGirls from fetchTopGirls: if it is null or has fewer than three entries, nothing is
     * shown. With exactly three entries all are shown; with more, three distinct entries are drawn
     * at random.
     */
    public void fetchMatchFilter() {
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback.LoggingFetchCallback<AppConfigInformation>(){

            @Override
            public void onError(String reason) {
                super.onError(reason);
                logger.error("GenderFilterHelper.fetchMatchCoins onError, reason={}", reason);
            }

            @Override
            public void onFetched(AppConfigInformation conf) {
                super.onFetched(conf);
                if(conf == null) {
                    logger.error("GenderFilterHelper.fetchMatchCoins onFetched, AppConfigInformation is null");
                    return;
                }
                if (isDestroyed()) return;

                if(topGirls != null && topGirls.size() > 2) {
                    if(topGirls.size() > 3) {
                        List<Top100Girl> selectedGirls = new ArrayList<>();
                        List<Top100Girl> pool = new ArrayList<>(topGirls);
                        int r1 = RandomUtils.randomInRange(0, pool.size());
                        selectedGirls.add(pool.get(r1));
                        // Each pick is removed before the next draw, so the three differ. The
                        // removals are made on a copy, so topGirls keeps all its entries.
                        pool.remove(r1);

                        int r2 = RandomUtils.randomInRange(0, pool.size());
                        selectedGirls.add(pool.get(r2));
                        pool.remove(r2);

                        int r3 = RandomUtils.randomInRange(0, pool.size());
                        selectedGirls.add(pool.get(r3));
                        pool.remove(r3);
                        view.showMatchFilterOptions(selectedGirls, conf.getMatchFilterFee());
                    } else {
                        view.showMatchFilterOptions(topGirls, conf.getMatchFilterFee());
                    }
                }
            }
        });
    }
}
