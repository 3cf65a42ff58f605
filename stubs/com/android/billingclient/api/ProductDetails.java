// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here):
// a product as the store lists it. The store's catalogue is the one the backend stand-in sells from
// (its seed's coin products, first-recharge offers and VIP plans, as Play Console and the backend
// share product ids and prices): each product carries its own price in US dollars, as a one-time
// offer ("inapp") or a one-phase subscription offer ("subs"). An id not in it is not listed.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Prices come from a table read once from a class-path seed file, and a product is listed under
 * whatever type is asked. Title and name repeat the id and the description is empty. A
 * subscription has one offer with a single pricing phase, unlike Play, which returns what Play
 * Console defines.
 */
public final class ProductDetails {
    static final String CURRENCY = "USD";
    private static Map<String, Long> catalogue;

    private final String productId;
    private final String productType;
    private final long priceMicros;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, String productType, long priceMicros) {
        this.productId = productId;
        this.productType = productType;
        this.priceMicros = priceMicros;
        boolean subs = "subs".equals(productType);
        this.oneTimePurchaseOfferDetails = subs ? null : new OneTimePurchaseOfferDetails();
        // The offer token is built from the product id, not issued by the store.
        this.subscriptionOfferDetails = subs ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId)) : null;
    }

    /** The product as the store lists it, or null when the catalogue has no such id. */
    static ProductDetails find(String productId, String productType) {
        Long micros = catalogue().get(productId);
        return micros == null ? null : new ProductDetails(productId, productType, micros);
    }

    private static synchronized Map<String, Long> catalogue() {
        if (catalogue != null) return catalogue;
        Map<String, Long> prices = new HashMap<>();
        try (InputStream in = ProductDetails.class.getResourceAsStream("/backend/seed-users.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<JSONObject> items = new ArrayList<>();
            for (String list : new String[] {"products", "vip_plans"}) {
                JSONArray array = seed.getJSONArray(list);
                for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
            }
            items.add(seed.getJSONObject("first_recharge"));
            items.add(seed.getJSONObject("first_recharge_limited"));
            for (JSONObject item : items) {
                // A price of 0.99 becomes 990000 micros, rounded to the nearest micro.
                double dollars = item.has("dollar_price") ? item.getDouble("dollar_price") : Double.parseDouble(item.getString("price_usd"));
                prices.put(item.getString("product_id"), Math.round(dollars * 1_000_000));
            }
        } catch (Exception e) {
            throw new IllegalStateException("no store catalogue", e);
        }
        catalogue = prices;
        return prices;
    }

    private String formattedPrice() {
        return String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return productId;
    }

    public String getName() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + " " + productType + "}";
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return formattedPrice();
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }
    }

    public final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        public String getFormattedPrice() {
            return formattedPrice();
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }
    }
}
