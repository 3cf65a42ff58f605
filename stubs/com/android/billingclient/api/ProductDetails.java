// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here):
// a product as the store lists it. The store here has no catalogue: each product the app asks for is
// listed under its own id with one plain price, as a one-time offer ("inapp") or a one-phase
// subscription offer ("subs").
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    static final long PRICE_MICROS = 990_000L;
    static final String CURRENCY = "USD";
    static final String FORMATTED_PRICE = "$0.99";

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        boolean subs = "subs".equals(productType);
        this.oneTimePurchaseOfferDetails = subs ? null : new OneTimePurchaseOfferDetails();
        this.subscriptionOfferDetails = subs ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId)) : null;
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

    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return FORMATTED_PRICE;
        }

        public long getPriceAmountMicros() {
            return PRICE_MICROS;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }
    }

    public static final class SubscriptionOfferDetails {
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

    public static final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static final class PricingPhase {
        public String getFormattedPrice() {
            return FORMATTED_PRICE;
        }

        public long getPriceAmountMicros() {
            return PRICE_MICROS;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }
    }
}
