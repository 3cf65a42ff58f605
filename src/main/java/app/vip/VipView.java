/*
 * Display callbacks that the VIP presenter invokes to show the user, gem count, store-page result
 * and purchase or restore outcomes.
 */
package app.vip;

import com.renmeto.videochat.app.data.OldUser;

import app.main.mvp.MvpView;
import app.payment.StorePageInfo;

public interface VipView extends MvpView<VipPresenter> {

	void showUser(OldUser user);

	void showRestoreError();

	void showGemCount(String gemCount);

	void showPurchaseResult(StorePageInfo purchaseResult);

	void showRestoreSuccess();

	void showPurchaseError(String price, String error);
}
