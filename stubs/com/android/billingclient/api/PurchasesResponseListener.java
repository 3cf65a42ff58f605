// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here):
// the answer to a query of owned purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
