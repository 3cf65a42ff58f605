/*
 * Loads the product catalog for the current user from the server, then prices its items through
 * two detail queries made by GooglePlayPurchaseHelper: one for the coin store, lottery and
 * time-limited items, and one for the VIP product. productState holds the overall outcome, and
 * detailState and vipState track the two queries. Whichever query finishes second calls
 * finishLoad, which publishes the result and runs the queued PendingActions. A
 * purchase-availability listener decides whether the queries start at once, are skipped with
 * FAIL_SKU, or wait. setUser must come before addPendingAction, because no request is sent while
 * the user is null.
 */
package payment.googleplay;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.util.ApiClient2;
import app.util.ResponseUtils;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.request.LoadAllProductsRequest;
import com.renmeto.videochat.app.data.response.AllProductsResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AllProductsRepository {
  private static final Logger LOG = LoggerFactory.getLogger("AllProductsRepository");

  /**
   * Supplies the token for the catalog request; while it is null, fetchAllProducts does nothing
   * and queued actions keep waiting.
   */
  private OldUser user;
  /**
   * Run in insertion order by finishLoad and then cleared; reset drops them without running them.
   */
  private final List<PendingAction> pendingActions = new ArrayList<>();
  /**
   * Latest successfully loaded catalog; the detail callbacks write prices into its item objects in
   * place, and a failed request leaves the previous value here.
   */
  public AllProductsResponse allProductsResponse;
  /**
   * Three states: null means no availability report has arrived yet, so a catalog response only
   * waits for one.
   */
  private Boolean mPurchaseAvailable;
  protected LoadState productState = LoadState.NULL;
  /**
   * NULL here and in detailState means that query has not finished yet, which is how each callback
   * tells whether it is the second to finish.
   */
  protected LoadState vipState = LoadState.NULL;
  protected LoadState detailState = LoadState.NULL;

  /**
   * Registers the availability listener for this instance so that a later report can start the
   * detail queries for an already loaded catalog.
   */
  public AllProductsRepository() {
    GooglePlayPurchaseHelper.getInstance().addListener(this::onPurchaseAvailableChanged);
  }


  /**
   * A repeat of the last reported value is ignored, and the first report is always recorded; only
   * a change to true with a catalog present can start queries.
   */
  private void onPurchaseAvailableChanged(boolean purchaseAvailable) {
    Boolean prev = this.mPurchaseAvailable;
    if (prev == null || purchaseAvailable != prev) {
      this.mPurchaseAvailable = purchaseAvailable;
      if (mPurchaseAvailable && allProductsResponse != null) {
        // Detail queries run for a load that ended in FAIL_SKU or waits for availability.
        if (productState == LoadState.FAIL_SKU || productState == LoadState.LOADING) {
          queryProductDetails(allProductsResponse);
          queryVipDetails(allProductsResponse);
        }
      }
    }
  }

  /**
   * Gathers the product ids, sends one non-VIP detail query, and on success matches each returned
   * detail to catalog items by product id, setting price and wrapper; items with no returned
   * detail keep their old values.
   */
  private void queryProductDetails(@NonNull AllProductsResponse allProductsResponse) {
    LOG.debug("onAllProductsLoaded : allProductsResponse = {},mPurchaseAvailable = {}", allProductsResponse, this.mPurchaseAvailable);
    FetchCallback<List<ProductDetailsWrapper>> productDetailsCallback = new FetchCallback<List<ProductDetailsWrapper>>() {
      @Override
      public void onFetched(List<ProductDetailsWrapper> productDetailList) {

        // With a duplicate product id among the results, the later entry replaces the earlier one.
        Map<String, ProductDetailsWrapper> detailMap = new HashMap<>();
        for (ProductDetailsWrapper productDetailsWrapper : productDetailList) {
          detailMap.put(productDetailsWrapper.getProductId(), productDetailsWrapper);
        }
        for (GetStoreItemResponse getStoreItemResponse : allProductsResponse.getCoinsResponse().getStoreList()) {
          ProductDetailsWrapper detail = detailMap.get(getStoreItemResponse.getProductId());
          if (detail != null) {
            getStoreItemResponse.setStorePrice(detail.getPrice());
            getStoreItemResponse.setProductDetailsWrapper(detail);
          }
        }
        if (allProductsResponse.getCoinsResponse() != null && allProductsResponse.getCoinsResponse().getLotteryProduct() != null) {
          GetStoreItemResponse lottery = allProductsResponse.getCoinsResponse().getLotteryProduct();
          ProductDetailsWrapper detail = detailMap.get(lottery.getProductId());
          if (detail != null) {
            lottery.setStorePrice(detail.getPrice());
            lottery.setProductDetailsWrapper(detail);
          }
        }

        if (allProductsResponse.getCoinsResponse() != null && allProductsResponse.getCoinsResponse().getTimeLimitProduct() != null) {
          GetStoreItemResponse timeLimitProduct = allProductsResponse.getCoinsResponse().getTimeLimitProduct();
          ProductDetailsWrapper detail = detailMap.get(timeLimitProduct.getProductId());
          if (detail != null) {
            timeLimitProduct.setStorePrice(detail.getPrice());
            timeLimitProduct.setProductDetailsWrapper(detail);
          }
        }

        // The outcome depends on the VIP query: VIP READY finishes READY, VIP FAIL_SKU finishes
        // FAIL_SKU, and VIP still NULL means nothing happens here and the VIP callback calls
        // finishLoad later.
        detailState = LoadState.READY;
        switch (vipState) {
          case READY:
            finishLoad(detailState);
            break;
          case FAIL_SKU:
            finishLoad(LoadState.FAIL_SKU);
            break;
        }

      }

      @Override
      public void onError(String error) {
        LOG.error("queryDetails fail:{}", error);
        // A failed product query makes the overall result FAIL_SKU whatever the VIP query
        // returned; it finishes now only if the VIP query is already done.
        detailState = LoadState.FAIL_SKU;
        if (vipState != LoadState.NULL) {
          finishLoad(detailState);
        }
      }
    };
    // Ids are sent in this order: store list items, then the lottery product, then the
    // time-limited product.
    List<String> productIds = new ArrayList<>();
    if (allProductsResponse.getCoinsResponse() != null && allProductsResponse.getCoinsResponse().getStoreList() != null) {
      for (GetStoreItemResponse getStoreItemResponse : allProductsResponse.getCoinsResponse().getStoreList()) {
        productIds.add(getStoreItemResponse.getProductId());
      }
    }
    if (allProductsResponse.getCoinsResponse() != null && allProductsResponse.getCoinsResponse().getLotteryProduct() != null) {
      productIds.add(allProductsResponse.getCoinsResponse().getLotteryProduct().getProductId());
    }

    if (allProductsResponse.getCoinsResponse() != null && allProductsResponse.getCoinsResponse().getTimeLimitProduct() != null) {
      productIds.add(allProductsResponse.getCoinsResponse().getTimeLimitProduct().getProductId());
    }


    GooglePlayPurchaseHelper.getInstance().queryProducts(false, productDetailsCallback, productIds.toArray(new String[productIds.size()]));
  }

  /**
   * Resets both sub-states to NULL so the next load starts fresh, sets the overall state, then
   * runs every queued action before clearing the queue.
   */
  private void finishLoad(LoadState state) {
    LOG.debug("onLoadFinish state = {},mAllProductsResponse :{}", state, allProductsResponse);
    vipState = detailState = LoadState.NULL;
    productState = state;
    for (PendingAction pendingAction : pendingActions) {
      pendingAction.run();
    }
    pendingActions.clear();

  }

  /**
   * With no VIP product, the VIP half counts as READY at once and uses the same pairing as the
   * product callback; otherwise it sends a single-id query with the VIP flag set.
   */
  private void queryVipDetails(@NonNull AllProductsResponse allProductsResponse) {
    if (allProductsResponse == null || allProductsResponse.getCoinsResponse() == null || allProductsResponse.getCoinsResponse().getVipProducts() == null) {
      vipState = LoadState.READY;
      switch (detailState) {
        case READY:
          finishLoad(vipState);
          break;
        case FAIL_SKU:
          finishLoad(LoadState.FAIL_SKU);
          break;
      }
    } else {
      FetchCallback<List<ProductDetailsWrapper>> productDetailsCallback = new FetchCallback<List<ProductDetailsWrapper>>() {
        @Override
        public void onFetched(List<ProductDetailsWrapper> productDetailList) {

          Map<String,ProductDetailsWrapper> detailMap = new HashMap<>();
          for (ProductDetailsWrapper productDetailsWrapper : productDetailList) {
            detailMap.put(productDetailsWrapper.getProductId(),productDetailsWrapper);
          }
          // The VIP product gets the raw ProductDetails object rather than the wrapper that the
          // coin items receive.
          PrimeDetailResponse.Products vipProduct = allProductsResponse.getCoinsResponse().getVipProducts();
          ProductDetailsWrapper detail = detailMap.get(vipProduct.getProductId());
          if(detail!=null){
            vipProduct.setStorePrice(detail.getPrice());
            vipProduct.setProductDetails(detail.getProductDetails());
          }


          vipState = LoadState.READY;
          // Example: if the product query already failed, detailState is FAIL_SKU, so this READY
          // still finishes the load as FAIL_SKU.
          switch (detailState) {
            case READY:
              finishLoad(vipState);
              break;
            case FAIL_SKU:
              finishLoad(LoadState.FAIL_SKU);
              break;
          }

        }

        @Override
        public void onError(String error) {
          LOG.error("queryDetails fail:{}", error);
          // Finishes now only when the product query has already recorded a result; otherwise the
          // product callback finishes the load.
          vipState = LoadState.FAIL_SKU;
          if (detailState != LoadState.NULL) {
            finishLoad(vipState);
          }
        }
      };
      List<String> productIds = new ArrayList<>();
      productIds.add(allProductsResponse.getCoinsResponse().getVipProducts().getProductId());
      GooglePlayPurchaseHelper.getInstance().queryProducts(true, productDetailsCallback, productIds.toArray(new String[0]));
    }
  }

  /**
   * Leaves mPurchaseAvailable, vipState and detailState unchanged.
   */
  private void reset() {
    this.user = null;
    this.pendingActions.clear();
    this.allProductsResponse = null;
    this.productState = LoadState.NULL;
  }

  /**
   * The guard stops overlapping loads; LOADING is set before the request is enqueued, so actions
   * added meanwhile join the queue instead of starting another request.
   */
  private void fetchAllProducts() {
    if (productState != LoadState.LOADING && user != null) {
      productState = LoadState.LOADING;
      LoadAllProductsRequest request = new LoadAllProductsRequest();
      request.setToken(user.getToken());
      request.setPlatform("android");
      ApiClient2.getApiService().getAllProducts(request).enqueue(new Callback<HttpResponse<AllProductsResponse>>() {
        @Override
        public void onResponse(Call<HttpResponse<AllProductsResponse>> call, Response<HttpResponse<AllProductsResponse>> response) {
          if (ResponseUtils.isSuccess(response)) {
            allProductsResponse = response.body().getData();
            // TRUE starts both detail queries; FALSE finishes at once with FAIL_SKU and an
            // unpriced catalog; null keeps productState at LOADING until the availability listener
            // starts the queries.
            if (mPurchaseAvailable == Boolean.TRUE) {
              queryProductDetails(allProductsResponse);
              queryVipDetails(allProductsResponse);
            } else if (mPurchaseAvailable == Boolean.FALSE) {
              finishLoad(LoadState.FAIL_SKU);
            }else{
              LOG.debug("waiting purchase available");
            }
          } else {
            // A request that fails or is rejected by the server ends as FAIL without starting any
            // detail query.
            finishLoad(LoadState.FAIL);
          }
        }

        @Override
        public void onFailure(Call<HttpResponse<AllProductsResponse>> call, Throwable t) {
          finishLoad(LoadState.FAIL);
        }
      });
    }
  }

  /**
   * Work queued until the products finish loading. It is skipped if its owner has been collected.
   *
   * @param <T> the type of the owner.
   */

  abstract class PendingAction<T> implements Runnable {

    /**
     * @param owner the object the action runs with; it is only weakly referenced
     */

    public PendingAction(T owner) {
      // Holding the owner weakly means a queued action does not by itself keep its owner
      // reachable.
      ownerRef = new WeakReference<T>(owner);
    }

    @Override
    public void run() {
      // If the owner has been collected, onRun is never called and the action's work is silently
      // dropped.
      T owner = ownerRef.get();
      if (owner != null) {
        onRun(owner);
      }
    }

    /**
     * The real work of the pending action.
     *
     * @param owner a valid (non-null) reference to the object that was specified at construction
     *              time
     */
    abstract void onRun(T owner);

    WeakReference<T> ownerRef;
  }

  /**
   * The numeric codes are used only by toString.
   */
  enum LoadState {
    NULL(0), LOADING(1), READY(2), FAIL(3),FAIL_SKU(4);

    private int code;

    LoadState(int code) {
      this.code = code;
    }

    @Override
    public String toString() {
      return "State{" +
              "code=" + code +
              '}';
    }
  }

  /**
   * Any state other than LOADING starts a new request, so even after a READY load each new action
   * waits for a fresh fetch; a call made during a load just joins the queue.
   */
  protected void addPendingAction(PendingAction action) {
    pendingActions.add(action);
    if (productState != LoadState.LOADING) {
      fetchAllProducts();
    }
  }

  /**
   * Resetting first drops the previous user's catalog and queued actions before the new user is
   * stored.
   */
  public void setUser(OldUser user) {
    reset();
    this.user = user;
  }

  /**
   * Replaces the lottery product only in an already loaded catalog; before that, the call has no
   * effect.
   */
  public void setLotteryProduct(GetStoreItemResponse source) {
    if (allProductsResponse != null && allProductsResponse.getCoinsResponse() != null) {
      allProductsResponse.getCoinsResponse().setLotteryProduct(source);
    }
  }

  public void clear() {
    reset();
  }

  /**
   * Uses the same guards as any other fetch, so it does nothing while a load runs or no user is
   * set.
   */
  public void refresh() {
    fetchAllProducts();
  }
}
