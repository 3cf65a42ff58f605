/*
 * Runs one outgoing video call from a blurred match, from the pre-check through billing to
 * teardown. startCall sends a pre-check request, fetches and binds the conversation, and then
 * requestVideoCall asks the server for a channel and arms a connect timeout. RTC peer events are
 * filtered to the matched uid and posted through TaskScheduler. A join marks the peer connected,
 * and the first decoded frame starts the call and the per-minute billing chain of billSelveRen and
 * continueSelveRen. Every callback returns early while ended is true, so stopCall is what makes
 * late responses harmless: it reports the session, cancels pending handler tasks, detaches
 * listeners and resets per-call state. Results reach the UI only through the VideoCallListener
 * given to startCall.
 */
package app.match.view;

import android.os.Handler;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.request.ContinueSelveRenRequest;
import com.renmeto.videochat.app.data.request.SendVideoChatNotificationRequest;
import com.renmeto.videochat.app.data.request.VideoChatRequest;
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SendVideoChatNotificationResponse;
import com.renmeto.videochat.app.data.response.VideoChatPreResponse;
import com.renmeto.videochat.app.mvp.videocall.VideoCallPresenter;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.RelationUser;

import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.AgoraChannelManager;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager2;
import app.config.RtcEventDispatcher;
import app.config.TranslationManager;
import app.config.SessionManager;
import app.im2.NoOpMessageEventListener;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.ApiClient2;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.StringTrimUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;

import backpack.BackpackManager;

import event.BuyProductEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParticipantMapper {

    /**
     * Keyed to VideoCallPresenter's class, so debug output from here appears under that logger's
     * name.
     */
    static final Logger  logger=LoggerFactory.getLogger(VideoCallPresenter.class);


    /**
     * Preferences key for the request timestamp that requestVideoCall writes; onVideoChatEnd reads
     * it back to measure how soon an end message arrived.
     */
    private final String requestTimeKey = "CHAT_REQUEST_TIME";
    /**
     * An end message arriving within 15,000 ms of the stored request time is logged as
     * VIDEO_CHAT_REJECT. Later ones still reach onRejected but are not logged.
     */
    private final long rejectWindowMs = 15000;


    /**
     * A no-argument Handler binds to the Looper of the constructing thread. The connect timeout,
     * the billing tick and the billing retries all run on it.
     */
    private Handler handler = new Handler();

    /**
     * Set by bindConversation once the pre-check's conversation is fetched, and null before that
     * and after stopCall. That is why most steps return early on null.
     */
    private CombinedConversationWrapper conversation;

    /**
     * Assigned by startCall and cleared by stopCall. Every UI notification checks it for null
     * first.
     */
    VideoCallListener listener;

    private OldMatch match;

    /**
     * The matched peer. isCurrentMatch compares RTC uids against it, so events from any other uid
     * in the channel are dropped.
     */
    private OldMatchUser matchUser;

    /**
     * True once the matched peer joins the channel. cancelCall does nothing after that, and
     * onCallMissed picks VIDEO_CHAT_CONNECT_TIME_OUT over VIDEO_CHAT_NO_RESPONSE when it is set.
     */
    private boolean connected;


    /**
     * Server time in ms at which requestVideoCall sent the request. Zero means no request is
     * outstanding, so onVideoChatEnd ignores end messages.
     */
    long requestTime;

    /**
     * Server time when the first remote frame was decoded. It is set only while still zero, and
     * both billing durations and the session duration are measured from it.
     */
    private long callStartTime;

    /**
     * Filled by reportPcSession while still zero, so the reported duration runs up to the moment
     * of reporting.
     */
    private long callEndTime;


    OldUser selfUser;





    /**
     * Server millis at call start. isAfterStart compares message creation times against it to drop
     * chat sent before the call began.
     */
    long callStartElapsed;


    private  long initialDelay = 5000;

    /**
     * Consecutive billing failures. A successful billing response resets it, as does stopCall, and
     * retryBilling gives up once it reaches 2.
     */
    private int retryCount = 0;


    /**
     * Refreshed from the peer on each billing pass and passed to coupon.getDiscountPrice in the
     * success callback.
     */
    private boolean isSelveRenFee;

    /**
     * Starts true, so every entry point is ignored until startCall clears it; stopCall sets it
     * back. It is volatile so that RTC callbacks, which test it before posting work, see the
     * latest write from any thread.
     */
    volatile boolean ended = true;


    /**
     * Channel data from a successful start request. All three go to onChannelInfo, and roomId is
     * also sent in billing requests and added to analytics once known.
     */
    private String roomId;
    private String acceptPath;
    private String channelKey;


    /**
     * waitStartTime is the server unix time at which the start request succeeded, and analytics
     * derive waiting_duration from it. isMessageForCurrent accepts only messages created after
     * joinTime.
     */
    private long waitStartTime;
    private long joinTime;

    // 本次通话是否购买过礼物
    private boolean purchased;


    /**
     * Set true at connect and false when the matched peer goes offline. Together with noGemsLeft
     * it selects hangup_result as manual, auto or tp.
     */
    private boolean activeHangUp;

    /**
     * The coupon selected in the backpack at startCall. Its id goes with the start request and
     * billing requests when the peer's isSelveRenFee flag is false, and its discount is applied to
     * tracked prices.
     */
    private PcCouponTicket coupon;


    boolean dialing = false;

    /**
     * Peer fee refreshed on each billing pass and discounted by the coupon when it applies. The
     * request itself carries no price.
     */
    int   totalPrice  = 0;

    /**
     * Running total of balance drops seen in successful billing responses, reported as
     * spent_coins.
     */
    private int spentCoins = 0;

    /**
     * Server millis at connect. billSelveRen passes it to coupon.isValidDuration to decide whether
     * the discount still applies.
     */
    private long lastCheckElapsed = 0;

    /**
     * Reported as gift_send in PC_SESSION after its toString form is passed to
     * StringTrimUtils.trim with "[]".
     */
    private List<Integer> giftsSent = new ArrayList<>();

    /**
     * Set when the server reports insufficient gems or the billing retries are used up. It turns
     * an active hang-up into hangup_result auto.
     */
    private boolean noGemsLeft = false;

    /**
     * True from the first decoded frame until stopCall. reportPcSession only reports calls that
     * reached this point.
     */
    private boolean callStarted = false;

    /**
     * Reported in PC_SESSION as click_gift_icon and click_gift_times, and reset by stopCall.
     */
    private boolean  clickedGiftIcon = false;
    private int clickedGiftTimes = 0;

    /**
     * Target of retryBilling's delayed post. It runs a full billing pass, which also re-arms the
     * minute tick.
     */
    private void onBillingRetry(){
        billSelveRen();
    }

    /**
     * Fires when no decoded frame arrives within the remote-configured waiting time after a
     * successful start request; onCallConnected removes it.
     */
    private void onConnectTimeout() {
        onCallMissed();
    }

    /**
     * Runs each minute through chargeTask and starts the next billing pass.
     */
    private void onBillingTick() {

        billSelveRen();

    }


    /**
     * Connect timeout task
     */
    private Runnable connectTimeoutTask = ParticipantMapper.this::onConnectTimeout;

    /**
     * Billing tick. billSelveRen re-posts it each time, so one pending copy keeps charging once
     * a minute while the call lasts.
     */
    private Runnable chargeTask = ParticipantMapper.this::onBillingTick;

    // 扣费接口，每分钟调用一次
    private void billSelveRen() {
        // Returns without sending or re-arming once the call has ended or no conversation is
        // bound. The tick chain therefore stops itself after stopCall, even for retry posts that
        // removeCallbacks cannot reach.
        if (ended) {
            return;
        }
        if (conversation == null) {
            return;
        }

        // The fee and flag are reread from the peer on every pass, so a changed fee takes effect
        // from the next minute.
        totalPrice = conversation.getConversation().getConversationUser().getSelveRenFee();
        isSelveRenFee = conversation.getConversation().getConversationUser().getIsSelveRenFee();

        boolean isPcUnlocked = conversation.getConversation().getConversationUser().getIsSelveRenFee();

        ContinueSelveRenRequest request = new ContinueSelveRenRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());

        // 服务器时间
        long durationMillis = TimeUtils.getServerTime() - callStartTime;
        // Whole seconds by server clock since callStartTime; the division truncates, so 125,400 ms
        // elapsed is sent as 125.
        request.setDuration(durationMillis / 1000L);
        request.setRoomId(roomId);

        request.setTargetUid(conversation.getConversation().getConversationUser().getUid());

        request.setSource("match_blurred");

        // The coupon id is attached only when the peer's isSelveRenFee flag is false. The id is
        // sent even when isValidDuration rejects lastCheckElapsed, but in that case totalPrice
        // keeps the full fee.
        if (!isPcUnlocked) {
            if (coupon != null) {
                if (coupon.isValidDuration(lastCheckElapsed)) {
                    totalPrice = coupon.getDiscountPrice(totalPrice, isSelveRenFee);
                }
                request.setCouponId(coupon.getId());
            }
        }
        // The request is asynchronous, and the next tick is scheduled below whatever the response
        // turns out to be.
        continueSelveRen(request, coupon);


        // Removing first keeps at most one tick pending when a retry pass and a scheduled tick
        // both land here. For example, a retry at +3 s moves the next tick to 60 s after that
        // retry.
        handler.removeCallbacks(chargeTask);

        handler.postDelayed(chargeTask, 60 * 1000);
    }


    private void retryBilling() {
        if (ended) {
            return;
        }
        // Allows two retries 3 s apart. Trace: a failure sets the count to 1 and retries, a second
        // failure sets it to 2 and retries, and a third failure sets noGemsLeft and reports
        // insufficient gems.
        if (retryCount >= 2) {
            noGemsLeft = true;
            if (listener != null) {
                listener.onInsufficientGems();
            }
            return;
        }
        retryCount++;
        handler.postDelayed(() -> onBillingRetry(), 3000);
    }

    /**
     * Reached on the first decoded frame from the matched peer. It cancels the connect timeout,
     * stamps the start times only while they are still zero, and starts billing.
     */
    private void onCallConnected(int uid) {
        if (ended || conversation == null) {
            return;
        }

        handler.removeCallbacks(connectTimeoutTask);

        if (callStartTime == 0) {
            callStartTime = TimeUtils.getServerTime();
            callStartElapsed = TimeUtils.getServerMillis();
        }

        // Refreshed on every connect, unlike callStartTime, and later read by billSelveRen's
        // coupon check.
        lastCheckElapsed = TimeUtils.getServerMillis();

        callStarted = true;
        // The call is ours to end until the peer goes offline.
        activeHangUp = true;


        if (listener != null) {
            listener.onConnected(uid);
        }



        // The first charge goes out at connect, and billSelveRen then chains a charge every 60 s.
        billSelveRen();

        Map<String, String> params = buildDefaultParams();

        RelationUser relationUser = conversation.getConversation().getConversationUser();
        params.put("receiver_etp", String.valueOf(relationUser.getTalentEtp()));
        // newTalent -1 is reported as "unknown", 1 as "true" and any other value as "false".
        params.put("new_pcg", -1 == relationUser.getNewTalent() ? "unknown" : String.valueOf(1 == relationUser.getNewTalent() ? true : false));
        params.put("receiver_age", String.valueOf(relationUser.getAgeYears()));
        params.put("pcg_pc", String.valueOf(relationUser.getTalentPc()));
        // Overrides the requestTime-based waiting_duration from buildDefaultParams with the
        // difference of two getServerUnixTime readings, whenever the start request has succeeded.
        if (waitStartTime != 0) {
            params.put("waiting_duration", String.valueOf(TimeUtils.getServerUnixTime() - waitStartTime));
        }

        params.put("with_dwh_app_id", String.valueOf(relationUser.getManageAppId()));
        if (coupon != null) {
            params.put("is_used_coupon", "true");
            params.put("task_id", String.valueOf(coupon.getSendTaskId()));
            params.put("prop_id", String.valueOf(coupon.getId()));
        } else {
            params.put("is_used_coupon", "false");
        }

        EventTracker.trackEventWithMap("VIDEO_CHAT_SUCCESS",params);

    }

    /**
     * Acts only before the peer has joined. It writes a local end notice into our chat and tells
     * the server to cancel. stopCall calls it, so hanging up after the join skips both.
     */
    private void cancelCall() {
        if (ended) {
            return;
        }
        if (conversation == null) {
            return;
        }

        if (connected) {
            return;
        }

        // Send local notice message to notify sender
        ChatMessageManager.sendNoticeMessage(
                conversation, ResourceUtils.getStringById(R.string.chat_video_end),
                new FinishCallback.DebugFinishCallback<>()
        );

        // Send http request to notify receiver
        if (selfUser != null) {
            // Uses selfUser's token, where other requests here use the stored session token.
            SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
            request.setToken(selfUser.getToken());
            request.setTargetUid(conversation.getRelationUser().getUid());
            ApiClient2.getApiService().cancelStartVideoCall(request).enqueue(new ApiClient2.IgnoreResponseCallback<>());
        }


        // buildDefaultParams is called once per tracker, so each tracker gets its own map.
        AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CANCEL", buildDefaultParams());
        AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CANCEL", buildDefaultParams());

    }

    /**
     * Also false after the call has ended or before a match is set, so stale RTC events are
     * dropped.
     */
    private boolean isCurrentMatch(int uid) {
        return !ended && matchUser != null && matchUser.getUid() == uid;
    }


    private void reportPcSession() {

        // stopCall calls this before setting ended, which is why this guard does not block the
        // final report. Only started calls with a peer whose isPcGirl is true are reported.
        if (ended) {
            return;
        }
        if (!callStarted) {
            return;
        }
        if (conversation == null) {
            return;
        }
        if (!conversation.getConversation().getConversationUser().getIsPcGirl()) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        if (callEndTime == 0) {
            callEndTime = TimeUtils.getServerTime();
        }
        // Seconds as a double, for example 95,500 ms is reported as 95.5.
        double duration = (double) (callEndTime - callStartTime) / 1000;

        String isRecharge = purchased ? "true" : "false";
        String isActiveHangUp = activeHangUp ? "true" : "false";
        params.put("duration", String.valueOf(duration));
        params.put("active_hangup", isActiveHangUp);

        int price = conversation.getConversation().getConversationUser().getSelveRenFee();

        boolean isPcUnlocked = conversation.getConversation().getConversationUser().getIsSelveRenFee();

        int originalPrice = conversation.getConversation().getConversationUser().getSelveRenSettingFee();
        // With a coupon, both price and original_price go through getDiscountPrice using the
        // peer's isSelveRenFee flag, without the validity check that billing applies.
        if (coupon != null) {
             price = coupon.getDiscountPrice(price, isPcUnlocked);
             originalPrice = coupon.getDiscountPrice(originalPrice, isPcUnlocked);
            params.put("discount", String.valueOf(coupon.getExtras().getDiscount()));

            params.put("coupon_id", String.valueOf(coupon.getId()));
        }
        params.put("price", String.valueOf(price));
        params.put("original_price", String.valueOf(originalPrice));


        params.put("recharge", isRecharge);
        params.put("receiver_id", String.valueOf(conversation.getConversation().getConversationUser().getUid()));
        // is_replace_msg is "true" only when the conversation's addScene equals 3.
        params.put("is_replace_msg", String.valueOf(conversation.getConversation().getAddScene() == 3));
        if (roomId != null) {
            params.put("room_id", roomId);
        }

        params.put("gift_send", StringTrimUtils.trim(giftsSent.toString(), "[]"));
        logger.debug("gift_send", StringTrimUtils.trim(giftsSent.toString(), "[]"));


        params.put("source", "match_blurred");
        params.put("waiting_duration", String.valueOf((TimeUtils.getServerUnixTime() - waitStartTime)));
        params.put("user_call", "true");
        params.put("receiver_country", conversation.getConversation().getConversationUser().getCountry());
        params.put("receiver_ver", conversation.getConversation().getConversationUser().getAppVersion());

        params.put("receiver_age", String.valueOf(conversation.getConversation().getConversationUser().getAgeYears()));
        params.put("receiver_os", String.valueOf(conversation.getConversation().getConversationUser().getDeviceType()));

        params.put("spent_coins", String.valueOf(spentCoins));

        params.put("receiver_etp", String.valueOf(conversation.getConversation().getConversationUser().getTalentEtp()));

        params.put("pcg_pc", String.valueOf(conversation.getConversation().getConversationUser().getTalentPc()));

        int newTalent = conversation.getConversation().getConversationUser().getNewTalent();
        params.put("new_pcg", -1 == newTalent ? "unknown" : String.valueOf(1 == newTalent ? true : false));

        // Active hang-up with gems exhausted gives auto, active hang-up otherwise gives manual,
        // and a hang-up by the peer (activeHangUp cleared on offline) gives tp.
        String hangupResult = "";
        if (activeHangUp) {
            if (noGemsLeft) {
                hangupResult = "auto";
            } else {
                hangupResult = "manual";
            }
        } else {
            hangupResult = "tp";
        }

        params.put("hangup_result", hangupResult);
        params.put("favorite", String.valueOf(conversation.getConversation().isStick()));
        params.put("click_gift_icon", String.valueOf(clickedGiftIcon));
        params.put("click_gift_times", String.valueOf(clickedGiftTimes));

        params.put("click_gift_times", String.valueOf(clickedGiftTimes));
        params.put("with_dwh_app_id", String.valueOf(conversation.getConversation().getConversationUser().getManageAppId()));

        AnalyticsTracker.getInstance().logEventWithMap("PC_SESSION", params);

        AnalyticsEventLogger.getInstance().trackEventWithMap("PC_SESSION", params);


    }


    /**
     * 调用续费接口，失败时重试
     */
    private void continueSelveRen(ContinueSelveRenRequest request, PcCouponTicket coupon) {

        // Sends one billing request. Success updates the local balance, a gems shortage stops
        // retries, and any other failure goes to retryBilling.
        if (ended) {
            return;
        }

        logger.debug("pc -  : request = {}", request);

        Callback<HttpResponse<ContinueSelveRenResponse>> callback = new Callback<HttpResponse<ContinueSelveRenResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<ContinueSelveRenResponse>> call, Response<HttpResponse<ContinueSelveRenResponse>> response) {

                if (ended) {
                    return;
                }

                // On success the retry count resets, and the drop from the local balance to the
                // server balance is added to spentCoins. For example, local 500 and server 440 add
                // 60, and the user is saved with 440.
                if (ResponseUtils.isSuccessful(response)) {
                    retryCount = 0;

                    if (conversation ==null || handler == null){

                        return;
                    }


                    //扣费成功写本地的钻数
                    //余额
                    int lastMoney = response.body().getData().getMoney();
                    // 计算钻数
                    spentCoins += (selfUser.getMoney() - lastMoney);
                    //更新本地钻数
                    selfUser.setMoney(lastMoney);
                    SessionManager.getInstance().setUser(selfUser, new FinishCallback.DebugFinishCallback<>());
                    // SPEND_GEMS reports the peer's undiscounted fee. The coupon discount is
                    // applied to totalPrice only after the events are sent.
                    totalPrice = conversation.getConversation().getConversationUser().getSelveRenFee();
                    String price = String.valueOf(totalPrice);
                    AnalyticsTracker.getInstance().logEventWithTwoParams("SPEND_GEMS", "reason", "pc", "amount", price);

                    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("SPEND_GEMS", "reason", "pc", "amount", price);
                    AnalyticsTracker2.getInstance().trackEventWithParams("SPEND_GEMS", "reason", "pc", "amount", price);

                    if (coupon != null && coupon.isValid()) {
                        totalPrice = coupon.getDiscountPrice(totalPrice, isSelveRenFee);
                    }

                    logger.debug("morgan continueSelveRen totalPrice：{}", spentCoins);


                } else {

                    // No retry is scheduled on a gems shortage, but the minute tick posted by
                    // billSelveRen is still pending and will try again unless the call is stopped.
                    if (ResponseUtils.isInsufficientGems(response)) {
                        logger.debug("morgan continueSelveRen noEnoughGemsForCall：{}", spentCoins);
                        noGemsLeft = true;
                        if (listener != null) {
                            listener.onInsufficientGems();
                        }
                    } else {

                        logger.debug("morgan continueSelveRen callSpendGemsFaild：{}", spentCoins);

                        retryBilling();
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<ContinueSelveRenResponse>> call, Throwable t) {

                if (ended) {
                    return;
                }
                // A network failure takes the same retry path as a server error.
                retryBilling();
            }
        };

        ApiClient2.getApiService().continueSelveRen(request).enqueue(callback);
    }


    /**
     * Receiver fields are added only when the whole conversation chain is present.
     * waiting_duration is included only once waitStartTime is set.
     */
    private Map<String, String> buildCallParams() {
        Map<String, String> params = new HashMap<>();
        if (conversation != null && conversation.getConversation() != null && conversation.getConversation().getConversationUser() != null) {
            RelationUser relationUser = conversation.getConversation().getConversationUser();
            params.put("receiver_country", relationUser.getCountry());
            params.put("receiver_id", String.valueOf(relationUser.getUid()));
            params.put("receiver_pcg", relationUser.getIsPcGirl() ? "true" : "false");
            params.put("with_dwh_app_id", String.valueOf(relationUser.getManageAppId()));
            params.put("is_replace_msg", String.valueOf(conversation.getConversation().getAddScene() == 3));
        }

        params.put("filter", "false");
        if (roomId != null) {
            params.put("room_id", roomId);
        }
        params.put("user_call", "true");
        if (waitStartTime != 0) {
            params.put("waiting_duration", String.valueOf(TimeUtils.getServerUnixTime() - waitStartTime));
        }

        return params;
    }


    /**
     * With no bound conversation only filter=false is returned. waiting_duration is measured in
     * seconds from requestTime with a fraction, so 2,500 ms becomes "2.5".
     */
    private Map<String, String> buildRequestParams(boolean withWaitingDuration) {
        Map<String, String> params = new HashMap<>();
        params.put("filter", "false");
        if (conversation != null) {
            if (conversation.getConversation() != null) {
                params.put("favorite", String.valueOf(conversation.getConversation().isStick()));
                params.put("is_replace_msg", String.valueOf(conversation.getConversation().getAddScene() == 3));
                if (conversation.getConversation().getConversationUser() != null) {
                    params.put("receiver_country", conversation.getConversation().getConversationUser().getCountry());
                    params.put("receiver_id", String.valueOf(conversation.getConversation().getConversationUser().getUid()));
                    params.put("receiver_pcg", conversation.getConversation().getConversationUser().getIsPcGirl() ? "true" : "false");
                }
            }

            params.put("source", "match_blurred");
            if (roomId != null) {
                params.put("room_id", roomId);
            }


            if (withWaitingDuration) {
                if (requestTime != 0) {
                    params.put("waiting_duration", String.valueOf((TimeUtils.getServerTime() - requestTime) / 1000.0));
                }
            }
            String receiverOs = conversation.getConversation().getConversationUser().getDeviceType();
            String receiverVer = conversation.getConversation().getConversationUser().getAppVersion();

            String manageAppId = String.valueOf(conversation.getConversation().getConversationUser().getManageAppId());

            params.put("receiver_os", receiverOs);
            params.put("receiver_ver", receiverVer);
            params.put("with_dwh_app_id", manageAppId);
            params.put("user_call", "true");
        }


        return params;
    }

    /**
     * 只统计频道内同个人
     */
    final boolean isMessageForCurrent(OldConversationMessage msg) {

        // True only for a message that was not sent by us, was not pulled, belongs to the bound
        // conversation and was created after joinTime. It is false when no conversation or self
        // user is set.
        boolean answer = false;


        if (conversation != null && conversation.getConversation() != null) {

            if (selfUser != null) {

                answer = selfUser.getUid() != msg.getSenderUid()
                        && !msg.isPulled()
                        && msg.getConvId().equals(conversation.getConversation().getConvId())
                        && (msg.getCreateAtMillis() - joinTime ) > 0;
            }


            logger.debug("isSendToCurrentUser message= {}, flag = {}", msg, answer);
        }


        return answer;

    }

    /**
     * The listener can veto the call through canStartCall, and that return is silent. A missing
     * conversation is reported as onCallFailed.
     */
    private void requestVideoCall() {
        if (ended) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (!listener.canStartCall()) {
            return;
        }

        if (conversation == null) {
            listener.onCallFailed();
            return;
        }

        // Stored both in the field and in preferences; onVideoChatEnd measures the reject window
        // from the stored copy.
        requestTime = TimeUtils.getServerTime();
        PrefsManager.getInstance().putLong(requestTimeKey, TimeUtils.getServerTime());

        SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setTargetUid(conversation.getRelationUser().getUid());
        request.fromChat("match_blurred");
        request.setRoomId(roomId);

        // 对方未开启私聊收费时才带上优惠券
        boolean couponAllowed = conversation != null && conversation.getRelationUser() != null
                && conversation.getRelationUser().getRelationUser() != null ? !conversation.getRelationUser().getRelationUser().getIsSelveRenFee() : true;

        // A coupon may be sent when the peer's isSelveRenFee flag is false, or when the
        // relation-user chain is missing.
        if (couponAllowed) {
            if (coupon != null) {
                request.setCoupon_id(String.valueOf(coupon.getId()));
            }
        }

        ApiClient2.getApiService().startVideoCall(request).enqueue(new Callback<HttpResponse<SendVideoChatNotificationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Response<HttpResponse<SendVideoChatNotificationResponse>> response) {
                if (ended) {
                    return;
                }

                String requestResult;
                // On success the wait start is stamped, the channel data is kept and passed to the
                // UI, and the connect timeout is re-armed with the remote-configured duration.
                // Removing it first leaves only one pending timeout.
                if (ResponseUtils.isSuccessful(response)) {
                    requestResult = "success";
                    waitStartTime = TimeUtils.getServerUnixTime();

                    SendVideoChatNotificationResponse data = response.body().getData();

                    roomId = data.getChannelName();
                    acceptPath = data.getAcceptPath();
                    channelKey = data.getChannelKey();

                    // Notify ui
                    if (listener != null) {
                        listener.onChannelInfo(roomId, acceptPath, channelKey);
                    }

                    handler.removeCallbacks(connectTimeoutTask);
                    handler.postDelayed(connectTimeoutTask, RemoteConfigManager2.getInstance().getPcWaitingDuration());
                } else {

                    // Notify failed
                    if (listener != null) {
                        listener.onCallFailed();
                    }

                    requestResult = "others";
                }

                // request_result is success or others. The params are built after roomId has been
                // assigned, so a successful request's event carries room_id.
                AnalyticsTracker.getInstance().logEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildRequestParams(true), "request_result", requestResult);
                AnalyticsEventLogger.getInstance().trackEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildRequestParams(true), "request_result", requestResult);

            }

            @Override
            public void onFailure(Call<HttpResponse<SendVideoChatNotificationResponse>> call, Throwable t) {
                if (ended) {
                    return;
                }

                if (listener != null) {
                    listener.onCallFailed();
                }


                AnalyticsTracker.getInstance().logEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildRequestParams(true), "request_result", "onFailure");
                AnalyticsEventLogger.getInstance().trackEventWithMapAndParam("VIDEO_CHAT_REQUEST", buildRequestParams(true), "request_result", "onFailure");

            }
        });

    }

    /**
     * Registers messageListener for this conversation; stopCall removes it using the same
     * conversation.
     */
    public void bindConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
        // Update listener
        ChatMessageManager.getInstance().addListener(this.conversation, messageListener);
    }

    /**
     * Reached from the connect timeout and is also public. It writes a missed-call message of type
     * 8 as if sent by the peer, cancels the call on the server, logs the outcome and tells the UI.
     * It does not set ended; stopCall does that.
     */
    public void onCallMissed() {



        if (ended) {
            return;
        }
        if (conversation == null || conversation.getRelationUser() == null) {
            return;
        }
        // Update local without notifying server
        ChatMessageManager.sendMessageFromRelationUser(conversation,
                ResourceUtils.getStringById(R.string.chat_video_miss),
                8,null,
                new FinishCallback.DebugFinishCallback<>());
        // Send http request to notify receiver

        SendVideoChatNotificationRequest request = new SendVideoChatNotificationRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setTargetUid(conversation.getRelationUser().getUid());
        ApiClient2.getApiService().cancelStartVideoCall(request).enqueue(new ApiClient2.IgnoreResponseCallback<>());

        // Peer joined but no frame was decoded gives the connect time-out event; the peer never
        // joining gives no-response.
        if (connected) {

            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT_TIME_OUT", buildCallParams());
            AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CONNECT_TIME_OUT", buildCallParams());


        } else {
            AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_NO_RESPONSE", buildRequestParams(false));
            AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_NO_RESPONSE", buildRequestParams(false));

        }

        // Notify


        if (listener != null) {
            listener.onNoResponse();
        }

    }


    /**
     * RTC callbacks are dropped unless the call is live and the uid is the matched peer. Their
     * work is then posted through TaskScheduler, where the handlers recheck state.
     */
    private final RtcEventDispatcher.RtcEventAdapter peerListener = new RtcEventDispatcher.RtcEventAdapter() {

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);

            if (!ended && isCurrentMatch(uid)) {
                TaskScheduler.post(() -> handleUserOffline(uid, reason));
            }
        }


        @Override
        public void onUserJoined(int uid, int b) {
            super.onUserJoined(uid, b);

            if (!ended && isCurrentMatch(uid)) {
                TaskScheduler.post(() -> handleUserJoined(uid));
            }
        }


        @Override
        public void onFirstRemoteVideoDecoded(int uid, int w, int h, int fps) {
            super.onFirstRemoteVideoDecoded(uid, w, h, fps);

            if (!ended && isCurrentMatch(uid)) {
                TaskScheduler.post(() -> handleFirstVideoDecoded(uid));
            }
        }

        private void handleFirstVideoDecoded(int uid) {
            onCallConnected(uid);
        }

        // A join without a decoded frame yet: it only sets connected and logs VIDEO_CHAT_CONNECT,
        // with billing waiting for the first frame.
        private void handleUserJoined(int uid) {
            if (matchUser != null && uid == matchUser.getUid()) {
                connected = true;
                Map<String, String> params = buildCallParams();
                params.put("source", "match_blurred");
                params.put("with_dwh_app_id", String.valueOf(matchUser.getManageAppId()));
                AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_CONNECT", params);
                AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_CONNECT", params);
            }
        }


        private void handleUserOffline(int uid, int reason) {
            // Only the matched peer's offline event gets here: the hang-up is hers, and
            // reportPcSession reports it as tp rather than manual or auto.
            if (isCurrentMatch(uid)) {
                activeHangUp = false;
            }
            // Forwarded for any uid that got past the RTC filter.
            if (listener != null) {
                listener.onPeerStateChanged(uid, reason);
            }
        }


    };


    /**
     * Shared base for most events; waiting_duration is measured from requestTime.
     */
    final Map<String, String> buildDefaultParams() {
        return buildRequestParams(true);

    }

    /**
     * Listens to the bound conversation. onVideoChatEnd treats a qualifying message after the
     * request as a rejection; onGeneralMessage forwards chat messages during the call, translated when
     * needed.
     */
    private final NoOpMessageEventListener messageListener = new NoOpMessageEventListener() {
        // An end message created after our request and belonging to this conversation counts as a
        // rejection. onRejected fires whatever the delay, but only those within rejectWindowMs are
        // logged.
        @Override
        public void onVideoChatEnd(OldConversationMessage message, CombinedConversationWrapper wrapper) {
            super.onVideoChatEnd(message, wrapper);
            if (ended) {
                return;
            }
            if (requestTime == 0) {
                return;
            }
            if (message.getCreateAtMillis() > requestTime && isMessageForCurrent(message)) {
                long durationMillis =  TimeUtils.getServerTime()-PrefsManager.getInstance().getLong(requestTimeKey);
                if (durationMillis <= rejectWindowMs) {
                    AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_REJECT", buildDefaultParams());
                    AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_REJECT", buildDefaultParams());
                }


                if (listener != null) {
                    listener.onRejected();
                }
            }
        }

        // Messages pass only after the call has started and only when they are for this
        // conversation. Same-language messages, or all messages when video translation is off, go
        // straight to the UI; otherwise the app config is fetched and the body is translated into
        // our language.
        @Override
        public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {

            if (ended) {
                return;
            }
            if (selfUser == null) {
                return;
            }
            // 通话开始前的消息不计
            if (!isAfterStart(message.getCreateAtMillis())) {
                return;
            }

            if (!isMessageForCurrent(message)) {
                return;
            }

            // No need to translate
            if (selfUser.getTranslatorLanguage().equals(wrapper.getRelationUser().getTranslatorLanguage()) || !RemoteConfigManager2.getInstance().isTranslationVideoMode()) {
                if (ended) {
                    return;
                }
                TaskScheduler.post(() -> notifyMessage(wrapper, message));
                return;
            }
            TranslateFetchCallback callback = new TranslateFetchCallback(wrapper, message);
            AppInfoManager.getInstance().getAppConfigInformation(callback);
        }

        // A null translation tells the UI to show only the original body.
        private void notifyMessage(CombinedConversationWrapper wrapper, OldConversationMessage message) {

           if (listener != null) {
               listener.onTranslatedMessage(wrapper, message.getBody(), null);
           }
        }


        // Second step of translation. If the config lacks translator support or the fetch fails,
        // the untranslated body is shown; otherwise translation is requested with
        // TranslateCallback.
        class TranslateFetchCallback implements FetchCallback<AppConfigInformation> {

            private CombinedConversationWrapper wrapper;
            private OldConversationMessage message;

            TranslateFetchCallback(CombinedConversationWrapper wrapper, OldConversationMessage message) {
                this.wrapper = wrapper;
                this.message = message;
            }

            @Override
            public void onFetched(AppConfigInformation appConfigInformation) {
                if (ended) {
                    return;
                }
                if (!appConfigInformation.isSupportTranslator()) {
                    if (ended) {
                        return;
                    }
                    // No need to translate
                    TaskScheduler.post(()->notifyUntranslatedAfterFetch(wrapper, message));
                    return;
                }
                String content = message.getBody();
                TranslateCallback callback = new TranslateCallback(wrapper, message);
                TranslationManager.getInstance().translate(
                        selfUser.getTranslatorLanguage(),
                        content,
                        callback
                );
            }

            @Override
            public void onError(String errMsg) {
                if (ended) {
                    return;
                }

                TaskScheduler.post(()->notifyUntranslated(wrapper, message));

            }

            private void notifyUntranslatedAfterFetch(CombinedConversationWrapper wrapper, OldConversationMessage message) {

             notifyMessage(wrapper, message);
            }

            private void notifyUntranslated(CombinedConversationWrapper wrapper, OldConversationMessage message) {

              notifyMessage(wrapper, message);

            }
        }

        // Last step: posts the translated text, or on a translation error falls back to the
        // untranslated body, so every message that passed the filters reaches the UI once.
        class TranslateCallback implements FinishCallback<String> {

            private CombinedConversationWrapper wrapper;
            private OldConversationMessage message;

            TranslateCallback(CombinedConversationWrapper wrapper, OldConversationMessage message) {
                this.wrapper = wrapper;
                this.message = message;
            }

            @Override
            public void onFinished(String result) {
                if (ended) {
                    return;
                }
                TaskScheduler.post(()-> notifyTranslated(wrapper, message, result));
            }

            @Override
            public void onError(String errMsg) {
                logger.debug("translator fail:{}", errMsg);
                if (ended) {
                    return;
                }

                TaskScheduler.post(()->notifyUntranslatedOnFailure(wrapper, message));


            }

            private void notifyUntranslatedOnFailure(CombinedConversationWrapper wrapper, OldConversationMessage message) {
                notifyMessage(wrapper, message);

            }

            private void notifyTranslated(CombinedConversationWrapper wrapper, OldConversationMessage message, String result) {

                if (listener != null) {
                    listener.onTranslatedMessage(wrapper, message.getBody(), result);
                }
            }
        }


    };

    /**
     * Sends as message type 1 with a callback that ignores the result; it does nothing after the
     * call has ended.
     */
    public void sendTextMessage(String content) {
        if (ended) {

            return;
        }

        ChatMessageManager.sendMessageOfType(
                conversation,
                content,
                1,
                new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                    @Override
                    public void onFinished(OldConversationMessage message) {

                    }
                }

        );
    }

    /**
     * Returns without any callback for an invalid match or a null listener. Otherwise it captures
     * the coupon and self user, clears ended, registers for RTC and EventBus events (skipping a
     * duplicate EventBus register), calls onPrepare and sends the pre-check.
     */
    public void startCall(OldMatch match, VideoCallListener newListener) {

        if (!EventTracker.isValidMatch(match) || newListener == null) {
            return;
        }

        coupon = BackpackManager.INSTANCE.getSelectedPcCoupon();

        this.match = match;
        listener = newListener;
        matchUser = match.getMatchUser();
        ended = false;
        selfUser = SessionManager.getInstance().getCurrentUser();

        AgoraChannelManager.getInstance().getEventDispatcher().addListener(peerListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        newListener.onPrepare();

        VideoChatRequest  request = new VideoChatRequest();
        request.setUserId(match.getUid());
        request.setToken(SessionManager.getInstance().getStoredToken());

        ApiClient2.getApiService().videoChatPre(request).enqueue(new Callback<HttpResponse<VideoChatPreResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<VideoChatPreResponse>> call, Response<HttpResponse<VideoChatPreResponse>> response) {
                if (ended) {
                    return;
                }
                if (response == null || response.body() == null) {
                    if (newListener != null) {
                        newListener.onCallFailed();
                    }
                    return;
                }
                HttpResponse<VideoChatPreResponse> result = response.body();
                // Code 63 is reported as busy and 74 as offline. Either one, or a missing data
                // payload, makes this an exit path.
                boolean newly = result.getCode() == 63 || result.getCode() == 74;

                VideoChatPreResponse data = result.getData();

                // On an exit path VIDEO_CHAT_BUSY is logged, but if data carries a conversation it
                // is still fetched and bound, and onCallReady replaces the call request.
                boolean exitMatch = newly || data == null;
                if (exitMatch) {

                    String requestResult;
                    if (result.getCode() == 63) {
                        requestResult = "busy";
                    } else if (result.getCode() == 74) {
                        requestResult = "offline";
                    } else {
                        requestResult = "other";
                    }

                    Map<String, String> params = buildCallParams();
                    if (matchUser != null) {
                        params.put("receiver_country", matchUser.getCountry());
                        params.put("receiver_id", String.valueOf(matchUser.getUid()));
                        params.put("with_dwh_app_id", String.valueOf(matchUser.getManageAppId()));
                    }
                    params.put("request_result", requestResult);
                    params.put("source", "match_blurred");

                    switch (result.getCode()) {
                        case 63:
                            params.put("error_code", "busy");

                            break;
                        case 74:
                            params.put("error_code", "offline");

                            break;
                        default:
                            params.put("error_code", "other");
                            break;
                    }
                    AnalyticsTracker.getInstance().logEventWithMap("VIDEO_CHAT_BUSY", params);
                    AnalyticsEventLogger.getInstance().trackEventWithMap("VIDEO_CHAT_BUSY", params);
                }

                if (ended) {
                    return;
                }

                if (data != null && data.getConversation() != null) {
                    Conversation tmpConv = data.getConversation().getConversation();
                    // The fetched conversation is forced to type NORMAL before it goes to
                    // ConversationManager.
                    tmpConv.setConversationType("NORMAL");
                    ConversationManager.getInstance().fetchConversation(tmpConv, new FinishCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFinished(CombinedConversationWrapper result) {
                            if (ended) {
                                return;
                            }
                            bindConversation(result);
                            if (exitMatch) {
                                // Callback building finished
                                if (newListener != null) {
                                    newListener.onCallReady();
                                }
                            } else {
                                // Do request
                                if (result.getRelationUser() != null) {
                                    // The call request is sent only when the fetched conversation
                                    // has a relation user; otherwise nothing is reported to the
                                    // listener.
                                    requestVideoCall();
                                }
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            if (ended) {
                                return;
                            }
                            newListener.onCallFailed();
                            EventTracker.trackEventWithParam("PRE_START_FAILED", "reason", "conv:" + errMsg);
                        }
                    });
                } else {
                    if (ended) {
                        return;
                    }
                    if (newListener != null) {
                        newListener.onCallFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<VideoChatPreResponse>> call, Throwable t) {
                if (ended) {
                    return;
                }
                if (newListener != null) {
                    newListener.onCallFailed();
                }
                AnalyticsEventLogger.getInstance().trackEventWithParam("PRE_START_FAILED", "reason", t == null ? "onFailure" : t.getMessage());

            }
        });




    }


    /**
     * Order matters: cancelCall and reportPcSession both return once ended is true, so they run
     * first. roomId, waitStartTime, spentCoins and giftsSent are not cleared here.
     */
    public void stopCall() {
        logger.debug("morgan videocall stop");
        if (ended) {
            return;
        }


        cancelCall();
        reportPcSession();
        EventBus.getDefault().unregister(this);
        ended = true;

        listener = null;
        match = null;
        matchUser = null;
        connected = false;
        callStartTime = 0;
        callEndTime = 0;
        callStartElapsed = 0;
        requestTime = 0;
        purchased = false;
        activeHangUp = false;
        noGemsLeft = false;
        clickedGiftIcon = false;
        clickedGiftTimes = 0;
        callStarted = false;
        retryCount = 0;


        // Removing both tasks stops the billing chain and the timeout. Retry lambdas stay queued
        // but end in billSelveRen, which returns once ended is true.
        handler.removeCallbacks(chargeTask);
        handler.removeCallbacks(connectTimeoutTask);


        AgoraChannelManager.getInstance().getEventDispatcher().removeListener(peerListener);


        // Runs before conversation is nulled because removal needs the same conversation instance.
        ChatMessageManager.getInstance().removeListener(conversation, messageListener);
        conversation = null;

        SessionManager.getInstance().refresh();

    }



    /**
     * False until the call has started. With a start of 1,000,000, a message created at 999,999 or
     * at 1,000,000 itself is rejected.
     */
    public boolean isAfterStart(long timeInMs) {
        return callStartElapsed > 0 && timeInMs > callStartElapsed;
    }

    public boolean isCallStarted() {
        return callStarted;
    }



    /**
     * Callbacks from the call flow to the UI. None are invoked after stopCall, which clears the
     * listener.
     */
    public interface VideoCallListener {

        /**
         * On start call built
         */
        void onPrepare();


        /**
         * When ready to start call
         */
        void onCallReady();


        /**
         * when video request is sent
         */
        void onChannelInfo(String roomId, String acceptPath, String channelKey);


        /**
         * When call failed
         */
        void onCallFailed();

        /**
         * When no response
         */
        void onNoResponse();

        /**
         * 被拒绝
         */
        void onRejected();


        /**
         * When a remote user goes offline
         */
        void onPeerStateChanged(int uid, int reason);

        /**
         * On remote connected
         */
        void onConnected(int uid);


        /**
         * Asked by requestVideoCall before sending; false aborts the request silently.
         */
        boolean canStartCall();



        /**
         * translated is null when the message is shown without translation.
         */
        void onTranslatedMessage(CombinedConversationWrapper wrapper, String origin, String translated);

        /**
         * on coin not enough
         */
        void onInsufficientGems();
    }



    /**
     * Delivered on the main thread while registered between startCall and stopCall. Any purchase
     * in that time makes PC_SESSION report recharge as true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyProductSuccess(BuyProductEvent event) {

        purchased = true;
    }


}
