/*
 * Presenter contract for the VIP page: launching a purchase and restoring earlier purchases.
 */
package app.vip;

import app.main.mvp.AppLifecycle;
import app.payment.PrimeProduct;

public interface VipPresenter extends AppLifecycle {

	/**
	 * 发起购买
	 */
	void startPurchase(String productId, PrimeProduct product, String from);

	void restorePurchases();
}
