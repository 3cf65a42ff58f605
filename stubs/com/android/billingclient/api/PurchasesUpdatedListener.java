// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here):
// what a purchase flow ended with.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
