/*
 * Runs one outgoing one-to-one video call screen, from the pre-check request through the Agora
 * channel, per-minute coin charging, trial countdowns and analytics, to teardown. A paid call
 * starts with startVideoChatPre, binds the returned conversation and sends the invitation in
 * sendVideoChatRequest; the three free-trial kinds use their own start requests instead. When the
 * peer's video arrives, realStartVideoCall marks the call live, cancels the no-answer timeout and
 * starts charging or a trial countdown. Every ending path reaches close, which either leaves the
 * channel at once when callEnding is set or posts closeRunnable one second later. Call state sits
 * in plain fields shared by handler runnables, network callbacks, the countdown timer and the
 * listeners created in onCreate, and each callback checks isInvalid before touching the view.
 */
package com.renmeto.videochat.app.mvp.videocall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import lottery.LotteryHelper;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.PurchaseResult;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.ban.ReqGetUploadScreenshotData;
import com.renmeto.videochat.app.data.ban.RespGetUploadScreenshotData;
import com.renmeto.videochat.app.data.comm.CommList;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.report.ReqStartReport;
import com.renmeto.videochat.app.data.report.RespStartReport;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.BeginRequest;
import com.renmeto.videochat.app.data.request.ContinueSelveRenRequest;
import com.renmeto.videochat.app.data.request.EndVideoCallRequest;
import com.renmeto.videochat.app.data.request.ReportActionRequest;
import com.renmeto.videochat.app.data.request.SendVideoChatNotificationRequest;
import com.renmeto.videochat.app.data.request.StartSpecialRvcRequest;
import com.renmeto.videochat.app.data.request.TargetUidReq;
import com.renmeto.videochat.app.data.request.VideoChatRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse;
import com.renmeto.videochat.app.data.response.EndVideoChatResponse;
import com.renmeto.videochat.app.data.response.FreeTrialEndResponse;
import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SendVideoChatNotificationResponse;
import com.renmeto.videochat.app.data.response.StartFreeMemontoResponse;
import com.renmeto.videochat.app.data.response.StartSpecialRvcResponse;
import com.renmeto.videochat.app.data.response.VideoChatPreResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.discover.dialog.FullScreenPushDialog;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;
import com.renmeto.videochat.app.view.VideoPlayerView;
import com.renmeto.videochat.app.widget.dialog.halfstore.StoreProductCache;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.RelationUser;
import com.google.gson.Gson;

import app.analytics.EventTracker;
import analytics.SourceMapper;
import backpack.BackpackManager;
import app.block.BlockCase;
import app.match.call.AgoraMatchListener;
import app.match.call.ConversationMessageHandler;
import app.match.call.MatchCallPresenter;
import app.match.call.MatchCallView;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import follow.FollowActions;
import history.CallHistory;
import app.im2.MessageEventListener;
import app.im2.NoOpMessageEventListener;
import app.im2.MatchMessageForwarder;
import app.config.AgoraChannelManager;
import app.config.AppInfoManager;
import app.config.ImMessageManager;
import app.config.ImMessageSender;
import app.ads.FirstRechargeManager;
import app.config.VideoCallPushManager;
import app.config.RemoteConfigManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.config.VideoDownloader;
import payment.googleplay.StoreRepository;
import rating.RateUsManager;
import app.store.StoreTip;
import graphics.transform.UserSession;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.ApiClient2;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PictureUploader;
import app.util.PopupSuppressor;
import app.util.PrefsManager;
import app.util.RandomUtils;
import app.util.AppPrefsKt;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.StringTrimUtils;
import app.util.StringUtils;
import app.util.TimeUtils;


import io.agora.rtc2.RtcEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.AutoEndRoomEvent;
import event.BlockUserEvent;
import event.CallConnectedEvent;
import event.CallEndedEvent;
import event.CallStartedEvent;
import event.GiftSelectionState;
import event.NoAnswerEvent;
import event.PurchaseFailedEvent;
import event.StopCheckPcScreenshotEvent;
import event.UserUpdateEvent;
import event.VideoCallBeginEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The MatchCallPresenter methods (onUserJoined, onVideoReceived, the OldMatchMessage handlers,
 * handleConversationMessage, onStart, onStop, stop) are entry points called from outside.
 * AgoraMatchListener, MatchMessageForwarder and ConversationMessageHandler are built around this
 * instance in onCreate and registered in start or by pushListener.
 */
public class VideoCallPresenter implements MatchCallPresenter {

    static final Logger LOG = LoggerFactory.getLogger(VideoCallPresenter.class);

    private String coverPosition;
    private String tabName;
    private ConversationMessageHandler conversationHandler;

    /**
     * Marks a call active in VideoCallPushManager as soon as the presenter exists. sessionStartTime filters
     * out messages created before this point.
     */
    public VideoCallPresenter(MatchCallView view, BaseAgoraActivity activity) {
        VideoCallPushManager.getInstance().setCurrentInPc(true, "VideoCall");
        mView = view;
        mActivity = activity;
        sessionStartTime = TimeUtils.currentTimeMillis();
    }

    @Override
    public void onForegroundMessage(OldMatchMessage message) {
        if (isInvalid()) {
            return;
        }
        // Foreground and background notices only redraw the conversation header: the flag given to
        // updateConversation is false here and true in onBackgroundMessage.
        mView.updateConversation(false, mCombinedConversationWrapper);
    }

    @Override
    public void onBackgroundMessage(OldMatchMessage message) {
        if (isInvalid()) {
            return;
        }
        mView.updateConversation(true, mCombinedConversationWrapper);
    }

    @Override
    public void onBusyMessage(OldMatchMessage message) {
        if (isInvalid()) {
            return;
        }
        // A busy peer cancels the pending no-answer timeout so it cannot fire later, and close is
        // scheduled after cancelDelay. Removing cancelRunnable first keeps repeated busy messages
        // from queuing more than one close. cancelDelay starts at 5000 ms and onStart replaces it
        // with the remote value times 1000.
        mView.onBusy();
        mHandler.removeCallbacks(cancelRunnable);
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(cancelRunnable, cancelDelay);
        // error_code is set to from_tp here, while startVideoChatPre logs the same VIDEO_CHAT_BUSY
        // event with busy, offline or other taken from the pre-check reply.
        Map<String, String> params = buildCallParams();
        params.put("source", entrySource);
        params.put("error_code", "from_tp");
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_BUSY", params);
        AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_BUSY", params);
    }

    @Override
    public void onMatchSkipped(OldMatchMessage message) {

    }

    @Override
    public void onUserJoined(long uid) {
        LOG.debug("onUserJoined");
        // Only the call target's join counts. For momento calls the uid comes from
        // VideoDownloader's onViewCreated. userJoined later decides which timeout event is logged,
        // whether closeRunnable and rejectIncomingCall show recommendations for scene 37, and
        // whether onDestroy posts a NoAnswerEvent.
        if (uid == targetUid) {
            this.userJoined = true;

            // After the user confirmed the cancel popup (onCancelConfirmClick with true), a late
            // join is no longer logged as a connect.
            if (!cancelConfirmed) {
                // Talent calls bump the stored trial counter only in realStartVideoCall, so the
                // events before it pass countCurrent true to report the coming value. Momento
                // bumps it as soon as its start request succeeds, so it passes false.
                if (isTalentCall()) {
                    EventTracker.logEvent("FREE_TRIAL_CONNECT", buildFreeTrialParams("talent", true));
                } else if (isMomentoCall()) {
                    EventTracker.logEvent("FREE_TRIAL_CONNECT", buildFreeTrialParams("momento", false));
                } else if (isNewFreeTrialCall()) {
                    EventTracker.logEvent("NEW_FREE_TRIAL_CONNECT", buildFreeTrialParams("new_free_trail", true));
                } else {

                    Map<String, String> params = buildCallParams();
                    params.put("source", entrySource);
                    params.put("with_dwh_app_id", receiverDwhAppId);
                    AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT", params);
                    AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_CONNECT", params);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Sent only during a live call. The background notice carries acceptPath from the start
        // response; onStart sends the matching foreground notice with an empty path.
        if (inCall && currentUser != null) {
            ImMessageSender.sendConversationEnterBackground(mAppInformation, mCombinedConversationWrapper, currentUser, acceptPath);
        }
    }

    public boolean isShowCancelBtn() {
        return showCancelBtn;
    }

    public void setReceiverCountry(String receiverCountry) {
        this.receiverCountry = receiverCountry;
    }

    public void setReceiverDwhAppId(String receiverDwhAppId) {
        this.receiverDwhAppId = receiverDwhAppId;
    }

    /**
     * couponDuration is what PcCouponTicket.isValidDuration is checked against before each charge,
     * and what showRateUsIfNeeded compares with the remote rate-alert video time.
     */
    public void setCouponDuration(long couponDuration) {
        this.couponDuration = couponDuration;
    }

    /**
     * Fallback target while no conversation is bound; getTargetUid prefers the bound relation
     * user's uid once one exists.
     */
    public void setTargetUid(long uid) {
        this.targetUid = uid;
    }

    /**
     * Only the value mapped by SourceMapper is stored, and it is reported as profile_from only for
     * the waterfall entry source.
     */
    public void setWaterfallFrom(String profileFrom) {
        this.profileFrom = SourceMapper.getProfileFrom(profileFrom);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setCoverPosition(String coverPosition) {
        this.coverPosition = coverPosition;
    }

    @Override
    public boolean isCurrentUid(long uid) {
        // Compares against the bound peer when there is one, otherwise against targetUid.
        return getTargetUid() == uid;
    }

    public boolean isInCall() {
        return inCall;
    }

    /**
     * Attached to a conversation by bindConversation and removed from the bound one in onDestroy.
     * Every handler first requires isMessageForCurrentUser, so the user's own messages, read
     * messages, other conversations and anything created before the presenter existed are ignored.
     */
    private MessageEventListener messageListener = new NoOpMessageEventListener() {

        @Override
        public void onVideoChatEndNotice(OldConversationMessage message, CombinedConversationWrapper combinedConversationWrapper) {
            // An end notice from the peer counts as a rejection of the outgoing call; false means
            // no ended notice is sent back into the chat.
            if (isMessageForCurrentUser(message)) {
                rejectIncomingCall(false);
            }
        }

        @Override
        public void onVideoChatFinish(OldConversationMessage message, CombinedConversationWrapper combinedConversationWrapper) {
            // A finish message ends the call as a passive hang-up: activeHangup false makes
            // PC_SESSION report hangup_result tp, and sendEndCallRequest does not send its own
            // duration message.
            if (isMessageForCurrentUser(message)) {
                finishCall(false, false);
            }
        }

        @Override
        public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper combinedConversationWrapper) {
            if (isInvalid()) {
                return;
            }
            if (currentUser == null) return;
            if (!isMessageForCurrentUser(message)) {
                return;
            }
            // The text must also be newer than startServerMillis, the server time stamped on first
            // video. Before the video starts that value is 0, and isAfterChatStart rejects every
            // message.
            if (!isAfterChatStart(message.getCreateAtMillis())) {
                return;
            }
            handleTranslatedMessage(combinedConversationWrapper, message.getBody());
        }
    };

    /**
     * Owns gift sending for this room. joinAgoraChannel hands it the user, conversation and
     * channel name, close resets it, and the host below is called back for each gift result and
     * for gift prompts.
     */
    SendGiftPresenter giftPresenter = SendGiftPresenter.create(new SendGiftPresenter.SendGiftHost() {

        @Override
        public void showGiftResult(AppConfigInformation.Gift gift, boolean showAnimation) {
            // The counters feed PC_SESSION's click_gift_times and spent_coins; spentCoins also
            // grows with each successful charge in postSpendRequest.
            giftClickTimes++;
            spentCoins += gift.getPrice();
            if (!isInvalid() && currentUser != null && mCombinedConversationWrapper != null) {
                mView.showGiftReceived(gift, showAnimation, currentUser, mCombinedConversationWrapper);
                // One entry per gift sent, duplicates kept; trackPcSession turns the list into
                // gift_send.
                sentGiftIds.add(Integer.valueOf(gift.getId()));
                AnalyticsTracker.getInstance().logEventWithTwoParams("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
                AnalyticsEventLogger.getInstance().logTwoParamEvent("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
                AnalyticsTracker2.getInstance().logTwoParamEvent("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
            }
        }

        @Override
        public void navigateToSendGift(StoreTip tip, ChatActionListener tipType, AppConfigInformation.Gift selectGift) {
            if (isInvalid()) return;
            mView.showGiftAnimation(tipType, tip, selectGift);
        }
    }, isNewFreeTrialCall(), "video_call", null, "pc");


    /**
     * New free trial start. startFreeTrial returns channel, key and conversation. The conversation
     * is refreshed through ConversationManager, and if that fetch fails a wrapper is built from
     * the response instead. The channel is then joined and the no-answer timeout armed.
     * currentUser must already be loaded, or nothing happens.
     */
    private void startSwipeFreeCall(int targetUid) {
        LOG.debug("callSwipeFreeCall");
        if (currentUser == null) {
            return;
        }
        if (isInvalid()) {
            return;
        }
        mView.onWaiting(currentUser);

        TargetUidReq request = new TargetUidReq(targetUid);
        request.setToken(currentUser.getToken());
        ApiClient2.getService().startFreeTrial(request)
                .enqueue(new Callback<HttpResponse<StartSpecialRvcResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<StartSpecialRvcResponse>> call, Response<HttpResponse<StartSpecialRvcResponse>> response) {
                        if (ResponseUtils.isSuccessful(response)) {
                            if (isInvalid()) return;
                            mView.hideLoading();
                            EventTracker.logEvent("NEW_FREE_TRIAL_REQUEST", buildFreeTrialParams("new_free_trial", false));
                            StartSpecialRvcResponse responseMessage = response.body().getData();
                            // These three values are stored before the conversation fetch starts,
                            // because joinAgoraChannel inside its callbacks needs the key and
                            // channel name.
                            channelName = responseMessage.getChannelName();
                            acceptPath = responseMessage.getAcceptPath();
                            channelKey = responseMessage.getChannelKey();
                            Conversation conversation = responseMessage.getConversation().getConversation();
                            // Each start path sets the conversation type to NORMAL before handing
                            // it to ConversationManager.
                            conversation.setConversationType("NORMAL");
                            ConversationManager.getInstance().fetchConversation(conversation, new FinishCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFinished(CombinedConversationWrapper combinedConversationWrapper) {
                                    if (isInvalid()) return;
                                    bindConversation(combinedConversationWrapper);
                                    if (combinedConversationWrapper.getRelationUser() != null) {
                                        mView.setRelationUser(combinedConversationWrapper.getRelationUser());
                                    }
                                    joinAgoraChannel();

                                }

                                @Override
                                public void onError(String message) {
                                    if (isInvalid()) return;
                                    // If the fetch fails, the raw conversation from the response
                                    // is wrapped and used, so the call still joins the channel.
                                    CombinedConversationWrapper wrapper = new CombinedConversationWrapper(
                                            new ConversationWrapper(conversation));
                                    bindConversation(wrapper);
                                    if (wrapper.getRelationUser() != null) {
                                        mView.setRelationUser(wrapper.getRelationUser());
                                    }
                                    joinAgoraChannel();
                                }
                            });
                            // The timeout is armed when the request succeeds, independent of when
                            // the conversation fetch completes. handleCallEndTimeout runs after
                            // getPcWaitingDuration milliseconds unless realStartVideoCall has
                            // removed it.
                            mHandler.removeCallbacks(timeoutRunnable);
                            mHandler.postDelayed(timeoutRunnable, RemoteConfigManager2.getInstance().getPcWaitingDuration());
                        } else {
                            LOG.debug("callStartVideoChatFail freePc msg - {}", response.message());
                            // Any non-success reply or transport failure goes through
                            // onStartVideoChatFailed, which also sets swipeFreeCallCancelled so
                            // closeRunnable shows the cancel toast.
                            onStartVideoChatFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<StartSpecialRvcResponse>> call, Throwable t) {
                        LOG.debug("callStartVideoChatFail freePc t - {}", t.getMessage());
                        onStartVideoChatFailed();
                    }
                });

    }

    /**
     * Charges one unit for the running call and reposts itself through spendGemsRunnable every 60
     * s. The first charge happens on video start, and later ones follow each minute until the
     * runnable is removed. The duration sent is whole seconds since callStartTime, e.g. 125,400 ms
     * elapsed sends 125. retrySpendGems re-enters here after a failed charge.
     */
    private void callSpendGems() {
        LOG.debug("callSpendGems");
        if (isInvalid()) {
            return;
        }
        if (mCombinedConversationWrapper == null || currentUser == null || mAppInformation == null) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        // Refreshed from the peer's relation user on every charge, so a fee change in the
        // conversation applies from the next minute; VideoCallGemTimer and the coupon price shown
        // read these fields.
        selveRenFee = mCombinedConversationWrapper.getConversation().getRelationUser().getSelveRenFee();
        isSelveRenFee = mCombinedConversationWrapper.getConversation().getRelationUser().getIsSelveRenFee();
        // New free trial calls refresh the fee fields but post no charge and schedule no repeat.
        if (isNewFreeTrialCall()) {

            return;
        }
        // A coupon applies only when getIsSelveRenFee is false and the coupon is still valid for
        // couponDuration. Otherwise the request goes out without a coupon id and selveRenFee stays
        // at the peer's fee.
        boolean isPrivateFeeCall = mCombinedConversationWrapper.getConversation().getRelationUser().getIsSelveRenFee();
        final ContinueSelveRenRequest spendGemsRequest = new ContinueSelveRenRequest();
        spendGemsRequest.setToken(currentUser.getToken());
        spendGemsRequest.setDuration((TimeUtils.currentTimeMillis() - callStartTime) / 1000);
        spendGemsRequest.setRoomId(channelName);
        spendGemsRequest.setTargetUid(mCombinedConversationWrapper.getConversation().getRelationUser().getUid());
        spendGemsRequest.setSource(sourceParam);
        // Example: with a fee of 60 and a valid coupon, selveRenFee becomes getDiscountPrice(60,
        // false), the request carries the coupon id, and the view shows that discounted price.
        if (!isPrivateFeeCall && pcCoupon != null && pcCoupon.isValidDuration(couponDuration)) {
            selveRenFee = pcCoupon.getDiscountPrice(selveRenFee, isSelveRenFee);
            spendGemsRequest.setCouponId(pcCoupon.getId());
            if (!isInvalid()) {
                mView.setCouponPrice(selveRenFee);
            }
        }
        postSpendRequest(spendGemsRequest, pcCoupon);
        // Removing before posting keeps a single pending charge, including when a retry re-enters
        // while a timed charge is already queued.
        mHandler.removeCallbacks(spendGemsRunnable);
        mHandler.postDelayed(spendGemsRunnable, 60_000);
    }

    /**
     * Allows two retries 3 s apart after a failed charge. retryCount 0 and 1 each schedule another
     * callSpendGems, and the next failure, at count 2, ends the call. A successful charge resets
     * the count to 0, so the limit applies to consecutive failures.
     */
    private void retrySpendGems() {
        if (retryCount >= 2) {
            // autoHangup is set before finishCall so that trackPcSession, run inside close,
            // reports hangup_result auto and closeRunnable opens the store for a pc girl call.
            autoHangup = true;
            finishCall(true, true);
            return;
        }
        retryCount++;
        mHandler.postDelayed(
                () -> retrySpendGemsDelayed(),
                3_000);
    }

    private void retrySpendGemsDelayed() {
        callSpendGems();
    }

    /**
     * Works on the session's user rather than the currentUser field: it lowers the free trial
     * count by one and saves it. Both outcomes of the save are ignored.
     */
    private void decrementFreeTrialNum() {
        OldUser currentUser = SessionManager.getInstance().getCurrentUser();
        currentUser.setFreeTrialNum(currentUser.getFreeTrialNum() - 1);
        SessionManager.getInstance().setUser(currentUser, new FinishCallback<OldUser>() {
            @Override
            public void onFinished(OldUser u) {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * Only echoes userUrl in the view as a message sent by currentUser; sendVideoChatMessage calls
     * it before sending the same text.
     */
    public void openUserProfile(Conversation conversation, String userUrl) {
        if (isInvalid()) {
            return;
        }
        mView.showSentMessage(currentUser, userUrl);
    }

    /**
     * Shows the text locally and sends it as a match text from the stored uid to the
     * conversation's mbx uid. Nothing is shown or sent unless both a user and a conversation
     * exist.
     */
    private void sendFollowMessage(String text) {
        OldUser user = this.currentUser;
        if (user != null && mCombinedConversationWrapper != null) {
            mView.showSentMessage(user, text);
            ImMessageSender.sendMatchText(SessionManager.getInstance().getStoredUid(), mCombinedConversationWrapper.getMbxUid(), text);
        }
    }

    /**
     * Called from the endVideoChat reply with callEndTime minus callStartTime in milliseconds. The
     * text is the localized label followed by TimeUtils.formatDuration of that value, and the
     * conversation is then refreshed as NORMAL.
     */
    private void sendCallDurationMessage(long duration) {
        String durationText = TimeUtils.formatDuration(duration);
        String message = ResourceUtils.getString(R.string.chat_video_duration) + " " + durationText;
        ChatMessageManager.sendVideoChatFinishMessage(mCombinedConversationWrapper, message, duration, 6, new FinishCallback.DebugFinishCallback<>());
        if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation() != null) {
            mCombinedConversationWrapper.getConversation().setConversationType("NORMAL");
            ConversationManager.getInstance().fetchConversation(mCombinedConversationWrapper.getConversation(), null);
        }
    }

    /**
     * Sends the paid call invitation once everything is ready. start sets started, onStart's user
     * load sets userLoaded, and startVideoChatPre calls this again after binding the conversation;
     * whichever comes last gets through, and requestSent makes it one-shot. If the preconditions
     * hold but no relation user is bound, the empty state is shown instead.
     */
    private void sendVideoChatRequest() {
        if (userLoaded && started && !requestSent && !isInvalid()) {
            if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation() != null
                    && mCombinedConversationWrapper.getConversation().getRelationUser() != null) {
                requestStartTime = TimeUtils.currentTimeMillis();
                requestSent = true;
                mView.onWaiting(currentUser);

                // The request time is persisted so rejectIncomingCall can tell whether a rejection
                // arrives within CHAT_REQUEST_TIMEOUT of this invitation.
                final PrefsManager pref = PrefsManager.getInstance();
                pref.putLong(CHAT_REQUEST_KEY, TimeUtils.currentTimeMillis());
                SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
                request.setToken(currentUser.getToken());
                request.setTargetUid(mCombinedConversationWrapper.getRelationUser().getUid());
                request.fromChat(entrySource);
                request.setRoomId(channelName);
                // The coupon id is attached under the same flag rule as in callSpendGems
                // (getIsSelveRenFee false); the duration check is left to the charges.
                if (!mCombinedConversationWrapper.getConversation().getRelationUser().getIsSelveRenFee()
                        && pcCoupon != null) {
                    request.setCoupon_id(String.valueOf(pcCoupon.getId()));
                }
                ApiClient2.getService().startVideoCall(request)
                        .enqueue(new Callback<HttpResponse<SendVideoChatNotificationResponse>>() {
                            @Override
                            public void onFailure(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Throwable t) {
                                if (isInvalid()) {
                                    return;
                                }

                                // Transport failure: the event is logged with request_result
                                // onFailure, the view shows the failure, and close schedules
                                // closeRunnable.
                                AnalyticsTracker.getInstance().logEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildCallEventParams(true), "request_result", "onFailure");
                                AnalyticsEventLogger.getInstance().logMapEventWithParam("VIDEO_CHAT_REQUEST", buildCallEventParams(true), "request_result", "onFailure");
                                mView.onStartCallFailed();
                                close();
                            }

                            @Override
                            public void onResponse(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Response<HttpResponse<SendVideoChatNotificationResponse>> response) {
                                if (isInvalid()) {
                                    return;
                                }

                                String requestResult;
                                if (ResponseUtils.isSuccessful(response)) {
                                    // waitingStartTime comes from TimeUtils.elapsedTimeMillis and
                                    // is always compared against that same clock, unlike
                                    // requestStartTime, which uses currentTimeMillis.
                                    waitingStartTime = TimeUtils.elapsedTimeMillis();
                                    SendVideoChatNotificationResponse responseMessage = response.body().getData();
                                    channelName = responseMessage.getChannelName();
                                    acceptPath = responseMessage.getAcceptPath();
                                    channelKey = responseMessage.getChannelKey();
                                    // Reported as is_hd 1 or 0 in every call event built
                                    // afterwards.
                                    isHd = responseMessage.isHd();
                                    // Join first, then arm the no-answer timeout;
                                    // realStartVideoCall cancels it once the peer's video arrives.
                                    joinAgoraChannel();
                                    mHandler.removeCallbacks(timeoutRunnable);
                                    mHandler.postDelayed(timeoutRunnable, RemoteConfigManager2.getInstance().getPcWaitingDuration());
                                    requestResult = "success";
                                } else {
                                    // A non-success reply closes the screen and is logged as
                                    // request_result others.
                                    mView.onStartCallFailed();
                                    close();
                                    requestResult = "others";
                                }
                                AnalyticsTracker.getInstance().logEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildCallEventParams(true), "request_result", requestResult);
                                AnalyticsEventLogger.getInstance().logMapEventWithParam("VIDEO_CHAT_REQUEST", buildCallEventParams(true), "request_result", requestResult);
                            }
                        });
                return;
            }
            mView.showEmpty();
        }
    }

    /**
     * Refreshes the conversation as NORMAL, echoes userUrl locally through openUserProfile, then
     * sends it into the conversation as message type 1. It does nothing without a user and a
     * conversation.
     */
    public void sendVideoChatMessage(String userUrl) {
        if (currentUser == null || mCombinedConversationWrapper == null || mCombinedConversationWrapper.getConversation() == null) {
            return;
        }

        final Conversation conversation = mCombinedConversationWrapper.getConversation();
        conversation.setConversationType("NORMAL");
        ConversationManager.getInstance().fetchConversation(conversation, null);
        openUserProfile(conversation, userUrl);
        ChatMessageManager.sendMessageOfType(mCombinedConversationWrapper, userUrl,
                1, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                    @Override
                    public void onFinished(OldConversationMessage message) {
                    }
                });
    }

    /**
     * A message qualifies only when all of these hold: a conversation and user are bound, the
     * sender is not the current user, it is unread, its conversation id matches the bound one, and
     * it was created after sessionStartTime. Example: with sessionStartTime 1,000,000, a message
     * stamped 999,500 fails even if everything else matches.
     */
    private boolean isMessageForCurrentUser(OldConversationMessage message) {
        boolean messageSendToCurrentUser = false;
        if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation() != null) {
            if (currentUser != null && currentUser.getUid() != message.getSenderUid()
                    && !message.isRead() && message.getConvId().equals(mCombinedConversationWrapper.getConversation().getConvId())
                    && message.getCreateAtMillis() - sessionStartTime > 0) {
                messageSendToCurrentUser = true;
            }
            LOG.debug("isSendToCurrentUser message= {}, flag = {}", message, messageSendToCurrentUser);
        }
        return messageSendToCurrentUser;
    }

    @Override
    public void onMatchCancelled(OldMatchMessage message) {
        // do nothing
    }

    @Override
    public void onTextMessage(OldMatchMessage message) {
        if (isInvalid()) return;
        // Match text is accepted only from the current target uid, and only once a conversation is
        // bound.
        if (mCombinedConversationWrapper == null || getTargetUid() != message.getUid()) {
            return;
        }
        handleTranslatedMessage(mCombinedConversationWrapper, message.getBody());
    }

    /**
     * When the two users' translator languages differ and translation video mode is on, the text
     * goes through TranslatedConfigCallback with freshly fetched app config; if that fetch fails
     * nothing is shown. Otherwise the text is shown unchanged. currentUser and the wrapper's
     * relation user must be non-null.
     */
    private void handleTranslatedMessage(CombinedConversationWrapper wrapper, String message) {
        if (!currentUser.getTranslatorLanguage().equals(wrapper.getRelationUser().getTranslatorLanguage())
                && RemoteConfigManager2.getInstance().isTranslationVideoMode()) {
            AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
                @Override
                public void onFetched(AppConfigInformation information) {
                    if (isInvalid()) return;
                    new TranslatedConfigCallback(VideoCallPresenter.this, message, wrapper).onFetched(information);
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        } else {
            if (isInvalid()) return;
            mView.showReceivedMessage(wrapper, message, null);
        }
    }

    /**
     * Handled only while the call is live and app config is loaded. GiftManager resolves the id
     * for the current channel name; a gift missing from config is rebuilt from the message's price
     * and id before being passed to giftPresenter.onGiftReceived.
     */
    @Override
    public void onSendGiftMessage(OldMatchMessage message) {
        if (mAppInformation == null) {
            return;
        }

        if (!isInCall()) {
            return;
        }

        final OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        // A gift id that is not numeric is logged and the message is dropped.
        if (StringUtils.isNumeric(parameter.getGiftId())) {
            GiftManager.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()),
                    channelName, new GiftManager.GiftItemCallback() {
                        @Override
                        public void onGiftReady(AppConfigInformation.Gift gift, String key) {
                            if (isInvalid()) return;
                            // 不同通道的礼物不应该相互响应
                            if (!key.equals(channelName)) return;

                            if (gift == null) {
                                gift = new AppConfigInformation.Gift();
                                gift.setPrice(Integer.valueOf(parameter.getPrice()));
                                gift.setId(Integer.valueOf(parameter.getGiftId()));
                            }
                            giftPresenter.onGiftReceived(gift);
                        }

                        @Override
                        public void onError(String reason) {

                        }
                    });
        } else {
            LOG.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    /**
     * Base parameters for the busy, connect and timeout events. Receiver fields come only from a
     * bound relation user, room_id only once channelName is known, and waiting_duration only after
     * a successful invitation, in elapsed-clock milliseconds, e.g. 12000 twelve seconds later.
     * Callers add or overwrite keys such as source afterwards.
     */
    private Map<String, String> buildCallParams() {
        Map<String, String> params = new HashMap<>();
        if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation() != null
                && mCombinedConversationWrapper.getConversation().getRelationUser() != null) {
            RelationUser relationUser = mCombinedConversationWrapper.getConversation().getRelationUser();
            params.put("receiver_country", relationUser.getCountry());
            params.put("receiver_id", String.valueOf(relationUser.getUid()));
            params.put("receiver_pcg", relationUser.getIsPcGirl() ? "true" : "false");
            params.put("with_dwh_app_id", String.valueOf(relationUser.getManageAppId()));
            // Add scene 3 is reported as is_replace_msg true, every other scene as false.
            params.put("is_replace_msg", String.valueOf(3 == mCombinedConversationWrapper.getConversation().getAddScene()));
        }
        params.put("filter", "false");
        if (channelName != null) {
            params.put("room_id", channelName);
        }
        if ("waterfall".equals(entrySource)) {
            params.put("profile_source", profileSource);
        }
        params.put("user_call", "true");

        if (waitingStartTime != 0) {
            long waitingDuration = TimeUtils.elapsedTimeMillis() - waitingStartTime;
            params.put("waiting_duration", String.valueOf(waitingDuration));
        }
        params.put("is_hd", isHd ? "1" : "0");
        return params;
    }

    /**
     * Must run before start and onStart. It creates mHandler and the three listeners that start
     * registers and onDestroy removes, begins the asynchronous loads in initCall, and for momento
     * calls builds the VideoDownloader that stands in for the live stream.
     */
    @Override
    public void onCreate() {
        LOG.debug("onCreate");
        PopupSuppressor.INSTANCE.suppress();
        // The coupon is picked once per presenter; the invitation, every charge and PC_SESSION all
        // use this same ticket.
        pcCoupon = BackpackManager.INSTANCE.getUsablePcCoupon();

        // All delayed work (timeout, charges, retries, close, momento download) is posted to this
        // handler, which is bound to the looper of the thread calling onCreate.
        mHandler = new Handler();
        mListener = new AgoraMatchListener(this);
        mMessageForwarder = new MatchMessageForwarder(this);
        conversationHandler = new ConversationMessageHandler(this);
        initCall();
        VideoCallPushManager.registerPushListener(pushListener);

        // Momento calls play a downloaded video instead of a live stream. The downloader's
        // callbacks play the role of Agora's: onViewCreated counts as the peer joining and
        // starting video, and render errors, playback end, pause and errors stop the call.
        if (isMomentoCall()) {
            videoDownloader = new VideoDownloader(mActivity, new VideoDownloader.VideoDownloadListener() {
                @Override
                public void onRenderError() {
                    LOG.debug("onRenderError");
                    // A render error passes true to stop and the other failures pass false. When
                    // the call is not live yet, that flag decides whether cancelVideoCall also
                    // sends an end request.
                    stop(true);
                }

                @Override
                public void onViewAttached(VideoPlayerView view) {
                    LOG.debug("onVideoPrepared");
                    // While the video plays, the volume keys control the call stream; they are
                    // handed back when playback ends or pauses.
                    setVolumeControl(true);
                }

                @Override
                public void onPlaybackEnd() {
                    LOG.debug("onPlayError");
                    stop(false);
                    setVolumeControl(false);
                }

                @Override
                public void onViewCreated(VideoPlayerView view, long id) {
                    LOG.debug("onViewPrepared");
                    onUserJoined(id);
                    realStartVideoCall(view);
                }

                @Override
                public void onPlaybackPause() {
                    LOG.debug("onVideoCompletion");
                    stop(false);
                    setVolumeControl(false);
                }

                @Override
                public void onError() {
                    LOG.debug("onError");
                    stop(false);
                }

                @Override
                public void onPlaybackStart() {
                }

                @Override
                public void onPlaybackStop() {
                }
            });
        }
        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Detaches every listener, stops the call if it is still open, and clears the view and
     * activity. After this isInvalid is true, so late callbacks return early.
     * PopupSuppressor.reset pairs with suppress in onCreate.
     */
    @Override
    public void onDestroy() {
        PopupSuppressor.INSTANCE.reset();
        // stop runs while mView is still set, so finishCall or cancelVideoCall can still update
        // the view and notify the server before the references are dropped.
        stop(false);
        VideoCallPushManager.unregisterPushListener(pushListener);
        AgoraChannelManager.getInstance().getEventDispatcher().removeListener(mListener);
        ImMessageManager.getInstance().getListenerRegistry().removeMatchListener(mMessageForwarder);
        ChatMessageManager.getInstance().removeListener(mCombinedConversationWrapper, messageListener);
        if (mHandler != null) {
            mHandler.removeCallbacks(closeRunnable);
            mHandler.removeCallbacks(spendGemsRunnable);
        }
        VideoDownloader downloader = this.videoDownloader;
        if (downloader != null) {
            downloader.cancelAll();
            this.videoDownloader = null;
        }
        // Scenes 37 and 38 post a NoAnswerEvent when the peer never joined, unless
        // disableExitNotify was called.
        if ((sceneType == 37 || sceneType == 38) && !userJoined && notifyOnExit) {
            NoAnswerEvent noAnswerEvent = new NoAnswerEvent();
            noAnswerEvent.noAnswer = true;
            EventBus.getDefault().post(noAnswerEvent);
        }
        closeRunnable = null;
        messageListener = null;
        mListener = null;
        pushListener = null;
        mView = null;
        mActivity = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Handles a gift selection event. While a gift is being sent, talent and momento screens close
     * and other calls hide the gift panel. With a chosen gift it is sent to the server. For a pc
     * girl peer the user is reloaded so the balance is current, and recharged is set for
     * PC_SESSION.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(GiftSelectionState giftState) {
        if (giftState != null && giftState.isSending()) {
            if (isTalentCall() || isMomentoCall()) {
                mView.onClosed();
            } else {
                mView.hideGiftPanel();
            }
            return;
        }
        if (giftState != null && giftState.getGift() != null) {
            SendGiftPresenter giftPresenter = this.giftPresenter;
            if (giftPresenter != null) {
                giftPresenter.sendGiftToServer(giftState.getGift(), false);
            }
        }
        if (mCombinedConversationWrapper != null
                && mCombinedConversationWrapper.getConversation() != null
                && mCombinedConversationWrapper.getConversation().getRelationUser() != null
                && mCombinedConversationWrapper.getConversation().getRelationUser().getIsPcGirl()) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    // The reloaded user is applied only once app config and the handler exist.
                    if (mAppInformation != null && mHandler != null) {
                        currentUser = user;
                    }
                }
            });
            recharged = true;
        }
    }

    /**
     * A server-side room end finishes only a live call, with activeHangup true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoEndRoomForMain(AutoEndRoomEvent event) {
        LOG.debug("AutoEndRoomForMain:");
        if (inCall) finishCall(true, true);
    }

    /**
     * Blocking the current target only shows connection lost; the call itself is ended by the view
     * or later paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(BlockUserEvent event) {
        LOG.debug("onBlockUserEvent:" + event.getUid());
        if (targetUid == event.getUid() && !isInvalid()) {
            mView.onConnectionLost();
        }
    }

    /**
     * Keeps the shared VideoCallGemTimer's balance in step with any user update, including those
     * after a purchase, and shows the new coin count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateSuccess(UserUpdateEvent event) {
        if (event != null && event.getUser() != null) {
            VideoCallGemTimer.Companion.getInstance().updateBalance(event.getUser());

            if (!isInvalid()) {
                mView.showCoinCount(event.getUser().getMoney());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseFailed(PurchaseFailedEvent purchaseState) {
        mView.onClosed();
    }

    /**
     * Starts independent asynchronous loads with no order among them: app config (and
     * freeCallToPcCountdown), the store item for top-up prompts, the first_pc flag, and the
     * current user. Once the user arrives, report reasons and screenshot upload data are requested
     * with its token.
     */
    private void initCall() {
        LOG.debug("init");
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation info) {
                mAppInformation = info;
                if (mAppInformation != null) {
                    freeCallToPcCountdown = mAppInformation.getFreeCallToPcCountdown();
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
        initProduct();
        fetchFirstPc();
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                currentUser = user;
                initReportReasons();
                initUploadScreenshot();
            }
        });
    }

    /**
     * New free trial calls offer the time-limited store item, all others the cheapest. storeItem
     * stays null until a reply arrives, and the gem warnings and openStoreFromCoins do nothing
     * while it is null.
     */
    private void initProduct() {
        LOG.debug("initProduct");
        if (isNewFreeTrialCall()) {
            StoreRepository.getInstance().fetchTimeLimitItem(new FetchCallback<GetStoreItemResponse>() {
                @Override
                public void onFetched(GetStoreItemResponse item) {
                    storeItem = item;
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            StoreRepository.getInstance().fetchCheapestItem(new FetchCallback<GetStoreItemResponse>() {
                @Override
                public void onFetched(GetStoreItemResponse item) {
                    storeItem = item;
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }

    }

    /**
     * A remote have_new_pc value of 0 becomes first_pc true and any other value false; until it
     * arrives, first_pc is logged as an empty string.
     */
    private void fetchFirstPc() {
        LOG.debug("getFirstPc");
        RemoteConfigManager.getInstance().getItemInfoAsync("have_new_pc", new FetchCallback<Integer>() {
            @Override
            public void onFetched(Integer data) {
                firstPc = data == 0 ? "true" : "false";
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * Only for scene 37 before the peer joined. It asks the server for recommended users for the
     * target and shows them, or closes the screen on an empty list, a missing body or a failure.
     * closeRunnable and rejectIncomingCall route here in that case instead of a plain close.
     * currentUser must be set.
     */
    public void fetchThreePcGirl() {
        if (this.sceneType != 37 || userJoined)
            return;
        TargetUidReq req = new TargetUidReq(targetUid);
        req.setToken(currentUser.getToken());
        ApiClient2.getService().getThreePcGirl(req).enqueue(new Callback<HttpResponse<List<User>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<User>>> call, Response<HttpResponse<List<User>>> response) {
                if (isInvalid())
                    return;
                List<User> list = response.body() != null ? response.body().getData() : null;
                if (list == null || list.size() == 0)
                    mView.onClosed();
                else
                    mView.showRecommendTalents(list);
            }

            @Override
            public void onFailure(Call<HttpResponse<List<User>>> call, Throwable t) {
                if (isInvalid())
                    return;
                mView.onClosed();
            }
        });
    }

    /**
     * Momento trial start with pc type 4. On success the trial is counted (recordFreeTrialTime and
     * consumeFreePcTime), the video url and match key are stored, the conversation is bound, and
     * the download is scheduled after a random delay. No Agora channel is joined on this path, but
     * the no-answer timeout is still armed.
     */
    private void startMomentoFreeCall(int targetUid) {
        LOG.debug("callSwipeFreeMemonto");
        if (currentUser == null) {
            return;
        }
        if (isInvalid()) {
            return;
        }
        mView.onWaiting(currentUser);
        StartSpecialRvcRequest request = new StartSpecialRvcRequest();
        request.setToken(currentUser.getToken());
        request.setTargetUid(targetUid);
        request.setPcType(4);
        ApiClient2.getService().startFreeMemonto(request)
                .enqueue(new Callback<HttpResponse<StartFreeMemontoResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<StartFreeMemontoResponse>> call, Response<HttpResponse<StartFreeMemontoResponse>> response) {
                        if (ResponseUtils.isSuccessful(response)) {
                            if (isInvalid()) return;
                            mView.hideLoading();
                            recordFreeTrialTime();
                            RemoteConfigManager.getInstance().consumeFreePcTime();
                            StartFreeMemontoResponse data = response.body().getData();
                            momentoUrl = data.getUrl();
                            momentoMatchKey = data.getMatchKey();
                            Conversation conversation = data.getConversation().getConversation();
                            conversation.setConversationType("NORMAL");
                            ConversationManager.getInstance().fetchConversation(conversation, new FinishCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFinished(CombinedConversationWrapper combinedConversationWrapper) {
                                    bindConversation(combinedConversationWrapper);
                                    EventTracker.logEvent("FREE_TRIAL_REQUEST", buildFreeTrialParams("momento", false));
                                    mView.setRelationUser(combinedConversationWrapper.getRelationUser());
                                    if (isInvalid()) return;
                                    scheduleMomentoDownload();
                                }

                                @Override
                                public void onError(String message) {
                                    CombinedConversationWrapper wrapper = new CombinedConversationWrapper(
                                            new ConversationWrapper(conversation));
                                    bindConversation(wrapper);
                                    EventTracker.logEvent("FREE_TRIAL_REQUEST", buildFreeTrialParams("momento", false));
                                    mView.setRelationUser(wrapper.getRelationUser());
                                    if (isInvalid()) return;
                                    scheduleMomentoDownload();
                                }
                            });

                            mHandler.removeCallbacks(timeoutRunnable);
                            mHandler.postDelayed(timeoutRunnable, RemoteConfigManager2.getInstance().getPcWaitingDuration());
                        } else {
                            LOG.debug("callStartVideoChatFail freeMomento msg - {}", response.message());
                            onStartVideoChatFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<StartFreeMemontoResponse>> call, Throwable t) {
                        LOG.debug("callStartVideoChatFail freeMomento t - {}", t.getMessage());
                        onStartVideoChatFailed();
                    }
                });
    }

    /**
     * Shared failure exit of the three free-trial starts: it shows the failure, flags
     * swipeFreeCallCancelled for the toast in closeRunnable, and closes.
     */
    private void onStartVideoChatFailed() {
        LOG.debug("callStartVideoChatFail");
        if (isInvalid()) {
            return;
        }
        mView.onStartCallFailed();
        swipeFreeCallCancelled = true;
        close();
    }

    /**
     * Talent trial start through startSpecialRvc with pc type 3. It follows the same steps as
     * startSwipeFreeCall, and logs FREE_TRIAL_REQUEST once the conversation is bound from the
     * fetch.
     */
    private void startTalentFreeCall(int targetUid) {
        LOG.debug("callSwipeFreeCall");
        if (currentUser == null) {
            return;
        }
        if (isInvalid()) {
            return;
        }
        mView.onWaiting(currentUser);
        StartSpecialRvcRequest request = new StartSpecialRvcRequest();
        request.setToken(currentUser.getToken());
        request.setTargetUid(targetUid);
        request.setPcType(3);
        ApiClient2.getService().startSpecialRvc(request).enqueue(new Callback<HttpResponse<StartSpecialRvcResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<StartSpecialRvcResponse>> call, Response<HttpResponse<StartSpecialRvcResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    if (isInvalid()) return;
                    mView.hideLoading();
                    StartSpecialRvcResponse responseMessage = response.body().getData();
                    channelName = responseMessage.getChannelName();
                    acceptPath = responseMessage.getAcceptPath();
                    channelKey = responseMessage.getChannelKey();
                    Conversation conversation = responseMessage.getConversation().getConversation();
                    conversation.setConversationType("NORMAL");
                    ConversationManager.getInstance().fetchConversation(conversation, new FinishCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFinished(CombinedConversationWrapper combinedConversationWrapper) {
                            if (isInvalid()) return;
                            bindConversation(combinedConversationWrapper);
                            EventTracker.logEvent("FREE_TRIAL_REQUEST", buildFreeTrialParams("talent", true));
                            if (combinedConversationWrapper.getRelationUser() != null) {
                                mView.setRelationUser(combinedConversationWrapper.getRelationUser());
                            }
                            joinAgoraChannel();
                        }

                        @Override
                        public void onError(String message) {
                            if (isInvalid()) return;
                            CombinedConversationWrapper wrapper = new CombinedConversationWrapper(
                                    new ConversationWrapper(conversation));
                            bindConversation(wrapper);
                            if (wrapper.getRelationUser() != null) {
                                mView.setRelationUser(wrapper.getRelationUser());
                            }
                            joinAgoraChannel();
                        }
                    });
                    mHandler.removeCallbacks(timeoutRunnable);
                    mHandler.postDelayed(timeoutRunnable, RemoteConfigManager2.getInstance().getPcWaitingDuration());
                } else {
                    LOG.debug("callStartVideoChatFail freePc msg - {}", response.message());
                    onStartVideoChatFailed();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<StartSpecialRvcResponse>> call, Throwable t) {
                LOG.debug("callStartVideoChatFail freePc t - {}", t.getMessage());
                onStartVideoChatFailed();
            }
        });
    }

    /**
     * Runs on each live-stream video start, not for momento playback. It reloads the user and then
     * arms the shared VideoCallGemTimer with the current selveRenFee and balance. The timer's
     * callbacks drive the top-up prompts, and its finish ends the call with activeHangup true.
     */
    private void startCheckGemOut() {
        LOG.debug("startCheckGemOut");
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                currentUser = user;
                if (currentUser == null) {
                    return;
                }
                VideoCallGemTimer.Companion companion = VideoCallGemTimer.Companion;
                companion.getInstance().initialize(selveRenFee, currentUser);
                companion.getInstance().setListener(new VideoCallGemTimer.GemOutListener() {
                    @Override
                    public void onBalanceRestored() {
                        if (!isInvalid()) {
                            mView.hideStorePopups();
                        }
                    }

                    @Override
                    public void onGemWarning(long time) {
                        if (isInvalid()) {
                            return;
                        }
                        if (storeItem != null) {
                            mView.onPurchaseIconShow(time, storeItem);
                        }
                    }

                    @Override
                    public void onFreeWarning(long time) {
                        // The free and alert warnings are suppressed for new free trial calls. The
                        // free warning opens the gift flow with the
                        // insufficient_balance_auto_eject action and -1 as its second argument.
                        if (!isInvalid() && !isNewFreeTrialCall()) {
                            mView.sendGift(time, -1, ChatActionListener.insufficient_balance_auto_eject,
                                    "insufficient_balance_auto_eject");
                        }
                    }

                    @Override
                    public void onAlertWarning(long time) {
                        if (storeItem != null && !isInvalid() && !isNewFreeTrialCall()) {
                            mView.onGemOut(time, storeItem);
                        }
                    }

                    @Override
                    public void onFinish() {
                        finishCall(true, true);
                    }
                });
            }
        });
    }

    /**
     * Cancels and forgets any running countdown so only one timer ticks into the view.
     */
    private void cancelSwipeFreeTimer() {
        CountDownTimer timer = this.swipeFreeTimer;
        if (timer != null) {
            timer.cancel();
            this.swipeFreeTimer = null;
        }
    }

    /**
     * Restarts the trial countdown with one-second ticks. For example, newFreeTrialDuration 60000
     * counts the shown seconds down from about 60. When it runs out, SwipeFreeCountdownTimer sets
     * callEnding and stops the call.
     */
    private void startSwipeFreeTimer(long millisInFuture) {
        LOG.debug("createSwipeFreePcCallSuccessTimer{}", Long.valueOf(millisInFuture));
        cancelSwipeFreeTimer();
        (swipeFreeTimer = new SwipeFreeCountdownTimer(this, millisInFuture, 1000L)).start();
    }

    /**
     * Per-user counter stored under FREE_TRAIL_TIME followed by the uid, e.g. FREE_TRAIL_TIME123
     * going from 2 to 3; buildFreeTrialParams reports it as times. currentUser must be set.
     */
    private void recordFreeTrialTime() {
        int times = PrefsManager.getInstance().getInt("FREE_TRAIL_TIME" + currentUser.getUid(), 0) + 1;
        PrefsManager.getInstance().putInt("FREE_TRAIL_TIME" + currentUser.getUid(), times);
    }

    /**
     * countCurrent adds one to the stored count without saving it: a stored 2 gives times 2 with
     * false and 3 with true. Receiver fields are added only when a relation user is bound, and
     * currentUser must be non-null.
     */
    private Map<String, String> buildFreeTrialParams(String object, boolean countCurrent) {
        int times = PrefsManager.getInstance().getInt("FREE_TRAIL_TIME" + currentUser.getUid(), 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("times", String.valueOf(countCurrent ? times + 1 : times));
        params.put("object", object);
        if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getRelationUser() != null) {
            params.put("receiver_id", String.valueOf(mCombinedConversationWrapper.getRelationUser().getUid()));
            params.put("receiver_age", String.valueOf(mCombinedConversationWrapper.getRelationUser().getAge()));
            params.put("receiver_country", String.valueOf(mCombinedConversationWrapper.getRelationUser().getNation()));
            params.put("receiver_etp", String.valueOf(mCombinedConversationWrapper.getRelationUser().getEtp()));
        }
        return params;
    }

    /**
     * Delays the download by randomInRange(300, 800) times 10 ms, roughly 3 to 8 seconds; a draw
     * of 452, for example, waits 4520 ms. Removing the runnable first keeps a single pending
     * download.
     */
    private void scheduleMomentoDownload() {
        LOG.debug("delayMemontoDownload");
        if (mHandler != null) {
            mHandler.removeCallbacks(momentoDownloadRunnable);
            long delayMillis = RandomUtils.randomInRange(300, 800) * 10;
            mHandler.postDelayed(momentoDownloadRunnable, delayMillis);
        }
    }

    /**
     * The call kind is read from the view on each call; once the presenter is invalid, this and
     * the two checks below all return false.
     */
    private boolean isMomentoCall() {
        if (isInvalid()) return false;
        return mView.isMomentoCall();
    }

    private boolean isTalentCall() {
        if (isInvalid()) return false;
        return mView.isTalentCall();
    }

    private boolean isNewFreeTrialCall() {
        if (isInvalid()) return false;
        return mView.isNewFreeTrialCall();
    }

    /**
     * Joins the Agora channel when key and channel name are known.
     *
     * @return true if the channel was not joined
     */
    private boolean joinAgoraChannel() {
        boolean notJoined = true;
        // channelJoined is set even when the join is skipped for a missing key or channel name; it
        // only gates the cancel-popup analytics.
        channelJoined = true;
        LOG.debug("joinAgoraChannel :{}", acceptPath);
        LOG.debug("joinChannel() = worker therad asynchronously " + channelKey + " " + channelName);
        if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(channelName)) {
            AgoraChannelManager.getInstance().setChannelUserCount(2);
            AgoraChannelManager.getInstance().joinChannel(channelKey, channelName);
            // The gift presenter gets the channel name because gift lookups and room checks are
            // keyed by it.
            giftPresenter.setConversation(currentUser, mCombinedConversationWrapper, channelName);
            notJoined = false;
        }
        return notJoined;
    }

    /**
     * Records follow_pcg true for PC_SESSION, posts the follow text into the chat, and logs
     * FOLLOW_BUTTON_CLICK when a relation user is bound. It returns null as the Unit result for
     * the Kotlin callback in follow.
     */
    private Unit onFollowSuccess() {
        followPcg = Boolean.TRUE;
        if (!isInvalid()) {
            sendFollowMessage(ResourceUtils.getString(R.string.pc_room_follow_msg));
            mView.showFollowSuccess();
        }
        if (EventTracker.hasRelationUser(mCombinedConversationWrapper)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", "pc");
            params.put("receiver_id", String.valueOf(targetUid));
            params.put("receiver_country", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getCountry()));
            params.put("with_dwh_app_id", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getManageAppId()));
            EventTracker.logEvent("FOLLOW_BUTTON_CLICK", params);
        }
        return null;
    }

    /**
     * Posted every 60 s by callSpendGems; close (when callEnding is false) and onDestroy remove
     * it.
     */
    private final Runnable spendGemsRunnable = new Runnable() {
        @Override
        public void run() {
            callSpendGems();
        }
    };

    /**
     * Sends one charge and acts on the reply. Success resets retryCount, stores the new balance
     * and adds the drop in balance to spentCoins. A reply for which shouldHangUp is true ends the
     * call with autoHangup set. Any other failure, and any transport error, goes to
     * retrySpendGems. Failed replies are also logged with the HTTP code or not response.
     */
    private void postSpendRequest(final ContinueSelveRenRequest request, PcCouponTicket coupon) {
        LOG.debug("pc -  : request = {}", request);
        Callback<HttpResponse<ContinueSelveRenResponse>> responseCallBack = new Callback<HttpResponse<ContinueSelveRenResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ContinueSelveRenResponse>> call, Throwable t) {
                retrySpendGems();
                AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", t.getMessage());
                AnalyticsEventLogger.getInstance().logSingleParamEvent("SPEND_GEMS_FAIL", "failure_reason", t.getMessage());
            }

            @Override
            public void onResponse(Call<HttpResponse<ContinueSelveRenResponse>> call, Response<HttpResponse<ContinueSelveRenResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    retryCount = 0;
                    spendSucceeded = true;
                    // If the screen went away while the charge was in flight, the reply is logged
                    // as SPEND_GEMS_FAIL with reason return and the local balance is left
                    // unchanged.
                    if (currentUser == null || mCombinedConversationWrapper == null || mAppInformation == null || mHandler == null
                            || isInvalid()) {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "return");
                        AnalyticsEventLogger.getInstance().logSingleParamEvent("SPEND_GEMS_FAIL", "failure_reason", "return");
                        return;
                    }
                    //扣费成功 更新用户money 信息
                    int money = response.body().getData().getMoney();
                    // spentCoins grows by the drop in balance: with 500 coins before and 440
                    // returned, it grows by 60.
                    spentCoins += currentUser.getMoney() - money;
                    currentUser.setMoney(money);
                    SessionManager.getInstance().setUser(currentUser, new FinishCallback.DebugFinishCallback<>());
                    selveRenFee = mCombinedConversationWrapper.getConversation().getRelationUser().getSelveRenFee();
                    isSelveRenFee = mCombinedConversationWrapper.getConversation().getRelationUser().getIsSelveRenFee();
                    String amount = String.valueOf(selveRenFee);
                    AnalyticsTracker.getInstance().logEventWithTwoParams("SPEND_GEMS", "reason", "pc", "amount", amount);
                    AnalyticsEventLogger.getInstance().logTwoParamEvent("SPEND_GEMS", "reason", "pc", "amount", amount);
                    AnalyticsTracker2.getInstance().logTwoParamEvent("SPEND_GEMS", "reason", "pc", "amount", amount);
                    // selveRenFee is first reset to the peer's list price and then discounted
                    // again. A coupon that is no longer valid for couponDuration therefore stops
                    // discounting the shown fee from the next charge on.
                    if (coupon != null && coupon.isValidDuration(couponDuration)) {
                        selveRenFee = coupon.getDiscountPrice(selveRenFee, isSelveRenFee);
                    }
                } else if (ResponseUtils.shouldHangUp(response)) {
                    // autoHangup is set before finishCall so PC_SESSION and closeRunnable see the
                    // call as ended automatically.
                    autoHangup = true;
                    finishCall(true, true);
                } else {
                    retrySpendGems();
                }
                if (!ResponseUtils.isSuccessful(response)) {
                    // Failure analytics use the HTTP code when hasResponseCode is true, and not
                    // response otherwise.
                    if (ResponseUtils.hasResponseCode(response)) {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", String.valueOf(response.code()));
                        AnalyticsEventLogger.getInstance().logSingleParamEvent("SPEND_GEMS_FAIL", "failure_reason", String.valueOf(response.code()));
                    } else {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "not response");
                        AnalyticsEventLogger.getInstance().logSingleParamEvent("SPEND_GEMS_FAIL", "failure_reason", "not response");
                    }
                }
            }
        };
        ApiClient2.getService().continueSelveRen(request).enqueue(responseCallBack);
    }

    /**
     * Shown in the view only when the list is non-empty; on failure the report reasons stay unset.
     */
    private void initReportReasons() {
        LOG.debug("initReportReason");
        if (currentUser == null) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiClient2.getService().reportReason(request).enqueue(new Callback<HttpResponse<CommList<ReportReason>>>() {
            @Override
            public void onResponse(Call<HttpResponse<CommList<ReportReason>>> call, Response<HttpResponse<CommList<ReportReason>>> response) {
                if (isInvalid()) {
                    return;
                }
                if (ResponseUtils.hasData(response)) {
                    List<ReportReason> reportReasons = response.body().getData().getList();
                    if (reportReasons != null && reportReasons.size() > 0) {
                        mView.showReportReasons(reportReasons);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<CommList<ReportReason>>> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches a jpeg upload target once per presenter; submitReport relies on uploadRequest and
     * reports failure while it is null.
     */
    private void initUploadScreenshot() {
        LOG.debug("initReportReason");
        if (currentUser == null) {
            return;
        }
        ReqGetUploadScreenshotData request = new ReqGetUploadScreenshotData();
        request.setToken(currentUser.getToken());
        request.setExtension("jpeg");
        ApiClient2.getService().getUploadScreenshotData(request).enqueue(new Callback<HttpResponse<RespGetUploadScreenshotData>>() {
            @Override
            public void onResponse(Call<HttpResponse<RespGetUploadScreenshotData>> call, Response<HttpResponse<RespGetUploadScreenshotData>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    RespGetUploadScreenshotData screenshotData = response.body().getData();
                    uploadRequest = screenshotData.getUploadRequest();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<RespGetUploadScreenshotData>> call, Throwable t) {
            }
        });
    }

    /**
     * Tells the server the call ended, through one of three endpoints chosen by call kind. The
     * duration is whole seconds since callStartTime, or 0 if the video never started. The connect
     * argument is the caller's activeHangup, while each request's own connect flag is inCall at
     * that moment.
     */
    private void sendEndCallRequest(boolean connect) {
        if (currentUser == null || mCombinedConversationWrapper == null) {
            return;
        }

        long duration = 0;
        if (isTalentCall()) {
            // callEnding makes close leave the channel at once and show the match card or the
            // free-trial end screen, instead of posting closeRunnable.
            callEnding = true;

            long targetUid = mCombinedConversationWrapper.getConversation().getRelationUser().getUid();
            duration = callStartTime == 0 ? 0 : (TimeUtils.currentTimeMillis() - callStartTime) / 1000;
            EndVideoCallRequest request = new EndVideoCallRequest();
            request.setToken(currentUser.getToken());
            request.setTargetUid(targetUid);
            request.setConnect(inCall);
            request.setDuration(duration);
            request.setRoomId(channelName);
            request.setPcType(3);
            final long callDuration = duration;
            ApiClient2.getService().specialRvcEnd(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    // Once the server replies, success or not, a talent trial that lasted at least
                    // one whole second consumes a free pc time.
                    if (callDuration > 0) {
                        RemoteConfigManager.getInstance().consumeFreePcTime();
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

                }
            });

        } else if (isNewFreeTrialCall()) {
            callEnding = true;
            long targetUid = mCombinedConversationWrapper.getConversation().getRelationUser().getUid();
            duration = callStartTime == 0 ? 0 : (TimeUtils.currentTimeMillis() - callStartTime) / 1000;
            EndVideoCallRequest request = new EndVideoCallRequest();
            request.setToken(currentUser.getToken());
            request.setTargetUid(targetUid);
            request.setConnect(inCall);
            request.setDuration(duration);
            request.setRoomId(channelName);
            request.setPcType(3);
            final long callDuration = duration;
            ApiClient2.getService().freeTrialEnd(request).enqueue(new Callback<HttpResponse<FreeTrialEndResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<FreeTrialEndResponse>> call, Response<HttpResponse<FreeTrialEndResponse>> response) {
                    if (ResponseUtils.isSuccessful(response)) {
                        String type;
                        ArrayList<User> users = new ArrayList<>();
                        // Below 30 seconds the dialog gets the server's user list with
                        // TYPE_LESS_30; from 30 seconds on it shows only this peer with
                        // TYPE_MORE_30. A 29 s call shows the list and a 30 s call shows the peer.
                        if (callDuration < 30) {
                            if (response.body().getData().getList() != null &&
                                    response.body().getData().getList().size() > 0) {
                                users.addAll(response.body().getData().getList());
                            }
                            type = "TYPE_LESS_30";
                        } else {
                            users.add(mCombinedConversationWrapper.getRelationUser().getRelationUser().getUser());
                            type = "TYPE_MORE_30";
                        }
                        FullScreenPushDialog.Companion.start(CCApplication.getInstance(), type, users);
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<FreeTrialEndResponse>> call, Throwable t) {

                }
            });
        } else {
            long targetUid = mCombinedConversationWrapper.getRelationUser().getUid();
            duration = callStartTime == 0 ? 0 : (TimeUtils.currentTimeMillis() - callStartTime) / 1000;
            EndVideoCallRequest request = new EndVideoCallRequest();
            request.setToken(currentUser.getToken());
            request.setTargetUid(targetUid);
            request.setConnect(inCall);
            request.setDuration(duration);
            request.setRoomId(channelName);
            ApiClient2.getService().endVideoChat(request).enqueue(new Callback<HttpResponse<EndVideoChatResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<EndVideoChatResponse>> call, Response<HttpResponse<EndVideoChatResponse>> response) {
                    // The duration message is sent by the client only when the local side hung up
                    // and the server reports getNeedSendMsg false.
                    if (connect && ResponseUtils.isSuccessful(response)) {
                        EndVideoChatResponse resp = response.body().getData();
                        if (!resp.getNeedSendMsg()) {
                            long d = callEndTime - callStartTime;
                            sendCallDurationMessage(d);
                        }
                    }
                    // CallEndedEvent is posted for calls that were live when the request was
                    // built, once any reply arrives.
                    if (request.isConnect()) {
                        EventBus.getDefault().post(new CallEndedEvent());
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<EndVideoChatResponse>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Reports a trial action code for this room and peer; both outcomes are ignored. currentUser
     * and a relation user must be set.
     */
    private void sendFreeTrialAction(int action) {
        ReportActionRequest request = new ReportActionRequest();
        request.setToken(currentUser.getToken());
        request.setRoomId(channelName);
        request.setTargetUid(mCombinedConversationWrapper.getRelationUser().getUid());
        request.setAction(action);
        ApiClient2.getService().freeTrialAction(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // do nothing
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                // do nothing
            }
        });
    }

    /**
     * Parameters for the request, cancel, reject and no-response events. Unlike buildCallParams,
     * waiting_duration here is wall-clock seconds with a fraction since requestStartTime (12,345
     * ms gives 12.345), added only when hasWaitingDuration is true and the invitation was sent.
     * With no conversation bound, only filter and is_hd are returned.
     */
    private Map<String, String> buildCallEventParams(boolean hasWaitingDuration) {
        Map<String, String> params = new HashMap<>();
        params.put("filter", "false");
        params.put("is_hd", isHd ? "1" : "0");
        if (mCombinedConversationWrapper != null) {
            if (mCombinedConversationWrapper.getConversation() != null) {
                params.put("favorite", String.valueOf(mCombinedConversationWrapper.getConversation().isStick()));
                params.put("is_replace_msg", String.valueOf(mCombinedConversationWrapper.getConversation().getAddScene() == 3));
                if (mCombinedConversationWrapper.getConversation().getRelationUser() != null) {
                    params.put("receiver_country", mCombinedConversationWrapper.getConversation().getRelationUser().getCountry());
                    params.put("receiver_id", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getUid()));
                    params.put("receiver_pcg", mCombinedConversationWrapper.getConversation().getRelationUser().getIsPcGirl() ? "true" : "false");
                }
            }

            params.put("source", entrySource);
            if (channelName != null) {
                params.put("room_id", channelName);
            }
            if (hasWaitingDuration && requestStartTime != 0) {
                double s = (TimeUtils.currentTimeMillis() - requestStartTime) / 1000.0;
                params.put("waiting_duration", String.valueOf(s));
                LOG.debug("waiting duration    " + s);
            }

            // tab is added for both waterfall entry sources, profile_source only for plain
            // waterfall.
            if ("waterfall".equals(entrySource) || "waterfall_list".equals(entrySource)) {
                params.put("tab", tabName);
            }

            if ("waterfall".equals(entrySource)) {
                params.put("profile_source", profileSource);
            }

            String os = mCombinedConversationWrapper.getConversation().getRelationUser().getDeviceType();
            String ver = mCombinedConversationWrapper.getConversation().getRelationUser().getAppVersion();
            String dwhAppId = String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getManageAppId());
            params.put("receiver_os", os);
            params.put("receiver_ver", ver);
            params.put("with_dwh_app_id", dwhAppId);
            params.put("user_call", "true");


            LOG.debug("receiver_os = " + os + ", receiver_ver = " + ver);
        }
        return params;
    }

    /**
     * Shorthand for the variant that includes the waiting time.
     */
    private Map<String, String> buildCallEventParamsWithWait() {
        return buildCallEventParams(true);
    }

    /**
     * Every start path calls this once its conversation is known; onDestroy removes
     * messageListener from whichever wrapper is bound at that time.
     */
    public void bindConversation(CombinedConversationWrapper wrapper) {
        mCombinedConversationWrapper = wrapper;
        ChatMessageManager.getInstance().addListener(mCombinedConversationWrapper, messageListener);
    }

    /**
     * Common end of every path. trackPcSession must run while inCall is still true, because it
     * returns early otherwise, so PC_SESSION is logged only for calls that were live. With
     * callEnding set, the channel is left and the end screen shown at once; otherwise charging
     * stops and closeRunnable runs after 1 s. timeoutRunnable is cleared afterwards.
     */
    public void close() {
        closed = true;

        // The free-trial kinds never log PC_SESSION.
        if (!isMomentoCall() && !isTalentCall() && !isNewFreeTrialCall()) {
            trackPcSession();
        }

        inCall = false;
        if (mHandler != null) {
            if (callEnding) {
                stopVideoCall();

                if (isNewFreeTrialCall()) {
                    mView.onFreeTrialEnd();
                } else {
                    mView.showMatchCard();
                }
            } else {
                mHandler.removeCallbacks(spendGemsRunnable);
                mHandler.postDelayed(closeRunnable, 1000);
                mHandler.removeCallbacks(timeoutRunnable);
            }
        }
        timeoutRunnable = null;
        giftPresenter.reset();
        SessionManager.getInstance().onCallClosed();
    }

    /**
     * Logs one PC_SESSION event for a live paid call with a pc girl. callEndTime falls back to now
     * when finishCall did not set it, and duration is seconds with a fraction, e.g. 95,500 ms
     * gives 95.5. hangup_result is auto when activeHangup and autoHangup are both true, manual
     * when only activeHangup is true, and tp otherwise.
     */
    private void trackPcSession() {
        if (!inCall || mCombinedConversationWrapper == null || isInvalid()) {
            return;
        }
        if (!mCombinedConversationWrapper.getConversation().getRelationUser().getIsPcGirl()) {
            // only track pcg
            return;
        }
        Map<String, String> eventParams = new HashMap<>();

        if (callEndTime == 0) {
            callEndTime = TimeUtils.currentTimeMillis();
        }

        double duration = (callEndTime - callStartTime) / 1000.0;
        String recharge = recharged ? "true" : "false";
        String activeHangup = this.activeHangup ? "true" : "false";
        eventParams.put("duration", String.valueOf(duration));
        eventParams.put("active_hangup", activeHangup);

        // price
        int price = mCombinedConversationWrapper.getConversation().getRelationUser().getSelveRenFee();
        boolean isPrivateFeeCall = mCombinedConversationWrapper.getConversation().getRelationUser().getIsSelveRenFee();
        int originPrice = mCombinedConversationWrapper.getConversation().getRelationUser().getSelveRenSettingFee();
        // With a coupon, both the current fee and the setting fee go through getDiscountPrice, so
        // price and original_price are both discounted values.
        if (pcCoupon != null) {
            price = pcCoupon.getDiscountPrice(price, isPrivateFeeCall);
            originPrice = pcCoupon.getDiscountPrice(originPrice, isPrivateFeeCall);
            eventParams.put("discount", String.valueOf(pcCoupon.getExtras().getDiscount()));
            eventParams.put("coupon_id", String.valueOf(pcCoupon.getId()));
        }
        eventParams.put("price", String.valueOf(price));
        eventParams.put("original_price", String.valueOf(originPrice));
        eventParams.put("recharge", recharge);
        eventParams.put("receiver_id", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getUid()));

        int scene = mCombinedConversationWrapper.getConversation().getAddScene();
        eventParams.put("is_replace_msg", String.valueOf(scene == 3));

        if (this.channelName != null) {
            eventParams.put("room_id", this.channelName);
        }

        // gift_send is the list's toString form, such as [12, 40], passed through
        // StringTrimUtils.trim with "[]".
        String gifts = sentGiftIds.toString();
        eventParams.put("gift_send", StringTrimUtils.trim(gifts, "[]"));
        LOG.debug("gift_send", StringTrimUtils.trim(gifts, "[]"));
        eventParams.put("source", entrySource);

        // Measured on the elapsed clock, the same one waitingStartTime was read from.
        long waitingDuration = TimeUtils.elapsedTimeMillis() - waitingStartTime;
        eventParams.put("waiting_duration", String.valueOf(waitingDuration));
        eventParams.put("user_call", "true");

        eventParams.put("receiver_country", mCombinedConversationWrapper.getConversation().getRelationUser().getCountry());
        eventParams.put("receiver_ver", mCombinedConversationWrapper.getConversation().getRelationUser().getAppVersion());
        eventParams.put("receiver_age", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getAge()));
        eventParams.put("receiver_os", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getDeviceType()));

        eventParams.put("spent_coins", String.valueOf(spentCoins));

        eventParams.put("first_pc", this.firstPc == null ? "" : this.firstPc);

        // etp
        eventParams.put("receiver_etp", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getTalentEtp()));

        // talent
        eventParams.put("pcg_pc", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getTalentPc()));

        int newTalent = mCombinedConversationWrapper.getConversation().getRelationUser().getNewTalent();
        // new_pcg reports -1 as unknown, 1 as true and any other value as false.
        eventParams.put("new_pcg", -1 == newTalent ? "unknown" : String.valueOf(newTalent == 1));

        if ("waterfall_list".equals(entrySource)) {
            eventParams.put("cover_position", coverPosition);
            eventParams.put("tab", tabName);
        }
        if ("waterfall".equals(entrySource)) {
            eventParams.put("profile_source", profileSource);
            eventParams.put("profile_from", profileFrom);
        }

        eventParams.put("hangup_result", this.activeHangup ? this.autoHangup ? "auto" : "manual" : "tp");

        eventParams.put("favorite", String.valueOf(mCombinedConversationWrapper.getConversation().isStick()));
        eventParams.put("click_gift_icon", String.valueOf(clickedGiftIcon));
        eventParams.put("click_gift_times", String.valueOf(giftClickTimes));
        if (followPcg != null) eventParams.put("follow_pcg", String.valueOf(followPcg));
        eventParams.put("click_gift_times", String.valueOf(giftClickTimes));
        eventParams.put("with_dwh_app_id", String.valueOf(mCombinedConversationWrapper.getConversation().getRelationUser().getManageAppId()));
        eventParams.put("is_hd", isHd ? "1" : "0");

        eventParams.put("conv_id", String.valueOf(mCombinedConversationWrapper.getConversation().getConvId()));

        AnalyticsTracker.getInstance().logEventWithMap("PC_SESSION", eventParams);
        AnalyticsEventLogger.getInstance().logMapEvent("PC_SESSION", eventParams);

        RemoteConfigManager.getInstance().fetchHaveNewPc();
    }

    /**
     * VIP users switch the camera directly; everyone else is sent to the VIP store with
     * reverse-camera source tags.
     */
    public void onReverseCameraClicked() {
        if (isInvalid() || currentUser == null) {
            return;
        }

        // track reverse camera button click event
        EventTracker.logParamEvent("REVERSE_CAMERA_CLICK", "room_type", "pc_room");
        if (currentUser.getIsVip()) {
            mView.switchCamera();
        } else {
            Navigator.openVipStore(mActivity, false, "reverse_cam_in_room", "camera", "reverse_cam");
        }
    }

    /**
     * Leaves the Agora channel and detaches this presenter's channel listener so no further
     * channel callbacks arrive; for momento calls it also releases the downloaded video for the
     * peer.
     */
    public void stopVideoCall() {
        LOG.debug("stopVideoCall");
        AgoraChannelManager.getInstance().leaveChannel();
        if (mListener != null) {
            AgoraChannelManager.getInstance().getEventDispatcher().removeListener(mListener);
        }
        if (videoDownloader != null && mCombinedConversationWrapper != null
                && mCombinedConversationWrapper.getRelationUser() != null) {
            videoDownloader.release(mCombinedConversationWrapper.getRelationUser().getUid());
        }
    }

    /**
     * Runs when the no-answer timeout fires: the shared handling, plus, for new free trials, an
     * action report with actionTimeout.
     */
    private void handleCallEndTimeout() {
        handleCallTimeout();
        if (isNewFreeTrialCall()) {
            sendFreeTrialAction(actionTimeout);
        }
    }

    /**
     * The peer did not answer within the waiting time. The view shows no answer, a missed-call
     * message (type 8) is added to the chat as coming from the peer, the invitation is withdrawn
     * on the server, and the screen closes.
     */
    public void handleCallTimeout() {
        if (isInvalid() || mCombinedConversationWrapper == null) return;
        mView.onNoAnswer();
        ChatMessageManager.sendMessageFromRelationUser(mCombinedConversationWrapper, ResourceUtils.getString(R.string.chat_video_miss),
                8, null,
                new FinishCallback.DebugFinishCallback<OldConversationMessage>());
        if (currentUser != null) {
            SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
            request.setToken(currentUser.getToken());
            request.setTargetUid(mCombinedConversationWrapper.getRelationUser().getUid());
            ApiClient2.getService().cancelStartVideoCall(request).enqueue(new ApiClient2.IgnoreResponseCallback<>());
        }
        close();

        // Paid calls then log a connect timeout if the peer joined but its video never arrived
        // (the timeout is removed once video starts), or no response if it never joined.
        if (!isMomentoCall() && !isTalentCall() && !isNewFreeTrialCall()) {
            if (userJoined) {
                AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT_TIME_OUT", buildCallParams());
                AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_CONNECT_TIME_OUT", buildCallParams());
            } else {
                AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_NO_RESPONSE", buildCallEventParams(false));
                AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_NO_RESPONSE", buildCallEventParams(false));
            }
        }
    }


    /**
     * Reached through conversationHandler, which pushListener attaches to a pushed conversation.
     * The first qualifying message there detaches the handler and hides the match card.
     */
    @Override
    public void handleConversationMessage(OldConversationMessage message, CombinedConversationWrapper combinedConversationWrapper) {
        LOG.debug("rejectVideoCall");
        if (isInvalid()) {
            return;
        }
        if (isMessageForCurrentUser(message)) {
            ChatMessageManager.getInstance().removeListener(combinedConversationWrapper, conversationHandler);
            mView.hideMatchCard();
            LOG.debug("mView.hideMatchCard()");
        }
    }

    /**
     * Idempotent. It registers the match and channel listeners created in onCreate, configures the
     * engine and tries sendVideoChatRequest, which goes ahead only if the user is already loaded
     * and a relation user is bound.
     */
    public void start() {
        if (started) return;
        started = true;
        ImMessageManager.getInstance().getListenerRegistry().addMatchListener(mMessageForwarder);
        AgoraChannelManager.getInstance().getEventDispatcher().addListener(mListener);
        AgoraChannelManager.getInstance().configEngine();
        sendVideoChatRequest();
    }

    /**
     * Ends whichever stage the call is in, and only once: nothing happens before start or after
     * close. A live call is finished with activeHangup true. Otherwise the invitation is cancelled
     * from the caller side, and finishFromPeer additionally sends an end request.
     */
    @Override
    public void stop(boolean finishFromPeer) {
        if (!started) {
            return;
        }
        if (closed) {
            return;
        }

        if (inCall) {
            finishCall(true, finishFromPeer);
        } else {
            cancelVideoCall(true, finishFromPeer);
        }
    }

    /**
     * A source starting with general_popup_id_ also becomes the entry source. setScene derives
     * entrySource from profileSource, so setting the profile source first lets that mapping see
     * it. The argument must be non-null.
     */
    public void setProfileSource(String profileSource) {
        this.profileSource = profileSource;
        if (profileSource.startsWith("general_popup_id_")) {
            this.entrySource = profileSource;
        }
    }

    /**
     * sceneType picks the pre-check scene in startVideoChatPre and switches on the scene 37 and 38
     * handling; sourceParam is sent with every charge.
     */
    public void setScene(int scene) {
        this.sceneType = scene;
        this.entrySource = SourceMapper.getEntrySource(scene, profileSource);
        this.sourceParam = SourceMapper.getSourceParam(scene);
    }

    private void onReportResult(boolean result) {
        if (isInvalid()) return;
        LOG.debug("startReport http onReportResult =========>");
        mView.onReportResult(result);
    }

    /**
     * Opens the chat with the peer, fetching the conversation by targetUid first when none is
     * bound; a fetch error is only logged.
     */
    public void openChat() {
        if (mCombinedConversationWrapper == null) {
            ConversationManager.getInstance().fetchConversationByUid(targetUid, new FetchCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper con) {
                    mCombinedConversationWrapper = con;
                    openChatAfterEnd();
                }

                @Override
                public void onError(String errMsg) {
                    LOG.error("VideoCallPresenter.openChat createNewConversation err");
                }
            });
        } else {
            openChatAfterEnd();
        }
    }

    /**
     * Sends the video-ended notice before navigating; without an activity the notice still goes
     * out but no screen opens.
     */
    private void openChatAfterEnd() {
        ChatMessageManager.sendNoticeMessage(mCombinedConversationWrapper, ResourceUtils.getString(R.string.chat_video_end), new FinishCallback.DebugFinishCallback<>());
        if (mActivity != null && mCombinedConversationWrapper != null) {
            Navigator.openChatFrom(mActivity, mCombinedConversationWrapper, "talent_pc_push");
        } else {
            LOG.error("VideoCallPresenter.startOpen mActivity or mCombinedConversationWrapper is null ");
        }
    }

    /**
     * Runs when the call's video is ready: with null from onVideoReceived for a live Agora
     * stream, or with the prepared player view for a momento video. It can run more than once.
     * callStartTime and beginPending ensure that the start time, free trial timer, first charge,
     * success event and begin request happen only on the first run.
     */
    public void realStartVideoCall(VideoPlayerView playerView) {
        View view = playerView;
        LOG.debug("realStartVideoCall : viewisNull{}", Boolean.valueOf(playerView == null));
        if (!isInvalid() && mCombinedConversationWrapper != null) {
            inCall = true;
            videoStarted = true;
            // The timeout is removed and the field nulled so handleCallEndTimeout can no longer
            // fire on a connected call.
            mHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            if (callStartTime == 0) {
                callStartTime = TimeUtils.currentTimeMillis();
                recordStartServerTime();
            }
            // A null view means a live stream: a texture view is created and bound to the peer's
            // uid, and gem-out checking starts. Momento playback skips both steps.
            if (playerView == null) {
                TextureView textureView = RtcEngine.CreateTextureView(mActivity);
                view = textureView;
                if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getRelationUser() != null) {
                    AgoraChannelManager.getInstance().setupRemoteTextureView(textureView, mCombinedConversationWrapper.getRelationUser().getUid());
                }
                startCheckGemOut();
            }
            mView.onAccepted(view, currentUser, false);
            if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation().getRelationUser().getIsPcGirl() && beginPending) {
                if (isMomentoCall()) {
                    EventTracker.logEvent("FREE_TRIAL_SUCCEED", buildFreeTrialParams("momento", false));
                    startSwipeFreeTimer(momentoTrialDuration);
                } else if (isTalentCall()) {
                    recordFreeTrialTime();
                    EventTracker.logEvent("FREE_TRIAL_SUCCEED", buildFreeTrialParams("talent", false));
                    startSwipeFreeTimer(talentTrialDuration);
                } else if (isNewFreeTrialCall()) {
                    startSwipeFreeTimer(newFreeTrialDuration);
                    EventTracker.logEvent("NEW_FREE_TRIAL_SUCCEED", buildFreeTrialParams("new_free_trial", false));
                    // The new free trial uses up one free trial and calls callSpendGems, which for
                    // this kind only refreshes the fee fields.
                    decrementFreeTrialNum();
                    callSpendGems();
                } else {
                    // Paid calls take their first charge now, and callSpendGems then repeats it
                    // every 60 s.
                    callSpendGems();
                    Map<String, String> params = buildCallEventParamsWithWait();
                    RelationUser user = mCombinedConversationWrapper.getConversation().getRelationUser();
                    params.put("first_pc", firstPc == null ? "" : firstPc);
                    params.put("receiver_etp", String.valueOf(user.getTalentEtp()));
                    params.put("new_pcg", -1 == user.getNewTalent() ? "unknown" : String.valueOf(user.getNewTalent() == 1));
                    params.put("receiver_age", String.valueOf(user.getAge()));
                    params.put("pcg_pc", String.valueOf(user.getTalentPc()));
                    if (waitingStartTime != 0) {
                        params.put("waiting_duration", String.valueOf(TimeUtils.elapsedTimeMillis() - waitingStartTime));
                    }
                    if ("waterfall_list".equals(entrySource)) {
                        params.put("cover_position", coverPosition);
                        params.put("tab", tabName);
                    }
                    if ("waterfall".equals(entrySource)) {
                        params.put("profile_from", profileFrom);
                    }
                    if (pcCoupon != null) {
                        params.put("is_used_coupon", "true");
                        params.put("task_id", String.valueOf(pcCoupon.getSendTaskId()));
                        params.put("prop_id", String.valueOf(pcCoupon.getId()));
                    } else {
                        params.put("is_used_coupon", "false");
                    }
                    params.put("with_dwh_app_id", String.valueOf(user.getManageAppId()));
                    EventTracker.logEventToAll("VIDEO_CHAT_SUCCESS", params);
                }
                BeginRequest request = new BeginRequest(channelName, mCombinedConversationWrapper.getRelationUser().getUid());
                request.setToken(currentUser.getToken());
                // The begin report is sent without waiting for or handling the reply.
                ApiClient2.getService().begin(request).enqueue(new ApiClient2.IgnoreCallback<>());
                beginPending = false;
            }
            // These events are posted on every run of this method, not only the first.
            EventBus.getDefault().post(new CallStartedEvent());
            EventBus.getDefault().post(new CallConnectedEvent());
            EventBus.getDefault().post(new VideoCallBeginEvent());
            // Paid calls are recorded in call history with 3 as the second argument.
            if (EventTracker.hasRelationUser(mCombinedConversationWrapper) && !isMomentoCall() && !isTalentCall()
                    && !isNewFreeTrialCall() && EventTracker.hasRelationUser(mCombinedConversationWrapper)) {
                CallHistory.INSTANCE.record(mCombinedConversationWrapper.getConversation().getRelationUser().getUid(), 3);
            }
        }
    }

    /**
     * Needs uploadRequest from initUploadScreenshot. The report points at the upload url, a slash
     * and the URL-encoded form key. The file is uploaded to that same target whatever happens to
     * the report request. The result shown is true for any HTTP reply and false on transport
     * failure, a missing user or peer, or a missing upload target.
     */
    public void submitReport(File file, int reason, boolean isVideo) {
        GetProfilePicturesResponse.UploadRequest uploadRequest = this.uploadRequest;
        if (uploadRequest != null) {
            String url = uploadRequest.getUrl();
            if (currentUser != null && EventTracker.hasRelationUser(mCombinedConversationWrapper)) {
                String videoUrl = url + "/" + Uri.encode(this.uploadRequest.getFormData().getKey());
                ReqStartReport report = new ReqStartReport();
                report.setRoomId(channelName);
                report.setToken(currentUser.getToken());
                // Mode 2 marks a video report and 1 any other; the reason and source 1 are sent as
                // given.
                report.setReportMode(isVideo ? 2 : 1);
                report.setReportReason(reason);
                report.setReportSource(1);
                report.setTargetid(mCombinedConversationWrapper.getConversation().getRelationUser().getUid());
                report.setReportVideoUrl(videoUrl);
                ApiClient2.getService().startReport(report).enqueue(new Callback<HttpResponse<RespStartReport>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<RespStartReport>> call, Throwable t) {
                        onReportResult(false);
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<RespStartReport>> call, Response<HttpResponse<RespStartReport>> response) {
                        onReportResult(true);
                    }
                });
            } else {
                onReportResult(false);
            }
            PictureUploader.uploadPictureCompressed(url, file, this.uploadRequest.getFormData(), new PictureUploader.UploadCallback() {
                @Override
                public void onSuccess(okhttp3.Response uploadResponse) {
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            onReportResult(false);
        }
    }

    /**
     * Shows the rate-us dialog for the pc room only when all of these hold: app config is loaded
     * and not in review, no first-recharge popup is showing, the prefs allow it, the last prompt
     * was at least a day ago, and either couponDuration reaches the remote rate-alert video time
     * or the like flag is set. Saving the time makes the one-day gate apply next time.
     */
    public void showRateUsIfNeeded() {
        AppConfigInformation information = mAppInformation;
        if (information != null && !information.isInReview() && !FirstRechargeManager.Companion.getInstance().isShowing()
                && AppPrefsKt.shouldShowRateUs() && TimeUtils.isAtLeastOneDayAgo(AppPrefsKt.getRateUsTime())
                && (couponDuration >= RemoteConfigManager2.getInstance().getRateAlertPopupVideoTime() || AppPrefsKt.isRateUsLikeMoreThanOne())) {
            RateUsManager.Companion.getInstance().showRateUsDialog("pc", null, null);
            AppPrefsKt.saveRateUsTime();
        }
    }

    /**
     * Compares with the bound peer's uid, falling back to targetUid; video from any other uid does
     * not start the call.
     */
    @Override
    public void onVideoReceived(int uid) {
        CombinedConversationWrapper wrapper = mCombinedConversationWrapper;
        if (uid == (wrapper != null ? wrapper.getRelationUser().getUid() : targetUid)) {
            realStartVideoCall(null);
        }
    }

    /**
     * Without a conversation it only closes. Otherwise it stamps callEndTime, notifies the server,
     * stores activeHangup before close so trackPcSession reads it, shows the formatted duration
     * and clears the cached store products.
     */
    public void finishCall(boolean activeHangup, boolean autoHangup) {
        if (mCombinedConversationWrapper == null) {
            close();
            return;
        }
        if (isInvalid() || mCombinedConversationWrapper == null) {
            return;
        }
        callEndTime = TimeUtils.currentTimeMillis();
        sendEndCallRequest(activeHangup);

        this.activeHangup = activeHangup;
        this.mView.onCallFinished(TimeUtils.formatDuration(callEndTime - callStartTime));
        StoreProductCache.Companion.getInstance().clearProducts();

        close();
    }

    /**
     * Sends the video-ended notice and logs VIDEO_CHAT_REJECT without a waiting time; unlike
     * rejectIncomingCall it neither closes the screen nor checks the 15 s window.
     */
    public void onVideoChatRejected(CombinedConversationWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        ChatMessageManager.sendNoticeMessage(wrapper, ResourceUtils.getString(R.string.chat_video_end), new FinishCallback.DebugFinishCallback<>());
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_REJECT", buildCallEventParams(false));
        AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_REJECT", buildCallEventParams(false));
    }

    /**
     * In Android's audio constants, 0 is the voice-call stream and Integer.MIN_VALUE is the
     * default stream type, so the volume keys follow the call only while inCallStream is true.
     */
    public void setVolumeControl(boolean inCallStream) {
        if (isInvalid()) {
            return;
        }
        mActivity.setVolumeControlStream(inCallStream ? 0 : Integer.MIN_VALUE);
    }

    /**
     * Opens the block dialog for targetUid with pc as its source.
     */
    public void openBlockReport() {
        new BlockCase("pc", targetUid, UserSession.from(mActivity)).showBlockDialog();
    }

    /**
     * On each start during a live call, the peer is told this side is in the foreground. The first
     * successful user load sets userLoaded, and later starts skip the load. If the pre-check
     * already began elsewhere, the load only stores the user; otherwise a bound peer brings up the
     * invite and startVideoChatPre. App config is refetched each time for the cancel button and
     * cancelDelay.
     */
    @Override
    public void onStart() {
        LOG.debug("onStart");
        if (inCall) {
            ImMessageSender.sendConversationEnterForeground(mAppInformation, mCombinedConversationWrapper, currentUser, "");
        }
        if (userLoaded) return;

        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onLoginRequired() {
                if (isInvalid()) {
                    return;
                }
                // Without a session the view asks for a login and the call closes.
                mView.onNeedLogin();
                close();
            }

            @Override
            public void onUserLoaded(OldUser user) {
                if (isInvalid()) {
                    return;
                }
                userLoaded = true;
                currentUser = user;
                // preCallStarted keeps the pre-check from starting twice when
                // requestVideoChatFromDialog already ran it.
                if (preCallStarted) {
                    return;
                }
                if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getRelationUser() != null) {
                    mView.showCallInvite(currentUser, mCombinedConversationWrapper.getRelationUser().getMiniAvatar(), mCombinedConversationWrapper.getRelationUser().getAvailableName());
                    mView.setRelationUser(mCombinedConversationWrapper.getRelationUser());
                    mView.hideLoading();
                    RelationUserWrapper receiver = mCombinedConversationWrapper.getRelationUser();
                    startVideoChatPre((int) receiver.getUid(), receiver.getPrivateFee());
                }
                mView.onUserLoaded();
            }

            @Override
            public void onError() {
                LOG.warn("can not get current user");
            }
        });

        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation information) {
                mAppInformation = information;
                showCancelBtn = information.isShowCancelBtn();
                // Remote seconds are turned into milliseconds, e.g. 8 becomes 8000; onBusyMessage
                // waits this long before closing.
                cancelDelay = RemoteConfigManager2.getInstance().getPcUnavailableDuration() * 1000L;
                LOG.debug(" time  " + cancelDelay);
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopCheckPcScreenshotEvent(StopCheckPcScreenshotEvent stopEvent) {
        if (isInvalid())
            return;
        mView.stopSnapshotTimer();
    }

    /**
     * Pre-check before a paid invitation; the free-trial kinds branch to their own start requests.
     * Otherwise videoChatPre returns the conversation. A reply with code 63 (busy) or 74
     * (offline), or one without data, counts as busy and is logged as VIDEO_CHAT_BUSY. A busy
     * reply that still carries a conversation binds it and then reports failure; a good reply
     * binds it and sends the invitation.
     */
    public void startVideoChatPre(int id, int fee) {
        LOG.debug("videoChatPre");
        if (isInvalid()) {
            return;
        }
        preCallStarted = true;
        mView.onPreCallStarted();
        if (isMomentoCall()) {
            startMomentoFreeCall(id);
            return;
        }
        if (isTalentCall()) {
            startTalentFreeCall(id);
            return;
        }

        if (isNewFreeTrialCall()) {
            startSwipeFreeCall(id);
            return;
        }
        VideoChatRequest req = new VideoChatRequest();

        req.setUserId(id);
        req.setToken(currentUser.getToken());
        // Scenes 18, 0 and 4 send pc scene values 1, 2 and 3; only scene 0 also sets the
        // conversation scene, and other scenes send neither.
        if (sceneType == 18) {
            req.setPcScene(scenePcCall);
        } else if (sceneType == 0) {
            req.setPcScene(sceneVideoCall);
            req.setConvScene(sceneVideoCall);
        } else if (sceneType == 4) {
            req.setPcScene(sceneMatchCall);
        }
        mView.onWaiting(currentUser);
        ApiClient2.getService().videoChatPre(req).enqueue(new Callback<HttpResponse<VideoChatPreResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<VideoChatPreResponse>> call, Response<HttpResponse<VideoChatPreResponse>> response) {
                if (isInvalid()) {
                    return;
                }

                if (response == null || response.body() == null) {
                    mView.onPreStartFailed();
                    return;
                }

                HttpResponse<VideoChatPreResponse> httpResponse = response.body();
                Integer errorCode = httpResponse.getCode();
                VideoChatPreResponse body = httpResponse.getData();

                // error_code mirrors the request_result mapping: 63 gives busy, 74 gives offline,
                // and anything else, including a missing body, gives other.
                boolean isBusy = errorCode == 63 || errorCode == 74 || body == null;
                if (isBusy) {
                    String code = errorCode == 63 ? "busy" : errorCode == 74 ? "offline" : "other";
                    Map<String, String> params = buildCallParams();
                    params.put("receiver_country", receiverCountry);
                    params.put("receiver_id", String.valueOf(targetUid));
                    params.put("request_result", code);
                    params.put("source", entrySource);
                    params.put("with_dwh_app_id", receiverDwhAppId);
                    if ("waterfall".equals(entrySource)) {
                        params.put("profile_source", profileSource);
                    }

                    switch(errorCode.intValue()){
                        case 74:
                            params.put("error_code", "offline");
                            break;
                        case 63:
                            params.put("error_code", "busy");
                            break;
                        default:
                            params.put("error_code", "other");
                            break;
                    }

                    AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_BUSY", params);
                    AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_BUSY", params);
                }
                mView.hideLoading();
                // Without a conversation in the reply the pre-check fails, busy or not.
                if (body != null && body.getConversation() != null) {
                    Conversation conversation = body.getConversation().getConversation();
                    conversation.setConversationType("NORMAL");
                    ConversationManager.getInstance().fetchConversation(conversation, new FinishCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFinished(CombinedConversationWrapper combinedConversationWrapper) {
                            if (isInvalid()) return;
                            bindConversation(combinedConversationWrapper);
                            // When busy, the conversation is still bound, so later cancel or
                            // finish paths have a peer to address.
                            if (isBusy) {
                                mView.onPreStartFailed();
                            } else {
                                if (combinedConversationWrapper.getRelationUser() != null) {
                                    mView.setRelationUser(combinedConversationWrapper.getRelationUser());
                                    sendVideoChatRequest();
                                }
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (isInvalid()) return;
                            mView.onPreStartFailed();
                            EventTracker.logParamEvent("PRE_START_FAILED", "reason", "conv:" + message);
                        }
                    });
                } else {
                    if (!isInvalid()) {
                        mView.onPreStartFailed();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<VideoChatPreResponse>> call, Throwable t) {
                if (isInvalid()) return;
                AnalyticsEventLogger.getInstance().logSingleParamEvent("PRE_START_FAILED", "reason", t == null ? "onFailure" : t.getMessage());
                mView.onPreStartFailed();
            }
        });
    }


    /**
     * Checks the balance before the pre-check; free-trial kinds skip that check. It returns false
     * when no user is loaded, the screen is invalid or coins are short, and true once the
     * pre-check has started.
     */
    public boolean requestVideoChatFromDialog(int id, int fee, String pcUrl, String userName, int discountPrice) {
        LOG.debug("videoChatDialog id:{},videocallFee:{},pcUrl:{},name:{},discountPrice:{}", id, fee, pcUrl, userName, discountPrice);
        if (currentUser == null) {
            return false;
        }
        if (isInvalid()) {
            return false;
        }
        mView.showCallInvite(currentUser, pcUrl, userName);

        // A negative discountPrice means no discount. With fee 60, discount -1 needs 60 coins and
        // discount 30 needs 30; a user with 40 coins is blocked in the first case only, and the
        // view is given the undiscounted fee.
        int realFee = discountPrice < 0 ? fee : discountPrice;
        if (currentUser.getMoney() < realFee && !isTalentCall() && !isMomentoCall() && !isNewFreeTrialCall()) {
            mView.onInsufficientBalance(fee);
            return false;
        }
        startVideoChatPre(id, fee);
        return true;
    }

    /**
     * Ends a call that never went live. The view shows the cancel, and close and VIDEO_CHAT_CANCEL
     * follow in every case.
     */
    public void cancelVideoCall(boolean cancelFromCaller, boolean cancelFromPeer) {
        if (isInvalid()) {
            return;
        }
        mView.onCancelled();
        // Before the call is placed (price card) there is no conversation yet: nothing to withdraw, the screen closes.
        if (cancelFromCaller && mCombinedConversationWrapper != null) {
            ChatMessageManager.sendNoticeMessage(mCombinedConversationWrapper, ResourceUtils.getString(R.string.chat_video_end), new FinishCallback.DebugFinishCallback<>());
            if (currentUser != null) {
                SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
                request.setToken(currentUser.getToken());
                request.setTargetUid(mCombinedConversationWrapper.getRelationUser().getUid());
                ApiClient2.getService().cancelStartVideoCall(request).enqueue(new ApiClient2.IgnoreResponseCallback<>());
            }
        }
        // When the peer triggered the cancel, an end request is also sent, with connect false, so
        // no duration message follows.
        if (cancelFromPeer) {
            sendEndCallRequest(false);
        }
        close();

        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CANCEL", buildCallEventParamsWithWait());
        AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_CANCEL", buildCallEventParamsWithWait());
    }

    /**
     * A confirm suppresses the connect analytics in onUserJoined. Popup analytics are logged only
     * after a channel join was attempted.
     */
    public void onCancelConfirmClick(boolean confirm) {
        if (confirm) cancelConfirmed = true;
        if (channelJoined)
            EventTracker.logParamsEvent("PC_CANCEL_CONFIRM_CLICK", "source", entrySource, "click", confirm ? "confirm" : "later");
    }

    public void onCancelConfirmShown() {
        if (channelJoined)
            EventTracker.logParamEvent("PC_CANCEL_CONFIRM_POPUP", "source", entrySource);
    }

    /**
     * The peer declined. The view shows the rejection, cancelled adds the ended notice, and
     * VIDEO_CHAT_REJECT is logged only within CHAT_REQUEST_TIMEOUT of the stored request time. The
     * screen then closes, and scene 37 calls whose peer never joined fetch recommendations.
     */
    public void rejectIncomingCall(boolean cancelled) {
        if (isInvalid() || mCombinedConversationWrapper == null) {
            return;
        }
        mView.onRejected();
        if (cancelled) {
            ChatMessageManager.sendNoticeMessage(mCombinedConversationWrapper, ResourceUtils.getString(R.string.chat_video_end), new FinishCallback.DebugFinishCallback<>());
        }
        // Example: a rejection 9,000 ms after the request is logged and one 20,000 ms after is
        // not; a missing stored time makes the difference large and skips the event.
        long diff = TimeUtils.currentTimeMillis() - PrefsManager.getInstance().getLong(CHAT_REQUEST_KEY);
        if (diff <= CHAT_REQUEST_TIMEOUT) {
            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_REJECT", buildCallEventParamsWithWait());
            AnalyticsEventLogger.getInstance().logMapEvent("VIDEO_CHAT_REJECT", buildCallEventParamsWithWait());
        }

        close();
        fetchThreePcGirl();
    }

    /**
     * Marks click_gift_icon for PC_SESSION and opens the gift dialog tagged VideoCall for new free
     * trials and Match otherwise.
     */
    public void onGiftIconClicked() {
        clickedGiftIcon = true;
        if (isNewFreeTrialCall()) {
            giftPresenter.requestGiftDialog("VideoCall");
        } else {
            giftPresenter.requestGiftDialog("Match");
        }
    }

    /**
     * Handles the peer asking for a gift, with the same parsing and room check as onSendGiftMessage,
     * ending in showAskGift.
     */
    @Override
    public void onAskGiftMessage(OldMatchMessage message) {
        if (isInvalid() || mAppInformation == null) {
            return;
        }

        LOG.error("receiveAskGift: parameter = {}" + message.toString());
        final OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        if (StringUtils.isNumeric(parameter.getGiftId())) {
            GiftManager.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()), channelName,
                    new GiftManager.GiftItemCallback() {
                        @Override
                        public void onGiftReady(AppConfigInformation.Gift gift, String roomId) {
                            if (isInvalid() || !roomId.equals(channelName)) {
                                return;
                            }
                            if (gift == null) {
                                gift = new AppConfigInformation.Gift();
                                gift.setPrice(Integer.valueOf(parameter.getPrice()));
                                gift.setId(Integer.valueOf(parameter.getGiftId()));
                            }
                            mView.showAskGift(gift, message);
                        }

                        @Override
                        public void onError(String reason) {

                        }
                    });
        } else {
            LOG.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    /**
     * Buys the given item as a half_screen_store; nothing happens without an activity or an item.
     */
    public void openStoreHalfScreen(GetStoreItemResponse item, ChatActionListener listener, String from, boolean isRedeemPopup) {
        if(mActivity == null){
            return;
        }
        openStore(item, listener,  from, "half_screen_store", isRedeemPopup);
    }

    /**
     * Always buys the preloaded storeItem. coins_entrance becomes coins_entrance_one_click once
     * that item exists, and with no item loaded openStore returns without opening anything.
     */
    public void openStoreFromCoins(ChatActionListener listener, String from, String roomType) {
        if(mActivity == null){
            return;
        }
        if(ChatActionListener.coins_entrance == listener){
            if(storeItem == null){
                listener = ChatActionListener.coins_entrance;
            }else{
                listener = ChatActionListener.coins_entrance_one_click;
            }
        }
        openStore(storeItem, listener, from, roomType, false);
    }

    /**
     * Builds PayInfo for the item, tags it with the store channel, recharge reason, store and room
     * types and any lottery mark, then starts the purchase on the activity's payment manager. from
     * and roomType must be non-null.
     */
    private void openStore(GetStoreItemResponse item, ChatActionListener listener, String from, String roomType, boolean isRedeemPopup) {
        if (item == null) return;
        PayInfo payInfo = item.convertPayInfo("match_product");
        // swipe_trial purchases are sent with swipe_charging as their store channel; every other
        // listener is used as it is.
        payInfo.setStoreChannel(listener == ChatActionListener.swipe_trial ? ChatActionListener.swipe_charging : listener);
        payInfo.setDollarPrice(item.getDollarPrice());
        BackendStoreParamsBean backendStoreParamsBean = new BackendStoreParamsBean();
        backendStoreParamsBean.setFrom(from);
        // The recharge reason is gift for gift_sent, recharge for coins_balance, and pc for any
        // other from.
        if (from.equals("gift_sent")) {
            backendStoreParamsBean.setRecharge_reason("gift");
        } else if (from.equals("coins_balance")) {
            backendStoreParamsBean.setRecharge_reason("recharge");
        } else {
            backendStoreParamsBean.setRecharge_reason("pc");
        }
        backendStoreParamsBean.setStore_type(roomType);
        // quick_store purchases carry no room type in the backend parameters.
        if (!roomType.equals("quick_store")) backendStoreParamsBean.setRoom_type("pc_room");
        backendStoreParamsBean.setIs_redeem_popup(isRedeemPopup);
        LOG.debug("StartStoreActivityUtils params : {}", new Gson().toJson(backendStoreParamsBean));
        payInfo.setBackendStoreSourceParams(new Gson().toJson(backendStoreParamsBean));
        // swipe_trial_end purchases are the only ones not tagged as pc_room on PayInfo.
        if (listener != ChatActionListener.swipe_trial_end) payInfo.setRoomType("pc_room");
        if(item.isLotteryProduct()){
            LotteryHelper.INSTANCE.markLotteryProduct(payInfo);
        }
        mActivity.getPaymentManager().startPurchase(mActivity, payInfo, new FinishCallback<PurchaseResult>() {
            @Override
            public void onFinished(PurchaseResult result) {
                if (isInvalid()) return;
                mView.hideStorePopups();
                // After a purchase, the end-of-trial prompt closes the screen and the in-trial
                // prompt hides the gift panel; on error only these two prompts close the screen.
                if (listener == ChatActionListener.swipe_trial_end) {
                    mView.onClosed();
                } else if (listener == ChatActionListener.swipe_trial) {
                    mView.hideGiftPanel();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (isInvalid()) return;
                if (listener == ChatActionListener.swipe_trial_end || listener == ChatActionListener.swipe_trial) {
                    mView.hideStorePopups();
                    mView.onClosed();
                }
            }
        });
    }

    /**
     * Stores the follow state for PC_SESSION's follow_pcg even when the screen is gone, and shows
     * it only while valid.
     */
    private void checkFollowStatus() {
        FollowActions.Companion.getInstance().checkFollowStatus(targetUid, null, new Function1<RespListCheckPCGStatus, Unit>() {
            @Override
            public Unit invoke(RespListCheckPCGStatus status) {
                followPcg = status.isMyFollow();
                if (!isInvalid()) {
                    mView.updateFollowState(status.isMyFollow());
                }
                return null;
            }
        });
    }

    /**
     * Server time of the first video start; isAfterChatStart filters incoming chat text against
     * it.
     */
    private void recordStartServerTime() {
        startServerMillis = TimeUtils.getServerMillis();
    }

    public void refreshFollowStatus() {
        checkFollowStatus();
    }

    /**
     * Prevents the NoAnswerEvent that onDestroy would post for scenes 37 and 38.
     */
    public void disableExitNotify() {
        notifyOnExit = false;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * A successful follow runs onFollowSuccess.
     */
    public void follow() {
        FollowActions.Companion.getInstance().follow(targetUid, null, () -> onFollowSuccess());
    }

    /**
     * False until the call has started (start is 0); after that only strictly later times pass,
     * e.g. a start of 5000 accepts 5001 but not 5000.
     */
    public boolean isAfterChatStart(long time) {
        long start = startServerMillis;
        return start > 0L && time > start;
    }


    /**
     * Trial countdown for the presenter. Each tick shows the seconds left; at the end, callEnding
     * is set before stop(true), so the finish path's close leaves the channel at once and shows
     * the end screen.
     */
    private static class SwipeFreeCountdownTimer extends WeakCountDownTimer {
        public SwipeFreeCountdownTimer(VideoCallPresenter presenter, long millisInFuture, long countDownInterval) {
            super(presenter, millisInFuture, countDownInterval);
        }
        @Override
        protected void handleTick(VideoCallPresenter presenter, long secondsLeft) {
            if(presenter.mView == null)  return;
            presenter.mView.showFreeTrialCountdown(secondsLeft);
        }

        @Override
        protected void handleFinish(VideoCallPresenter presenter) {
            if(presenter.mView == null)  return;
            presenter.callEnding = true;
            presenter.stop(true);
        }
    }

    /**
     * Holds the presenter through a WeakReference so a running countdown does not keep the
     * presenter and its view reachable; ticks and the finish are skipped once the presenter is
     * gone or invalid.
     */
    private static abstract class WeakCountDownTimer extends CountDownTimer {

        private boolean finished;
        private WeakReference<VideoCallPresenter> presenterRef;

        public WeakCountDownTimer(VideoCallPresenter presenter, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onFinish() {
            if(presenterRef == null)  return;
            VideoCallPresenter presenter = presenterRef.get();
            if (presenter != null && !presenter.isInvalid()) {
                handleFinish(presenter);
                finished = true;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(presenterRef == null)  return;
            VideoCallPresenter presenter = presenterRef.get();
            if (presenter != null && !presenter.isInvalid()) {
                // Floors to whole seconds and never goes below 0, e.g. 59,400 ms left shows 59.
                int seconds = (int) (millisUntilFinished / 1000);
                handleTick(presenter, Math.max(0, seconds));
            }
        }

        protected abstract void handleTick(VideoCallPresenter presenter, long secondsLeft);

        protected abstract void handleFinish(VideoCallPresenter presenter);

    }

    /**
     * The guard used throughout the callbacks: true when Navigator reports the activity invalid or
     * when onDestroy has dropped the view.
     */
    final boolean isInvalid() {
        return Navigator.isActivityInvalid(mActivity) || mView == null;
    }

    /**
     * Prefers the bound peer's uid and falls back to the uid given to setTargetUid.
     */
    private long getTargetUid() {
        if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getRelationUser() != null) {
            return mCombinedConversationWrapper.getRelationUser().getUid();
        }
        return this.targetUid;
    }

    /**
     * Starts the momento video download for the bound peer once url, match key, downloader and
     * relation user are all present; if any is missing, nothing happens.
     */
    private Runnable momentoDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(momentoUrl) && !TextUtils.isEmpty(momentoMatchKey) && videoDownloader != null
                    && mCombinedConversationWrapper != null && mCombinedConversationWrapper.getRelationUser() != null) {
                long uid = mCombinedConversationWrapper.getRelationUser().getUid();
                videoDownloader.download(momentoUrl, uid, 0.0F, 0.0F, momentoMatchKey);
            }
        }
    };

    /**
     * Armed after each start path's request succeeds. realStartVideoCall removes it and then nulls
     * the field, and close nulls it too.
     */
    private Runnable timeoutRunnable = () -> handleCallEndTimeout();

    /**
     * Posted by onBusyMessage after cancelDelay.
     */
    private Runnable cancelRunnable = this::close;

    /**
     * Runs 1 s after close on paths without callEnding. For scene 37 before the peer joined it
     * shows recommendations instead of closing.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isInvalid()) {
                return;
            }
            if (sceneType == 37 && !userJoined) {
                fetchThreePcGirl();
                return;
            }
            stopVideoCall();
            mView.onClosed();
            // Otherwise the channel is left and the view closed; a pc girl call ended
            // automatically also opens the store, and a failed free start shows the cancel toast.
            if (mCombinedConversationWrapper != null && mCombinedConversationWrapper.getConversation().getRelationUser().getIsPcGirl() && autoHangup) {
                mView.openStoreAfterHangup();
            }
            if (swipeFreeCallCancelled) {
                mView.showToast(ResourceUtils.getString(R.string.swipe_free_call_cancel));
            }
        }
    };

    /**
     * While the call screen is alive, every push is taken over: the sender's conversation is
     * loaded, conversationHandler is bound to it with the push's channel and key, and the view
     * shows a match panel. It returns true while valid and false once invalid.
     */
    private AppFirebaseMessagingService.PushListener pushListener = new AppFirebaseMessagingService.PushListener() {
        @Override
        public boolean shouldShowNotification(long uid, String type, String channel, String key, String extra) {
            LOG.debug("ignore all others");
            if (isInvalid()) {
                return false;
            }
            ConversationManager.getInstance().loadConversationByUid(uid, new FetchCallback.LoggingFetchCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper wrapper) {
                    if (isInvalid()) {
                        return;
                    }
                    conversationHandler.bind(wrapper, channel, key);
                    ChatMessageManager.getInstance().addListener(wrapper, conversationHandler);
                    mView.showMatchPanel(wrapper, channel, key, extra);
                }
            });
            return true;
        }
    };

    private MatchMessageForwarder mMessageForwarder;
    private AppConfigInformation mAppInformation;
    /**
     * Set for talent and new free trial ends and by the trial countdown; close then leaves the
     * channel immediately instead of posting closeRunnable.
     */
    private boolean callEnding;
    /**
     * Set by a gift purchase event with a pc girl peer; reported as recharge in PC_SESSION.
     */
    private boolean recharged;
    /**
     * Written by finishCall before close: true for local hang-ups, false when the peer's finish
     * message ended the call.
     */
    private boolean activeHangup;
    private boolean videoStarted;
    /**
     * Set by setScene. 37 and 38 get the no-answer and recommendation handling, and 18, 0 and 4
     * pick the pre-check scene.
     */
    int sceneType;
    /**
     * Server time of the first video; 0 until then, which makes isAfterChatStart reject all text.
     */
    long startServerMillis;
    /**
     * Set by startVideoChatPre so onStart's user load does not start the pre-check a second time.
     */
    boolean preCallStarted;
    OldUser currentUser;
    /**
     * Null until a start path binds the conversation; most paths check it before use.
     */
    CombinedConversationWrapper mCombinedConversationWrapper;
    long targetUid;
    private Handler mHandler;
    private AgoraMatchListener mListener;
    /**
     * Set once by start. stop does nothing before it, and sendVideoChatRequest waits for it.
     */
    private boolean started;
    /**
     * Set by the first user load in onStart; sendVideoChatRequest waits for it too.
     */
    private boolean userLoaded;
    /**
     * Makes the paid invitation one-shot per presenter.
     */
    private boolean requestSent;
    private boolean userJoined;
    /**
     * Elapsed-clock time of a successful paid invitation; 0 until then, and buildCallParams omits
     * waiting_duration while it is 0.
     */
    private long waitingStartTime;
    private String profileSource;
    private String profileFrom;
    /**
     * True from realStartVideoCall until close. It decides between finishCall and cancelVideoCall
     * in stop, and gates the foreground and background notices, gift handling and PC_SESSION.
     */
    private boolean inCall;
    /**
     * Set by close; after it, stop does nothing.
     */
    private boolean closed;
    /**
     * Wall-clock time of the first video; 0 means the call never went live, and end requests then
     * report duration 0.
     */
    private long callStartTime;
    private String momentoUrl;
    private long requestStartTime;
    private String momentoMatchKey;
    /**
     * Stamped by finishCall, or by trackPcSession when still 0.
     */
    private long callEndTime;
    private VideoDownloader videoDownloader;
    String channelName;
    private SwipeFreeCountdownTimer swipeFreeTimer;
    private String acceptPath;
    /**
     * Set by onStartVideoChatFailed; closeRunnable shows the cancel toast when true.
     */
    private boolean swipeFreeCallCancelled;
    private String channelKey;
    private boolean isHd;

    private final String CHAT_REQUEST_KEY = "CHAT_REQUEST_TIME";

    /**
     * A rejection within 15 s of the stored request time is logged as VIDEO_CHAT_REJECT.
     */
    private final long CHAT_REQUEST_TIMEOUT = 15_000;

    private boolean canRetry = true;
    /**
     * Set when failed charging ends the call; it drives hangup_result auto and the store opened
     * after hang-up.
     */
    private boolean autoHangup = false;
    private List<Integer> sentGiftIds = new ArrayList<>();
    /**
     * True until realStartVideoCall's first-run block for a pc girl peer has sent the begin
     * request.
     */
    private boolean beginPending = true;
    /**
     * Entry source for analytics; chat until setScene or a general_popup_id_ profile source
     * replaces it.
     */
    private String entrySource = "chat";
    /**
     * Delay before closing after a busy message, in milliseconds; onStart replaces it from remote
     * config.
     */
    private long cancelDelay = 5000L;
    /**
     * Consecutive failed charges; reset to 0 on a successful charge.
     */
    private int retryCount = 0;
    boolean showCancelBtn = false;
    /**
     * Fee for each 60 s charge as currently shown, possibly coupon-discounted; VideoCallGemTimer
     * is initialized with it.
     */
    int selveRenFee = 0;
    boolean isSelveRenFee = false;
    private long couponDuration = 0L;
    long freeCallToPcCountdown = 30L;
    private String firstPc = null;
    /**
     * Coins spent in this call on gifts and charges; reported as spent_coins.
     */
    private int spentCoins = 0;
    /**
     * True once joinAgoraChannel has run, whether or not it joined.
     */
    private boolean channelJoined = false;
    private boolean clickedGiftIcon = false;
    private int giftClickTimes = 0;
    /**
     * Pre-check scene values sent for scenes 18, 0 and 4 respectively.
     */
    int scenePcCall = 1;
    int sceneVideoCall = 2;
    int sceneMatchCall = 3;
    private boolean cancelConfirmed = false;
    String receiverCountry = "";
    String receiverDwhAppId = "";
    int actionAccept = 2;
    int actionReject = 3;
    int actionTimeout = 5;
    private String sourceParam = "";
    /**
     * Usable pc coupon picked in onCreate, or null when there is none.
     */
    private PcCouponTicket pcCoupon = null;
    /**
     * Cleared by disableExitNotify to suppress the NoAnswerEvent on destroy.
     */
    private boolean notifyOnExit = true;
    /**
     * Null until the follow state is known; follow_pcg is left out of PC_SESSION while it is null.
     */
    private Boolean followPcg = null;
    /**
     * Store item from initProduct, used for top-up prompts and openStoreFromCoins.
     */
    private GetStoreItemResponse storeItem = null;
    boolean spendSucceeded = false;
    /**
     * Upload target from initUploadScreenshot; submitReport needs it.
     */
    private GetProfilePicturesResponse.UploadRequest uploadRequest = null;
    /**
     * Trial countdown lengths in milliseconds: 5 s momento, 10 s talent and 60 s new free trial.
     */
    private long momentoTrialDuration = 5000L;
    private long talentTrialDuration = 10000L;
    private long newFreeTrialDuration = 60000L;
    MatchCallView mView;
    BaseAgoraActivity mActivity;
    /**
     * Client clock time at construction; isMessageForCurrentUser drops messages created at or
     * before it.
     */
    private long sessionStartTime;
}
