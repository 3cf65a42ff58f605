/*
 * Contract for a billing backend: starting subscriptions and product purchases, setting the user,
 * reporting readiness to listeners and querying product details. startPayment, purchase and
 * startPurchase all forward to buyProduct, so an implementation only supplies that method.
 * AllProductsRepository calls queryProducts with the vip flag true for the VIP product and false
 * for coin store items.
 */
package payment.googleplay;

import android.app.Activity;

import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.payment.PurchaseRequest;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.PurchaseResult;

import java.util.List;

public interface BillingService {
  void subscribe(Activity activity, PurchaseRequest request, ActionCallback callback);

  void buyProduct(Activity activity, PayInfo product, FinishCallback<PurchaseResult> callback);

  default void startPayment(Activity activity, PayInfo product, FinishCallback<PurchaseResult> callback) {
    buyProduct(activity, product, callback);
  }

  default void purchase(Activity activity, PayInfo product, FinishCallback<PurchaseResult> callback) {
    buyProduct(activity, product, callback);
  }

  default void startPurchase(Activity activity, PayInfo product, FinishCallback<PurchaseResult> callback) {
    buyProduct(activity, product, callback);
  }

  void setUser(OldUser user);

  void addListener(ReadyListener listener);

  void removeListener(ReadyListener listener);

  void queryProducts(boolean vip,FetchCallback<List<ProductDetailsWrapper>> callback, String... productIds);

  interface ReadyListener {
    void onReady(boolean ready);
  }


}
