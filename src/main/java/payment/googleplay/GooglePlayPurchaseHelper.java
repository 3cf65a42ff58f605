package payment.googleplay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.PurchaseResult;
import com.renmeto.videochat.app.data.Subscription;
import com.renmeto.videochat.app.data.TransactionBill;
import com.renmeto.videochat.app.data.request.CreatePurchaseRequest;
import com.renmeto.videochat.app.data.request.FinishPurchaseRequest;
import com.renmeto.videochat.app.data.request.SubscribeConfirmRequest;
import com.renmeto.videochat.app.data.response.ActiveSubsResponse;
import com.renmeto.videochat.app.data.response.CreatePurchaseResponse;
import com.renmeto.videochat.app.data.response.FinishPurchaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import app.ads.FirstRechargeManager;
import app.analytics.EventTracker;
import app.config.ClientEventTrigger;
import app.config.RemoteConfigManager;
import app.config.SessionManager;
import app.gift.GiftsDownloader;
import app.payment.PurchaseRequest;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.ApiClient2;
import app.util.CollectionUtils;
import app.util.GsonUtils;
import app.util.MainThread;
import app.util.PayAnalytics;
import app.util.PayReporter;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.StatisticUtils;
import app.util.StringUtils;
import app.util.TaskScheduler;

import org.greenrobot.eventbus.EventBus;

import event.BuyProductEvent;
import event.RefreshStoreEvent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BillingService with a private constructor, so the only instance is the one
 * SingletonHolder creates.
 */
public class GooglePlayPurchaseHelper implements BillingService {
    private static final Logger LOG = LoggerFactory.getLogger("GooglePlayPurchaseHelper");
    /**
     * Created once in init; scheduleReconnect checks it for null before posting a connection
     * attempt.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Three states: null until the first setup result arrives, then true or false. isUnavailable
     * treats null like false, and notifyListener skips listeners while it is still null.
     */
    private Boolean ready;
    /**
     * Set by scheduleReconnect and cleared by setReady. It stops a second connection attempt being
     * queued, and it makes setReady notify listeners even when the readiness value does not
     * change.
     */
    private boolean reconnecting;
    /**
     * makeupPurchases does nothing while this is null. setUser compares it by reference, and
     * makeupSubs and confirmSubscription2 overwrite it with the user they load.
     */
    private OldUser currentUser;
    /**
     * Every listener in this list is told each time readiness changes. It is a List, so a listener
     * added twice is notified twice.
     */
    private final List<ReadyListener> listeners = new ArrayList<>();
    /**
     * Set only after a one-off billing flow launches. Because it is soft, the callback can be
     * garbage-collected; consumePurchase then falls back to a debug callback, and cancel and
     * failure reports to the caller are skipped.
     */
    private SoftReference<FinishCallback<PurchaseResult>> pendingCallback;
    /**
     * Holds the TransactionBill saved at launch, which consumePurchase later reads back by product
     * id; onConsumed is reported to it after a successful consume.
     */
    private UserManager billManager;
    /**
     * The pay info of the most recent launch, either a one-off PayInfo or a subscription
     * PurchaseRequest. reportPayFailed reads it and sets it to null, and confirmSubscription2
     * takes the backend params from it.
     */
    private PurchaseInfo currentPayInfo;

    /**
     * Filled by deliverDetails and keyed by item.getProductId(). subscribe looks entries up by the request's
     * product id, so a hit depends on getProductId() matching that id.
     */
    private Map<String, ProductDetails> skuDetailsMap = new HashMap<>();
    /**
     * Set only after a subscription flow launches. makeupSubs and onPurchasesUpdated call it, and
     * makeupSubs sets it to null after the first confirmation result so the caller hears back
     * once.
     */
    private ActionCallback subsCallback;

    /**
     * Runs once, from SingletonHolder; init builds the client and schedules the first connection.
     */
    private GooglePlayPurchaseHelper() {
        init();
    }

    /**
     * Returns "" for null so that error text can still be built from a launch result that may be
     * null. Example: getResponseCode() = 3 and getDebugMessage() = "x" give "3  msg: x" (two spaces).
     */
    private String billingResultMessage(com.android.billingclient.api.BillingResult result) {
        return result == null ? "" : result.getResponseCode() + "  msg: " + result.getDebugMessage();
    }

    /**
     * The JVM runs SingletonHolder's static initializer on first access, so the instance and its
     * billing client are created on the first call.
     */
    public static BillingService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true both before any setup result (null) and after a failed or lost connection
     * (false).
     */
    private boolean isUnavailable() {
        return !Boolean.TRUE.equals(ready);
    }

    /**
     * Each call starts a fresh connection attempt, and the listener below turns the outcome into
     * setReady.
     */
    private void startConnection() {
        billingClient.startConnection(
                new com.android.billingclient.api.BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                        // Response code 0 is the billing library's OK. Any other setup result
                        // marks the client unready, and setReady then skips makeupPurchases.
                        if (billingResult.getResponseCode() == 0) { // ok
                            setReady(true);
                        } else {
                            setReady(false);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // A reconnect is scheduled only when the client was ready, so a disconnect
                        // that arrives while already unready does not start another attempt.
                        // scheduleReconnect sets reconnecting before setReady(false) runs;
                        // setReady therefore notifies listeners and clears the flag, while the
                        // posted startConnection still runs afterwards.
                        if (Boolean.TRUE.equals(ready)) {
                            scheduleReconnect();
                        }
                        setReady(false);
                    }
                });
    }

    private void scheduleReconnect() {
        // With no client, or with an attempt already queued, nothing is posted.
        if (billingClient == null || reconnecting) return;
        reconnecting = true;
        // The connection attempt is posted to the main thread instead of being started inline, so
        // it runs after the current call returns.
        MainThread.post(this::startConnection);
    }

    private void consumeAndNotify(
            Purchase purchase,
            String transactionToken,
            PayInfo payInfo,
            FinishCallback<PurchaseResult> callback,
            PurchaseResult purchaseResult) {
        // Returns early when purchase.isAcknowledged() is true or the client is unavailable. On these paths the
        // callback is not called.
        if (purchase.isAcknowledged()) {
            return;
        }
        if (isUnavailable()) {
            return;
        }
        // Consumes by purchase token. The backend result and the same caller callback are passed
        // to onConsumeResult, which reports to the caller only after Play answers.
        com.android.billingclient.api.ConsumeParams params = com.android.billingclient.api.ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (billingResult, s) -> this.onConsumeResult(callback, purchaseResult, payInfo, purchase, billingResult, s));
    }

    private void consumePurchase(Purchase purchase) {
        LOG.debug("consumePurchase : purchase = {}", purchase);
        // Falls back to a debug callback when no flow launched this session or the soft reference
        // was cleared, so purchases recovered at startup are still posted and consumed without a
        // caller.
        FinishCallback<PurchaseResult> callback =
                pendingCallback == null || pendingCallback.get() == null
                        ? new FinishCallback.DebugFinishCallback<>()
                        : pendingCallback.get();
        // Needs the bill that launchPurchaseFlow saved under the first entry of purchase.getProducts(), so
        // getProducts() must be non-empty. With no bill the purchase is neither sent to the backend nor
        // consumed.
        TransactionBill transactionBill = billManager.getTransactionBill(purchase.getProducts().get(0));
        if (transactionBill == null) {
            callback.onError("mBillManager.getTransactionBill = null");
            // The caller gets an error and the pending-state event fires, but the Play purchase
            // stays unconsumed, so a later makeup query returns it again.
            resetPendingState();
            return;
        }
        PayInfo payInfo = transactionBill.getPayInfo();
        String transactionToken = transactionBill.getTransactionToken();
        String mProductType = payInfo.getProductType();
        String mBackendStoreSourceParams = payInfo.getBackendStoreSourceParams();
        // The store success is logged before the backend call, so it is recorded even if the
        // backend later rejects the purchase.
        PayAnalytics.logStorePaySucceed(payInfo);
        // The product source is "1" only when the page source equals the lucky_draw tag; every
        // other page source sends an empty string.
        finishTransaction2(purchase, transactionToken, mProductType,
                mBackendStoreSourceParams,
                TextUtils.equals(payInfo.getPageSource(),AppConstants.ChatActionListener.lucky_draw.getTag())?"1":"",
                new FinishCallback.DebugFinishCallback<PurchaseResult>() {
                    @Override
                    public void onFinished(PurchaseResult purchaseResult) {
                        // Consumption starts before the null check, so a null backend result is
                        // still consumed and then reported to the caller as onFinished(null).
                        consumeAndNotify(purchase, transactionToken, payInfo, callback, purchaseResult);
                        if (purchaseResult != null) {
                            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                                @Override
                                public void onUserLoaded(final OldUser user) {
                                    if (user != null) {
                                        // The balance comes from the backend result, and hasPaid
                                        // is set, so the cached user matches the backend without
                                        // waiting for another profile fetch.
                                        user.setMoney(purchaseResult.getMoney());
                                        user.setHasPaid(true);
                                        SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<OldUser>());
                                        FirstRechargeManager.Companion.getInstance().fetchStoreList(null);
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(purchaseResult.getBuyType())) {
                                PayAnalytics.logPaySucceedBackend(payInfo, purchaseResult.getBuyType());

                                // PAY_PURCHASE is reported only for a positive dollar price and a
                                // non-empty buy type; a price of 0 skips it.
                                if (payInfo.getDollarPrice() > 0) {
                                    StatisticUtils.create("PAY_PURCHASE")
                                            .putParam("currency", "USD")
                                            .putParam("value",String.valueOf(payInfo.getDollarPrice()))
                                            .reportAll();
                                }
                            }
                        }
                        // This line and the event below run for every finished backend call,
                        // including one with a null result.
                        RemoteConfigManager.getInstance().getRepurchase(new FetchCallback.LoggingFetchCallback<>());
                        EventBus.getDefault().post(new BuyProductEvent(payInfo.getProductId()));
                    }

                    @Override
                    public void onError(String message) {
                        // The repeat sentinel from finishTransaction2 means the backend already
                        // recorded this purchase, so it is still consumed and Play no longer
                        // returns it as owned. The caller gets onError here and, if the consume
                        // then succeeds, also onFinished(null).
                        if ("PAYMENT_REPEAT_CODE".equals(message)) {
                            consumeAndNotify(purchase, transactionToken, payInfo, callback, null);
                        } else {
                            // On other backend errors nothing is consumed, so the purchase stays
                            // owned and the next makeup query retries it.
                            resetPendingState();
                        }
                        callback.onError(message);
                    }
                });

    }

    // 下单
    private void createOrder(final PayInfo payInfo, final FetchCallback<String> callback) {
        CreatePurchaseRequest request = new CreatePurchaseRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        final String productId = payInfo.getProductId();
        request.setProductId(productId);

        ApiClient2.getApiService().createPurchase(request)
                .enqueue(new Callback<HttpResponse<CreatePurchaseResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<CreatePurchaseResponse>> call, Response<HttpResponse<CreatePurchaseResponse>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // After isSuccess, the body and its data are assumed to be present.
                            String transactionToken = response.body().getData().getTransactionToken();
                            // The caller is notified before the analytics call, so the purchase
                            // flow launches without waiting for the log.
                            callback.onFetched(transactionToken);
                            PayAnalytics.logPayRequest(productId, "success", payInfo);
                        } else {
                            PayAnalytics.logPayRequest(productId, "failed", payInfo);
                            // The whole Retrofit response is put into the error text so the caller
                            // sees the failing HTTP status.
                            callback.onError("createOrder fail : response =" + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<CreatePurchaseResponse>> call, Throwable t) {
                        PayAnalytics.logPayRequest(productId, "failed", payInfo);
                        callback.onError("createOrder fail : onFailure");
                    }
                });
    }

    private void finishTransaction2(@NonNull final Purchase purchase,
                                    final String transactionToken,
                                    final String productType,
                                    final String params,
                                    final String productSource,
                                    final FinishCallback.DebugFinishCallback<PurchaseResult> callback) {
        // purchase.getOriginalJson() and purchase.getSignature() are sent as the purchase data and signature, together with
        // the backend transaction token.
        FinishPurchaseRequest request = new FinishPurchaseRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setPurchaseData(purchase.getOriginalJson());
        request.setDataSignature(purchase.getSignature());
        request.setTransactionToken(transactionToken);
        request.setParams(params);
        // A product type of "match_product" is left unset in the request; any other value,
        // including null, is sent as is.
        if (!"match_product".equals(productType)) {
            request.setProductType(productType);
        }
        request.setProductSource(productSource);
        ApiClient2.getApiService().finishTransaction(request)
                .enqueue(new Callback<HttpResponse<FinishPurchaseResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<FinishPurchaseResponse>> call, Throwable t) {
                        callback.onError("fail:onFailure");
                        LOG.error("finishPurchaseTransaction fail : onFailure");
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<FinishPurchaseResponse>> call, final Response<HttpResponse<FinishPurchaseResponse>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // The session is refreshed before the user is loaded, and the
                            // PurchaseResult is built from that loaded user plus the backend data.
                            SessionManager.getInstance().refresh();
                            SessionManager.getInstance()
                                    .loadCurrentUser(new UserCallback.UserCallbackBase() {
                                        @Override
                                        public void onUserLoaded(final OldUser user) {
                                            PurchaseResult purchaseResult = FinishPurchaseResponse.convert(user,
                                                    response.body().getData());
                                            callback.onFinished(purchaseResult);
                                            // Affordable gifts are reloaded with the loaded user's
                                            // balance after the caller has been notified.
                                            GiftsDownloader.INSTANCE.loadAffordableGifts(user.getMoney());
                                            LOG.debug("finishPurchaseTransaction succeed : purchase = {}", purchase);
                                        }
                                    });
                        } else if (ResponseUtils.isPaymentRepeat(response)) {
                            // This exact string is the sentinel that consumePurchase's onError
                            // checks to consume a purchase the backend had already credited.
                            callback.onError("PAYMENT_REPEAT_CODE");
                            LOG.error("finishPurchaseTransaction PAYMENT_REPEAT_CODE : purchase = {}", purchase);
                        } else {
                            // Any other unsuccessful response is reported with the full response
                            // text, and consumePurchase then leaves the purchase unconsumed.
                            callback.onError("fail:response = " + response);
                            LOG.error("finishPurchaseTransaction fail : response = {}", response);
                        }
                    }
                });
    }

    // 请求结果
    private void queryDetails(
            final boolean isSubs,
            final List<String> goodsIds,
            final ResultCallback<List<ProductDetailsWrapper>> callback) {
        // The callback gets an IllegalStateException before any query when the client has not
        // reported a successful setup.
        if (isUnavailable()) {
            LOG.error("getDetails: helper must be ready");
            callback.onError(new IllegalStateException("getDetails: helper must be ready"));
            return;
        }
        LOG.debug("getDetails : goodsIds={}", goodsIds);
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        // A null or empty id list yields an empty product list that is still sent to the library.
        if (!CollectionUtils.isEmpty(goodsIds)) {
            for (String goodsId : goodsIds) {
                // "subs" and "inapp" are the billing library's product type values, and one call
                // queries only one type; for example isSubs=false with ids ["a","b"] builds two
                // inapp entries.
                skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(goodsId).setProductType(isSubs ? "subs" : "inapp").build());
            }
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
        // The library's callback is handed to onDetailsQueried, which moves caching and delivery
        // onto TaskScheduler.
        billingClient.queryProductDetailsAsync(params, (billingResult, skuDetailsList) -> {
            onDetailsQueried(callback, goodsIds, billingResult, skuDetailsList);
        });
    }

    private void init() {
        // Guards against building a second client; the constructor is the only caller.
        if (billingClient != null) return;
        billManager = UserManager.getInstance();
        // Every purchase update from Play, whether success, cancel or failure, goes to
        // onPurchasesUpdated.
        com.android.billingclient.api.PurchasesUpdatedListener purchasesUpdatedListener = this::onPurchasesUpdated;
        billingClient =
                com.android.billingclient.api.BillingClient.newBuilder(CCApplication.getContext())
                        .enablePendingPurchases()
                        .setListener(purchasesUpdatedListener)
                        .build();
        // The first connection goes through scheduleReconnect, so reconnecting is true until
        // setReady runs and listeners are notified of the first result.
        scheduleReconnect();
    }

    /**
     * Called with the consume result. On success the caller receives purchaseResult even when it
     * is null, the repeat case; the revenue and bill steps need a non-null result.
     */
    private void onConsumeResult(FinishCallback<PurchaseResult> callback, PurchaseResult purchaseResult, PayInfo payInfo, Purchase purchase, com.android.billingclient.api.BillingResult billingResult, String s) {
        if (billingResult.getResponseCode() == 0) {
            callback.onFinished(purchaseResult);
            if (purchaseResult != null) {
                onConsumeSuccess(payInfo);
                // Tells the bill store the product was consumed, keyed by the pay info's product
                // id.
                billManager.onConsumed(payInfo.getProductId());
            }
            // 刷新商店
            EventBus.getDefault().post(new RefreshStoreEvent());
            LOG.debug("consumeInApp succeed : purchase = {}", purchase);
            // The client event carries the Play order id, unlike resetPendingState, which fires
            // the same event without one.
            ClientEventTrigger.INSTANCE.triggerEventWithOrderId(ClientEventTrigger.eventTwo, purchase.getOrderId());
        } else {
            callback.onError(
                    "Consume goods fail： "
                            + billingResultMessage(billingResult));
            LOG.debug("consumeInApp error : {}", billingResultMessage(billingResult));
            // On a failed consume the purchase stays owned in Play, and the next makeup query
            // picks it up again.
            resetPendingState();
        }
    }

    /**
     * Runs on TaskScheduler. With OK it caches each returned ProductDetails by its product id and
     * wraps it; otherwise it builds an error that names the requested ids.
     */
    private void deliverDetails(com.android.billingclient.api.BillingResult billingResult, List<ProductDetails> skuDetailsList, ResultCallback<List<ProductDetailsWrapper>> callback, List<String> goodsIds) {
        if (billingResult.getResponseCode() == 0) {
            List<ProductDetailsWrapper> productDetailsWrappers = new ArrayList<>();
            if (!CollectionUtils.isEmpty(skuDetailsList)) {
                for (ProductDetails item : skuDetailsList) {
                    // Entries are only added or replaced, never removed, so details from earlier
                    // queries stay available to subscribe.
                    skuDetailsMap.put(item.getProductId(), item);
                    ProductDetailsWrapper wrapper = new ProductDetailsWrapper();
                    wrapper.setProductDetails(item);
                    productDetailsWrappers.add(wrapper);
                }
            }
            // An OK result with no details still arrives here as an empty list; queryProducts
            // turns that into an error, while subscribe checks the cache instead.
            callback.onResult(productDetailsWrappers);
        } else {
            IllegalStateException e =
                    new IllegalStateException(
                            "queryDetailsAsync fail: billingResult = " + billingResultMessage(billingResult) + ",goodsIds = " + goodsIds);
            callback.onError(e);
            LOG.error("queryDetailsAsync error", e);
        }
    }

    /**
     * The purchases in this update are not processed directly. On OK with at least one purchase,
     * makeupPurchases re-queries both in-app items and subscriptions, so fresh and
     * earlier-unfinished purchases take one path; that path also needs currentUser.
     */
    private void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        LOG.debug("onPurchasesUpdated: billingResult = {} , purchases = {}", billingResult.getDebugMessage(), purchases);
        if (billingResult.getResponseCode() == 0) {//支付成功
            if (purchases != null && !purchases.isEmpty()) {
                makeupPurchases();
            }
        } else if (billingResult.getResponseCode() == 1) {// 用户取消
            // Code 1 is the library's USER_CANCELED. Both the one-off and the subscription
            // callbacks are told, and neither reference is cleared here.
            if (pendingCallback != null && pendingCallback.get() != null) {
                pendingCallback.get()
                        .onError("UserCancelPay");
            }
            if (subsCallback != null) {
                subsCallback.onError("UserCancelPay");
            }
            // reportPayFailed reads currentPayInfo and then clears it, so it must run before
            // anything else needs the launched pay info.
            reportPayFailed(billingResult);
            resetPendingState();
        } else { // 支付失败
            // Every other non-OK code ends up here, and its code and debug message become the
            // error text passed to both callbacks.
            LOG.error("onPurchasesUpdated not OK: " + billingResultMessage(billingResult));
            if (pendingCallback != null && pendingCallback.get() != null) {
                pendingCallback.get()
                        .onError(billingResultMessage(billingResult));
            }
            if (subsCallback != null) {
                subsCallback.onError(billingResultMessage(billingResult));
            }
            reportPayFailed(billingResult);
            resetPendingState();
        }
    }

    private void onMakeupInApp(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        // Tracks whether any purchase was handed to consumePurchase, so a pending caller can be
        // failed when none was.
        boolean consuming = false;
        if (billingResult.getResponseCode() == 0) {
            LOG.debug("makeupInApp ：purchases = {}", purchases);
            if (!CollectionUtils.isEmpty(purchases)) {
                for (Purchase purchase : purchases) {
                    // State 1 is the library's PURCHASED; pending purchases are skipped and left
                    // for a later query.
                    if (purchase != null && purchase.getPurchaseState() == 1) {
                        consumePurchase(purchase);
                        consuming = true;
                    }
                }
            }
        } else {
            LOG.error("makeupInApp ：Fail to get orders for: " + billingResultMessage(billingResult));
        }
        // If purchases came back but none were consumed, for example all pending, the waiting
        // caller is failed. An empty or null list fails no one, and the caller keeps waiting.
        if (!CollectionUtils.isEmpty(purchases) && !consuming) {
            if (pendingCallback != null && pendingCallback.get() != null) {
                pendingCallback.get()
                        .onError("consuming is false");
                resetPendingState();
            }
        }
    }

    /**
     * Runs from a posted task, so it checks that the listener is still registered and that
     * readiness is known before calling it.
     */
    private void notifyListener(ReadyListener listener) {
        if (listener != null && listeners.contains(listener) && ready != null) {
            listener.onReady(ready);
        }
    }

    private void launchPurchaseFlow(
            Activity activity,
            PayInfo payInfo,
            String transactionToken,
            FinishCallback<PurchaseResult> callback) {
        // This check repeats buyProduct's, because the client can disconnect while the backend
        // order is being created.
        if (isUnavailable()) {
            callback.onError("launchPurchaseFlow :is not available");
            resetPendingState();
            return;
        }
        ProductDetailsWrapper productDetailsWrapper = payInfo.getProductDetailsWrapper();
        if (productDetailsWrapper == null || productDetailsWrapper.getProductDetails() == null) {
            callback.onError("payInfo illegal : getDetails() = null");
            resetPendingState();
            return;
        }

        // Set before launching so reportPayFailed can describe this product if the flow fails.
        currentPayInfo = payInfo;
        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        builder.setObfuscatedAccountId(String.valueOf(SessionManager.getInstance().getStoredUid()));
        builder.setObfuscatedProfileId(transactionToken);
        com.android.billingclient.api.BillingFlowParams flowParams =
                builder
                        .setProductDetailsParamsList(com.google.common.collect.ImmutableList.of(
                                com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailsWrapper.getProductDetails())
                                        .build()))
                        .build();
        com.android.billingclient.api.BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        if (result != null) {
            if (result.getResponseCode() == 0) {
                // The callback and the bill are saved only after a successful launch, and
                // consumePurchase later looks the bill up by the purchase's first product id.
                pendingCallback = new SoftReference<>(callback);
                billManager.saveTransactionBill(
                        new TransactionBill(payInfo, transactionToken));
            } else {
                callback.onError(
                        "Fail to purchase details due to: " + billingResultMessage(result));
                resetPendingState();
            }
        } else {
            // A null launch result is also reported through reportPayFailed with no error code,
            // unlike the non-zero branch above.
            callback.onError("Fail to purchase details: " + payInfo);
            reportPayFailed(null);
            resetPendingState();
        }
    }

    @Override
    public void queryProducts(final boolean isSubs,final FetchCallback<List<ProductDetailsWrapper>> callback, String... productIds) {
        // Copies the varargs into a new mutable list that queryDetails receives.
        List<String> skuIds = new ArrayList<>(Arrays.asList(productIds));
        queryDetails(
                isSubs,
                skuIds,
                new ResultCallback<List<ProductDetailsWrapper>>() {
                    @Override
                    public void onResult(List<ProductDetailsWrapper> productDetailsArray) {
                        // A null or empty result is reported as an error, so callers of onFetched
                        // always get at least one product.
                        if (!CollectionUtils.isEmpty(productDetailsArray)) {
                            callback.onFetched(productDetailsArray);
                        } else {
                            callback.onError("query null ");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The Throwable is turned into text because FetchCallback reports errors
                        // as strings.
                        callback.onError("can not query inventory " + error);
                    }
                });
    }

    @Override
    public void subscribe(final Activity activity, final PurchaseRequest request, final ActionCallback callback) {
        // The same availability check as buyProduct, but this one fails a subscription caller
        // through an ActionCallback.
        if (isUnavailable()) {
            callback.onError("launchPurchaseFlow :is not available");
            resetPendingState();
            return;
        }
        // Details are taken first from the request, then from the cache that deliverDetails fills,
        // and only then queried.
        ProductDetails productDetails = request.getBillingDetails();
        if (productDetails == null) {
            productDetails = skuDetailsMap.get(request.getProduct().getProductId());
        }

        if (productDetails == null) {
            // After a successful query, subscribe is called again; the cache now holds the entry,
            // so that second call launches the flow. A miss after the query ends with an error
            // instead of looping.
            queryDetails(true,Collections.singletonList(request.getProduct().getProductId()), new ResultCallback<List<ProductDetailsWrapper>>() {
                @Override
                public void onResult(List<ProductDetailsWrapper> result) {
                    ProductDetails productDetails2 = skuDetailsMap.get(request.getProduct().getProductId());
                    if (productDetails2 != null) {
                        subscribe(activity, request, callback);
                    } else {
                        callback.onError("payInfo illegal : SubsPayInfo = " + request);
                        resetPendingState();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    callback.onError("payInfo illegal : SubsPayInfo = " + request + " error :" + t.getMessage());
                    resetPendingState();
                }
            });
        } else {
            LOG.debug("subsProduct : {}", request.getProduct().getProductId());
            PayAnalytics.logPayRequestSuccess(request);
            // Stored for reportPayFailed and for the params that confirmSubscription2 sends.
            currentPayInfo = request;
            com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();

            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails);

            // Only the first subscription offer is considered; when the offer list is null or its
            // first token is empty, the flow launches without an offer token.
            if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().get(0) != null && !TextUtils.isEmpty(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())) {
                productDetailsParamsBuilder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
            }

            com.android.billingclient.api.BillingFlowParams flowParams = builder
                    .setProductDetailsParamsList(com.google.common.collect.ImmutableList.of(
                            productDetailsParamsBuilder.build()))
                    .build();

            com.android.billingclient.api.BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
            // A null result and a non-zero code are handled alike here: the error text is built by
            // billingResultMessage, which accepts null.
            if (result == null || result.getResponseCode() != 0) {
                callback.onError(
                        "Fail to subsProduct due to: billingResult = " + billingResultMessage(result));
                reportPayFailed(result);
                resetPendingState();
            } else {
                // Saved as JSON in preferences, so makeupSubs can read it back for analytics even
                // on a later query. It is removed there after a VIP confirmation.
                PrefsManager.getInstance().putString("SAVED_SUBS_PAY_INFO", GsonUtils.toJson(request));
                // Kept until makeupSubs or onPurchasesUpdated reports a result for this
                // subscription.
                this.subsCallback = callback;
            }
        }
    }

    @Override
    public void buyProduct(final Activity activity, final PayInfo payInfo, final FinishCallback<PurchaseResult> callback) {
        if (isUnavailable()) {
            callback.onError("is not available");
            resetPendingState();
            return;
        }
        // A null payInfo returns without calling the callback or firing the pending-state event.
        if (payInfo == null) {
            return;
        }
        LOG.debug("buyProduct : {}", payInfo.getProductId());
        LOG.debug("createOrder");
        createOrder(payInfo, new FetchCallback<String>() {
            @Override
            public void onFetched(String result) {
                // The backend token doubles as the order id, which reportPayFailed sends to
                // PayReporter when the flow fails.
                payInfo.setOrderId(result);
                launchPurchaseFlow(activity, payInfo, result, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
                resetPendingState();
            }
        });
    }

    @Override
    public void setUser(OldUser user) {
        // The same reference is ignored, so repeated calls do not re-run the purchase queries. A
        // new user, or null, is stored, and makeupPurchases returns early for null.
        if (user == currentUser) {
            return;
        }
        currentUser = user;
        makeupPurchases();
    }

    @Override
    public void addListener(final ReadyListener listener) {
        // Registration happens first, so notifyListener's contains check passes when the posted
        // task runs.
        listeners.add(listener);
        if (Boolean.TRUE.equals(ready)) {
            // When already ready, the current value is delivered later on the main thread instead
            // of inline; otherwise a connection attempt is queued unless one is pending.
            MainThread.getHandler().post(() -> notifyListener(listener));
        } else {
            if (!reconnecting) {
                scheduleReconnect();
            }
        }
    }

    @Override
    public void removeListener(ReadyListener listener) {
        // Removes one occurrence; a listener added twice stays registered once.
        listeners.remove(listener);
    }

    private static class SingletonHolder {
        /**
         * Built during class initialization of this holder, which happens on the first getInstance
         * call.
         */
        private static final GooglePlayPurchaseHelper instance = new GooglePlayPurchaseHelper();
    }

    private void onDetailsQueried(ResultCallback<List<ProductDetailsWrapper>> callback, List<String> goodsIds, com.android.billingclient.api.BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        // Moves handling of the library's result onto TaskScheduler before deliverDetails caches
        // and calls back.
        TaskScheduler.execute(() -> deliverDetails(billingResult, skuDetailsList, callback, goodsIds));
    }

    private void makeupSubs() {
        // The current user is loaded first, because the confirm request needs its token and the
        // filter below reads its VIP flag.
        SessionManager.getInstance()
                .loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(final OldUser user) {
                        currentUser = user;
                        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder()
                                .setProductType("subs");
                        PurchasesResponseListener purchasesUpdatedListener = (billingResult, purchases) -> {
                            // A one-element array so the anonymous callbacks created in the loop
                            // can read the request parsed below.
                            final PurchaseRequest[] requestForPurchase = {null};
                            if (billingResult.getResponseCode() == 0) {
                                LOG.debug("makeupSubs ：purchases = {}", purchases);
                                if (purchases!=null && !purchases.isEmpty()){
                                    try {
                                        // A missing or unparsable saved request leaves the slot
                                        // null; analytics are then skipped, but each purchase is
                                        // still confirmed.
                                        requestForPurchase[0] = GsonUtils.fromJson(PrefsManager.getInstance().getString("SAVED_SUBS_PAY_INFO"), PurchaseRequest.class);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    for (final Purchase purchase : purchases){
                                        // Purchases with getPurchaseState() == 1 are confirmed unless isAcknowledged() is true
                                        // and the user is already VIP. An acknowledged purchase is
                                        // therefore confirmed again only for a user who is not
                                        // VIP.
                                        if (purchase != null
                                                && purchase.getPurchaseState() == 1
                                                && (!purchase.isAcknowledged()
                                                || !currentUser.getIsVip())
                                        ) {

                                            LOG.debug("makeupSubs ：purchase = {}", purchase);
                                            if (requestForPurchase[0] != null) {
                                                PayAnalytics.logStorePaySucceedDirect(requestForPurchase[0]);
                                            }
                                            // One backend confirmation is sent per qualifying
                                            // purchase. subsCallback is answered by the first
                                            // result and cleared, so later results reach no
                                            // caller.
                                            confirmSubscription2(currentUser, purchase, new BaseDataSource.GetDataSourceCallback<Boolean>() {
                                                @Override
                                                public void onLoaded(@NonNull Boolean isVip) {

                                                    // The success analytics and removal of the saved
                                                    // request need both a VIP result and a saved request
                                                    // that has a product.
                                                    if (isVip && requestForPurchase[0] != null && requestForPurchase[0].getProduct() != null) {
                                                        PayAnalytics.logVipPaySucceedBackend(requestForPurchase[0]);

                                                        if ("free_trial_popup".equals(requestForPurchase[0].getEnterSource()) || "roll".equals(requestForPurchase[0].getEnterSource())){
                                                            EventTracker.logEvent("FREE_TRIAL_SUBSCRIBE","source",requestForPurchase[0].getEnterSource());
                                                        }

                                                        // The price string is parsed only when
                                                        // StringUtils.isDouble accepts it; for example
                                                        // "4.99" gives 4.99, while text that is not a number
                                                        // leaves 0 and PAY_SUBSCRIBE is skipped.
                                                        double price = 0;
                                                        if (StringUtils.isDouble(requestForPurchase[0].getProduct().getPrice())){
                                                            price = Double.parseDouble(requestForPurchase[0].getProduct().getPrice());
                                                        }
                                                        AnalyticsTracker2.getInstance().trackAdRevenue(price, "USD");
                                                        PrefsManager.getInstance().remove("SAVED_SUBS_PAY_INFO");

                                                        if (price > 0) {
                                                            StatisticUtils.create("PAY_SUBSCRIBE")
                                                                    .putParam("currency", "USD")
                                                                    .putParam("value", String.valueOf(price))
                                                                    .reportAll();
                                                        }
                                                    }
                                                    // The caller is told success only for VIP; otherwise
                                                    // it gets an error and the pending-state event
                                                    // fires.
                                                    if (GooglePlayPurchaseHelper.this.subsCallback != null) {
                                                        if (isVip) {
                                                            GooglePlayPurchaseHelper.this.subsCallback.onSuccess();
                                                            ClientEventTrigger.INSTANCE.triggerEventWithOrderId(ClientEventTrigger.eventTwo, purchase.getOrderId());
                                                        } else {
                                                            GooglePlayPurchaseHelper.this.subsCallback.onError("onDataGet: isVip false");
                                                            resetPendingState();
                                                        }
                                                        GooglePlayPurchaseHelper.this.subsCallback = null;
                                                    }
                                                }

                                                @Override
                                                public void onDataNotAvailable() {
                                                    // Backend failure or an unsuccessful response: the
                                                    // caller, if any, is failed and cleared, and the
                                                    // pending-state event always fires.
                                                    if (GooglePlayPurchaseHelper.this.subsCallback != null) {
                                                        GooglePlayPurchaseHelper.this.subsCallback.onError("onDataNotAvailable");
                                                        GooglePlayPurchaseHelper.this.subsCallback = null;
                                                    }
                                                    resetPendingState();
                                                }
                                            });

                                        }
                                    }
                                }
                            } else {
                                // A failed purchase query also fails and clears any waiting
                                // subscription caller.
                                LOG.error("makeupSubs ：Fail to BillingResponseCode: " + billingResultMessage(billingResult));
                                if (GooglePlayPurchaseHelper.this.subsCallback != null) {
                                    GooglePlayPurchaseHelper.this.subsCallback.onError("Fail to BillingResponseCode");
                                    GooglePlayPurchaseHelper.this.subsCallback = null;
                                }
                                resetPendingState();

                            }
                        };
                        billingClient.queryPurchasesAsync(params.build(), purchasesUpdatedListener);
                    }
                });
    }

    private void confirmSubscription2(
            final OldUser user,
            final Purchase purchase,
            final BaseDataSource.GetDataSourceCallback<Boolean> callback) {
        SubscribeConfirmRequest request = new SubscribeConfirmRequest();
        // The token comes from the passed user, not from the stored session token that the one-off
        // requests use.
        request.setToken(user.getToken());
        request.setPurchase_data(purchase.getOriginalJson());
        // Params come from whatever pay info was launched last, one-off or subscription, and are
        // left out when there is none.
        if (currentPayInfo != null && currentPayInfo.getBackendStoreSourceParams() != null) {
            request.setParams(currentPayInfo.getBackendStoreSourceParams());
            LOG.debug("StartStoreActivityUtils params : {}",currentPayInfo.getBackendStoreSourceParams());
        }
        ApiClient2.getApiService().confirmSubscription(request)
                .enqueue(
                        new Callback<HttpResponse<ActiveSubsResponse>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<ActiveSubsResponse>> call, final Response<HttpResponse<ActiveSubsResponse>> response) {
                                if (ResponseUtils.isSuccess(response)) {
                                    RemoteConfigManager.getInstance().getRepurchase(new FetchCallback.LoggingFetchCallback<>());

                                    // The response counts as VIP when any returned subscription is
                                    // named "VIP"; a null list means not VIP.
                                    boolean isVip = false;
                                    if (response.body().getData().getSubscriptionList()!=null){
                                        for (Subscription subscription : response.body().getData().getSubscriptionList()) {
                                            if ("VIP".equals(subscription.getName())) {
                                                isVip = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (isVip) {
                                        // Acknowledgement is sent only after the backend confirms
                                        // VIP, and its result is ignored.
                                        acknowledgePurchase(purchase);
                                        final int superMessageCoin = response.body().getData().getSuperMessageCoin();
                                        final String vipType = response.body().getData().getVipType();

                                        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                                            @Override
                                            public void onUserLoaded(OldUser user) {
                                                // The reloaded user is marked VIP and paid and given
                                                // the backend's VIP type and balance before being
                                                // stored.
                                                user.setIsVip(true);
                                                user.setHasPaid(true);
                                                user.setVipType(vipType);
                                                user.setMoney(response.body().getData().getMoney());
                                                SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<OldUser>() {
                                                    @Override
                                                    public void onFinished(OldUser result) {
                                                        // currentUser is updated and the caller told true
                                                        // only after setUser finishes, so the VIP check in
                                                        // makeupSubs sees the stored user.
                                                        GooglePlayPurchaseHelper.this.currentUser = result;
                                                        LOG.debug(
                                                                "confirmSubscription success : superMessageCoin = {}",
                                                                superMessageCoin);
                                                        callback.onLoaded(true);
                                                    }
                                                });
                                                FirstRechargeManager.Companion.getInstance().fetchStoreList(null);
                                            }
                                        });
                                    } else {
                                        // A successful response without a VIP subscription leaves
                                        // the purchase unacknowledged.
                                        callback.onLoaded(false);
                                    }
                                } else {
                                    LOG.error("confirmSubscription failed : {}", response);
                                    callback.onDataNotAvailable();
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<ActiveSubsResponse>> call, Throwable t) {
                                LOG.error("confirmSubscription error", t);
                                callback.onDataNotAvailable();
                            }
                        });
    }

    /**
     * Fires client event two without an order id; it does not clear currentPayInfo,
     * pendingCallback or subsCallback.
     */
    private void resetPendingState() {
        ClientEventTrigger.INSTANCE.triggerEvent(ClientEventTrigger.eventTwo);
    }

    private void acknowledgePurchase(Purchase purchase) {
        LOG.debug("acknowledgePurchase : {}", purchase);
        com.android.billingclient.api.AcknowledgePurchaseParams params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The acknowledge result is not checked, so a failed acknowledge leaves no trace here.
        billingClient.acknowledgePurchase(params, billingResult -> {

        });
    }

    private void onConsumeSuccess(PayInfo payInfo) {
        // The session is refreshed and revenue tracked with the product's dollar price, in USD.
        SessionManager.getInstance().refresh();
        LOG.debug("onConsumeSuccess ：payInfo = {}", payInfo);
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_pay", "paid");
        Bundle bundle = new Bundle();
        bundle.putString("Renmeto_pay", "paid");
        AnalyticsTracker2.getInstance().trackRevenue(payInfo.getDollarPrice(), "USD");
        AnalyticsTracker.getInstance().logPurchase(payInfo.getDollarPrice(), "USD");
    }

    private void reportPayFailed(@Nullable com.android.billingclient.api.BillingResult billingResult) {
        // Each field falls back to null when there is no current pay info or billing result.
        StatisticUtils.create("PAY_FAILED_STORE")
                .putParam("item", currentPayInfo != null ? currentPayInfo.getProductId() : null)
                .putParam("convo_id", currentPayInfo != null ? currentPayInfo.getConvId() : null)
                .putParam("error_code", billingResult != null ? String.valueOf(billingResult.getResponseCode()) : null)
                .putParam("source", currentPayInfo != null ? currentPayInfo.getEnterSource() : null)
                .self()
                .reportToDefault();

        // The order id is sent to PayReporter only when it is non-empty, which holds for one-off
        // flows after createOrder set it.
        if (currentPayInfo != null && currentPayInfo.getOrderId() != null && !TextUtils.isEmpty(currentPayInfo.getOrderId())) {
            PayReporter.INSTANCE.reportPayFailed("native", currentPayInfo.getOrderId());
        }

        // Cleared after reporting, so a second failure report before the next launch carries no
        // product details.
        currentPayInfo = null;
    }

    private void setReady(boolean ready) {
        // Listeners are notified when the value changes or a reconnect was pending, so a retry
        // that fails again still reports false.
        if (reconnecting || this.ready != ready) {
            reconnecting = false;
            this.ready = ready;
            // A copy is iterated so listeners can remove themselves during onReady, and exceptions
            // are swallowed so one listener cannot stop the rest.
            final List<ReadyListener> copy = new ArrayList<>(listeners);
            for (final ReadyListener listener : copy) {
                try {
                    listener.onReady(this.ready);
                } catch (Exception ignored) {
                }
            }
            // Becoming ready triggers recovery of owned purchases, which then does nothing until a
            // user is set.
            if (this.ready) {
                makeupPurchases();
            }
        }
    }

    private void makeupPurchases() {
        // Both queries need a ready client and a user; otherwise nothing happens until setReady or
        // setUser calls again.
        if (isUnavailable()) return;
        if (currentUser == null) {
            return;
        }
        queryInAppPurchases();
        makeupSubs();
    }

    private void queryInAppPurchases() {
        // Queries owned in-app purchases, and onMakeupInApp consumes each one in state 1 through
        // consumePurchase.
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp");
        PurchasesResponseListener purchasesUpdatedListener = this::onMakeupInApp;
        billingClient.queryPurchasesAsync(params.build(), purchasesUpdatedListener);
    }
}
