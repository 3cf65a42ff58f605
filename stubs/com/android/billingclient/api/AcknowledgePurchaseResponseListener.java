// Stand-in for Google Play Billing (com.android.billingclient:billing is not served here):
// the answer to an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
