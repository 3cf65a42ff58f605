/*
 * Routes incoming video-call pushes: a push is dropped if its notification id was just seen or its
 * send time is invalid. While a PC call is active, a push instead posts an end-call notice to its
 * conversation. Otherwise the push goes to registered listeners in order until one returns true,
 * with a default listener that opens the answer screen as the fallback. A second path stores one
 * accepted response in pendingResponse, which acceptPendingCall later consumes to fetch the
 * conversation and open the answer screen. openFromPayload builds a user from raw JSON for the
 * agency answer screen, deferring while an ads screen shows until resumePending replays it.
 */
package app.config;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.renmeto.videochat.app.CCApplication;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.response.GetVideoCallResponse;
import app.match.MatchStageTracker;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.videoanswer.AgencyVideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.app.mvp.welcome.WelcomeActivity;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.TaskScheduler;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频来电推送的处理
 */
public class VideoCallPushManager {
    /**
     * JSON held back by openFromPayload while an ads screen is showing; it is cleared only after
     * the agency answer screen is actually opened.
     */
    private String pendingPayload;
    /**
     * Set only through setCurrentInPc; while true, handlePushMessage sends an end-call notice
     * instead of dispatching the push.
     */
    private boolean inPcCall = false;
    /**
     * Shared by tryAcceptNotification and handlePushMessage, both of which synchronize on this set
     * itself rather than on lock.
     */
    public static final ArraySet<String> handledNotificationIds = new ArraySet<>();
    private static Logger logger = LoggerFactory.getLogger(VideoCallPushManager.class);
    /**
     * Static slot for one accepted call; a later tryAcceptNotification overwrites it, and
     * acceptPendingCall, joinCall's callbacks and clearPendingCall null it.
     */
    private static GetVideoCallResponse pendingResponse;
    /**
     * Guarded by lock for add, remove and the dispatch loop.
     */
    private static List<AppFirebaseMessagingService.PushListener> pushListeners = new ArrayList<>();
    private static final Object lock = new Object();
    // 默认的监听器, 没有其它监听器处理时使用
    private static LaunchCallListener defaultListener = new LaunchCallListener();

    /**
     * Returns false for a null response, an empty notification id, an invalid send time (after
     * reporting it) or a repeated id; on true the response becomes the pending call for
     * acceptPendingCall.
     */
    public static boolean tryAcceptNotification(GetVideoCallResponse getVideoCallResponse) {
        if (getVideoCallResponse == null || TextUtils.isEmpty(getVideoCallResponse.getNotificationId())) {
            return false;
        }
        // The send-time check comes before the id set is touched, so a rejected stale push leaves
        // no id behind here.
        if (getVideoCallResponse.isInvalidSendTime()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("talent_uid", String.valueOf(getVideoCallResponse.getUid()));
            params.put("room_id", getVideoCallResponse.getChannelName());
            params.put("ignore", "send_time");
            StatisticUtils.create("VIDEO_CHAT_RECEIVED_INVALID")
                    .putAllParams(params)
                    .reportAll();
            return false;
        }
        synchronized (handledNotificationIds) {
            // 检查是否有相同的 id,
            String notificationId = getVideoCallResponse.getNotificationId();
            // add returns false when the id is already present; the id is then removed, so the
            // sequence accept, reject, accept follows for three arrivals of the same id.
            if (!handledNotificationIds.add(notificationId)) {
                handledNotificationIds.remove(notificationId);
                return false;
            }
            pendingResponse = getVideoCallResponse;
            return true;
        }
    }

    /**
     * 注册监听
     */
    public static void registerPushListener(AppFirebaseMessagingService.PushListener listener) {
        synchronized (lock) {
            pushListeners.add(listener);
        }
    }

    /**
     * 反注册监听
     */
    public static void unregisterPushListener(AppFirebaseMessagingService.PushListener listener) {
        synchronized (lock) {
            pushListeners.remove(listener);
        }
    }

    /**
     * 静态内部类：默认的消息监听器，没有其它监听器处理时发起通话
     */
    private static class LaunchCallListener implements AppFirebaseMessagingService.PushListener {
        /**
         * Always returns true, though dispatchToListeners ignores the result of this fallback
         * call.
         */
        @Override
        public boolean shouldShowNotification(long uid, String conversationId, String channelKey, String channelName, String acceptPath) {
            launchAcceptedCall(uid, channelKey, channelName, acceptPath);
            return true;
        }
    }

    /**
     * 发起通话
     */
    private static void launchAcceptedCall(long uid, String channelKey, String channelName, String acceptPath) {
        // Logged-in users go through two async loads (conversation by uid, then current user)
        // before the answer screen opens; others go to the welcome screen with the call details in
        // a Bundle.
        if (SessionManager.getInstance().isLoggedIn()) {
            ConversationManager.getInstance().loadConversationByUid(
                    uid,
                    new ConversationFetchCallback(channelKey, channelName, acceptPath));
        } else {
            Bundle args = new Bundle();
            args.putString("channel_key", channelKey);
            args.putString("channel_name", channelName);
            args.putString("ACCEPT_PATH", acceptPath);
            Navigator.openWelcome(1, args);
        }
    }

    /**
     * The holder class is initialised on first call, so the single instance is created lazily by
     * the JVM's class-init rules.
     */
    public static final VideoCallPushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private VideoCallPushManager() {
    }

    /**
     * Unlike tryAcceptNotification, this records the id before checking the send time, so an
     * invalid push still occupies the id slot. There is no empty-id check here.
     */
    public static void handlePushMessage(GetVideoCallResponse resp) {
        if (resp == null) {
            return;
        }

        synchronized (handledNotificationIds) {
            // 检查是否有相同的 id,
            String notificationId = resp.getNotificationId();
            if (!handledNotificationIds.add(notificationId)) {
                handledNotificationIds.remove(notificationId);
                return;
            }
            if (resp.isInvalidSendTime()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("talent_uid", String.valueOf(resp.getUid()));
                params.put("room_id", resp.getChannelName());
                params.put("ignore", "send_time");
                StatisticUtils.create("VIDEO_CHAT_RECEIVED_INVALID")
                        .putAllParams(params)
                        .reportAll();
                return;
            }
        }

        // inPcCall is an instance field, so the singleton must have been updated through
        // setCurrentInPc for this check to apply.
        if (getInstance().inPcCall) {
            logger.error("DebugOut ==>> handlePushMessage  当前正处在 PC 中");
            // 当前正处在 PC 中, 发送结束消息
            if (!TextUtils.isEmpty(resp.getConvId())) {
                // Only pushes with a conversation id get the end notice; either way the method
                // returns without reaching any listener.
                ConversationManager.getInstance()
                        .getConversationById(resp.getConvId(), false, new FetchCallback<CombinedConversationWrapper>() {
                            private static void _sendMessage(CombinedConversationWrapper wrapper) {
                                // 发送结束通话的消息
                                ChatMessageManager.sendNoticeMessage(
                                        wrapper,
                                        ResourceUtils.getStringById(R.string.chat_video_end),
                                        new FinishCallback.DebugFinishCallback<>());
                            }

                            @Override
                            public void onFetched(CombinedConversationWrapper wrapper) {
                                if (null != wrapper) {
                                    // The notice is posted 1500 ms after the conversation is
                                    // fetched; a fetch error is ignored and nothing is sent.
                                    TaskScheduler.runDelayed(() -> _sendMessage(wrapper), 1500);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
            }
            return;
        }
        dispatchToListeners(resp);
    }

    /**
     * 调用所有监听器的相应接口方法，直到返回true
     */
    private static void dispatchToListeners(GetVideoCallResponse res) {
        // Listeners are called while holding lock, in registration order; the first true return
        // stops dispatch.
        boolean shown = false;
        synchronized (lock) {
            for (AppFirebaseMessagingService.PushListener listener : pushListeners) {
                shown = listener.shouldShowNotification(res.getUid(), res.getConvId(), res.getChannelKey(), res.getChannelName(), res.getAcceptPath());
                if (shown) {
                    return;
                }
            }
        }
        // Reaching this point means no listener returned true (including an empty list), so the
        // default listener always runs here.
        if (!shown) {
            defaultListener.shouldShowNotification(res.getUid(), res.getConvId(), res.getChannelKey(), res.getChannelName(), res.getAcceptPath());
        }
    }

    /**
     * 接受呼叫
     */
    public boolean acceptPendingCall(boolean force) {
        // Clearing the slot before joinCall means a second call returns false. true only means a
        // fetch was started, not that a screen opened.
        if (pendingResponse == null) {
            return false;
        }

        GetVideoCallResponse res = pendingResponse;
        pendingResponse = null;
        joinCall(res, force, res.getSendTime(), true);
        return true;
    }

    /**
     * 更新当前是否处在 PC 中
     */
    public void setCurrentInPc(boolean pIsCurrentInPc, String from) {
        // Logged at error level so the value and caller tag show in the log.
        inPcCall = pIsCurrentInPc;
        logger.error("DebugOut ==>> update mIsCurrentInPc = {}, from = {}", pIsCurrentInPc, from);
    }

    public void clearPendingCall() {
        pendingResponse = null;
    }

    /**
     * Same effect as the static unregisterPushListener, reached through the instance.
     */
    public void removePushListener(AppFirebaseMessagingService.PushListener listener) {
        synchronized (lock) {
            pushListeners.remove(listener);
        }
    }

    /**
     * Replays a payload deferred by openFromPayload; a payload that again hits the ads or in-call
     * check stays stored for the next attempt.
     */
    public void resumePending() {
        if (TextUtils.isEmpty(pendingPayload)) {
            return;
        }
        openFromPayload(pendingPayload);
    }

    /**
     * 根据推送数据打开第三方来电界面
     */
    public void openFromPayload(String json) {
        if (Navigator.isAdsActivityShowing()) {
            pendingPayload = json;
            return;
        }
        // The top activity is read before parsing; the in-call check below uses this same
        // reference.
        Activity activity = CCApplication.getInstance().getTopActivity();

        // Gson decodes a raw Map with numbers as Double, hence the parse-and-cast steps below: a
        // uid of 12345 arrives as 12345.0, becomes the string "12345.0" and is cast to 12345L.
        Map map = GsonUtils.fromJson(json, Map.class);

        String channelSource = String.valueOf(map.get("source"));
        // A missing "user" object makes userMap null and the next lookups throw.
        Map userMap = (Map) map.get("user");
        OldMatchUser user = new OldMatchUser();
        user.setUid((long) Double.parseDouble(String.valueOf(userMap.get("uid"))));
        // A missing key becomes the literal string "null" via String.valueOf; for the numeric
        // fields Double.parseDouble("null") throws, and for the booleans it parses as false.
        user.setFirstName(String.valueOf(userMap.get("first_name")));
        user.setMiniAvatar(String.valueOf(userMap.get("icon_mini")));
        user.setAvatar(String.valueOf(userMap.get("icon")));
        user.setIsQuality(Boolean.parseBoolean(String.valueOf(userMap.get("is_quality"))));
        // The int cast truncates, so a fee of 12.9 becomes 12.
        user.setSelveRenFee((int) Double.parseDouble(String.valueOf(userMap.get("private_call_fee"))));
        user.setIsSelveRenFee(Boolean.parseBoolean(String.valueOf(userMap.get("is_private_call_fee"))));

        // Returning here keeps pendingPayload unchanged, so a deferred payload remains for
        // resumePending.
        if (isInCallScreen(activity)) {
            return;
        }
        Navigator.openAgencyVideoAnswer(activity, GsonUtils.toJson(user), channelSource);
        pendingPayload = null;
    }

    /**
     * 获取会话后打开接听界面
     */
    private void joinCall(final GetVideoCallResponse response, boolean responseOut, long sendTime, boolean pendingCall) {
        // The flag, send time and pending arguments are not read in this method; only the response
        // fields are used.
        if (response == null) {
            return;
        }

        ConversationManager.getInstance().getConversationById(
                response.getConvId(),
                false,
                new FetchCallback.LoggingFetchCallback<CombinedConversationWrapper>() {

                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        Activity activity = CCApplication.getInstance().getTopActivity();
                        // An invalid top activity ends the callback without opening anything or
                        // touching pendingResponse.
                        if (Navigator.isActivityInvalid(activity)) {
                            return;
                        }
                        Navigator.openVideoAnswer(
                                activity,
                                wrapper,
                                response.getChannelKey(),
                                response.getChannelName(),
                                false,
                                response.getAcceptPath()
                        );

                        // 关闭启动页
                        if (activity instanceof WelcomeActivity) {
                            // The welcome screen is finished only after the answer screen has been
                            // launched, so the app is not left with no screen.
                            activity.finish();
                        }
                        // Clears whatever is pending when the fetch returns, including a response
                        // accepted after this fetch began.
                        pendingResponse = null;
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        // Also cleared on failure so a failed fetch cannot be accepted again.
                        pendingResponse = null;
                    }
                });
    }

    /**
     * Returns true if the activity is invalid, is a call or answer screen, or is MainActivity on
     * its home tab with matching started. && binds tighter than ||, so all three MainActivity
     * conditions must hold together.
     */
    public boolean isInCallScreen(Activity activity) {
        // 当前界面不合法
        // 视频通话中
        // 视频接听界面
        // 主页面匹配中
        return Navigator.isActivityInvalid(activity)
                || activity instanceof VideoCallActivity
                || activity instanceof AgencyVideoAnswerActivity
                || activity instanceof VideoAnswerActivity
                || activity instanceof MainActivity && ((MainActivity) activity).isHomeTabSelected() && MatchStageTracker.getInstance().hasStarted();
    }

    /**
     * Carries the channel key, name and accept path across the two async loads started by
     * launchAcceptedCall.
     */
    static class ConversationFetchCallback extends FetchCallback.LoggingFetchCallback<CombinedConversationWrapper> {
        final String channelKey;
        final String channelName;
        final String acceptPath;

        ConversationFetchCallback(String channelKey, String channelName, String acceptPath) {
            this.channelKey = channelKey;
            this.channelName = channelName;
            this.acceptPath = acceptPath;
        }

        @Override
        public void onFetched(CombinedConversationWrapper wrapper) {
            // The answer screen opens only once the current user has loaded, inside
            // RelationLogCallback.
            SessionManager.getInstance().loadCurrentUser(new RelationLogCallback(this, wrapper));
        }

        class RelationLogCallback extends UserCallback.UserCallbackBase {
            final ConversationFetchCallback outer;
            final CombinedConversationWrapper conversation;

            RelationLogCallback(ConversationFetchCallback fetchCallback, CombinedConversationWrapper wrapper) {
                outer = fetchCallback;
                this.conversation = wrapper;
            }

            @Override
            public void onUserLoaded(OldUser user) {
                // The top activity is read at load time, not when the push arrived, and an invalid
                // one stops the flow.
                Activity activity = CCApplication.getInstance().getTopActivity();
                if (Navigator.isActivityInvalid(activity)) {
                    return;
                }
                // A null conversation or relation user skips only the analytics; the answer screen
                // still opens with the possibly null conversation.
                if (conversation != null && conversation.getRelationUser() != null) {
                    // 通话类型日志
                    RelationUserWrapper relationUser = conversation.getRelationUser();
                    // The same event and three parameters go to both analytics trackers.
                    AnalyticsTracker.getInstance().logEventWithThreeParams(
                            "VIDEO_CHAT_RECEIVED"
                            , "talent_uid", String.valueOf(relationUser.getUid())
                            , "from", "normal"
                            , "with_dwh_app_id", String.valueOf(relationUser.getManageAppId())
                    );

                    AnalyticsEventLogger.getInstance().trackEventWithThreeParams(
                            "VIDEO_CHAT_RECEIVED"
                            , "talent_uid", String.valueOf(relationUser.getUid())
                            , "from", "normal"
                            , "with_dwh_app_id", String.valueOf(relationUser.getManageAppId())
                    );
                }

                Navigator.openVideoAnswer(
                        activity,
                        conversation,
                        outer.channelKey,
                        outer.channelName,
                        false,
                        outer.acceptPath
                );
            }
        }
    }

    // Static Instance
    private static class InstanceHolder {
        /**
         * Built by the private constructor; pendingPayload and inPcCall live on this one object.
         */
        private static final VideoCallPushManager INSTANCE = new VideoCallPushManager();
    }

}
