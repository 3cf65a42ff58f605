/*
 * Declares what the match call screen must display and report back, typed through MvpView to
 * MatchCallPresenter. Its methods cover call states such as waiting, accepted, busy, rejected,
 * cancelled, no answer and connection lost. They also cover in-call messages, gifts and coin
 * count, the free-trial countdown, store prompts, and follow and report flows.
 */
package app.match.call;

import android.view.View;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import app.store.StoreTip;

import app.main.mvp.MvpView;

public interface MatchCallView extends MvpView<MatchCallPresenter> {

    /**
     * This method and onGemOut take the same leftSeconds and storeItem pair, so one store response
     * can drive both.
     */
    void onPurchaseIconShow(long leftSeconds, GetStoreItemResponse storeItem);

    void showSentMessage(OldUser user, String text);

    void onCallFinished(String duration);

    void onRejected();

    void openStoreAfterHangup();

    void showMatchCard();

    void hideMatchCard();

    void showFreeTrialCountdown(long seconds);

    void onBusy();

    void onConnectionLost();

    void onClosed();

    void onWaiting(OldUser user);

    void showCallInvite(OldUser user, String sourceId, String sourceName);

    /**
     * Takes the text and its translation as separate strings, so the view can show both.
     */
    void showReceivedMessage(CombinedConversationWrapper conversation, String message, String translated);

    void onCancelled();

    void updateConversation(boolean online, CombinedConversationWrapper conversation);

    void switchCamera();

    void showFollowSuccess();

    /**
     * Gets the View to display, the peer and a flag for whether video is on, so the accepted state
     * can be shown with or without video.
     */
    void onAccepted(View videoView, OldUser user, boolean videoEnabled);

    void hideLoading();

    void showReportReasons(List<ReportReason> reasons);

    void onReportResult(boolean success);

    /**
     * The call kind comes from the screen's intent extras; the presenter reads it back instead of
     * tracking it separately.
     */
    boolean isNewFreeTrialCall();

    /**
     * Answered by the view, like isNewFreeTrialCall and isMomentoCall; the interface does not
     * require the three to be mutually exclusive.
     */
    boolean isTalentCall();

    boolean isMomentoCall();

    void onStartCallFailed();

    void onPreStartFailed();

    void onUserLoaded();

    void showAskGift(AppConfigInformation.Gift gift, OldMatchMessage message);

    void showEmpty();

    void onPreCallStarted();

    void showCoinCount(int count);

    /**
     * Returns nothing, so the outcome of the send is reported through the given
     * ChatActionListener.
     */
    void sendGift(long uid, int giftId, AppConstants.ChatActionListener listener, String text);

    void showGiftAnimation(AppConstants.ChatActionListener listener, StoreTip tip, AppConfigInformation.Gift gift);

    void showGiftPanel();

    void hideGiftPanel();

    /**
     * One method serves both directions of a gift through the incoming flag, with the sender and
     * conversation passed in.
     */
    void showGiftReceived(AppConfigInformation.Gift gift, boolean incoming, OldUser sender, CombinedConversationWrapper cvs);

    void onGemOut(long leftSeconds, GetStoreItemResponse storeItem);

    void showRecommendTalents(List<User> list);

    void onInsufficientBalance(int price);

    void onNeedLogin();

    void onNoAnswer();

    void onFreeTrialEnd();

    void stopSnapshotTimer();

    void updateFollowState(boolean followed);

    void showToast(String text);

    void setRelationUser(RelationUserWrapper wrapper);

    void setCouponPrice(int couponPrice);

    /**
     * The score arrives as a String, so the view shows it as given without any number handling.
     */
    void showMatchPanel(CombinedConversationWrapper conversation, String from, String convId, String score);

    void hideStorePopups();
}
