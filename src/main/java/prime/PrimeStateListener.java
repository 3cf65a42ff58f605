/*
 * Receives each StorePageInfo that PrimeManager publishes after a load or update.
 */
package prime;

import app.payment.StorePageInfo;

public interface PrimeStateListener {
    void onPageInfo(StorePageInfo pageInfo);
}
