/*
 * Drives the random-match screen from MatchPresenter callbacks. Before matching, only the
 * stage-one panel shows. showMatchPreview and showMatchStart swap in the process panel,
 * showMatchedCall swaps in the matched-call panel and the room's input bar, and showEmptyState
 * goes back to the start. The panels come lazily from viewManager() and are dropped together with
 * the binding in onDestroyView, so each callback that touches views checks binding first. The
 * fragment passes its lifecycle calls on to the presenter and lets go of it in onDestroy. Many of
 * the MatchView callbacks do nothing here.
 */
package com.renmeto.videochat.app.mvp.rvc.fr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.renmeto.videochat.app.data.request.NewMatchReportRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.AddFriendListResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.discover.dialog.DiscoverRegionDialog;
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog;
import com.renmeto.videochat.databinding.FragDiscoverMainBinding;
import com.renmeto.videochat.lite.R;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import app.discover.match.MatchStageOneView;
import app.callback.UserCallback;
import app.config.SessionManager;
import app.match.DiscoverViewManager;
import app.match.FetchCounter;
import app.match.view.MatchCallbacks;
import app.match.view.MatchPresenter;
import app.momento.GenderFilterHelper;
import app.store.StoreTip;
import app.util.ApiClient2;
import app.util.CacheUtils;
import app.util.Navigator;
import app.util.StoreLauncher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtils;

/**
 * Main page of the discover pager: the random-match screen. The match presenter drives it; its
 * panels (stage one, match process, match call) are built by a DiscoverViewManager on first use.
 * The presenter must be attached before the view is created, as DiscoverOnePFragment does.
 */
public class DiscoverMainFragment extends AbstractDiscoverMainFragment {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverMainFragment.class);

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that arrive outside that
     * window return early.
     */
    private FragDiscoverMainBinding binding;
    /**
     * Null until setMatchPresenter is called and again after onDestroy, so every use checks it.
     */
    private MatchPresenter matchPresenter;
    /**
     * Handed to DiscoverViewManager when the manager is built, so it must be set through
     * setPresenter before the first viewManager() call.
     */
    private MatchCallbacks callbacks;
    private BaseAgoraActivity agoraActivity;
    /**
     * Built on first use by viewManager(). It is destroyed and cleared in onDestroyView, so each
     * new view gets new panels.
     */
    private DiscoverViewManager viewManager;
    /**
     * Set by showGiftDialog and cleared by resetPanel, dismissPanel, closePanel and hideGiftPanel;
     * isGiftPanelShowing reports it.
     */
    private boolean giftPanelShowing;
    /**
     * True from showMatchPreview until showEmptyState; handleBackPress reads it.
     */
    private boolean matching;
    /**
     * Kept so that hideRefresh can close the dialog once the presenter has taken the region
     * choice.
     */
    private DiscoverRegionDialog regionDialog;

    @Override
    public void setMatchPresenter(MatchPresenter matchPresenter) {
        this.matchPresenter = matchPresenter;
    }

    /** The stage-one panel's entries: tapping it starts matching; its bottom rows open the filters. */
    private final MatchStageOneView.MatchStageListener stageListener = new MatchStageOneView.MatchStageListener() {
        @Override
        public void onMatchStart() {
            // Starting and restarting both call restartMatch; without a presenter the tap does
            // nothing.
            if (matchPresenter != null) matchPresenter.restartMatch();
        }

        @Override
        public void onMatchRestart() {
            onMatchStart();
        }

        @Override
        public void onGuideDismissed(boolean finished) {
        }

        // The coin row.
        @Override
        public void onCoinEntrance() {
            // getActivity is null while the fragment is detached, and then no store opens.
            if (getActivity() != null) new StoreLauncher.Builder().setStoreChannel(ChatActionListener.coins_entrance).build().launch(getActivity());
        }

        // The gender row: the dialog keeps the chosen gender in the user's online match options.
        @Override
        public void onGenderFilter() {
            GenderFilterHelper.Companion.getInstance().showDialog(getActivity(), gender -> {
                // After a gender is picked, refreshStageOne redraws the gender icon and label on
                // the panel.
                refreshStageOne();
                return Unit.INSTANCE;
            });
        }

        // The earth and countries rows: the regions chosen go into the next match requests.
        @Override
        public void onRegionFilter() {
            if (matchPresenter == null || getActivity() == null) return;
            OnlineOption option = matchPresenter.getOnlineOption();
            DiscoverRegionDialog dialog = new DiscoverRegionDialog();
            regionDialog = dialog;
            // When the presenter holds no option yet, the dialog starts from a default
            // OnlineOption.
            dialog.setup(SessionManager.getInstance().getCurrentUser(), option != null ? option : new OnlineOption(), matchPresenter);
            dialog.setListener(new DiscoverRegionDialog.RegionDialogListener() {
                @Override
                public boolean shouldBlockDismiss() {
                    // Returning false lets the region dialog be dismissed in every case.
                    return false;
                }

                @Override
                public void onVipTipsClicked() {
                    Navigator.openVipStore(getActivity(), false, "match_region", "region", "match_region");
                }

                @Override
                public void onConfirmSelection(OnlineOption selection) {
                    if (matchPresenter != null) matchPresenter.setOnlineOption(selection);
                }
            });
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            dialog.showDialog(getChildFragmentManager());
        }
    };

    private DiscoverViewManager viewManager() {
        // The presenter and callbacks are captured when the manager is built, so both must be set
        // before the first call.
        if (viewManager == null) {
            viewManager = new DiscoverViewManager(matchPresenter, this, callbacks);
        }
        return viewManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's onCreate runs after the fragment's own.
        if (matchPresenter != null) matchPresenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDiscoverMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is usually the first viewManager() call, so by now the presenter and callbacks must
        // be in place.
        viewManager().getIncludeView().setListener(stageListener);
        // A tap anywhere on the stage-one panel starts matching.
        binding.includeOne.getRoot().setOnClickListener(v -> stageListener.onMatchStart());
        // The match room's bar: chat opens the text input (the room's list moves up above it),
        // whose send goes to the matched user; the gift button opens the gift panel, the red one
        // ends the match and the last one switches the camera.
        binding.includeMessageInput.ivChat.setOnClickListener(v -> {
            binding.includeCommonInput.getRoot().setVisibility(View.VISIBLE);
            binding.includeCommonInput.rlChatMessageInputBar.setVisibility(View.VISIBLE);
            // Lifts the room's message list above both bars. For example, a 56 px bar plus a 48 px
            // input gives a bottom of 104 px.
            viewManager().getNewUserView().updateRecyclerBottom(binding.includeMessageInput.getRoot().getHeight()
                    + binding.includeCommonInput.rlChatMessageInputBar.getLayoutParams().height);
        });
        binding.includeMessageInput.ivGift.setOnClickListener(v -> {
            if (matchPresenter != null) matchPresenter.showGiftPanel();
        });
        // The red button ends the match through hideContent, which calls leaveMatch.
        binding.includeMessageInput.ivClose.setOnClickListener(v -> hideContent());
        binding.includeMessageInput.ivSwitchCamera.setOnClickListener(v -> {
            if (matchPresenter != null) matchPresenter.switchCamera();
        });
        binding.includeCommonInput.ivChatMsgSend.setOnClickListener(v -> sendRoomText());
        // A freshly created view always opens on the pre-match state.
        showEmptyState();
    }

    private void sendRoomText() {
        // The text is trimmed, so input made only of spaces is never sent.
        String text = binding.includeCommonInput.etChatMessageInputMessage.getText().toString().trim();
        if (text.isEmpty() || matchPresenter == null) return;
        OldMatchMessage message = new OldMatchMessage();
        message.setUid(SessionManager.getInstance().getStoredUid());
        message.setType(1001);
        message.setBody(text);
        matchPresenter.sendMessage(message);
        // The input is cleared only after the message has gone to the presenter.
        binding.includeCommonInput.etChatMessageInputMessage.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (matchPresenter != null) matchPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Panels resume before the presenter, and onPause reverses the order, pausing the panels
        // first.
        if (viewManager != null) viewManager.resumeAll();
        if (matchPresenter != null) matchPresenter.onResume();
    }

    @Override
    public void onPause() {
        if (viewManager != null) viewManager.pauseAll();
        if (matchPresenter != null) matchPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (matchPresenter != null) matchPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewManager != null) {
            // Panels are freed with the view; the next view gets fresh ones from viewManager().
            viewManager.destroy();
            viewManager = null;
        }
        // A null binding is how the view callbacks recognise that no view exists.
        binding = null;
        super.onDestroyView();
    }

    /** The presenter lets go of this view here; later calls find no presenter and do nothing. */
    @Override
    public void onDestroy() {
        if (matchPresenter != null) {
            matchPresenter.onDestroy();
            matchPresenter = null;
        }
        super.onDestroy();
    }

    /** The discover tab went to the back: the match stops like on leaving the screen. */
    @Override
    public void onMainTabHidden() {
        // Leaving the discover tab ends any running match through the presenter.
        hideContent();
    }

    /** While matching, back leaves matching instead of the app. */
    @Override
    public void handleBackPress() {
        // The host receives the opposite of matching before the presenter handles the press: with
        // matching true it gets false, otherwise true.
        if (host != null) host.setBackHandled(!matching);
        if (matchPresenter != null) matchPresenter.onBackPressed();
    }

    @Override
    public void refreshContent2() {
        refreshContent();
    }

    @Override
    public void showEmptyState2() {
        showEmptyState();
    }

    @Override
    public void hideContent() {
        if (matchPresenter != null) matchPresenter.leaveMatch();
    }

    @Override
    public boolean hasPermission() {
        // Without an attached activity this reports no permission.
        return agoraActivity != null && agoraActivity.hasRequiredPermissions();
    }

    @Override
    public boolean isPremium() {
        // Reports false when there is no presenter.
        return matchPresenter != null && matchPresenter.isVipUser();
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void showProfileAvatar(@Nullable OldUser currentUser2) {}

    @Override
    public void setMatchCount(boolean online, int matchCount) {}

    @Override
    public void showGuide() {
        if (binding == null) return;
        // The guide is shown by the process panel.
        viewManager().getProcessView().showGuideDialog();
    }

    @Override
    public void showMatchDialog(OldMatch match, OldUser currentUser2, OnlineOption onlineOption, boolean hasDateEvent, boolean hasEvent, AppConfigInformation appConfig) {}

    @Override
    public void hideSwipeCard() {}

    @Override
    public void showNoMoreUsers() {
        showEmptyState();
    }

    @Override
    public void setProgressVisible(boolean visible) {}

    @Override
    public void setProgress(boolean visible) {}

    @Override
    public void showMatchResultCard(boolean visible, OldMatch match, OldUser currentUser2) {
        // Only visible=true acts; false leaves the panels as they are.
        if (binding == null || !visible) return;
        viewManager().getProcessView().setMatch(match, currentUser2);
    }

    @Override
    public void showMatchAnimation(OldMatch match,View swipeCardContainer, OldUser currentUser2, boolean noMatch, AppConfigInformation appConfig, int milliseconds) {}

    @Override
    public void showSkipHint() {}

    @Override
    public void updateMatchProgress(boolean matchCount, long elapsedSeconds) {}

    @Override
    public void showCouponTicket(PcCouponTicket couponTicket, int getAllowAddUserPor) {}

    @Override
    public void showMatchStart(OldMatch match, OldUser user, OnlineOption onlineOption, boolean isEmpty, boolean hasUser, AppConfigInformation appConfig) {
        if (binding == null) return;
        // A new match start hides the previous call panel before the process panel shows the
        // search.
        viewManager().getNewUserView().hide();
        viewManager().getProcessView().showMatching(appConfig, onlineOption);
    }

    @Override
    public void showMatchPreview(AppConfigInformation appConfig, OldUser currentUser2, OnlineOption onlineOption) {
        if (binding == null) return;
        // Matching is marked here, not in showMatchStart, so back handling changes as soon as the
        // preview shows.
        matching = true;
        // The room's bar and text input stay hidden while searching.
        binding.includeMessageInput.getRoot().setVisibility(View.GONE);
        binding.includeCommonInput.getRoot().setVisibility(View.GONE);
        viewManager().getIncludeView().hide();
        viewManager().getProcessView().showMatching(appConfig, onlineOption);
    }

    @Override
    public void showMatchedCall(OldMatch match, OldUser currentUser2, OnlineOption onlineOption, boolean remoteVideoOn, boolean matchPreviewEnabled) {
        if (binding == null) return;
        // The process panel gives way to the call panel, which is bound to the new match, and the
        // room bar appears.
        viewManager().getProcessView().hide();
        viewManager().getNewUserView().bindMatch(match, currentUser2);
        binding.includeMessageInput.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String dataCostWarning) {
        ToastUtils.show(dataCostWarning);
    }

    @Override
    public void setFilterEnabled(boolean matchFilterEnabled) {}

    @Override
    public void setAutoRefresh(boolean matchFilterEnabled) {}

    @Override
    public void setSoundEnabled(boolean pkModeEnabled) {}

    @Override
    public void showMatchMessage(String message, String chatLimitedTitle) {
        if (binding == null) return;
        viewManager().getNewUserView().addSystemMessage(message, chatLimitedTitle);
    }

    @Override
    public void showMatchCard(AppConfigInformation appConfig, OldUser currentUser2) {}

    @Override
    public void setUnreadCount(int totalUnread, boolean shouldShow) {}

    @Override
    public void showDialogText(String dialogId, String text) {}

    @Override
    public void showTopGirls(List<Top100Girl> topGirls) {}

    @Override
    public void showPcgStatus(RespListCheckPCGStatus pcgStatus) {
        if (binding == null) return;
        viewManager().getNewUserView().updateFollowStatus(pcgStatus);
    }

    @Override
    public void resetGiftPanel() {}

    @Override
    public void setPageViewCount(int pageViewCount) {}

    @Override
    public void showInviteDialog() {}

    /** The wait for a match ran out: no one was found. */
    @Override
    public void updateOnlineStatusFor(OnlineOption onlineOption, OldUser user) {
        ToastUtils.show(R.string.card_search_no_results_tips);
    }

    @Override
    public void showMessageItem(OldMatchMessage dataObject, int histItemPosition, boolean isDateManage) {
        // Echoes the sent text into the matched-call panel's list.
        if (binding != null) viewManager().getNewUserView().onTextMessageSent(dataObject.getBody());
    }

    @Override
    public void showLikeAnimation() {}

    @Override
    public void showUserCard(User user) {}

    @Override
    public void showMatchUserCard(OldUser user, OnlineOption option, AppConfigInformation appConfig) {}

    @Override
    public void showUserOnline(OldUser user, OnlineOption onlineOption) {}

    /** The matched user is followed: the matched call's follow button says so. */
    @Override
    public void showUserLiked(OldUser user) {
        if (binding != null) viewManager().getNewUserView().showFollowSuccess();
    }

    @Override
    public void refreshMatchList() {}

    @Override
    public void updateUserStatus(boolean isOnline, @Nullable OldUser currentUser2) {}

    @Override
    public void showConfig(AppConfigInformation appConfig) {}

    @Override
    public void setOnlineState(OnlineOption onlineOption) {}

    @Override
    public void showFullProfile(OldUser user, OnlineOption onlineOption, boolean friend, AppConfigInformation appConfig) {}

    @Override
    public void showFriendState(OldUser user, boolean friend, boolean canSayHi, boolean sayHiButtonEnabled) {}

    @Override
    public void refreshContent() {
        // Only the stage-one panel's online count is refreshed.
        if (binding != null) viewManager().getIncludeView().refreshOnlineCount();
    }

    @Override
    public void showUserProfile(OldUser currentUser2, AppConfigInformation config, OnlineOption onlineOption, boolean canSayHi) {}

    @Override
    public void showNetworkError() {
        if (binding == null) return;
        // Stays visible until showReloading hides it.
        binding.includeNoNetwork.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserAt(int position, OldUser user) {}

    @Override
    public void showMatchUser(OldUser user, int position, OldMatchUser matchUser) {}

    @Override
    public void showMatchTutorial() {}

    @Override
    public void showNextUser(OldUser user, AppConfigInformation config, OnlineOption onlineOption, boolean autoAdvanceEnabled) {}

    @Override
    public void showDailyLimit() {}

    @Override
    public void onFirstShow() {
        refreshContent();
    }

    @Override
    public void showOptions() {}

    @Override
    public void setSwipeEnabled(boolean transferMatchVideo) {}

    @Override
    public void showBoost() {}

    @Override
    public void showBanMessage(PornBanInfo banInfo) {
        // The ban goes to the host's discover fragment; nothing happens if either the host or that
        // fragment is missing.
        if (host != null && host.getDiscoverFragment() != null) host.getDiscoverFragment().handleBanInfo(banInfo);
    }

    @Override
    public void setTabIndex(int index) {}

    @Override
    public void hideMatchCard() {}

    @Override
    public void showMatchChoice(OldMatch match, OldUser currentUser2, boolean loadNextUser) {}

    @Override
    public void showStoreResult(boolean isGroup, long currentUserId, GetStoreItemResponse storeData) {}

    @Override
    public void clearList() {}

    @Override
    public void showOnlineStatus(OnlineOption onlineOption, OldUser currentUser2) {}

    @Override
    public void setSwipeHintEnabled(boolean showSwipeHint) {}

    @Override
    public void showMatchDetail(OldMatch match, OldUser currentUser2, OnlineOption onlineOption) {}

    @Override
    public void showBanner() {}

    @Override
    public void showLoading() {}

    /** Back to the screen before matching: the stage-one panel alone. */
    @Override
    public void showEmptyState() {
        if (binding == null) return;
        // Clearing matching means the next back press passes true to the host.
        matching = false;
        binding.includeMessageInput.getRoot().setVisibility(View.GONE);
        binding.includeCommonInput.getRoot().setVisibility(View.GONE);
        viewManager().getProcessView().hide();
        viewManager().getNewUserView().hide();
        viewManager().getIncludeView().onShow();
        refreshStageOne();
    }

    /** The pre-match panel's coins, gender label and free-match badge. */
    private void refreshStageOne() {
        if (binding == null) return;
        MatchStageOneView stageOne = viewManager().getIncludeView();
        // The coin text arrives asynchronously, so binding is checked again inside the callback,
        // because the view may be gone by then.
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser me) {
                // Uses viewManager() again rather than the stageOne captured above, because a new
                // view may have replaced that panel by the time the user loads.
                if (binding != null && me != null) viewManager().getIncludeView().setCoinText(me.getMoney());
            }
        });
        int gender = GenderFilterHelper.Companion.getInstance().getSelectedGender();
        // Gender 1 shows the girl icon, 2 the boy icon, and any other value the plain filter icon.
        stageOne.setDisplayedIconAndText(gender == 1 ? R.drawable.icon_sex_girl
                : gender == 2 ? R.drawable.icon_sex_boy : R.drawable.ic_match_filter_gender,
                GenderFilterHelper.Companion.getInstance().getGenderLabel());
        FetchCounter.Companion.getInstance().fetchPending(count -> {
            // The pending count triggers only a coin count refresh on the stage-one panel, and
            // only while a view exists.
            if (binding != null) viewManager().getIncludeView().refreshCoinCount();
            return Unit.INSTANCE;
        }, null);
    }

    @Override
    public void showUserReport(@Nullable OldUser currentUser2) {
        // The matched call's report button: the chosen reason reports the matched user.
        OldMatch match = matchPresenter != null ? matchPresenter.getMatch() : null;
        // Reporting needs the reporting user, a current match and an attached fragment; otherwise
        // no dialog opens.
        if (currentUser2 == null || match == null || !isAdded()) return;
        ReportUserDialog dialog = new ReportUserDialog();
        dialog.setReportListener(reason -> {
            NewMatchReportRequest req = new NewMatchReportRequest();
            // The request carries the current user's token and the matched user's uid taken from
            // the presenter's match.
            req.setToken(currentUser2.getToken());
            req.setTargetUid(match.getUid());
            req.setReason(reason);
            // Both the response and the failure are ignored, so the user gets no feedback on the
            // report.
            ApiClient2.getApiService().conversationReport(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {}

                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {}
            });
        });
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showSkipAnimation() {}

    @Override
    public void showReloading() {
        if (binding == null) return;
        // Hides the no-network view that showNetworkError made visible.
        binding.includeNoNetwork.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void setTabSelected(int tabIndex, boolean showInviteBtn) {}

    @Override
    public void showConversation(CombinedConversationWrapper wrapper, String drawerMatchInit, String msgSent, String matchedUsers) {
        if (host != null) host.showPcGirlCallInfo(wrapper, drawerMatchInit, msgSent, matchedUsers);
    }

    @Override
    public void showChat(CombinedConversationWrapper combinedConversationWrapper, String drawerMatchInit, String drawerMatchMsg, String drawerProfile, boolean isOnline) {
        // An accepted call bar: the bar goes away and the answer screen opens already accepted.
        closePanel();
        // closePanel runs even while detached; only opening the answer screen needs an activity.
        if (getActivity() == null) return;
        Navigator.openVideoAnswerProxy(getActivity(), combinedConversationWrapper, drawerMatchInit, drawerMatchMsg, true, drawerProfile, "bar");
    }

    @Override
    public void showEmpty() {}

    @Override
    public void showEmptyList() {}

    @Override
    public void showEmptyRecommend() {}

    /** The match request failed: back to the screen before matching. */
    @Override
    public void showRetryButton() {
        showEmptyState();
    }

    @Override
    public void showMatchList() {}

    @Override
    public void showEmptySearch() {}

    @Override
    public void showMatchRequest(OldMatch match, @Nullable OldUser currentUser2, boolean isRemember) {}

    @Override
    public void showRetry() {}

    /** The region choice was taken: its dialog closes. */
    @Override
    public void hideRefresh() {
        // dismissNow closes the dialog synchronously, and the field is cleared whether or not a
        // dialog was open.
        if (regionDialog != null) regionDialog.dismissNow();
        regionDialog = null;
    }

    @Override
    public void showHeader() {}

    @Override
    public void removeUser(long l) {}

    @Override
    public void refreshList() {}

    @Override
    public void refreshFavorites() {}

    @Override
    public void removeMatch(long matchId) {}

    @Override
    public void showConversationList() {}

    @Override
    public void showMatchDataCost() {}

    @Override
    public void showSettings() {}

    @Override
    public void showBlocked() {}

    @Override
    public void showExitConfirm() {}

    @Override
    public void showMatchCount() {}

    @Override
    public void showEmptyFavorites() {}

    @Override
    public void showOnline() {}

    @Override
    public void showHeader2() {}

    @Override
    public void onGetAddFriendList(List<AddFriendListResponse> addFriendListResponses) {}

    /** The room's screenshot at this second of the match (RoomScreenshotTask) goes up for the room's monitor. */
    @Override
    public void takeRoomScreenshot(int type, String msg, long uid) {
        View root = getView();
        // A width or height of 0 means the view has not been laid out, so nothing is captured.
        if (matchPresenter == null || root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 2340 view takes 1080 × 2340 × 4 =
        // 10,108,800 bytes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The millisecond timestamp in the name keeps successive screenshots in separate files.
        File file = new File(CacheUtils.getTempDir(requireContext()), "room_shoot_" + System.currentTimeMillis() + ".jpeg");
        // The upload starts only when the bitmap was saved; type and msg are passed straight
        // through to the presenter.
        if (CacheUtils.saveBitmap(bitmap, file)) matchPresenter.uploadImage(file, type, false, msg);
    }

    /** Back pressed while matching: matching stops. */
    @Override
    public void leaveMatch(OldUser user) {
        if (matchPresenter != null) matchPresenter.leaveMatch();
    }

    @Override
    public void setCountdown(long seconds) {
        if (binding == null) return;
        // Each remaining-seconds tick goes to the matched-call panel.
        viewManager().getNewUserView().onRemainingSecondsTick(seconds);
    }

    @Override
    public void showRequestSent() {}

    @Override
    public void setPurchaseListener(ChatActionListener purchaseListener) {}

    @Override
    public boolean isShowingDialog() {
        // Reports false when the fragment is not hosted by MainActivity.
        return getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isShowingDialog();
    }

    @Override
    public void showReportReasons(List<ReportReason> reasons) {}

    @Override
    public void openConversation(CombinedConversationWrapper wrapper, String source, String from, String content) {
        Navigator.openChat(getActivity(), wrapper);
    }

    @Override
    public boolean isSwipeCardShowing() {
        return false;
    }

    @Override
    public void setPresenter(MatchCallbacks presenter2) {
        this.callbacks = presenter2;
    }

    @Override
    public void attachActivity(BaseAgoraActivity videoCallActivity) {
        this.agoraActivity = videoCallActivity;
    }

    @Override
    public BaseAgoraActivity getAgoraActivity() {
        // Falls back to the superclass's activity when attachActivity was never called.
        return agoraActivity != null ? agoraActivity : super.getAgoraActivity();
    }

    @Override
    public View findViewById(int id) {
        // Returns null when there is no view.
        return binding != null ? binding.getRoot().findViewById(id) : null;
    }

    @Override
    public void resetPanel() {
        giftPanelShowing = false;
    }

    @Override
    public void showGiftAnimation(AppConfigInformation.Gift gift, boolean sendGift) {
        if (binding == null) return;
        viewManager().getNewUserView().showGiftDisplay(gift, getViewLifecycleOwner());
    }

    @Override
    public void dismissPanel() {
        giftPanelShowing = false;
    }

    @Override
    public void setGiftLoading(boolean giftLoading) {}

    @Override
    public void showGiftError(boolean notHasNetwork, String sendGiftFail) {
        // only the room's screenshot upload (MatchPresenter2.uploadImage) answers here, and it is silent
        logger.debug("room screenshot upload {}: {}", notHasNetwork, sendGiftFail);
    }

    @Override
    public void closePanel() {
        giftPanelShowing = false;
        // The presenter closes the call bars here when a call is declined.
        if (host != null) {
            host.releasePcGirlCall();
            host.releaseVideoCallNew();
        }
    }

    @Override
    public boolean isGiftPanelShowing() {
        return giftPanelShowing;
    }

    @Override
    public void refreshGifts() {}

    @Override
    public void hideGiftPanel() {
        giftPanelShowing = false;
    }

    @Override
    public void refreshBalance() {}

    @Override
    public void showGiftDialog(long toUid, int giftResId, ChatActionListener purchaseListener, String videoMatchChat) {
        // Only the flag is set here; the panel itself is not opened.
        giftPanelShowing = true;
    }

    @Override
    public void sendGift(StoreTip storeTip, ChatActionListener listener, AppConfigInformation.Gift gift) {
        // Too few coins for the gift: the store opens to top up.
        if (getActivity() == null) return;
        // The store opens with the given listener as its channel and the given tip.
        new StoreLauncher.Builder().setStoreChannel(listener).setStoreTip(storeTip).build().launch(getActivity());
    }

    @Override
    public void showEmptyGifts() {}
}
