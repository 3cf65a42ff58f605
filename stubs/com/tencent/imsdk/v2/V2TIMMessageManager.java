// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// messages. Sends are reported to the backend stand-in (POST stub/im/send) and kept, with what other users
// send, per logged-in user and peer; messages sent "online only" are delivered but not kept, as the SDK does.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.BackendEvents;

public class V2TIMMessageManager {
    private static final Logger LOG = LoggerFactory.getLogger(V2TIMMessageManager.class);

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** Kept messages by "<login user>/<peer>", oldest first. */
    private final Map<String, List<V2TIMMessage>> store = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-send");
        t.setDaemon(true);
        return t;
    });

    V2TIMMessageManager() {
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(new V2TIMCustomElem(data, description, extension));
    }

    /**
     * groupID, priority and offlinePushInfo are ignored and a missing receiver fails, whereas the
     * SDK also sends group messages and offline pushes.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String me = im.getLoginUser();
        message.msgID = "m" + UUID.randomUUID().toString().replace("-", "");
        if (im.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED || me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        if (receiver == null || receiver.isEmpty()) {
            fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver (group messages are not supported)");
            return message.msgID;
        }
        sender.execute(() -> {
            V2TIMCustomElem elem = message.customElem;
            JsonObject data = new JsonObject();
            data.addProperty("id", message.msgID);
            if (elem != null) data.addProperty("desc", elem.description);
            JsonObject body = new JsonObject();
            body.addProperty("from", me);
            body.addProperty("to", receiver);
            body.addProperty("text", elem == null || elem.data == null ? "" : new String(elem.data, StandardCharsets.UTF_8));
            body.add("data", data);
            try {
                BackendEvents.post("stub/im/send", body);
            } catch (IOException e) {
                LOG.warn("send to {} failed: {}", receiver, e.toString());
                fail(callback, V2TIMManager.ERR_NETWORK, e.toString());
                return;
            }
            V2TIMManager.post(() -> {
                message.sender = me;
                message.userID = receiver;
                message.timestamp = V2TIMManager.getInstance().getServerTime();
                message.read = true;
                if (!onlineUserOnly) keep(me, message, false);
                if (callback != null) callback.onSuccess(message);
            });
        });
        return message.msgID;
    }

    /**
     * getType is ignored: only messages kept in this process for the login user and option.userID
     * are searched, whereas the SDK can fetch older messages from its cloud, and group history is
     * not supported.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> kept = store.getOrDefault(me + "/" + option.userID, new ArrayList<>());
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (kept) {
            // Newest first, strictly older than the given time when one is given.
            for (int i = kept.size() - 1; i >= 0 && page.size() < option.count; i--) {
                V2TIMMessage m = kept.get(i);
                if (option.getTimeBegin <= 0 || m.timestamp < option.getTimeBegin) page.add(m);
            }
        }
        V2TIMManager.post(() -> callback.onSuccess(page));
    }

    /** The C2C conversation with userID has no unread messages from now on. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        // Only the conversation's unread count is reset; no read receipt reaches the peer, unlike
        // the SDK.
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.post(() -> {
            V2TIMManager.getConversationManager().markRead(me, "c2c_" + userID);
            if (callback != null) callback.onSuccess();
        });
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** On the main looper: a message another user sent to {@code me} (an event of the backend stand-in). */
    void receive(String me, String from, JsonObject event, String description, boolean stored) {
        JsonElement given = event.get("data");
        JsonObject ext = given != null && given.isJsonObject() ? given.getAsJsonObject().deepCopy() : new JsonObject();
        String id = ext.has("id") ? ext.get("id").getAsString() : "m" + UUID.randomUUID().toString().replace("-", "");
        ext.addProperty("id", id);
        try {
            ext.addProperty("uid", Long.parseLong(from));
        } catch (NumberFormatException e) {
            ext.addProperty("uid", from);
        }
        String text = event.has("text") ? event.get("text").getAsString() : "";
        V2TIMMessage m = createCustomMessage(text.getBytes(StandardCharsets.UTF_8), description,
                ext.toString().getBytes(StandardCharsets.UTF_8));
        m.msgID = id;
        m.sender = from;
        m.userID = from;
        m.timestamp = event.has("time") ? event.get("time").getAsLong() / 1000 : V2TIMManager.getInstance().getServerTime();
        if (stored) keep(me, m, true);
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(m);
    }

    private void keep(String me, V2TIMMessage m, boolean incoming) {
        List<V2TIMMessage> kept = store.computeIfAbsent(me + "/" + m.userID, k -> new ArrayList<>());
        synchronized (kept) {
            kept.add(m);
        }
        V2TIMManager.getConversationManager().onMessage(me, m, incoming);
    }

    private static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) V2TIMManager.post(() -> callback.onError(code, desc));
    }
}
