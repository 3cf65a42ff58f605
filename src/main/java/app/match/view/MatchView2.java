/*
 * Declares the view side of the match screen for MvpView, typed to MatchPresenter. Within this
 * interface, only hasPermission, isPremium, isAnimating, isShowingDialog and isSwipeCardShowing
 * return a value, all booleans. Every other method is a void command that receives data objects
 * such as OldMatch, OldUser, OnlineOption and AppConfigInformation. MatchFragmentView extends it,
 * so an implementing fragment must supply every method here as well as its own.
 */
package app.match.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.response.AddFriendListResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import app.main.mvp.MvpView;

public interface MatchView2 extends MvpView<MatchPresenter> {

    boolean hasPermission();

    boolean isPremium();

    boolean isAnimating();

    void showProfileAvatar(@Nullable OldUser currentUser2);

    void setMatchCount(boolean online, int matchCount);

    void showGuide();

    /**
     * Receives the whole AppConfigInformation with the match and user, as showMatchStart,
     * showMatchAnimation, showMatchPreview and several other show methods also do.
     */
    void showMatchDialog(OldMatch match, OldUser currentUser2, OnlineOption onlineOption, boolean hasDateEvent, boolean hasEvent, AppConfigInformation appConfig);

    void hideSwipeCard();

    void showNoMoreUsers();

    /**
     * setProgressVisible and setProgress share the signature (boolean) but are separate methods,
     * and each must be implemented.
     */
    void setProgressVisible(boolean visible);

    void setProgress(boolean visible);

    void showMatchResultCard(boolean visible, OldMatch match, OldUser currentUser2);

    void showMatchAnimation(OldMatch match,View swipeCardContainer, OldUser currentUser2, boolean noMatch, AppConfigInformation appConfig, int milliseconds);

    void showSkipHint();

    /**
     * Not the presenter's signature: MatchPresenter.updateMatchProgress takes (int, long,
     * boolean), so a presenter cannot pass its own arguments here unchanged.
     */
    void updateMatchProgress(boolean matchCount, long elapsedSeconds);

    void showCouponTicket(PcCouponTicket couponTicket, int getAllowAddUserPor);

    void showMatchStart(OldMatch match, OldUser user, OnlineOption onlineOption, boolean isEmpty, boolean hasUser, AppConfigInformation appConfig);

    void showMatchPreview(AppConfigInformation appConfig, OldUser currentUser2, OnlineOption onlineOption);

    void showMatchedCall(OldMatch match, OldUser currentUser2, OnlineOption onlineOption, boolean remoteVideoOn, boolean matchPreviewEnabled);

    void showWarning(String dataCostWarning);

    void setFilterEnabled(boolean matchFilterEnabled);

    void setAutoRefresh(boolean matchFilterEnabled);

    void setSoundEnabled(boolean pkModeEnabled);

    void showMatchMessage(String message, String chatLimitedTitle);

    void showMatchCard(AppConfigInformation appConfig, OldUser currentUser2);

    void setUnreadCount(int totalUnread, boolean shouldShow);

    void showDialogText(String dialogId, String text);

    void showTopGirls(List<Top100Girl> topGirls);

    void showPcgStatus(RespListCheckPCGStatus pcgStatus);

    void resetGiftPanel();

    void setPageViewCount(int pageViewCount);

    void showInviteDialog();

    /**
     * updateOnlineStatusFor and showOnlineStatus take (OnlineOption, OldUser), while
     * showUserOnline takes (OldUser, OnlineOption). Because the types differ, swapping the order
     * fails to compile rather than mixing values up.
     */
    void updateOnlineStatusFor(OnlineOption onlineOption, OldUser user);

    void showMessageItem(OldMatchMessage dataObject, int histItemPosition, boolean isDateManage);

    void showLikeAnimation();

    void showUserCard(User user);

    void showMatchUserCard(OldUser user, OnlineOption option, AppConfigInformation appConfig);

    void showUserOnline(OldUser user, OnlineOption onlineOption);

    void showUserLiked(OldUser user);

    void refreshMatchList();

    /**
     * The flag comes first, then a user that may be null.
     */
    void updateUserStatus(boolean isOnline, @Nullable OldUser currentUser2);

    void showConfig(AppConfigInformation appConfig);

    void setOnlineState(OnlineOption onlineOption);

    void showFullProfile(OldUser user, OnlineOption onlineOption, boolean friend, AppConfigInformation appConfig);

    void showFriendState(OldUser user, boolean friend, boolean canSayHi, boolean sayHiButtonEnabled);

    void refreshContent();

    void showUserProfile(OldUser currentUser2, AppConfigInformation config, OnlineOption onlineOption, boolean canSayHi);

    void showNetworkError();

    void showUserAt(int position, OldUser user);

    void showMatchUser(OldUser user, int position, OldMatchUser matchUser);

    void showMatchTutorial();

    void showNextUser(OldUser user, AppConfigInformation config, OnlineOption onlineOption, boolean autoAdvanceEnabled);

    void showDailyLimit();

    void onFirstShow();

    void showOptions();

    void setSwipeEnabled(boolean transferMatchVideo);

    void showBoost();

    void showBanMessage(PornBanInfo banInfo);

    void setTabIndex(int index);

    void hideMatchCard();

    void showMatchChoice(OldMatch match, OldUser currentUser2, boolean loadNextUser);

    void showStoreResult(boolean isGroup, long currentUserId, GetStoreItemResponse storeData);

    void clearList();

    void showOnlineStatus(OnlineOption onlineOption, OldUser currentUser2);

    void setSwipeHintEnabled(boolean showSwipeHint);

    void showMatchDetail(OldMatch match, OldUser currentUser2, OnlineOption onlineOption);

    void showBanner();

    void showLoading();

    void showEmptyState();

    void showUserReport(@Nullable OldUser currentUser2);

    void showSkipAnimation();

    void showReloading();

    void setTabSelected(int tabIndex, boolean showInviteBtn);

    /**
     * showConversation and showChat both take a CombinedConversationWrapper and three strings, and
     * showChat adds an isOnline flag.
     */
    void showConversation(CombinedConversationWrapper wrapper, String drawerMatchInit, String msgSent, String matchedUsers);

    void showChat(CombinedConversationWrapper combinedConversationWrapper, String drawerMatchInit, String drawerMatchMsg, String drawerProfile, boolean isOnline);

    void showEmpty();

    void showEmptyList();

    void showEmptyRecommend();

    void showRetryButton();

    void showMatchList();

    void showEmptySearch();

    void showMatchRequest(OldMatch match, @Nullable OldUser currentUser2, boolean isRemember);

    void showRetry();

    void hideRefresh();

    void showHeader();

    /**
     * removeUser and removeMatch both take a bare long, so the compiler cannot tell a user id from
     * a match id. Only the method name says which is meant.
     */
    void removeUser(long l);

    void refreshList();

    void refreshFavorites();

    void removeMatch(long matchId);

    void showConversationList();

    void showMatchDataCost();

    void showSettings();

    void showBlocked();

    void showExitConfirm();

    void showMatchCount();

    void showEmptyFavorites();

    void showOnline();

    void showHeader2();

    void onGetAddFriendList(List<AddFriendListResponse> addFriendListResponses);

    /**
     * Takes the room's screenshot at this second of the match and uploads it.
     */
    void takeRoomScreenshot(int second, String channelName, long uid);
    /**
     * Takes the leaving user, whereas MatchPresenter.leaveMatch takes no argument.
     */
    void leaveMatch(OldUser user);
    void setCountdown(long seconds);

    void showRequestSent();

    void setPurchaseListener(ChatActionListener purchaseListener);

    boolean isShowingDialog();

    void showReportReasons(List<ReportReason> reasons);

    /**
     * This four-argument form matches MatchPresenter.openChatWithUser, not the presenter's
     * three-argument openConversation of the same name.
     */
    void openConversation(CombinedConversationWrapper wrapper, String source, String from, String content);

    boolean isSwipeCardShowing();

}
