/*
 * Pending action that, once a product load finishes, gives the coins part of the cached catalog to
 * a callback, or the error "no response" when no catalog exists. The catalog is read at delivery
 * time, so a load ending in FAIL_SKU still delivers its unpriced items.
 */
package payment.googleplay;

import app.callback.FetchCallback;
import app.util.MainThread;

import com.renmeto.videochat.app.data.response.GetStoreListResponse;

class DeferredFetch extends AllProductsRepository.PendingAction<FetchCallback<GetStoreListResponse>> {
  final FetchCallback<GetStoreListResponse> responseCallback;

  DeferredFetch(StoreRepository storeRepository, FetchCallback<GetStoreListResponse> owner, FetchCallback<GetStoreListResponse> callback) {
    storeRepository.super(owner);
    this.storeRepository = storeRepository;
    this.responseCallback = callback;
  }

  private void deliver(FetchCallback<GetStoreListResponse> callback) {
    if (storeRepository.allProductsResponse != null) {
      callback.onFetched(storeRepository.allProductsResponse.getCoinsResponse());

    } else {
      callback.onError("no response");
    }
  }


  private final StoreRepository storeRepository;

  @Override
  void onRun(FetchCallback<GetStoreListResponse> storeResultCallback) {
    // The owner argument goes unused; delivery uses the stored callback and is posted to the main
    // thread.
    MainThread.post(() -> deliver(responseCallback));
  }
}
