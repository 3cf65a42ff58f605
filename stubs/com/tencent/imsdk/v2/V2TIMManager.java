// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// the in-process IM. It logs the app's user in, and while logged in takes what other users send from the
// backend stand-in's event queue ("im_message": a chat message, "im_command": a command), keeping
// conversations, unread counts and who has been heard from (online). Listener and result callbacks run
// on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendEvents;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_NETWORK = 9501;

    private static final Logger LOG = LoggerFactory.getLogger(V2TIMManager.class);
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();
    private static Handler main;

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private final Set<String> heardFrom = ConcurrentHashMap.newKeySet();
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;
    private volatile String loginUser;

    static {
        BackendEvents.register("im_message", e -> INSTANCE.onBackendEvent(e, "private", true));
        BackendEvents.register("im_command", e -> INSTANCE.onBackendEvent(e, "command", false));
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    static synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    /**
     * The context and config go unused and the app ID is only logged: no connection is made, and
     * the listeners always get onConnecting then onConnectSuccess on the main looper, where the
     * SDK reports its real connection state.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        LOG.debug("initSDK appId {}", sdkAppID);
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) l.onConnecting();
            for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
        });
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    /**
     * Any non-empty userSig is accepted without checking, unlike the SDK, whose server verifies
     * the signature; success follows on a later turn of the main looper.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty"));
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        post(() -> {
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            BackendEvents.open(this, userID);
            LOG.debug("logged in as {}", userID);
            CONVERSATIONS.syncAfterLogin();
            callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        BackendEvents.close(this);
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        subscribed.clear();
        post(callback::onSuccess);
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Seconds, as the SDK's server time. */
    public long getServerTime() {
        // This is the device clock, not the server-calibrated time the SDK returns.
        return System.currentTimeMillis() / 1000;
    }

    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (userIDList.contains(null)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "invalid user id"));
            return;
        }
        subscribed.addAll(userIDList);
        post(callback::onSuccess);
    }

    /**
     * The status comes only from what this process knows (see isOnline), not from the server as in
     * the SDK.
     */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (userIDList.contains(null)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "invalid user id"));
            return;
        }
        List<V2TIMUserStatus> list = new ArrayList<>();
        for (String id : userIDList) list.add(new V2TIMUserStatus(id, isOnline(id) ? 1 : 2));
        post(() -> callback.onSuccess(list));
    }

    /** The logged-in user, and anyone who has sent this user something since the process started. */
    private boolean isOnline(String userID) {
        return userID.equals(loginUser) || heardFrom.contains(userID);
    }

    /** What another user sent, as the backend stand-in hands it over. */
    private void onBackendEvent(JsonObject e, String description, boolean stored) {
        String from = e.get("from").getAsString();
        String to = e.get("to").getAsString();
        post(() -> {
            if (loginStatus != V2TIM_STATUS_LOGINED || !to.equals(loginUser)) {
                LOG.debug("dropped for {}: {}", loginUser, e);
                return;
            }
            if (heardFrom.add(from) && subscribed.contains(from)) {
                List<V2TIMUserStatus> changed = Collections.singletonList(new V2TIMUserStatus(from, 1));
                for (V2TIMSDKListener l : sdkListeners) l.onUserStatusChanged(changed);
            }
            MESSAGES.receive(loginUser, from, e, description, stored);
        });
    }
}
