// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// C2C conversations ("c2c_<uid>") of the logged-in user, with their last message and unread count.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    /** By "<login user>/<conversation id>". */
    private final Map<String, V2TIMConversation> conversations = new ConcurrentHashMap<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMConversation> found = new ArrayList<>();
        for (String id : conversationIDList) {
            V2TIMConversation c = conversations.get(me + "/" + id);
            if (c != null) found.add(c);
        }
        V2TIMManager.post(() -> callback.onSuccess(found));
    }

    /** On the main looper, after a login: the conversations are local, so the sync ends at once. */
    void syncAfterLogin() {
        for (V2TIMConversationListener l : listeners) l.onSyncServerStart();
        for (V2TIMConversationListener l : listeners) l.onSyncServerFinish();
    }

    /** On the main looper: the conversation's messages so far count as read. */
    void markRead(String me, String id) {
        V2TIMConversation c = conversations.get(me + "/" + id);
        if (c == null) return;
        c.unreadCount = 0;
        List<V2TIMConversation> changed = Collections.singletonList(c);
        for (V2TIMConversationListener l : listeners) l.onConversationChanged(changed);
    }

    /** On the main looper: a kept message changes its conversation; incoming ones count as unread. */
    void onMessage(String me, V2TIMMessage m, boolean incoming) {
        String id = "c2c_" + m.userID;
        V2TIMConversation c = conversations.computeIfAbsent(me + "/" + id, k -> new V2TIMConversation(id));
        c.lastMessage = m;
        if (incoming) c.unreadCount++;
        List<V2TIMConversation> changed = Collections.singletonList(c);
        for (V2TIMConversationListener l : listeners) l.onConversationChanged(changed);
    }
}
