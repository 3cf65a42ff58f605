/*
 * Display callbacks that StorePresenter drives: store list, special and free items, VIP products,
 * coin balance, purchase outcomes, errors and match-filter choices.
 */
package app.store;

import com.renmeto.videochat.app.data.FreeProduct;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;

import java.util.List;

import app.main.mvp.MvpView;

public interface StoreView extends MvpView<Object> {

    void showStoreItems(List<GetStoreItemResponse> items);
    void showSpecialItem(GetStoreItemResponse item);
    void showFreeProduct(FreeProduct freeProduct);
    void showPurchaseSuccess(String productName);
    void showVipProducts(PrimeDetailResponse.Products products);
    void showTopGirls(List<Top100Girl> topGirls);
    /**
     * coinChanged is the new balance minus the balance before the purchase; for example, 160 minus
     * 100 gives 60.
     */
    void showPurchaseResult(OldUser user, int coinChanged, PayInfo payInfo);
    void showCoinBalance(int money);
    /**
     * Receives all three top girls, or three distinct random picks, together with the fee from the
     * app config.
     */
    void showMatchFilterOptions(List<Top100Girl> topGirls, int requiredCoin);
    void showLoadError();
    void showPayError(String reason);
    void onPurchaseCancelled();

}
