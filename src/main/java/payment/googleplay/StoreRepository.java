/*
 * Singleton store access built on the product loading of its parent class. fetchStoreList queues a
 * DeferredFetch, which also starts a load if none is running, and its result arrives on the main
 * thread. The cheapest-item and time-limited lookups answer right away on the caller's thread when
 * a catalog is cached, and otherwise go through fetchStoreList. The other public methods are
 * aliases of these.
 */
package payment.googleplay;

import app.callback.FetchCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.AllProductsResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.GetStoreListResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoreRepository extends AllProductsRepository {
  private Logger log = LoggerFactory.getLogger(StoreRepository.class);

  /**
   * Picks the item with the smallest gem count, keeping the first one on a tie; a missing coins
   * response yields null, and any load error becomes "no response".
   */
  public void fetchCheapestItem(FetchCallback<GetStoreItemResponse> callback) {
    AllProductsResponse allProductsResponse = this.allProductsResponse;
    if (allProductsResponse == null) {
      StoreRepository.this.fetchStoreList(new FetchCallback<GetStoreListResponse>() {
        @Override
        public void onFetched(GetStoreListResponse getStoreListResponse) {
          if (getStoreListResponse != null) {
            GetStoreItemResponse item = null;
            for (GetStoreItemResponse getStoreItemResponse : getStoreListResponse.getStoreList()) {
              // Example: gem counts 100, 50, 50 give the first 50, because the later equal count
              // does not replace the current pick.
              if (item != null && item.getGemcount() <= getStoreItemResponse.getGemcount()) {
                //do nothing
              } else {
                item = getStoreItemResponse;
              }
            }
            callback.onFetched(item);
          } else {
            callback.onFetched(null);
          }
        }

        @Override
        public void onError(String error) {
          callback.onError("no response");
        }
      });
    } else {
      if (allProductsResponse.getCoinsResponse() != null) {
        GetStoreItemResponse item = null;
        for (GetStoreItemResponse getStoreItemResponse : this.allProductsResponse.getCoinsResponse().getStoreList()) {
          if (item != null && item.getGemcount() <= getStoreItemResponse.getGemcount()) {
            //do nothing
          } else {
            item = getStoreItemResponse;
          }
        }
        callback.onFetched(item);
      } else {
        callback.onFetched(null);
      }

    }
  }

  /**
   * The callback is passed both as owner and as delivery target.
   */
  public void fetchStoreList(FetchCallback<GetStoreListResponse> callback) {
    addPendingAction(new DeferredFetch(this, callback, callback));
  }

  public void getStoreList(FetchCallback<GetStoreListResponse> callback) {
    fetchStoreList(callback);
  }

  /** The store item a call offers when coins run short: the cheapest one. */
  public void fetchStoreItem(FetchCallback<GetStoreItemResponse> callback) {
    fetchCheapestItem(callback);
  }

  public void getPcStoreItem(FetchCallback<GetStoreItemResponse> callback) {
    fetchCheapestItem(callback);
  }

  /** A free trial call offers the time-limited product. */
  public void getFreeTrialStoreItem(FetchCallback<GetStoreItemResponse> callback) {
    fetchTimeLimitItem(callback);
  }

  /**
   * Returns the time-limited product as is, which may be null, from the cache or after a load.
   */
  public void fetchTimeLimitItem(FetchCallback<GetStoreItemResponse> callback) {
    AllProductsResponse allProductsResponse = this.allProductsResponse;
    if (allProductsResponse == null) {
      StoreRepository.this.fetchStoreList(new FetchCallback<GetStoreListResponse>() {
        @Override
        public void onFetched(GetStoreListResponse getStoreListResponse) {
          if (getStoreListResponse != null) {
            callback.onFetched(getStoreListResponse.getTimeLimitProduct());
          } else {
            callback.onFetched(null);
          }
        }

        @Override
        public void onError(String error) {
          callback.onError("no response");
        }
      });
    } else {
      if (allProductsResponse.getCoinsResponse() != null) {
        callback.onFetched(this.allProductsResponse.getCoinsResponse().getTimeLimitProduct());
      } else {
        callback.onFetched(null);
      }
    }
  }

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private StoreRepository() {
  }

  /**
   * The holder class is initialized on first access, so the instance is created lazily, and the
   * JVM's class initialization guarantees there is only one.
   */
  public static StoreRepository getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Resets cached state through setUser and returns this for chaining.
   */
  public StoreRepository withUser(OldUser user) {
    super.setUser(user);
    return this;
  }

  private static class InstanceHolder {
    private static final StoreRepository INSTANCE = new StoreRepository();
  }
}
