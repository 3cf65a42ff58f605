/*
 * Drives the VIP page: it builds purchase requests for PrimeManager, relays purchase, restore and
 * store-page results to the VipView, and keeps the last loaded user in currentUser. onCreate loads
 * the user and registers as a PrimeStateListener only after that load, and onDestroy unregisters.
 * The purchase, restore and page-info callbacks first check isViewGone, because results can arrive
 * after the Activity is gone.
 */
package app.vip;

import android.app.Activity;

import app.callback.ActionCallback;
import app.callback.UserCallback;
import app.config.SessionManager;
import app.payment.PrimeProduct;
import app.payment.PurchaseRequest;
import app.payment.StorePageInfo;
import prime.PrimeManager;
import prime.PrimeStateListener;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.StringUtils;

import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VipPresenterImpl implements VipPresenter, PrimeStateListener {
	private Logger LOG = LoggerFactory.getLogger(this.getClass());
	private VipView view;
	private OldUser currentUser;

	public VipPresenterImpl(VipView view) {
		this.view = view;
	}

	/**
	 * Turns a store price into a per-day price inside the same text: commas are dropped, and the
	 * extracted number is divided by days and printed with one decimal. If extractNumber yields
	 * 29.99 from $29.99 and days is 30, the result 0.9996 formats as 1.0, giving $1.0. Null, empty
	 * or non-numeric input returns an empty string.
	 */
	private String formatPrice(String priceString, int days) {
		String price = "";
		if (null != priceString && priceString.length() > 0) {
			if (priceString.contains(",")) {
				priceString = priceString.replace(",", "");
			}
			String result = StringUtils.extractNumber(priceString);
			if (StringUtils.isFloat(result)) {
				float money = Float.parseFloat(result);
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				price = priceString.replace(result, decimalFormat.format(money / days));
			}
		}
		return price;
	}

	@Override
	public void startPurchase(String productId, PrimeProduct product, String from) {
		// 添加商品
		BackendStoreParamsBean backendStoreParamsBean = new BackendStoreParamsBean();
		backendStoreParamsBean.setFrom(from);
		backendStoreParamsBean.setRecharge_reason("vip");
		backendStoreParamsBean.setStore_type("vip_page");
		String params = new Gson().toJson(backendStoreParamsBean);
		LOG.debug("StartStoreActivityUtils params : {}", params);
		PurchaseRequest request = new PurchaseRequest(product, "vip_page", productId, params);

		// The view is cast to Activity, so this presenter only works with a VipView that is an
		// Activity; isViewGone makes the same cast.
		PrimeManager.getInstance().launchPurchaseFlow((Activity) view, request, new ActionCallback() {
			@Override
			public void onError(String error) {
				LOG.debug("launchPurchaseFlow onError:{}", error);
				if (isViewGone()) return;

				String dollarPrice = formatPrice(product.getStorePrice(), product.getDays());
				view.showPurchaseError(dollarPrice, error);
			}

			@Override
			public void onSuccess() {
				if (isViewGone()) return;

				refreshUser();
				SessionManager.getInstance().refreshUser();
				StringBuffer result = new StringBuffer();
				result.append(ResourceUtils.getFormattedString(R.string.string_per_day,
						formatPrice(product.getPrice(), product.getDays())));
				// The gem count shown here comes from the product's first-coin value, not from the
				// refreshed user.
				view.showGemCount(String.valueOf(product.getFirstCoin()));
			}
		});
	}

	@Override
	public void onPageInfo(StorePageInfo purchaseResult) {
		if (isViewGone()) return;

		if (currentUser != null) {
			view.showUser(currentUser);
		}

		view.showPurchaseResult(purchaseResult);
	}

	public boolean isViewGone() {
		return view == null || Navigator.isActivityInvalid((Activity)view);
	}

	public void refreshUser() {
		SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
			@Override
			public void onUserLoaded(OldUser user) {
			if (null == user) return;

			// currentUser is stored before the view check, so onPageInfo still has the newest user
			// even when this result arrives while the view is gone.
			currentUser = user;
			if (isViewGone()) return;

			view.showUser(user);
			}
		});
	}

	@Override
	public void onCreate() {
		SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
			@Override
			public void onUserLoaded(OldUser user) {
				if (null == user) return;

				currentUser = user;

				// Registration waits for a non-null user; if the load returns null, this presenter
				// is never added as a listener.
				PrimeManager.getInstance().addListener(VipPresenterImpl.this);
			}
		});
	}

	@Override
	public void onDestroy() {
		PrimeManager.getInstance().removeListener(this);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
	}

	@Override
	public void restorePurchases() {
		PrimeManager.getInstance().claimGemReward(new ActionCallback() {
			@Override
			public void onError(String error) {
				if (isViewGone()) return;
				view.showRestoreError();
			}

			@Override
			public void onSuccess() {
				if (isViewGone()) return;

				refreshUser();

				view.showRestoreSuccess();
			}
		});
	}
}
