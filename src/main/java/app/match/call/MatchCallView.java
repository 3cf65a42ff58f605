package app.match.call;

import android.view.View;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import app.store.StoreTip;

import app.main.mvp.MvpView;

/**
 * View contract the match-call presenter drives. Each method only describes a UI action, and the
 * view implementation decides how to perform it.
 */
public interface MatchCallView extends MvpView<MatchCallPresenter> {

    void resetMatch();

    void onGiftSent(long key, GetStoreItemResponse response);

    void onGiftReceived(long userId);

    void showUserProfile(OldUser user, String from);

    void showTip(String message);

    void showWaiting();

    void showProgress();

    void hideProgress();

    void showMatchCard();

    void hideMatchCard();

    void onMatchEnded();

    void onUserRemoved(int userId);

    void onPermissionDenied2();

    void onConnectionLost();

    void onClosed();

    void showUserDetail(OldUser user);

    /**
     * Lets the presenter check whether the screen is shown before it updates the view.
     */
    boolean isVisible();

    void setRemainingCount(int count);

    void showCallInvite(OldUser user, String sourceId, String sourceName);

    void openChatRoom(CombinedConversationWrapper conversation, String callerId, String callerName,
                      String callerAvatar);

    void openConversation(CombinedConversationWrapper conversation, String peerName, String peerAvatar);

    void showReportDialog();

    void updateConversation(boolean online, CombinedConversationWrapper conversation);

    void finishActivity();

    void refreshList();

    void hideKeyboard();

    void startMatch();

    void stopMatch();

    void showUserMenu(View anchor, OldUser user, boolean recommend);

    void hideLoading();

    void setLoadingState(boolean visible);

    void showReportReasons(List<ReportReason> reasons);

    void showRelation(RelationUserWrapper relation);

    void setMuted(boolean muted);

    void setVideoDisabled();

    /**
     * Reports the view's current audio state, which the presenter reads back instead of tracking
     * it separately.
     */
    boolean isAudioEnabled();

    boolean isVideoEnabled();

    void showNetworkError();

    void showMessage(String msg);

    void showUserList(List<User> users);

    void showEmpty();

    void showRetry();

    void showCoinCount(int count);

    /**
     * The listener receives the result of sending the gift.
     */
    void sendGift(long uid, int giftId, AppConstants.ChatActionListener listener, String text);

    void showGiftAnimation(StoreTip tip, AppConstants.ChatActionListener listener, AppConfigInformation.Gift gift);

    void showGiftPanel();

    void hideGiftPanel();

    /**
     * The incoming flag tells received gifts from sent ones for the same display.
     */
    void showGiftReceived(AppConfigInformation.Gift gift, boolean incoming, OldUser sender, CombinedConversationWrapper cvs);

    void onStoreItemLoaded(long uid, GetStoreItemResponse response);

}
