/*
 * Routes JSON IM command strings to registered listeners and a few app-wide managers.
 * dispatchCommand first reads only a type and id envelope. It hands "match_msg" commands unparsed
 * to every match listener and drops any other command whose id was already seen.
 * "VideoRoomMessage" commands are parsed into a match message and routed by its numeric type to
 * MatchListener callbacks. "conversation" commands are parsed into a conversation message and
 * routed by message type to ConversationListener callbacks, some MatchListener callbacks, or the
 * ban, deployment and video call push managers.
 */
package app.im2;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.IMConversationMessageWrapper;
import com.renmeto.videochat.app.data.IMMatchMessageWrapper;
import com.renmeto.videochat.app.data.IMMessageType;
import com.renmeto.videochat.app.data.IMVideoAnswerMessageWrapper;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.parameter.AdsNoticeReward;
import com.renmeto.videochat.app.data.parameter.AdsRewardParameter;
import com.renmeto.videochat.app.data.response.GetVideoCallResponse;
import com.core.im.source.entities.OldConversationMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.LogDataManager;
import app.util.TimeUtils;
import app.util.GsonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import app.config.PornBanManager;
import app.config.VideoCallPushManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.deployment.DeploymentManager;
import app.deployment.BasicDeploymentDialogMessage;

/**
 * Apart from the logger nothing is static, so each instance keeps its own listeners and its own
 * seen ids; repeats are only filtered when every copy of a command goes through the same instance.
 */
public class IMCommandDispatcher {
    private final static Logger logger = LoggerFactory.getLogger(IMCommandDispatcher.class);
    /**
     * Used as a concurrent set: listeners are the keys and the value is always 0. Iteration order
     * follows hashing, not registration order, so no listener can rely on being called before
     * another.
     */
    private final ConcurrentHashMap<MatchListener, Integer> matchListeners = new ConcurrentHashMap<>();
    /**
     * Same set pattern for conversation listeners. Order matters more here, because for types
     * whose loop stops at the first true result, which listener claims a message depends on this
     * hash order.
     */
    private final ConcurrentHashMap<ConversationListener, Integer> conversationListeners = new ConcurrentHashMap<>();
    /**
     * 用于跟踪已接收到的消息 id
     * 注意: seen id 是永久存储的
     */
    private final ConcurrentSkipListSet<String> seenMessageIds = new ConcurrentSkipListSet<>();

    /**
     * Returns true for a null or empty id, so messages without an id always pass and are never
     * recorded. A non-empty id passes only the first time it is seen. Only a failed dispatch
     * removes its entry again, so the set grows by one per distinct id.
     */
    private boolean addIfNew(String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        // add is atomic on this skip-list set, so if two threads deliver the same id at the same
        // moment only one of them gets true and goes on to dispatch it.
        return seenMessageIds.add(id);
    }

    /**
     * Dispatches a received IM command to the registered listeners.
     */
    public void dispatchCommand(String command, String source) {
        logger.debug("source:{} , onCommandReceived :{} ", source, command);

        //首先反序列化，判断是什么消息
        IMMessageType imMessageType = null;
        // A parse failure is reported to Crashlytics and leaves imMessageType null, so a malformed
        // command is dropped by the next check without touching the seen set.
        try {
            imMessageType = GsonUtils.fromJson(command, IMMessageType.class);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Commands with no envelope or no type end here, before deduplication, so their ids are
        // never recorded.
        if (imMessageType == null || TextUtils.isEmpty(imMessageType.getType())) {
            return;
        }
        if (imMessageType.getType().equals("match_msg")) {
            // Old IM match message
            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                // This branch returns before addIfNew, so repeated "match_msg" commands with the
                // same id reach every match listener each time; listeners get the raw string and
                // parse it themselves.
                entry.getKey().onOldMatchCommand(command, source);
            }

            return;
        } else if (!addIfNew(imMessageType.getId())) {
            return;
        }

        logger.debug("source:{} , onMatchMsgCommandReceived :{} ", source, GsonUtils.toJson(imMessageType));
        // Only two types are handled. Any other type has already been recorded as seen and falls
        // out of the switch with no effect, so a later copy with the same id is ignored too.
        switch (imMessageType.getType()) {
            case "VideoRoomMessage":
                try {
                    IMMatchMessageWrapper imMessage = GsonUtils.fromJson(command, IMMatchMessageWrapper.class);
                    if (imMessage == null) {
                        // Returning here keeps the id in the seen set, since only the catch below
                        // removes it; a redelivery of a command whose wrapper or data is null is
                        // therefore dropped as a duplicate.
                        return;
                    }
                    final OldMatchMessage data = imMessage.getData();
                    if (data == null) {
                        return;
                    }
                    // Every room command that gets this far is saved to the log store with its
                    // numeric type, including types that no case below handles.
                    LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(), "IM command Room:" + data.getType(), command, 4));
                    // Each case calls one callback on every registered match listener. If a
                    // listener throws, the loop stops, later listeners miss the message and the
                    // catch below releases the id, so a redelivery reaches all listeners again,
                    // including those that already handled it.
                    switch (data.getType()) {
                        case 30:
                            // 匹配成功
                            logger.debug("onMatchAccepted message {}", data);
                            // Iteration over the ConcurrentHashMap entry set is weakly consistent:
                            // a listener added or removed during dispatch may or may not receive
                            // this message, and no ConcurrentModificationException is thrown.
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onMatched(data);
                            }
                            break;
                        case 1036:
                            logger.debug("request to pc message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onPermissionRequest(data);
                            }
                            break;
                        case 1035:
                            logger.debug("adk gift");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onGiftMessage(data);
                                OldMatchMessage.Parameter adsParam = GsonUtils.fromJson(data.getParameter(), OldMatchMessage.Parameter.class);
                            }
                            break;
                        case 1:
                            logger.debug("onReceiveTextMessage message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onNewMessage(data);
                            }
                            break;
                        case 1001:
                            logger.debug("onReceiveTextMessage message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onReceiveTextMessage(data);
                            }
                            break;
                        case 1013:
                            logger.debug("onEnterBackground");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onEnterBackground(data);
                            }
                            break;
                        case 1014:
                            logger.debug("onEnterForeground");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onEnterForeground(data);
                            }
                            break;
                        case 1002:
                            logger.debug("onDetectedSmile message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onDetectedSmile(data);
                            }
                            break;
                        case 1009:
                            logger.debug("onLeaveRoom message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLeaveRoom(data);
                            }
                            break;
                        case 1008:
                            logger.debug("onFaceDetected message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onFaceDetected(data);
                            }
                            break;
                        case 1010:
                            logger.debug("onMatchAccepted message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onMatchAccepted(data);
                            }
                            break;
                        case 1027:
                            logger.debug("onMatchAccepted message {}", data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onPlayVoice(data);
                            }
                            break;
                        case 1028:
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onRoomEvent(data);
                            }
                            break;
                        case 1021:
                            logger.debug("receive pay gem");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onGemPaid(data);
                            }
                            break;
                        case 1022:
                            logger.debug("report user");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onReportUser(data);
                            }
                            break;
                        case 1019:
                            logger.debug("receive like request");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLikeRequest(data);
                            }
                            break;
                        case 1020:
                            logger.debug("receive like matched");
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLikeMatched(data);
                            }
                            break;


                        //本地滤镜相关
                        case 1031:
                            logger.debug("receiveLocalCameraViewResult message {}",data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLocalCameraViewResult(data);
                            }
                            break;
                        case 1032:
                            logger.debug("receiveLocalCameraDataResult message {}",data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLocalCameraDataResult(data);
                            }
                            break;
                        case 1033:
                            logger.debug("receiveLocalCameraDataResult message {}",data);
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onLocalCameraDataRequest(data);
                            }
                            break;

                        // Unknown room types are logged above and stay recorded as seen, but reach
                        // no listener.
                        default:
                            break;
                    }

                    return;
                } catch (Exception e) {
                    logger.warn("convert command match message failed", e);
                    if (!TextUtils.isEmpty(imMessageType.getId())) {
                        // Empty ids were never added by addIfNew, so only a non-empty id is
                        // removed; releasing it lets a later delivery of the same command be
                        // dispatched again.
                        seenMessageIds.remove(imMessageType.getId());
                    }
                }

                return;
            case "conversation":
                try {
                    // The same command string is parsed a second time, now into the conversation
                    // wrapper; the envelope parse above supplied only type and id.
                    IMConversationMessageWrapper convMessage = GsonUtils.fromJson(command, IMConversationMessageWrapper.class);
                    if (convMessage == null) {
                        return;
                    }
                    final OldConversationMessage data = convMessage.getData();
                    if (data == null) {
                        return;
                    }
                    // Saved with its message type before routing, the same way as room commands.
                    LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(), "IM command Room:" + data.getMsgType(), command, 4));

                    // Loops that break stop at the first listener that handles the message
                    switch (data.getMsgType()) {
                        case 9:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                // A listener returning true claims the message and later listeners
                                // are not asked. When none returns true, every listener has seen
                                // it and nothing else happens.
                                if (entry.getKey().onExchangeVideoChatId(data)) {
                                    break;
                                }
                            }

                            break;
                        case 7:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onVideoChatRequest(data)) {
                                    break;
                                }
                            }

                            break;
                        case 6:
                        case 82:
                            // Both types share one handler, and the first listener returning true
                            // ends the loop.
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onAcceptVideoChatRequest(data)) {
                                    break;
                                }
                            }

                            break;
                        case 8:
                        case 83:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onVideoChatStatus(data)) {
                                    break;
                                }
                            }

                            break;
                        case 40:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onVideoChatRequestStatus(data)) {
                                    break;
                                }
                            }

                            break;
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                            // These types are consumed with no callback; listing them keeps them
                            // out of the default branch, where onMessage would otherwise receive
                            // them.
                            break;
                        case 39:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onVideoChatNotice(data)) {
                                    break;
                                }
                            }

                            break;
                        case 125:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                // Void callbacks such as this one go to every conversation
                                // listener, since there is no result that could stop the loop.
                                entry.getKey().onVideoRoomVipTime(data);
                            }

                            break;
                        case 170:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                entry.getKey().onVideoRoomTimePrivilege(data);
                            }

                            break;
                        case 1:
                        case 84:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onVideoChatTimeNotice(data)) {
                                    break;
                                }
                            }

                            break;
                        case 0:
                        case 4:
                            // Like the 52 to 57 group, consumed here so they never reach
                            // onMessage.
                            break;
                        case 188:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                entry.getKey().onSystemToast();
                            }
                            break;

                        case 171:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                entry.getKey().onAccountFrozen(data);
                            }
                            break;
                        case 182: {
                            // The parameter is parsed once and the same object is passed to every
                            // listener, so a listener that changes it affects those called after
                            // it.
                            AdsRewardParameter point = GsonUtils.fromJson(data.getParameter(),
                                    AdsRewardParameter.class);
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                entry.getKey().onAdsReward(point);
                            }

                            break;
                        }
                        case 183: {
                            AdsNoticeReward point = GsonUtils.fromJson(data.getParameter(), AdsNoticeReward.class);
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                entry.getKey().onAdsNoticeReward(point);
                            }

                            break;
                        }
                        case 41: {
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onAdBanner(data)) {
                                    break;
                                }
                            }

                            break;
                        }
                        case 37:
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onShowMessageToast(data)) {
                                    break;
                                }
                            }

                            break;
                        case 201: {
                            BasicDeploymentDialogMessage settings = GsonUtils.fromJson(data.getParameter(), BasicDeploymentDialogMessage.class);

                            // No listener is involved: the parsed dialog settings are queued on
                            // the DeploymentManager singleton.
                            DeploymentManager.INSTANCE.enqueue(settings);

                            break;
                        }
                        case 21: {
                            logger.debug(data.toString());
                            IMVideoAnswerMessageWrapper answer = GsonUtils.fromJson(data.getParameter(),
                                    IMVideoAnswerMessageWrapper.class);
                            // Only an answer whose type is "10" and whose data is present goes to
                            // VideoCallPushManager; any other answer is only logged above.
                            if (answer.type.equals("10")) {
                                GetVideoCallResponse response = answer.data;
                                if (response != null) {
                                    VideoCallPushManager.handlePushMessage(response);
                                }
                            }

                            break;
                        }
                        case 73:
                            logger.debug("request match warn message {}", data);
                            // Types 73, 81, 137 and 154 arrive as conversation messages but go to
                            // the match listeners, and none of them consults the conversation
                            // listeners.
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onMatchWarn();
                            }

                            break;
                        case 81:
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onConversationMessage(data);
                            }

                            break;
                        case 137:
                            logger.debug("request match ban message {}", data);
                            // The ban state is updated once, whether or not any match listener
                            // is registered. A ban type other than 1 or 2 changes no state but is
                            // still passed to onMatchBan. An empty parameter or a null parse
                            // result notifies nobody.
                            if (!TextUtils.isEmpty(data.getParameter())) {
                                PornBanInfo banInfo = GsonUtils.fromJson(data.getParameter(),
                                        PornBanInfo.class);
                                if (banInfo != null) {
                                    if (1 == banInfo.getBanImType()) {
                                        PornBanManager.Companion.getInstance().updateBanInfo(banInfo);
                                    } else if (2 == banInfo.getBanImType()) {
                                        PornBanManager.Companion.getInstance().resetBanInfo();
                                    }
                                    for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                        entry.getKey().onMatchBan(banInfo);
                                    }
                                }
                            }

                            break;
                        case 154:
                            for (Map.Entry<MatchListener, Integer> entry : matchListeners.entrySet()) {
                                entry.getKey().onMatchNotice();
                            }

                            break;
                        default:
                            // Every type without its own case lands here, so adding a case for a
                            // type takes it away from onMessage listeners.
                            for (Map.Entry<ConversationListener, Integer> entry : conversationListeners.entrySet()) {
                                if (entry.getKey().onMessage(data)) {
                                    break;
                                }
                            }
                    }

                    return;
                } catch (Exception e) {
                    // Covers parse errors and exceptions thrown by any listener or manager call in
                    // the switch; the id is released the same way as in the room branch.
                    logger.warn("convert conv  message failed", e);
                    if (!TextUtils.isEmpty(imMessageType.getId())) {
                        seenMessageIds.remove(imMessageType.getId());
                    }
                }

                return;
        }
    }

    public void addConversationListener(ConversationListener l) {
        // Registers the listener for conversation commands. Adding the same listener twice keeps
        // one entry, so it is still called once per message; a null listener makes
        // ConcurrentHashMap throw NullPointerException.
        conversationListeners.put(l, 0);
    }

    public void addMatchListener(MatchListener l) {
        // Same rules as addConversationListener; match listeners also receive every "match_msg"
        // command and the match-bound conversation types.
        matchListeners.put(l, 0);
    }

    public void removeConversationListener(ConversationListener l) {
        // Removal matches by equals and hashCode, so the registered instance or an equal one must
        // be passed; removing an unregistered listener does nothing.
        conversationListeners.remove(l);
    }

    public void removeMatchListener(MatchListener l) {
        // A dispatch already in progress may still call a listener removed here, because iteration
        // over the map is weakly consistent.
        matchListeners.remove(l);
    }

    /**
     * Callbacks run on the thread that calls dispatchCommand. Every method returns void, so each
     * registered listener receives every match message routed to it.
     */
    public interface MatchListener {
        /**
         * Called for room message type 1; onReceiveTextMessage is the one called for type 1001.
         */
        void onNewMessage(OldMatchMessage data);

        /**
         * Receives the raw command string for every "match_msg" command, duplicates included,
         * since that type skips the seen-id check.
         */
        void onOldMatchCommand(String message, String source);

        void onReceiveTextMessage(OldMatchMessage data);

        /**
         * Called for room type 30, while onMatchAccepted is called for type 1010.
         */
        void onMatched(OldMatchMessage data);

        void onMatchAccepted(OldMatchMessage data);

        /**
         * Called with no data for conversation type 154.
         */
        void onMatchNotice();

        void onPlayVoice(OldMatchMessage data);

        void onRoomEvent(OldMatchMessage data);

        void onGiftMessage(OldMatchMessage data);

        void onPermissionRequest(OldMatchMessage data);

        void onEnterBackground(OldMatchMessage data);

        void onEnterForeground(OldMatchMessage data);

        void onDetectedSmile(OldMatchMessage data);

        /**
         * Called for conversation type 81 with the conversation message, not a room message.
         */
        void onConversationMessage(OldConversationMessage data);

        void onFaceDetected(OldMatchMessage data);

        void onLeaveRoom(OldMatchMessage data);

        void onReportUser(OldMatchMessage data);

        void onGemPaid(OldMatchMessage data);

        void onLikeRequest(OldMatchMessage data);

        void onLikeMatched(OldMatchMessage data);


        void onLocalCameraViewResult(OldMatchMessage data);

        void onLocalCameraDataResult(OldMatchMessage data);

        void onLocalCameraDataRequest(OldMatchMessage data);

        /**
         * 需要展示警告信息
         */
        void onMatchWarn();

        /**
         * Called for conversation type 137 after the ban state has already been updated or reset.
         */
        void onMatchBan(PornBanInfo banIMInfo);
    }

    /**
     * Methods returning boolean take part in first-claim dispatch, where returning true keeps the
     * remaining listeners from seeing that message. Void methods are called on every listener.
     */
    public interface ConversationListener {
        void onSystemToast();

        void onAccountFrozen(OldConversationMessage data);

        boolean onVideoChatRequest(OldConversationMessage data);

        boolean onAcceptVideoChatRequest(OldConversationMessage data);

        boolean onVideoChatStatus(OldConversationMessage data);

        boolean onVideoChatRequestStatus(OldConversationMessage data);

        boolean onVideoChatNotice(OldConversationMessage data);

        /**
         * The fallback for every conversation type that has no case of its own.
         */
        boolean onMessage(OldConversationMessage data);

        boolean onExchangeVideoChatId(OldConversationMessage data);

        /**
         * Called on every listener for type 170; type 125 goes to onVideoRoomVipTime the same way.
         */
        void onVideoRoomTimePrivilege(OldConversationMessage data);

        boolean onAdBanner(OldConversationMessage data);

        void onVideoRoomVipTime(OldConversationMessage data);

        boolean onShowMessageToast(OldConversationMessage convMessage);

        /**
         * Receives the parameter parsed from a type 182 message rather than the message itself;
         * type 183 reaches onAdsNoticeReward the same way.
         */
        void onAdsReward(AdsRewardParameter convMessage);

        void onAdsNoticeReward(AdsNoticeReward convMessage);

        /**
         * Handles both types 1 and 84.
         */
        boolean onVideoChatTimeNotice(OldConversationMessage convMessage);
    }

    /**
     * Empty bodies for every MatchListener method, so a subclass overrides only the callbacks it
     * needs.
     */
    public static class NoOpMatchListener implements MatchListener {

        @Override
        public void onMatchNotice() {

        }

        @Override
        public void onGiftMessage(OldMatchMessage data) {

        }

        @Override
        public void onFaceDetected(OldMatchMessage data) {

        }

        @Override
        public void onRoomEvent(OldMatchMessage data) {

        }

        @Override
        public void onPermissionRequest(OldMatchMessage data) {

        }

        @Override
        public void onMatchWarn() {

        }

        @Override
        public void onPlayVoice(OldMatchMessage data) {

        }

        @Override
        public void onOldMatchCommand(String message, String source) {

        }

        @Override
        public void onMatched(OldMatchMessage data) {

        }

        @Override
        public void onMatchAccepted(OldMatchMessage data) {

        }

        @Override
        public void onMatchBan(PornBanInfo banIMInfo) {

        }

        @Override
        public void onNewMessage(OldMatchMessage data) {

        }

        @Override
        public void onReceiveTextMessage(OldMatchMessage data) {

        }

        @Override
        public void onDetectedSmile(OldMatchMessage data) {

        }

        @Override
        public void onEnterBackground(OldMatchMessage data) {

        }

        @Override
        public void onEnterForeground(OldMatchMessage data) {

        }

        @Override
        public void onConversationMessage(OldConversationMessage data) {

        }

        @Override
        public void onLeaveRoom(OldMatchMessage data) {

        }

        @Override
        public void onReportUser(OldMatchMessage data) {

        }

        @Override
        public void onGemPaid(OldMatchMessage data) {

        }

        @Override
        public void onLikeRequest(OldMatchMessage data) {

        }

        @Override
        public void onLikeMatched(OldMatchMessage data) {

        }

        @Override
        public void onLocalCameraViewResult(OldMatchMessage data) {

        }

        @Override
        public void onLocalCameraDataResult(OldMatchMessage data) {

        }

        @Override
        public void onLocalCameraDataRequest(OldMatchMessage data) {

        }
    }

    /**
     * All boolean handlers here return false, so a subclass that leaves one alone never claims
     * that message and the next listener still gets it.
     */
    public static class NoOpConversationListener implements ConversationListener {

        /** The free-match ad notice; no command dispatches it yet. */
        public void onFreeMatchAdsNotice() {
        }

        @Override
        public void onSystemToast() {

        }

        @Override
        public void onAccountFrozen(OldConversationMessage data) {

        }


        @Override
        public boolean onVideoChatRequest(OldConversationMessage data) {
            return false;
        }

        @Override
        public boolean onAcceptVideoChatRequest(OldConversationMessage data) {
            return false;
        }

        @Override
        public boolean onVideoChatStatus(OldConversationMessage data) {
            return false;
        }

        @Override
        public boolean onVideoChatRequestStatus(OldConversationMessage data) {
            return false;
        }

        @Override
        public boolean onVideoChatNotice(OldConversationMessage data) {
            return false;
        }

        @Override
        public boolean onMessage(OldConversationMessage data) {
            // Because this returns false, a default-branch message keeps going to further
            // listeners until one override returns true.
            return false;
        }

        @Override
        public boolean onExchangeVideoChatId(OldConversationMessage data) {
            return false;
        }

        @Override
        public void onVideoRoomTimePrivilege(OldConversationMessage data) {

        }

        @Override
        public boolean onAdBanner(OldConversationMessage data) {
            return false;
        }

        @Override
        public void onVideoRoomVipTime(OldConversationMessage data) {

        }

        @Override
        public boolean onShowMessageToast(OldConversationMessage convMessage) {
            return false;
        }

        @Override
        public void onAdsReward(AdsRewardParameter convMessage) {

        }

        @Override
        public void onAdsNoticeReward(AdsNoticeReward convMessage) {

        }

        @Override
        public boolean onVideoChatTimeNotice(OldConversationMessage convMessage) {
            return false;
        }
    }
}
