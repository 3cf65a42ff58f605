/*
 * Declares what a match screen hosted in a fragment must provide on top of MatchView2, mainly
 * gift-panel, balance and activity hooks. MatchPresenter.attachView takes an instance of it
 * together with its BaseAgoraActivity.
 */
package app.match.view;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;

import app.store.StoreTip;

public interface MatchFragmentView extends MatchView2 {
    /**
     * Takes a MatchCallbacks, not a MatchPresenter. MatchPresenter's declaration names only
     * AppLifecycle as a supertype, so a presenter fits here only if its own type also implements
     * MatchCallbacks.
     */
    void setPresenter(MatchCallbacks presenter2);

    void attachActivity(BaseAgoraActivity videoCallActivity);
    BaseAgoraActivity getAgoraActivity();

    FragmentManager getChildFragmentManager();
    View findViewById(int id);

    void resetPanel();

    void showGiftAnimation(AppConfigInformation.Gift gift, boolean sendGift);
    void dismissPanel();

    void setGiftLoading(boolean giftLoading);
    void showGiftError(boolean notHasNetwork, String sendGiftFail);
    void closePanel();

    boolean isGiftPanelShowing();

    void refreshGifts();

    void hideGiftPanel();
    void refreshBalance();

    void showGiftDialog(long toUid, int giftResId, ChatActionListener purchaseListener, String videoMatchChat);

    void sendGift(StoreTip storeTip, ChatActionListener listener, AppConfigInformation.Gift gift);

    void showEmptyGifts();
}
