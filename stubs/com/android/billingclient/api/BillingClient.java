// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here): a store that
// connects, lists each product the app asks for that its catalogue has (ProductDetails), and answers every purchase flow
// unpaid: Play can't charge (BILLING_UNAVAILABLE) and no Purchase is made. Only test code may
// turn paid purchases on, through setTestPurchaseResult. Listener callbacks run on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps owned purchases in a static map that every client in the process shares. Only paid test
 * flows add to it, and consumeAsync removes from it. No call shows store screens, and each answer
 * is posted to the main looper.
 */
public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Logger LOG = LoggerFactory.getLogger(BillingClient.class);

    /** Purchases not consumed yet, by product type ("inapp", "subs"), for the whole process like the store's own. */
    private static final Map<String, List<Purchase>> owned = new ConcurrentHashMap<>();
    private static volatile Consumer<String> testPaidTokens;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * TEST HOOK, for test code only (never called from the app): with a non-null sink, purchase flows end
     * paid, and the token of each new purchase is handed to the sink (e.g. the backend stand-in's
     * markPurchasePaid) before the app hears of it. Null restores the unpaid default.
     */
    public static void setTestPurchaseResult(Consumer<String> paidTokenSink) {
        testPaidTokens = paidTokenSink;
    }

    /**
     * Connects at once and never calls onBillingServiceDisconnected, where Play Billing binds to a
     * service that can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!connected) {
            main.post(() -> responseListener.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> list = new ArrayList<>();
        // Matches on id alone, so find returns details stamped with whatever type was asked,
        // whereas Play lists a product only under its own type.
        for (QueryProductDetailsParams.Product p : params.productList) {
            ProductDetails details = ProductDetails.find(p.productId, p.productType);
            if (details != null) list.add(details);
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return disconnected();
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return new BillingResult(DEVELOPER_ERROR, "no product to buy");
        }
        // Only the first entry is bought and its offer token is never read.
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Consumer<String> paid = testPaidTokens;
        if (paid == null) {
            LOG.debug("purchase of {} not paid", product.getProductId());
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BILLING_UNAVAILABLE, "the purchase was not paid"), null));
            return new BillingResult(OK, "");
        }
        Purchase purchase = purchase(product, params, UUID.randomUUID().toString());
        owned.computeIfAbsent(product.getProductType(), k -> new CopyOnWriteArrayList<>()).add(purchase);
        paid.accept(purchase.getPurchaseToken());
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(OK, ""), Collections.singletonList(purchase)));
        return new BillingResult(OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>(owned.getOrDefault(params.productType, Collections.emptyList()));
        BillingResult result = connected ? new BillingResult(OK, "") : disconnected();
        main.post(() -> responseListener.onQueryPurchasesResponse(result, connected ? list : Collections.emptyList()));
    }

    /**
     * Neither this nor acknowledgePurchase checks the connection, where Play Billing answers
     * SERVICE_DISCONNECTED before connecting.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed = false;
        for (List<Purchase> list : owned.values()) {
            for (Purchase p : list) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) removed |= list.remove(p);
            }
        }
        BillingResult result = removed ? new BillingResult(OK, "") : new BillingResult(ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        for (List<Purchase> list : owned.values()) {
            for (int i = 0; i < list.size(); i++) {
                Purchase p = list.get(i);
                if (!p.getPurchaseToken().equals(params.purchaseToken)) continue;
                try {
                    list.set(i, new Purchase(new JSONObject(p.getOriginalJson()).put("acknowledged", true).toString(), p.getSignature()));
                    found = true;
                } catch (JSONException e) {
                    LOG.error("bad purchase JSON {}", p.getOriginalJson(), e);
                }
            }
        }
        BillingResult result = found ? new BillingResult(OK, "") : new BillingResult(ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private Purchase purchase(ProductDetails product, BillingFlowParams params, String token) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.stub-" + token.substring(0, 8))
                    .put("packageName", context.getPackageName())
                    .put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId)
                    .put("quantity", 1)
                    .put("acknowledged", false);
            // The signature is empty, where Play returns a signature of the purchase JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "not connected");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
