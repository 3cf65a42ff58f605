/*
 * Builds instant-message payloads for a chat or video match and sends them over the shared
 * connection. Each public sender picks a numeric notify type and a body, and every one of them
 * ends in sendImMessage. That method wraps an OldMatchMessage stamped with server time in an
 * IMMatchMessageWrapper of type "VideoRoomMessage" with a fresh id, and serializes it to JSON with
 * Gson. It then sends the JSON to the mailbox uid. The conversation senders resolve that uid from
 * the conversation wrapper, while the match senders take it as an argument.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.GsonUtils;
import app.util.StringUtils;
import app.util.TimeUtils;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.IMMatchMessageWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;

import connection.ConnectionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImMessageSender {
    private static final Logger logger = LoggerFactory.getLogger(ImMessageSender.class);

    /**
     * Walks the wrapper, then its conversation, then that conversation's user, and returns null if
     * any link is missing. A conversation sender given a partly loaded wrapper therefore ends up
     * with no mailbox uid and sends nothing.
     */
    private static String findMbxUid(@Nullable CombinedConversationWrapper cpw) {
        if (cpw == null || cpw.getConversation() == null || cpw.getConversation().getConversationUser() == null) {
            return null;
        }
        return cpw.getConversation().getConversationUser().getMbxUid();
    }

    /**
     * targetUid becomes the message's uid and notifyType its type. When a parameter is given, it
     * is serialized to its own JSON string before it is stored in the message, and the whole
     * wrapper is serialized again afterwards.
     */
    public static void sendImMessage(long targetUid, String content, int notifyType, @Nullable OldMatchMessage.Parameter parameter, String mbxUid) {
        IMMatchMessageWrapper imMatchMessageWrapper = new IMMatchMessageWrapper();

        OldMatchMessage msg = new OldMatchMessage();
        msg.setUid(targetUid);
        msg.setTime(TimeUtils.getServerUnixTime());
        msg.setType(notifyType);
        msg.setBody(content);
        if(parameter != null){
            msg.setParameter(GsonUtils.toJson(parameter));
        }
        imMatchMessageWrapper.setData(msg);
        imMatchMessageWrapper.setType("VideoRoomMessage");
        // A new id per call means sending the same content twice still produces two distinct
        // messages.
        imMatchMessageWrapper.setId(StringUtils.generateId());
        String message = GsonUtils.toJson(imMatchMessageWrapper);
        // The message is sent only when the mailbox uid is non-empty. With a null or empty uid the
        // payload is built and logged but is never passed to the connection.
        if ((mbxUid != null) && (!TextUtils.isEmpty(mbxUid))){

            logger.debug("sendImMatchMessageWithUid : im - {} , message:{} , mbxUid:{}", "TIM", message, mbxUid);
            ConnectionHelper.getInstance().sendMessage(message, mbxUid);
        }
        logger.debug("sendImMatchMessageWithUid : im - {} , message:{}", "KESTREL", message);
    }

    public static void sendGemMessage(AppConfigInformation config, OldMatch match, OldUser user, String target, String mbxUid) {
        OldMatchMessage.Parameter parameter = new OldMatchMessage.Parameter();
        // The gem target travels in the Parameter's gem type, with an empty body and notify type
        // 1021.
        parameter.setGemType(target);
        sendMatchMessage(user.getUid(), match, "", 1021, parameter, mbxUid);
    }

    public static void sendMatchAccepted(AppConfigInformation config, OldMatch match, OldUser user, String mbxUid) {
        sendMatchMessage(user.getUid(), match, "", 1010, null, mbxUid);
    }

    public static void sendMatchEnterBackground(AppConfigInformation config, OldMatch match, OldUser user, String mbxUid) {
        sendMatchMessage(user.getUid(), match, "", 1013, null, mbxUid);
    }

    public static void sendMatchEnterForeground(AppConfigInformation config, OldMatch match, OldUser user, String mbxUid) {
        sendMatchMessage(user.getUid(), match, "", 1014, null, mbxUid);
    }

    /**
     * Shared path for the match senders: it forwards uid, body, notify type and parameter
     * unchanged to sendImMessage.
     */
    private static void sendMatchMessage(long uid, @NonNull OldMatch match, @Nullable String text, int notifyType, OldMatchMessage.Parameter parameter, String mbxUid){
        sendImMessage(uid, text, notifyType, parameter, mbxUid);
    }

    public static void sendMatchReportUser(AppConfigInformation config, OldMatch match, OldUser user, String mbxUid) {
        sendMatchMessage(user.getUid(), match, "", 1022, null, mbxUid);
    }

    public static void sendMatchLeaveRoom(AppConfigInformation config, OldMatch match, OldUser user, String mbxUid) {
        sendMatchMessage(user.getUid(), match, "", 1009, null, mbxUid);
    }

    /**
     * Unlike sendMatchUserText, this takes the uid and mailbox uid directly, with the same text
     * notify type 1001.
     */
    public static void sendMatchText(long uid, String mbxUid, String text) {
        sendImMessage(uid, text, 1001, null, mbxUid);
    }

    public static void sendMatchUserText(AppConfigInformation config, OldMatch match, OldUser user, String text, String mbxUid) {
        sendMatchMessage(user.getUid(), match, text, 1001, null, mbxUid);
    }

    public static void sendConversationPing(AppConfigInformation config, CombinedConversationWrapper cpw, OldUser user, String text) {
        // The mailbox uid comes from the conversation, so a wrapper without a conversation user
        // turns this into a log-only call. The body is always empty and the notify type is 30.
        sendImMessage(user.getUid(), "", 30, null, findMbxUid(cpw));
    }

    public static void sendConversationEnterBackground(AppConfigInformation config, CombinedConversationWrapper cpw, OldUser user, String text) {
        sendImMessage(user.getUid(), "", 1013, null, findMbxUid(cpw));
    }

    public static void sendConversationEnterForeground(AppConfigInformation config, CombinedConversationWrapper cpw, OldUser user, String text) {
        sendImMessage(user.getUid(), "", 1014, null, findMbxUid(cpw));
    }
}
