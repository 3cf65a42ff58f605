/*
 * Drives one paid video call screen from the waiting state to teardown. openCallScreen stores the
 * conversation, channel and room, and onCreate creates the handler and listeners. Once both
 * start() and the user load in onStart have happened, tryStartCall shows the waiting state and
 * arms a connect timeout, and acceptCall checks the balance before joinCall enters the channel.
 * onRemoteStreamRecovered marks the call connected and starts the 60-second continue-billing loop
 * and the gem timer; hang-up, remote end messages, timeouts and billing failures all lead into
 * close, which reports the session and posts closeTask to leave the channel. Async callbacks check
 * isCallFinished first because they can arrive after onDestroy has nulled the view and activity.
 */
package app.chat.agora;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import app.analytics.EventTracker;
import app.block.BlockCase;
import app.callback.FetchCallback;
import app.callback.FetchCallback.LoggingFetchCallback;
import app.callback.FinishCallback;
import app.callback.FinishCallback.DebugFinishCallback;
import app.callback.UserCallback;
import app.callback.UserCallback.UserCallbackBase;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.AgoraChannelManager;
import app.config.AppInfoManager;
import app.config.ImMessageManager;
import app.config.ImMessageSender;
import app.config.PornBanManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.config.VideoCallPushManager;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.PurchaseResult;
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
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse;
import com.renmeto.videochat.app.data.response.EndVideoChatResponse;
import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import event.AutoEndRoomEvent;
import event.BlockUserEvent;
import event.CallEndedEvent;
import event.GiftSelectionState;
import event.StopCheckPcScreenshotEvent;
import event.UserUpdateEvent;
import follow.FollowActions;
import app.im2.MessageEventListener;
import app.im2.NoOpMessageEventListener;
import app.match.dialog.UnlockPrefs;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter;
import com.renmeto.videochat.app.mvp.videocall.VideoCallGemTimer;
import payment.googleplay.StoreRepository;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;
import app.store.StoreTip;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.ApiClient2;
import app.util.ApiClient2.IgnoreResponseCallback;
import app.util.AppPrefsKt;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PictureUploader;
import app.util.PopupSuppressor;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.StringTrimUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import com.renmeto.videochat.app.widget.dialog.halfstore.StoreProductCache;
import backpack.BackpackManager;
import graphics.transform.UserSession;
import com.renmeto.videochat.lite.R;
import lottery.LotteryHelper;
import rating.RateUsManager;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.google.gson.Gson;


import io.agora.rtc2.RtcEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PcCallPresenter implements CallView {
    static final Logger LOG = LoggerFactory.getLogger(PcCallPresenter.class);

    /**
     * Package-visible so AskGiftCallback can show its notification bar. It is nulled in onDestroy.
     */
    BaseAgoraActivity activity;
    /**
     * Created in onCreate. It runs the connect timeout, the billing loop, billing retries and the
     * delayed closeTask, so onCreate must come before start, onStart and close.
     */
    private Handler handler;
    /**
     * Set in openCallScreen and nulled in onDestroy. Once it is null, isCallFinished returns true.
     */
    PcCallView view;    //显示
    private AgoraEventListener agoraEventListener;
    private CallMessageForwarder imStatusListener;
    /**
     * Set once by start(). stop() does nothing until it is true.
     */
    private boolean started = false;

    /**
     * Loaded in onCreate and onStart, and reloaded in bindVideoCallCallbacks and
     * onPurchaseSuccess. Successful billing responses overwrite its money.
     */
    OldUser currentUser;
    CombinedConversationWrapper conversation;           //会话信息
    private String channelName;
    /**
     * Gift lookups report the room they were made for, and results for any other room are dropped
     * by comparing against this id.
     */
    String roomId;
    private boolean autoAnswer;
    private String pushSource;
    /**
     * Server time at onCreate. isRelevant drops conversation messages created at or before it, so
     * earlier messages in the same conversation do not act on this call.
     */
    private long createTime;
    /**
     * Set on the first successful user load in onStart. Later onStart calls then skip the reload,
     * and together with started and connecting it gates tryStartCall.
     */
    private boolean userReady = false;
    /**
     * Set by tryStartCall, so the waiting screen, timeout and auto-answer are set up at most once.
     */
    private boolean connecting = false;
    /**
     * Set by joinCall. Only after that does a connect timeout log VIDEO_CHAT_CONNECT_TIME_OUT.
     */
    private boolean connectStarted;
    /**
     * Cleared after the first connected callback for getIsPcGirl() conversations. This way the
     * begin request, VIDEO_CHAT_SUCCESS and the first billing request happen once, even if the
     * remote stream recovers again.
     */
    private boolean viewReady = true;                   //多次进入视频，只向后台请求一次开始视频接口
    private AppConfigInformation appConfig;
    /**
     * True from onRemoteStreamRecovered until close. It decides finish versus cancel in stop,
     * enables the PC_SESSION report, and controls the foreground and background messages.
     */
    private boolean callConnected;
    /**
     * Server time of the first connection, kept across reconnects. Zero means the call never
     * connected, and requestEndVideoCall then sends duration 0.
     */
    private long callBeginTime;
    private long callEndTime;
    /**
     * Set by finishCall and combined with timedOutByPc into hangup_result.
     */
    private boolean hangUpByMe;
    private boolean firstConnect = true;
    private int balancePopupCount;
    private long waitStartTime;
    /**
     * Counts consecutive billing retries. Any successful billing response resets it to 0.
     */
    private int continueRetryCount = 0;
    /**
     * Taken from the backpack in onCreate. Null means no coupon, and tryStartCall then passes -1
     * as the discount price.
     */
    private PcCouponTicket coupon = null;
    private ConversationMessageForwarder conversationForwarder;
    /**
     * Every wrapper that the push listener attached conversationForwarder to, kept so onDestroy
     * can detach the forwarder from each one.
     */
    private final List<CombinedConversationWrapper> forwardedConversations = new ArrayList<>();
    /**
     * Set by onPurchaseSuccess for getIsPcGirl() conversations and reported as recharge in
     * PC_SESSION.
     */
    private boolean recharged;
    /**
     * Set first thing in close. A later stop(), for example from onDestroy, then returns without
     * ending the call again.
     */
    private boolean stopped;

    /**
     * 消息接收监听器
     */
    private MessageEventListener conversationListener = new NoOpMessageEventListener() {
        // conversationListener is registered on this conversation in onCreate and removed in
        // onDestroy. Each of its handlers acts only on messages isRelevant accepts and whose
        // isLoaded() is false. A missed-call message from the peer is treated like the local
        // connect timeout.
        @Override
        public void onVideoCallMissed(OldConversationMessage message,
                                     CombinedConversationWrapper wrapper) {
            if (isRelevant(message)) {
                if (!message.isLoaded()) {
                    onConnectTimeout();
                }
            }
        }

        @Override
        public void onVideoChatEndNotice(OldConversationMessage message,
                                    CombinedConversationWrapper wrapper) {
            if (isRelevant(message)) {
                if (!message.isLoaded()) {
                    // A remote reject goes through cancelCall(false): the wait ends and the screen
                    // closes without the end notice or reject analytics.
                    cancelCall(false);
                }
            }
        }

        @Override
        public void onVideoChatFinish(OldConversationMessage message,
                                    CombinedConversationWrapper wrapper) {
            // The peer finished the call. byMe is false, so hangup_result becomes tp. needCallEnd
            // is false, so no end request is sent from this side.
            if (isRelevant(message)) {
                if (!message.isLoaded()) {
                    finishCall(false, message.getBody(), false);
                }
            }
        }

        @Override
        public void onVideoChatEnd(OldConversationMessage message,
                                    CombinedConversationWrapper wrapper) {
            if (isRelevant(message)) {
                // Unlike the other handlers, this closes directly. It cancels the timeout, shows
                // the cancelled state and closes, without a reject notice or reject analytics.
                if (!isCallFinished()) {
                    if (!message.isLoaded()) {
                        handler.removeCallbacks(connectTimeoutTask);
                        view.onCancelled();
                        close();
                    }
                }
            }
        }

        @Override
        public void onGeneralMessage(OldConversationMessage message,
                                  CombinedConversationWrapper wrapper) {
            // Checked before isRelevant because the translation path reads the user's translator
            // language.
            if (currentUser == null) {
                return;
            }
            if (isRelevant(message)) {
                if (!message.isLoaded()) {              //调用翻译
                    sendTranslatedMessage(wrapper, message.getBody());
                }
            }
        }

        // Requires conversation to be set. Example: a message created 5 ms after createTime
        // passes, but one created at exactly createTime fails, because the difference must be
        // above 0.
        private boolean isRelevant(OldConversationMessage message) {
            return currentUser != null
                    && currentUser.getUid() != message.getSenderUid()               //过滤自己发出的消息
                    && !message.isPulled()                                          //上拉更多消息不处理
                    && message.getConvId().equals(conversation.getConversation().getConvId())   //不是当前会话消息不处理
                    && (message.getCreateAtMillis() - createTime > 0);              //过滤低于创建时间的消息
        }
    };

    /**
     * Posted by tryStartCall for the remote-config waiting duration. It is cancelled and nulled on
     * connect, cancel or timeout.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onConnectTimeout();
        }
    };
    /**
     * Posted by close with a 1000 ms delay. It leaves the channel and closes the view, and it also
     * shows the no-answer state when timedOutByPc was set on a getIsPcGirl() conversation.
     */
    private Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            if (isCallFinished()) {
                return;
            }
            stopVideoCall();
            view.onClosed();
            if (conversation != null
                    && conversation.getConversation().getConversationUser().getIsPcGirl()
                    && timedOutByPc) {
                view.onNoAnswer();
            }
        }
    };

    /**
     * 推送监听器
     */
    private AppFirebaseMessagingService.PushListener pushListener = new AppFirebaseMessagingService.PushListener() {
        // Registered in onCreate. It returns true at once and loads the sender's conversation by
        // uid asynchronously. The fetched wrapper gets conversationForwarder attached and is
        // remembered in forwardedConversations before the view shows the incoming call.
        @Override
        public boolean shouldShowNotification(long uid, String title, String text, String data,
                                              String pushId) {
            LoggingFetchCallback<CombinedConversationWrapper> fetchCallback = new LoggingFetchCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper wrapper) {
                    if (isCallFinished()) {
                        return;
                    }
                    conversationForwarder.setConversation(wrapper, text, data);
                    ChatMessageManager.getInstance().addListener(wrapper, conversationForwarder);
                    forwardedConversations.add(wrapper);
                    view.onVideoReceived(wrapper, text, data, pushId);
                }
            };
            ConversationManager.getInstance().loadConversationByUid(uid, fetchCallback);
            return true;
        }
    };

    /**
     * Created when the presenter is constructed. tryStartCall binds it to this user, conversation
     * and room, and close resets it.
     */
    SendGiftPresenter giftSender = SendGiftPresenter.create(new SendGiftPresenter.SendGiftHost() {
        @Override
        public void showGiftResult(AppConfigInformation.Gift gift, boolean isFromMessage) {
            // Counted before any guard, so every result raises click_gift_times.
            clickedGiftTimes++;
            if (isCallFinished()) {
                return;
            }
            if (currentUser == null || conversation == null) {
                return;
            }
            if (gift != null) {
                // Gift ids collected here become gift_send in the PC_SESSION report.
                giftIds.add(gift.getId());
            }
            view.onGiftPicked(gift, isFromMessage, currentUser, conversation);
            if (gift != null) {
                // The gift price is logged as SPEND_GEMS to all three analytics sinks.
                AnalyticsTracker.getInstance().logEventWithTwoParams("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
                AnalyticsEventLogger.getInstance().trackEventWithTwoParams("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
                AnalyticsTracker2.getInstance().trackEventWithParams("SPEND_GEMS", "reason", "gift", "amount", String.valueOf(gift.getPrice()));
            }
        }

        @Override
        public void navigateToSendGift(StoreTip tip, ChatActionListener storeChannel, AppConfigInformation.Gift gift) {
            if (isCallFinished()) {
                return;
            }
            view.onGiftSent(tip, storeChannel, gift);
        }
    }, false, "video_call", null, "pc");

    private String source;
    /**
     * Set when the call is ended automatically: by billing retries being exhausted, by a hang-up
     * response, or by insufficientBalanceTask. It turns hangup_result into auto and lets closeTask
     * show the no-answer state.
     */
    private boolean timedOutByPc;           //pc等待超时时长  挂断视频

    /**
     * Per-call price. It is first read in openCallScreen for pc conversations and refreshed from
     * the conversation user after each successful billing response. While
     * coupon.isValidDuration(callDuration) holds, it is then replaced by the coupon price.
     * bindVideoCallCallbacks seeds VideoCallGemTimer with it.
     */
    int selveRenFee = 0;
    boolean selveRenFeeEnabled = false;
    /**
     * The billing loop. requestContinueCall reposts this task every 60 s, and close removes it.
     */
    private Runnable continueCallTask = new Runnable() {
        @Override
        public void run() {
            requestContinueCall();
        }
    };
    /**
     * Ends the call as an automatic hang-up. Successful billing and a sufficient balance after
     * onPurchaseSuccess remove any pending run of it.
     */
    private Runnable insufficientBalanceTask = new Runnable() {
        @Override
        public void run() {
            timedOutByPc = true;
            finishCall(true, "", true);
        }
    };

    /**
     * 记录返回数据
     */
    private List<Integer> giftIds = new ArrayList<>();
    /**
     * Set by openGiftDialog and reported as click_gift_icon.
     */
    private boolean clickedGiftIcon = false;
    private int clickedGiftTimes = 0;
    /**
     * Written only by updateCallDuration. Coupon validity and the rate-us threshold both read it.
     */
    private long callDuration = 0;
    /**
     * Set in openCallScreen only for pc conversations, otherwise it stays 0. Block, follow, follow
     * status and BlockUserEvent matching all use it.
     */
    private long receiverUid;
    /**
     * Loaded in onCreate. While it is null, purchaseStoreItem starts nothing and the gem and alert
     * warnings are skipped.
     */
    private GetStoreItemResponse storeItem = null;
    /**
     * report() fails at once while this is still null.
     */
    private GetProfilePicturesResponse.UploadRequest screenshotUploadRequest = null;    //举报截图上传地址
    /**
     * Three states: null means unknown, false comes from fetchPcgFollowStatus, and true comes
     * after follow(). follow_pcg is reported only when it is non-null.
     */
    private Boolean followedPcg = null;

    /**
     * 发送文字消息
     *
     * @param text
     */
    private void sendTextMessage(String text) {
        // Shows the text locally as a system message, then sends it as match text to the
        // conversation's mbx uid. It does nothing until both the user and the conversation are
        // known.
        if (currentUser == null || conversation == null) {
            return;
        }
        //消息界面构建
        view.showSystemMessage(currentUser, text);
        //消息发送
        ImMessageSender.sendMatchText(SessionManager.getInstance().getStoredUid(),
                conversation.getMbxUid(), text);
    }

    /**
     * 向服务端发送翻译消息
     *
     * @param wrapper 会话
     * @param text
     */
    private void sendTranslatedMessage(CombinedConversationWrapper wrapper, final String text) {
        // Translation is tried only when the two users' translator languages differ and remote
        // config enables it in video mode. The app config is then fetched and
        // TranslateFetchCallback takes over. Otherwise the original text is shown right away, if
        // the screen is still live.
        if (!currentUser.getTranslatorLanguage()
                .equals(wrapper.getRelationUser().getTranslatorLanguage())
                && RemoteConfigManager2.getInstance().isTranslationVideoMode()) {
            AppInfoManager.getInstance()
                    .getAppConfigInformation(new TranslateFetchCallback(this, text, wrapper));
        } else {
            if (isCallFinished()) {
                return;
            }
            view.showChatMessage(wrapper, text, null);
        }
    }

    /**
     * 开始连接通话
     */
    private void tryStartCall() {
        // Called from both start() and the onStart user load, so it proceeds only on whichever
        // comes later, and connecting stops a second run. With auto-answer and no coupon, the
        // discount passed is -1, so acceptCall charges selveRenFee.
        if (!userReady || !started || connecting) {
            return;
        }
        if (isCallFinished()) {
            return;
        }
        connecting = true;
        view.onWaiting(currentUser, conversation);
        // If the call has not connected when this delay ends, onConnectTimeout closes the screen.
        handler.postDelayed(connectTimeoutTask, RemoteConfigManager2.getInstance().getPcWaitingDuration());
        // 配置礼物发送对象
        giftSender.setConversation(currentUser, conversation, roomId);
        // 自动应答时开始连接
        if (autoAnswer) {
            // As the accept button does: joinCall runs from acceptCall once the user
            // reloads (after onStart's onCalleeInfo), and only if the balance covers the price.
            acceptCall(selveRenFee, coupon == null ? -1 : coupon.getDiscountPrice(selveRenFee, selveRenFeeEnabled));    //连接视频
        }
    }

    /**
     * 提交监控视频时长
     */
    private void requestContinueCall() {
        // Billing heartbeat. Any missing piece here skips both the request and the repost, which
        // ends the loop.
        if (isCallFinished() || conversation == null || currentUser == null || appConfig == null || handler == null) {
            return;
        }
        ContinueSelveRenRequest request = new ContinueSelveRenRequest();
        request.setToken(currentUser.getToken());
        request.setRoomId(roomId);
        // Seconds since the first connection. Example: callBeginTime 100000 ms and server time
        // 190000 ms give a duration of 90.
        request.setDuration((TimeUtils.getServerTime() - callBeginTime) / 1000);
        request.setTargetUid(conversation.getConversation().getConversationUser().getUid());
        request.setSource("tp_request");
        // The coupon id is sent only when getIsSelveRenFee() is false. The discounted price is
        // shown only while coupon.isValidDuration(callDuration) holds.
        if (!conversation.getConversation().getConversationUser().getIsSelveRenFee()) {
            if (coupon != null) {
                request.setCouponId(coupon.getId());
                if (!isCallFinished()) {
                    if (coupon.isValidDuration(callDuration)) {
                        //消耗的钻石数
                        view.setDiscountPrice(
                                coupon.getDiscountPrice(conversation.getConversation().getConversationUser().getSelveRenFee(),
                                        conversation.getConversation().getConversationUser().getIsSelveRenFee()));
                    }
                }
            }
        }
        requestContinueSelveRen(request);
        // Removing before posting keeps only one pending run. A retry that calls this method
        // therefore also restarts the 60 s interval.
        handler.removeCallbacks(continueCallTask);
        handler.postDelayed(continueCallTask, 60000L);
    }

    /**
     * Trace: on the first failure the count goes from 0 to 1 and a retry runs after 3 s. On the
     * second failure it goes to 2 and retries again. On the third failure the count is already 2,
     * so the call hangs up as auto.
     */
    private void retryContinueCall() {
        if (handler == null) {
            return;
        }
        if (continueRetryCount >= 2) {
            // 如果重试指定次数后扔无法连接，就挂断
            timedOutByPc = true;
            finishCall(true, "", true);
            return;
        }
        continueRetryCount++;
        // 如果没有成功，3秒后再次尝试继续视频
        handler.postDelayed(() -> retryContinueCallTask(), 3000L);
    }

    /**
     * Logs PC_SESSION for a connected getIsPcGirl() call. close runs this before clearing
     * callConnected, so a second close returns here without reporting again.
     */
    private void reportCallEnd() {
        if (!callConnected || conversation == null || isCallFinished() ||
                !conversation.getConversation().getConversationUser().getIsPcGirl()) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // callEndTime is still 0 when close was reached without finishCall, for example from
        // onVideoChatEnd, so the current server time is used.
        if (callEndTime == 0) {
            callEndTime = TimeUtils.getServerTime();
        }
        // Example: 125500 ms between begin and end gives the text 125.5.
        double duration = (callEndTime - callBeginTime) / 1000.0;
        String durationText = String.valueOf(duration);
        //是否充值
        String recharged = this.recharged ? "true" : "false";
        String activeHangup = hangUpByMe ? "true" : "false";

        map.put("duration", durationText);
        map.put("active_hangup", activeHangup);
        int selveRenFee = conversation.getConversation().getConversationUser().getSelveRenFee();
        boolean selveRenFeeEnabled = conversation.getConversation().getConversationUser().getIsSelveRenFee();
        int originalSelveRenFee = conversation.getConversation().getConversationUser().getSelveRenSettingFee();
        // With a coupon, both price and original_price hold discounted values, and discount and
        // coupon_id are added.
        if (coupon != null) {
            selveRenFee = coupon.getDiscountPrice(selveRenFee, selveRenFeeEnabled);
            originalSelveRenFee = coupon.getDiscountPrice(originalSelveRenFee, selveRenFeeEnabled);
            map.put("discount", String.valueOf(coupon.getExtras().getDiscount()));
            map.put("coupon_id", String.valueOf(coupon.getId()));
        }
        map.put("price", String.valueOf(selveRenFee));                   //折扣不折扣 都是折扣后的数量
        map.put("original_price", String.valueOf(originalSelveRenFee));
        map.put("recharge", recharged);
        map.put("receiver_id", String.valueOf(conversation.getConversation().getConversationUser().getUid()));
        if (roomId != null) {
            map.put("room_id", roomId);
        }
        // The list text, for example [3, 7], is passed through StringTrimUtils.trim with "[]".
        map.put("gift_send", StringTrimUtils.trim(giftIds.toString(), "[]"));
        LOG.debug("gift_send", StringTrimUtils.trim(giftIds.toString(), "[]"));
        map.put("source", source);
        map.put("user_call", "false");
        // Examples: billing exhausted sets hangUpByMe and timedOutByPc, giving auto. A user
        // hang-up gives manual. A peer finish has byMe false, giving tp.
        String result = hangUpByMe ? timedOutByPc ? "auto" : "manual" : "tp";             //tp  对方挂断
        map.put("hangup_result", result);
        map.put("balance_popup_num", String.valueOf(balancePopupCount));
        map.put("favorite", String.valueOf(conversation.getConversation().isStick()));
        map.put("click_gift_icon", String.valueOf(clickedGiftIcon));
        map.put("click_gift_times", String.valueOf(clickedGiftTimes));
        map.put("receiver_etp", String.valueOf(conversation.getConversation().getConversationUser().getTalentEtp()));
        map.put("pcg_pc", String.valueOf(conversation.getConversation().getConversationUser().getTalentPc()));
        int newTalent = conversation.getConversation().getConversationUser().getNewTalent();
        // -1 gives unknown, 1 gives true, and any other value gives false.
        map.put("new_pcg", (-1 == newTalent) ? "unknown" : String.valueOf(newTalent == 1));
        Boolean followed = followedPcg;
        if (followed != null) {
            map.put("follow_pcg", String.valueOf(followed));
        }
        map.put("with_dwh_app_id", String.valueOf(conversation.getConversation().getConversationUser().getManageAppId()));
        AnalyticsTracker.getInstance().logEventWithMap("PC_SESSION", map);
        AnalyticsEventLogger.getInstance().trackEventWithMap("PC_SESSION", map);
    }

    /**
     * 刷新扣费时间
     *
     * @param request
     */
    private void requestContinueSelveRen(ContinueSelveRenRequest request) {
        // A success resets retries and, if the screen is live, applies the new balance. A response
        // that ResponseUtils.shouldHangUp accepts ends the call as auto. Any other response, and
        // any transport failure, goes to retryContinueCall.
        LOG.debug("pc -  : request = {}", request);
        ApiClient2.getApi().continueSelveRen(request).enqueue(new Callback<HttpResponse<ContinueSelveRenResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<ContinueSelveRenResponse>> call,
                                   Response<HttpResponse<ContinueSelveRenResponse>> response) {
                if (ResponseUtils.isSuccess(response)) {
                    continueRetryCount = 0;
                    // A success that arrives after teardown is logged as SPEND_GEMS_FAIL with
                    // reason return, and the balance is not applied.
                    if ((currentUser == null) || (conversation == null) || (appConfig == null) || handler == null
                            || isCallFinished()) {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "return");
                        AnalyticsEventLogger.getInstance().trackEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "return");
                        return;
                    }

                    int newMoney = response.body().getData().getMoney();
                    currentUser.setMoney(newMoney);
                    SessionManager.getInstance().setUser(currentUser,
                            new DebugFinishCallback<>());

                    handler.removeCallbacks(insufficientBalanceTask);

                    // SPEND_GEMS logs the list fee read here. Only afterwards is selveRenFee
                    // replaced by the coupon price, while the coupon's duration is valid.
                    selveRenFee = conversation.getConversation().getConversationUser().getSelveRenFee();
                    selveRenFeeEnabled = conversation.getConversation().getConversationUser().getIsSelveRenFee();
                    String amount = String.valueOf(selveRenFee);
                    AnalyticsTracker.getInstance().logEventWithTwoParams("SPEND_GEMS",
                            "reason", "pc", "amount", amount);
                    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("SPEND_GEMS",
                            "reason", "pc", "amount", amount);
                    AnalyticsTracker2.getInstance().trackEventWithParams("SPEND_GEMS",
                            "reason", "pc", "amount", amount);
                    if (coupon != null && coupon.isValidDuration(callDuration)) {
                        selveRenFee = coupon.getDiscountPrice(selveRenFee, selveRenFeeEnabled);       //这里获取折扣后的价格信息
                    }
                } else if (ResponseUtils.shouldHangUp(response)) {
                    timedOutByPc = true;
                    finishCall(true, "", true);
                } else {
                    retryContinueCall();
                }

                // Every non-success response, including the hang-up case, also logs
                // SPEND_GEMS_FAIL. The reason is the HTTP code when a response exists, otherwise
                // not response.
                if (!ResponseUtils.isSuccess(response)) {
                    if (ResponseUtils.hasResponse(response)) {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", String.valueOf(response.code()));
                        AnalyticsEventLogger.getInstance().trackEventWithParam("SPEND_GEMS_FAIL", "failure_reason", String.valueOf(response.code()));
                    } else {
                        AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "not response");
                        AnalyticsEventLogger.getInstance().trackEventWithParam("SPEND_GEMS_FAIL", "failure_reason", "not response");
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ContinueSelveRenResponse>> call, Throwable t) {
                retryContinueCall();
                AnalyticsTracker.getInstance().logEventWithParam("SPEND_GEMS_FAIL", "failure_reason", t.getMessage());
                AnalyticsEventLogger.getInstance().trackEventWithParam("SPEND_GEMS_FAIL", "failure_reason", t.getMessage());
            }
        });
    }

    /**
     * 结束视频通话
     */
    private void requestEndVideoCall(final boolean byMe) {
        // Tells the server the call ended, with the connected flag and the seconds since
        // callBeginTime, or 0 if the call never connected. When the user ended the call and
        // needSendMsg is false, this side fetches the conversation as NORMAL and sends the finish
        // message with the millisecond duration callEndTime - callBeginTime.
        if (currentUser == null || conversation == null) {
            return;
        }
        LOG.debug("onReportResult endVideoCall ======>goApi");
        EndVideoCallRequest request = new EndVideoCallRequest();
        request.setToken(currentUser.getToken());
        request.setTargetUid(conversation.getRelationUser().getUid());
        request.setConnect(callConnected);
        request.setRoomId(roomId);
        long duration = 0;
        if (callBeginTime != 0) {
            duration = (TimeUtils.getServerTime() - callBeginTime) / 1000;
        }
        request.setDuration(duration);
        ApiClient2.getApi().endVideoChat(request).enqueue(new Callback<HttpResponse<EndVideoChatResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<EndVideoChatResponse>> call,
                                   Response<HttpResponse<EndVideoChatResponse>> response) {
                if (byMe && ResponseUtils.isSuccess(response)) {
                    if (!response.body().getData().getNeedSendMsg()) {
                        final long chatDuration = callEndTime - callBeginTime;
                        // 发送通话结束消息
                        if (conversation != null && conversation.getConversation() != null) {
                            final Conversation conversationNew = conversation.getConversation();
                            conversationNew.setConversationType("NORMAL");
                            ConversationManager.getInstance().fetchConversation(conversationNew,
                                    new DebugFinishCallback<CombinedConversationWrapper>() {
                                        @Override
                                        public void onFinished(CombinedConversationWrapper wrapper) {
                                            String durationText =
                                                    TimeUtils.formatDuration(chatDuration);
                                            String message =
                                                    ResourceUtils.getStringById(R.string.chat_video_duration) + " " + durationText;
                                            ChatMessageManager.sendVideoChatFinishMessage(conversation,
                                                    message, chatDuration, 6, new DebugFinishCallback<>());
                                        }
                                    });
                        }
                    }
                }
                // CallEndedEvent is posted for calls that were connected when the request was
                // built, whatever the response says. A transport failure posts nothing.
                if (request.isConnect()) {
                    EventBus.getDefault().post(new CallEndedEvent());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<EndVideoChatResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * 构建通话事件埋点
     *
     * @param custom 为空时使用 source
     * @return
     */
    private Map<String, String> buildCallTrackParams(boolean appendWaitingTime,
                                                     String custom) {
        // Shared analytics map for the connect, timeout, cancel, reject and success events. The
        // source key is fixed to talent_call, and from carries custom, or the setSource value when
        // custom is empty. Example: buildCancelTrackParams passes an empty string, so from becomes
        // the setSource value.
        Map<String, String> map = new HashMap<String, String>();

        if (conversation != null) {
            if (conversation.getConversation() != null) {
                map.put("favorite", String.valueOf(conversation.getConversation().isStick()));
                if (conversation.getConversation().getConversationUser() != null) {
                    map.put("receiver_country", conversation.getConversation().getConversationUser().getCountry());
                    map.put("receiver_id", String.valueOf(conversation.getConversation().getConversationUser().getUid()));
                    map.put("receiver_pcg", (conversation.getConversation().getConversationUser().getIsPcGirl()) ?
                            "true" : "false");
                    map.put("pcg_pc", String.valueOf(conversation.getConversation().getConversationUser().getTalentPc()));
                    map.put("receiver_etp", String.valueOf(conversation.getConversation().getConversationUser().getTalentEtp()));
                    int newTalent = conversation.getConversation().getConversationUser().getNewTalent();
                    map.put("new_pcg", (-1 == newTalent) ? "unknown" : String.valueOf(newTalent == 1));
                }
            }
            if (TextUtils.isEmpty(custom)) {
                custom = source;            //来源
            }
            map.put("source", "talent_call");
            map.put("from", custom);

            String receiverOs = conversation.getConversation().getConversationUser().getDeviceType();
            String receiverVer = conversation.getConversation().getConversationUser().getAppVersion();
            String receiverDwhId = String.valueOf(conversation.getConversation().getConversationUser().getManageAppId());
            map.put("receiver_os", receiverOs);
            map.put("receiver_ver", receiverVer);
            map.put("with_dwh_app_id", receiverDwhId);
            if (coupon != null) {
                map.put("is_used_coupon", "true");
                map.put("task_id", String.valueOf(coupon.getSendTaskId()));
                map.put("prop_id", String.valueOf(coupon.getId()));
            } else {
                map.put("is_used_coupon", "false");
            }
            LOG.debug("receiver_os = " + receiverOs + ", receiver_ver = " + receiverVer);
        }

        if (appendWaitingTime) {
            // Example: with appendWaitingTime set and waitStartTime 4250 ms ago, duration is 4.25.
            if (waitStartTime != 0) {
                long durationLong = TimeUtils.getServerTime() - waitStartTime;
                double duration = durationLong / (double) 1000;
                String durationText = String.valueOf(duration);
                map.put("duration", durationText);
                LOG.debug("waiting duration    " + durationText);
            }
        }
        map.put("user_call", "false");
        return map;
    }

    /**
     * Requests a jpeg upload slot once the user has loaded in onCreate. On success it keeps the
     * slot for report(); on failure it leaves the slot null, so reports fail.
     */
    private void fetchUploadScreenshotData() {
        if (currentUser == null) {
            return;
        }
        ReqGetUploadScreenshotData req = new ReqGetUploadScreenshotData();
        req.setToken(currentUser.getToken());
        req.setExtension("jpeg");
        ApiClient2.getApi().getUploadScreenshotData(req).enqueue(
                new Callback<HttpResponse<RespGetUploadScreenshotData>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<RespGetUploadScreenshotData>> call,
                                          Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<RespGetUploadScreenshotData>> call,
                                           Response<HttpResponse<RespGetUploadScreenshotData>> response) {
                        if (!ResponseUtils.isSuccess(response)) {
                            return;
                        }
                        RespGetUploadScreenshotData body = response.body().getData();
                        screenshotUploadRequest = body.getUploadRequest();
                    }
                });
    }

    /**
     * Loaded with the user in onCreate. The view gets the reasons only when the list is non-empty
     * and the screen is still live.
     */
    private void fetchReportReasons() {
        if (currentUser == null) {
            return;
        }

        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiClient2.getApi().reportReason(request).enqueue(
                new Callback<HttpResponse<CommList<ReportReason>>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<CommList<ReportReason>>> call,
                                          Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<CommList<ReportReason>>> call,
                                           Response<HttpResponse<CommList<ReportReason>>> response) {
                        if (isCallFinished()) {
                            return;
                        }

                        if (!ResponseUtils.hasData(response)) {
                            return;
                        }
                        List<ReportReason> reason = response.body().getData().getList();
                        if (reason == null || reason.size() <= 0) {
                            return;
                        }

                        view.setReportReasons(reason);
                    }
                });
    }

    /**
     * Completion for follow(), returning Unit as null. followedPcg is set before the live check,
     * so PC_SESSION still sees the follow. FOLLOW_BUTTON_CLICK is logged for pc conversations even
     * after teardown.
     */
    private Unit followReceiver() {
        followedPcg = true;
        if (!isCallFinished()) {
            sendTextMessage(ResourceUtils.getStringById(R.string.pc_room_follow_msg));
            view.showFollowSuccess();
        }
        if (EventTracker.isPcConversation(conversation)) {
            Map<String, String> m = new HashMap<>();
            m.put("source", "pc");
            m.put("receiver_id", String.valueOf(receiverUid));
            m.put("receiver_country", String.valueOf(conversation.getConversation().getConversationUser().getCountry()));
            m.put("with_dwh_app_id", String.valueOf(conversation.getConversation().getConversationUser().getManageAppId()));
            EventTracker.logEvent("FOLLOW_BUTTON_CLICK", m);
        }

        return null;
    }

    /**
     * Reached from connectTimeoutTask or from a missed-call message from the peer. The task is
     * removed and nulled before the auto hang-up and close.
     */
    private void onConnectTimeout() {
        if (isCallFinished()) {
            return;
        }
        handler.removeCallbacks(connectTimeoutTask);
        connectTimeoutTask = null;
        view.onAutoHangUp();
        close();
        // Timeout analytics only when joinCall had already joined the channel.
        if (connectStarted) {
            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT_TIME_OUT",
                    buildConnectTrackParams());
            AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CONNECT_TIME_OUT",
                    buildConnectTrackParams());
        }
    }

    private void reportStartResult(boolean ok) {
        if (isCallFinished()) {
            return;
        }
        LOG.debug("startReport http onReportResult =========>");
        view.onReportResult(ok);
    }

    /**
     * Builds the payment for a store item. Source gift_sent gives recharge reason gift,
     * coins_balance gives recharge, and anything else gives pc. Only one_click_purchase_icon sets
     * that store type; others get half_screen_store. source must be non-null because equals is
     * called on it.
     */
    private void startPurchase(GetStoreItemResponse data, ChatActionListener entrance, String source, boolean isRedeem) {
        if (data == null) {
            return;
        }
        PayInfo payInfo = data.convertPayInfo("match_product");
        payInfo.setStoreChannel(entrance);
        payInfo.setDollarPrice(data.getDollarPrice());
        BackendStoreParamsBean bean = new BackendStoreParamsBean();
        bean.setFrom(source);
        if (source.equals("gift_sent")) {
            bean.setRecharge_reason("gift");
        } else if (source.equals("coins_balance")) {
            bean.setRecharge_reason("recharge");
        } else {
            bean.setRecharge_reason("pc");
        }
        if (source.equals("one_click_purchase_icon")) {
            bean.setStore_type("one_click_purchase_icon");
        } else {
            bean.setStore_type("half_screen_store");
        }
        bean.setRoom_type("pc_room");
        bean.setIs_redeem_popup(isRedeem);

        LOG.debug("StartStoreActivityUtils params : {}", new Gson().toJson(bean));
        // The params bean is serialized with Gson into the pay info. Lottery products are then
        // tagged by LotteryHelper.
        payInfo.setBackendStoreSourceParams(new Gson().toJson(bean));
        payInfo.setRoomType("pc_room");
        if (data.isLotteryProduct()) {
            LotteryHelper.INSTANCE.tagPayInfo(payInfo);
        }
        activity.getPaymentManager().startPayment(activity, payInfo, new FinishCallback<PurchaseResult>() {
            @Override
            public void onFinished(PurchaseResult purchaseResult) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 满足条件时弹出评分弹窗
     */
    private void finishPcCallTask() {
        // Runs from onDestroy. It needs the config loaded, no review mode, no ban, rate-us enabled
        // and the last showing at least a day ago. The dialog then shows if callDuration reached
        // the remote-config threshold or isRateUsLikeMoreThanOne holds, and saving the time starts
        // the next one-day wait.
        if (appConfig == null || appConfig.isInReview() || PornBanManager.Companion.getInstance().isBanned() || !AppPrefsKt.shouldShowRateUs()) {
            return;
        }
        if (!TimeUtils.isAtLeastOneDayAgo(AppPrefsKt.getRateUsTime())) {
            return;
        }
        if (callDuration >= RemoteConfigManager2.getInstance().getRateAlertPopupVideoTime() || AppPrefsKt.isRateUsLikeMoreThanOne()) {
            RateUsManager.Companion.getInstance().showRateUsDialog("pc", null, null);
            AppPrefsKt.saveRateUsTime();
        }
    }

    /**
     * 停止通话
     */
    public void stopVideoCall() {
        // Leaves the channel. closeTask calls this.
        LOG.debug("stopVideoCall");
        AgoraChannelManager.getInstance().leaveChannel();
    }

    /**
     * 上传举报录像并提交举报
     */
    @Override
    public void report(File file, int reason, boolean isReportedVideo) {
        // Needs the upload slot from fetchUploadScreenshotData. The report URL is the slot URL
        // plus "/" and the URI-encoded form key, sent with mode 2 for a reported video and 1
        // otherwise. The file upload runs alongside the report request, and its result is not
        // checked.
        if (screenshotUploadRequest != null) {
            String url = screenshotUploadRequest.getUrl();
            LOG.error("startReport uploadUrl:{}", url);
            String uploadUrl = url + "/" + Uri.encode(screenshotUploadRequest.getFormData().getKey());
            LOG.error("startReport uploadUrl:{}", uploadUrl);

            ReqStartReport req = new ReqStartReport();
            req.setRoomId(roomId);
            req.setToken(currentUser.getToken());
            req.setReportMode(isReportedVideo ? 2 : 1);     //对于pc类型中，使用视频 举报
            req.setReportReason(reason);
            req.setReportSource(1);
            req.setTargetid(conversation.getConversation().getConversationUser().getUid());
            req.setReportVideoUrl(uploadUrl);
            LOG.debug("startReport http =========>");
            // The view result follows the report request only: onResponse passes true and
            // onFailure passes false.
            ApiClient2.getApi().startReport(req).enqueue(new Callback<HttpResponse<RespStartReport>>() {
                @Override
                public void onFailure(Call<HttpResponse<RespStartReport>> call, Throwable t) {
                    LOG.debug("startReport http onFailure =========>");
                    reportStartResult(false);
                }

                @Override
                public void onResponse(Call<HttpResponse<RespStartReport>> call,
                                       Response<HttpResponse<RespStartReport>> response) {
                    LOG.debug("startReport http onResponse =========>");
                    reportStartResult(true);
                }
            });

            PictureUploader.uploadPictureCompressed(url, file,
                    screenshotUploadRequest.getFormData(), new PictureUploader.UploadCallback() {
                        @Override
                        public void onSuccess(okhttp3.Response result) {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        } else {
            reportStartResult(false);
        }
    }

    /**
     * 初始化通话参数
     *
     * @param conversation 发起pc记录
     * @param channelName  agora 频道名
     * @param roomId       房间id
     * @param autoAnswer   是否自动应答
     * @param pushSource
     * @param view         通话页面接口
     */
    @Override
    public void openCallScreen(CombinedConversationWrapper conversation,
                               String channelName, String roomId, boolean autoAnswer, String pushSource,
                               PcCallView view, BaseAgoraActivity activity) {
        // Must run before onCreate, which registers the message listener on this conversation. For
        // pc conversations it caches the fee, the fee flag and the receiver uid.
        VideoCallPushManager.getInstance().setCurrentInPc(true, "VideoAnswer");
        this.conversation = conversation;
        this.channelName = channelName;
        this.roomId = roomId;
        this.autoAnswer = autoAnswer;
        this.pushSource = pushSource;
        this.view = view;
        this.activity = activity;
        if (EventTracker.isPcConversation(conversation)) {
            selveRenFee = conversation.getConversation().getConversationUser().getSelveRenFee();
            selveRenFeeEnabled = conversation.getConversation().getConversationUser().getIsSelveRenFee();
            receiverUid = conversation.getConversation().getConversationUser().getUid();
        }
    }

    /**
     * Match-channel text is shown, translated when needed, if isCurrentUser accepts its uid.
     */
    @Override
    public void handleMatchMessage(OldMatchMessage message) {
        if (isCallFinished()) {
            return;
        }
        if (conversation != null && isCurrentUser(message.getUid())) {
            sendTranslatedMessage(conversation, message.getBody());         //发送翻译消息
        }
    }

    /**
     * Reached from acceptCall once the balance covers the price. It joins the channel for two
     * users, then pings the conversation with the app config, or with null when the fetch fails,
     * so the ping goes out either way.
     */
    @Override
    public void joinCall() {
        if (isCallFinished() || currentUser == null) {
            return;
        }
        connectStarted = true;
        AgoraChannelManager.getInstance().setChannelUserCount(2);
        AgoraChannelManager.getInstance().joinChannel(channelName, roomId);
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation datas) {
                ImMessageSender.sendConversationPing(datas, conversation, currentUser,
                        pushSource);
            }

            @Override
            public void onError(String error) {
                ImMessageSender.sendConversationPing(null, conversation, currentUser, pushSource);
            }
        });
        view.onConnecting();
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT",
                buildConnectTrackParams());
        AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CONNECT",
                buildConnectTrackParams());
    }

    /**
     * Closes the gift panel and detaches conversationForwarder from the given wrapper.
     */
    @Override
    public void onConversationMessage(CombinedConversationWrapper wrapper, String message, String clickedUrl) {
        if (isCallFinished()) {
            return;
        }
        view.onGiftClosed();
        ChatMessageManager.getInstance().removeListener(wrapper, conversationForwarder);
    }

    /**
     * 发送挂断消息
     */
    @Override
    public void declineIncomingCall(CombinedConversationWrapper conversation) {
        // Sends the video-end notice into the given conversation and logs VIDEO_CHAT_REJECT with
        // from set to bar. It does not close this call.
        if (conversation == null) {
            return;
        }
        ChatMessageManager.sendNoticeMessage(conversation,
                ResourceUtils.getStringById(R.string.chat_video_end), new DebugFinishCallback<>());
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_REJECT",
                buildTrackParamsWithSource("bar"));
        AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_REJECT",
                buildTrackParamsWithSource("bar"));
    }

    /**
     * 接收礼物
     *
     * @param message          场景消息
     */
    @Override
    public void handleSendGiftMessage(final OldMatchMessage message) {
        // Needs appConfig loaded. Non-integer gift ids are only logged. Results for another room
        // or after teardown are dropped, and when the lookup yields no gift, a Gift is built from
        // the message's price and id before giftSender receives it.
        if (appConfig == null) {
            return;
        }
        final OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(),
                OldMatchMessage.Parameter.class);
        if (StringUtils.isInteger(parameter.getGiftId())) {
            GiftManager.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()),
                    roomId, new GiftManager.GiftItemCallback() {
                        @Override
                        public void onGiftReady(AppConfigInformation.Gift data, String targetRoomId) {
                            if (isCallFinished()) {
                                return;
                            }
                            if (!targetRoomId.equals(roomId)) {
                                return;
                            }
                            if (data == null) {
                                data = new AppConfigInformation.Gift();
                                data.setPrice(Integer.valueOf(parameter.getPrice()));
                                data.setId(Integer.valueOf(parameter.getGiftId()));
                            }
                            giftSender.onGiftReceived(data);
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
        } else {
            LOG.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    /**
     * 接收索要礼物
     *
     * @param message 场景消息
     */
    @Override
    public void handleAskGiftMessage(OldMatchMessage message) {
        // Needs appConfig loaded and a live screen. AskGiftCallback shows the ask bar when the
        // looked-up gift is ready.
        if (isCallFinished() || appConfig == null) {
            return;
        }

        LOG.error("receiveAskGift: parameter = {}" + message.toString());
        final OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(),
                OldMatchMessage.Parameter.class);
        if (StringUtils.isInteger(parameter.getGiftId())) {
            GiftManager.getInstance().getGiftItem(Integer.valueOf(parameter.getGiftId()),
                    roomId, new AskGiftCallback(this, message, parameter));
        } else {
            LOG.error("receiveSendGift: parameter = {}", parameter);
        }
    }

    @Override
    public void blockReceiver() {
        new BlockCase("pc", receiverUid, UserSession.from(activity)).showBlockDialog();
    }

    /**
     * 关闭通话页面
     */
    @Override
    public void close() {
        // Order matters here. stopped is set first, so later stop() calls do nothing, and
        // reportCallEnd runs while callConnected is still true. closeTask then leaves the channel
        // 1000 ms later, unless the screen is already finished by then.
        stopped = true;
        reportCallEnd();
        callConnected = false;
        handler.removeCallbacks(continueCallTask);
        handler.postDelayed(closeTask, 1_000);
        giftSender.reset();
        SessionManager.getInstance().refreshUser();   //金币更新
    }

    /**
     * The peer's background and foreground messages switch the view's match stage with true and
     * false.
     */
    @Override
    public void handleEnterBackground(OldMatchMessage message) {
        if (isCallFinished()) {
            return;
        }
        view.onMatchStage(true, conversation);
    }

    @Override
    public void handleEnterForeground(OldMatchMessage message) {
        if (isCallFinished()) {
            return;
        }
        view.onMatchStage(false, conversation);
    }

    /**
     * 翻转摄像头，非 VIP 时引导开通
     */
    @Override
    public void switchCamera() {
        // VIP users switch the camera directly; others are sent to the VIP store.
        if (isCallFinished() || currentUser == null) {
            return;
        }
        EventTracker.logEventWithParam("REVERSE_CAMERA_CLICK", "room_type", "pc_room");
        if (currentUser.getIsVip()) {
            view.switchCamera();
        } else {
            Navigator.openVipStore(activity, false,
                    "reverse_cam_in_room", "camera", "reverse_cam");
        }
    }

    /**
     * Marks the conversation NORMAL and refreshes it without waiting, shows the text locally, then
     * sends it. The send result is ignored.
     */
    @Override
    public void sendChatMessage(String message) {
        if (currentUser == null || conversation == null || conversation.getConversation() == null) {
            return;
        }
        Conversation conversationNew = conversation.getConversation();
        conversationNew.setConversationType("NORMAL");
        ConversationManager.getInstance().fetchConversation(conversationNew, null);
        view.showSystemMessage(currentUser, message);
        ChatMessageManager.sendTextMessage(conversation, message,
                new DebugFinishCallback<OldConversationMessage>() {
                    @Override
                    public void onFinished(OldConversationMessage wrapper) {
                    }
                });
    }

    /**
     * 结束通话
     *
     * @param byMe
     * @param message
     */
    public void finishCall(boolean byMe, String message, boolean needCallEnd) {
        // End path for a connected call. callEndTime is stamped first so reportCallEnd and the
        // finish message share it. needCallEnd is false when the end request was already sent by
        // stop with sendBySDK, or when the peer finished the call.
        if (isCallFinished()) {
            return;
        }
        LOG.debug("finish byMe={} text={}", byMe, message);
        callEndTime = TimeUtils.getServerTime();   //这里记录结束时间
        hangUpByMe = byMe;
        if (needCallEnd) {
            requestEndVideoCall(byMe);   //通知server结束通话
        }
        view.onProgressFinished(TimeUtils.formatDuration(callEndTime - callBeginTime));
        StoreProductCache.Companion.getInstance().clearProducts();
        close();
    }

    /**
     * Starts the purchase of the store item the user picked in the store dialog.
     *
     * @param data
     */
    @Override
    public void buyStoreItem(GetStoreItemResponse data, ChatActionListener entrance, String source,
                              boolean isRedeem) {
        if (activity == null) {
            return;
        }
        startPurchase(data, entrance, source, isRedeem);
    }

    /**
     * Ends the call as a user hang-up only when connected. While still waiting, the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoEndRoomForMain(AutoEndRoomEvent event){
        LOG.debug("AutoEndRoomForMain:");
        if (callConnected){
            finishCall(true, "", true);
        }
    }

    /**
     * Only a block of this call's receiver asks the view to hang up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(BlockUserEvent event) {
        LOG.debug("onBlockUserEvent:" + event.getUid());
        if (receiverUid != event.getUid()) {
            return;
        }

        if (!isCallFinished()) {
            view.onHangUpRequested();
        }
    }

    /**
     * 界面首次呼叫
     */
    @Override
    public void onCreate() {
        // Must follow openCallScreen and come before start and onStart. It creates the handler,
        // registers the conversation and push listeners, and stamps waitStartTime and createTime.
        // The user loaded here only triggers the report lookups; starting the call waits for the
        // user load in onStart.
        PopupSuppressor.INSTANCE.suppress();
        coupon = BackpackManager.INSTANCE.getSelectedPcCoupon();              //获取选择的券
        this.handler = new Handler();
        agoraEventListener = new AgoraEventListener(this);
        imStatusListener = new CallMessageForwarder(this);
        // 消息监听
        ChatMessageManager.getInstance().addListener(conversation, conversationListener);
        VideoCallPushManager.registerPushListener(pushListener);
        conversationForwarder = new ConversationMessageForwarder(this);
        //开始计时
        waitStartTime = TimeUtils.getServerTime();
        createTime = TimeUtils.getServerTime();
        loadStoreItem();
        //获取数据
        SessionManager.getInstance().loadCurrentUser(new UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                currentUser = user;
                fetchReportReasons();
                fetchUploadScreenshotData();
            }
        });
    }

    /**
     * finishPcCallTask and stop(false) run before the listeners are removed and view and activity
     * are nulled. Nulling the view makes isCallFinished true for any callback still in flight.
     */
    @Override
    public void onDestroy() {
        PopupSuppressor.INSTANCE.reset();

        finishPcCallTask();
        stop(false);
        VideoCallPushManager.unregisterPushListener(pushListener);
        ImMessageManager.getInstance().getListenerRegistry().removeMatchListener(imStatusListener);
        AgoraChannelManager.getInstance().getEventDispatcher().removeListener(agoraEventListener);
        ChatMessageManager.getInstance().removeListener(conversation, conversationListener);
        for (CombinedConversationWrapper forwarded : forwardedConversations) {
            ChatMessageManager.getInstance().removeListener(forwarded, conversationForwarder);
        }
        forwardedConversations.clear();
        handler.removeCallbacks(closeTask);
        // This drops every pending task on the handler, including the billing loop, the retries
        // and a closeTask posted by stop.
        handler.removeCallbacksAndMessages(null);

        /**
         * 置空数据
         */
        closeTask = null;
        pushListener = null;
        conversationListener = null;
        agoraEventListener = null;
        view = null;
        activity = null;
    }

    /**
     * 事件订阅， 提交时需要用的花费
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(GiftSelectionState event) {
        // A GiftSelectionState with a gift sends that gift to the server. For getIsPcGirl()
        // conversations, recharged is set at once while the reloaded user is checked later.
        // Example: with a fee of 60, a balance of 100 cancels insufficientBalanceTask and calls
        // onBalanceLow, while a balance of 40 changes nothing.
        if (event.getGift() != null) {
            if (giftSender != null) {
                giftSender.sendGiftToServer(event.getGift(), true);
            }
        }
        if (conversation != null && conversation.getConversation() != null
                && conversation.getConversation().getConversationUser() != null &&
                conversation.getConversation().getConversationUser().getIsPcGirl()) {
            SessionManager.getInstance().loadCurrentUser(new UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    if (isCallFinished() || appConfig == null || handler == null) {
                        return;
                    }
                    currentUser = user;
                    if (currentUser.getMoney() >= conversation.getConversation().getConversationUser().getSelveRenFee()) {
                        handler.removeCallbacks(insufficientBalanceTask);
                        view.onBalanceLow();
                    }
                }
            });
            recharged = true;
        }
    }

    /**
     * 开始时执行，  从其他页面返回也触发这个
     *
     */
    @Override
    public void onStart() {
        // Pairs with the enter-background message that onStop sends while connected. The user is loaded only once.
        if (callConnected) {
            ImMessageSender.sendConversationEnterForeground(appConfig, conversation, currentUser, "");
        }
        // userReady stays true after the first successful load, so returning from another page
        // neither reloads the user nor restarts the call.
        if (userReady) {
            return;
        }
        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isCallFinished()) {
                    return;
                }
                userReady = true;
                currentUser = user;
                // If the call connected while the user was loading, the foreground message is sent
                // instead of starting the call.
                if (callConnected) {
                    ImMessageSender.sendConversationEnterForeground(appConfig, conversation, currentUser, "");
                } else {
                    view.onUserLoaded(currentUser, conversation);
                    tryStartCall();
                }
                view.onCalleeInfo(user);
            }

            @Override
            public void onLoginRequired() {
                if (isCallFinished()) {
                    return;
                }
                view.onNeedLogin();
            }

            @Override
            public void onError() {
                LOG.warn("can not get current user");
            }
        });
        // Fetched only until the first successful user load. Gift messages, billing and rate-us do
        // nothing until appConfig has arrived.
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation datas) {
                appConfig = datas;
            }

            @Override
            public void onError(String error) {
            }
        });
        // EventBus subscriptions are active only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * While connected, it tells the peer the user went to the background. Unregistering means
     * events posted while stopped do not reach the subscribers here.
     */
    @Override
    public void onStop() {
        if (callConnected && currentUser != null) {
            ImMessageSender.sendConversationEnterBackground(appConfig, conversation, currentUser, "");
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopCheckPcScreenshotEvent(StopCheckPcScreenshotEvent event) {
        if (isCallFinished()) {
            return;
        }
        view.onCallDetectStop();
    }

    /**
     * 用户信息更新时 更新余额
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateSuccess(UserUpdateEvent event) {
        // The gem timer's balance is updated even after teardown; only the view update is guarded.
        if (event == null || event.getUser() == null) {
            return;
        }
        VideoCallGemTimer.Companion.getInstance().updateBalance(event.getUser());

        if (isCallFinished()) {
            return;
        }
        view.setCoinsCount(event.getUser().getMoney());
    }

    /**
     * The coins entrance becomes the one-click entrance once storeItem has loaded. While storeItem
     * is null, startPurchase returns without doing anything.
     */
    @Override
    public void purchaseStoreItem(ChatActionListener channel, String source) {
        if (activity == null) {
            return;
        }
        if (ChatActionListener.coins_entrance == channel) {
            if (storeItem == null) {
                channel = ChatActionListener.coins_entrance;
            } else {
                channel = ChatActionListener.coins_entrance_one_click;
            }
        }
        startPurchase(storeItem, channel, source, false);
    }

    /**
     * Runs once. It registers the engine and IM listeners before tryStartCall, which still waits
     * for the onStart user load.
     */
    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // 添加 agora 事件监听器 和 im 状态监听器
        AgoraChannelManager.getInstance().getEventDispatcher().addListener(agoraEventListener);
        AgoraChannelManager.getInstance().configEngine();
        ImMessageManager.getInstance().getListenerRegistry().addMatchListener(imStatusListener);
        tryStartCall();
    }

    /**
     * Does nothing before start() or after close. With sendBySDK, the end request goes out with
     * byMe false and finishCall is told not to send another. A connected call finishes as a user
     * hang-up; otherwise the wait is cancelled actively and VIDEO_CHAT_CANCEL is logged as well.
     */
    @Override
    public void stop(boolean sendBySDK) {
        if (!started || stopped) {
            return;
        }

        LOG.debug("onReportResult stop  =======>");

        if (sendBySDK) {
            LOG.debug("onReportResult stop needCallEnd =======>");
            requestEndVideoCall(false);
        }
        if (callConnected) {
            LOG.debug("onReportResult stop finish =======>");
            finishCall(true, "", !sendBySDK);
        } else {
            cancelCall(true);
            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CANCEL",
                    buildCancelTrackParams());
            AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CANCEL",
                    buildCancelTrackParams());
        }
    }

    /**
     * True when the peer is unknown, meaning any link of the chain is null, or when its uid
     * matches. Example: with peer uid 42, sender 42 gives true and sender 7 gives false.
     */
    @Override
    public boolean isCurrentUser(long senderUid) {
        return conversation == null || conversation.getConversation() == null
                || conversation.getConversation().getConversationUser() == null
                || conversation.getConversation().getConversationUser().getUid() == senderUid;
    }

    /**
     * Ends a call that never connected. With actively set, it sends the video-end notice and logs
     * VIDEO_CHAT_REJECT before closing.
     */
    @Override
    public void cancelCall(boolean actively) {
        if (isCallFinished()) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(connectTimeoutTask);
        }

        connectTimeoutTask = null;
        view.onRejected();
        if (actively) {
            if (conversation != null) {
                ChatMessageManager.sendNoticeMessage(conversation,
                        ResourceUtils.getStringById(R.string.chat_video_end),
                        new DebugFinishCallback<>());
            }
            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_REJECT",
                    buildCancelTrackParams());
            AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_REJECT",
                    buildCancelTrackParams());
        }
        close();
    }

    @Override
    public void openGiftDialog() {
        clickedGiftIcon = true;
        giftSender.requestGiftDialog("VideoAnswer");
    }

    /**
     * callBeginTime is set only on the first connection, so duration and billing still count from
     * the start after a recovery. Each recovery creates a fresh TextureView for the relation user
     * and rebinds the gem timer.
     */
    @Override
    public void onRemoteStreamRecovered() {
        if (isCallFinished()) {
            return;
        }
        if (conversation == null || currentUser == null) {
            return;
        }
        callConnected = true;
        handler.removeCallbacks(connectTimeoutTask);
        connectTimeoutTask = null;

        //开始计时
        if (callBeginTime == 0) {
            callBeginTime = TimeUtils.getServerTime();
        }
        TextureView view = RtcEngine.CreateTextureView(activity);
        AgoraChannelManager.getInstance().setupRemoteTextureView(view,
                conversation.getRelationUser().getUid());
        //设置远端视图
        this.view.onConnected(view, currentUser, conversation.getRelationUser());
        bindVideoCallCallbacks();
        if (conversation != null && conversation.getConversation().getConversationUser().getIsPcGirl()) {
            if (viewReady) {
                requestContinueCall();
                //只执行一次
                viewReady = false;
                //事件记录
                EventTracker.reportEvent("VIDEO_CHAT_SUCCESS", buildCallTrackParams(true, source));
                //通知后台
                BeginRequest request = new BeginRequest(roomId,
                        conversation.getRelationUser().getUid());   //roomid  和对方id
                request.setToken(currentUser.getToken());
                ApiClient2.getApi().begin(request)
                        .enqueue(new IgnoreResponseCallback<>());
            }
        }
        if (EventTracker.isPcConversation(conversation)) {
            UnlockPrefs.INSTANCE.logUnlockChatSuccess(conversation.getConversation().getConversationUser().getUid(), 3);
        }
    }

    /**
     * 监听通话余额计时
     */
    private void bindVideoCallCallbacks() {
        // Reloads the user and seeds VideoCallGemTimer with the current selveRenFee and balance. A
        // free warning opens the insufficient-balance dialog with -1 as the second argument. The
        // alert and gem warnings show the purchase icon and the gem-out state, but only once
        // storeItem has loaded.
        SessionManager.getInstance().loadCurrentUser(new UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                currentUser = user;
                if (currentUser == null) {
                    return;
                }
                VideoCallGemTimer.Companion
                        .getInstance()
                        .initialize(selveRenFee, currentUser);
                VideoCallGemTimer.Companion
                        .getInstance()
                        .setListener(new VideoCallGemTimer.GemOutListener() {
                            @Override
                            public void onFreeWarning(long seconds) {
                                if (isCallFinished()) {
                                    return;
                                }
                                view.onInsufficientBalance(seconds, -1,
                                        ChatActionListener.insufficient_balance_auto_eject, "insufficient_balance_auto_eject");
                            }

                            @Override
                            public void onBalanceRestored() {
                                if (isCallFinished()) {
                                    return;
                                }
                                view.onStoreClosed();
                            }


                            @Override
                            public void onAlertWarning(long leftSeconds) {
                                if (storeItem == null) {
                                    return;
                                }
                                if (isCallFinished()) {
                                    return;
                                }
                                view.onPurchaseIconShow(leftSeconds, storeItem);
                            }

                            @Override
                            public void onGemWarning(long leftSeconds) {
                                if (isCallFinished()) {
                                    return;
                                }
                                if (storeItem == null) {
                                    return;
                                }

                                view.onGemOut(leftSeconds, storeItem);
                            }

                            @Override
                            public void onFinish() {
                                // No isCallFinished check is needed here because finishCall checks
                                // it itself.
                                finishCall(true, "", true);
                            }
                        });
            }
        });
    }

    /**
     * Called from initCall. Only a not-following result writes followedPcg, setting it to false.
     * An already-following result leaves it null, so PC_SESSION omits follow_pcg unless follow()
     * set it.
     */
    private void fetchPcgFollowStatus() {
        FollowActions.Companion.getInstance().checkFollowStatus(
                receiverUid,
                null,
                new Function1<RespListCheckPCGStatus, Unit>() {
                    @Override
                    public Unit invoke(RespListCheckPCGStatus status) {
                        if (!status.isMyFollow()) {
                            followedPcg = false;
                        }
                        if (isCallFinished()) {
                            return null;
                        }
                        view.onFollowStatus(status);
                        return null;
                    }
                }
        );
    }

    /**
     * The guard used by the async callbacks. It is true once onDestroy nulls the view, or when
     * Navigator reports the activity invalid.
     */
    final boolean isCallFinished() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Connect and timeout events report from as normal.
     */
    private Map<String, String> buildConnectTrackParams() {
        return buildCallTrackParams(false, "normal");
    }

    /**
     * An empty custom makes from fall back to the setSource value.
     */
    private Map<String, String> buildCancelTrackParams() {
        return buildCallTrackParams(false, "");
    }

    private Map<String, String> buildTrackParamsWithSource(String source) {
        return buildCallTrackParams(false, source);
    }

    /**
     * Errors leave storeItem null, which disables the one-click purchase paths.
     */
    private void loadStoreItem() {
        StoreRepository.getInstance().fetchStoreItem(new FetchCallback<GetStoreItemResponse>() {
            @Override
            public void onFetched(GetStoreItemResponse storeItem) {
                PcCallPresenter.this.storeItem = storeItem;
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void retryContinueCallTask() {
        requestContinueCall();
    }

    /**
     * callDuration is only as current as the last call here.
     */
    @Override
    public void updateCallDuration(long timeElapsed) {
        callDuration = timeElapsed;
    }

    @Override
    public boolean isConnected() {
        return this.callConnected;
    }

    @Override
    public void initCall() {
        fetchPcgFollowStatus();
    }

    /**
     * Decides on a freshly loaded balance, and a negative discountPrice means no coupon. Example:
     * original 60 with discount -1 gives price 60, so a balance of 50 gets onMoneyChecked(60,
     * false) and a balance of 80 reaches joinCall. With a coupon price of 30, a balance of 50 is
     * enough.
     */
    @Override
    public void acceptCall(int originalPrice, int discountPrice) {
        SessionManager.getInstance().loadCurrentUser(new UserCallbackBase() {   //获取个人信息
            @Override
            public void onUserLoaded(OldUser userByUid) {
                final int price = (discountPrice < 0) ? originalPrice : discountPrice;
                if (price > userByUid.getMoney()) {
                    // 余额不足
                    if (isCallFinished()) {
                        return;
                    }
                    view.onMoneyChecked(originalPrice, false);
                } else {
                    joinCall();
                }
            }
        });
    }

    /**
     * followReceiver runs as the completion lambda once the follow succeeds.
     */
    @Override
    public void follow() {
        FollowActions.Companion.getInstance().follow(receiverUid, null, () -> followReceiver());
    }

}
