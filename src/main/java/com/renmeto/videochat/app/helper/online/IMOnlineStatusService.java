/*
 * Bridges online status from the IM SDK's V2TIMManager to the app. The constructor registers one
 * SDK listener, and each status change it receives goes to every BatchStatusCallback added with
 * addListener. subscribe asks the SDK to push changes for the given ids and then calls fetchStatus
 * right away, so listeners also get the current state. isOnline and queryStatus are one-off
 * lookups that answer only their own callback, posted to the main thread, while pushed and fetched
 * batches reach listeners on the SDK's callback thread. A status type of 1 counts as online in
 * every path.
 */
package com.renmeto.videochat.app.helper.online;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IMOnlineStatusService implements OnlineStatusService {
    private static final Logger LOG = LoggerFactory.getLogger(IMOnlineStatusService.class);

    /**
     * Shared by the push listener, fetchStatus, addListener and removeListener; addListener keeps
     * null and duplicate entries out of it.
     */
    private final List<BatchStatusCallback> listeners = new ArrayList<>();

    public IMOnlineStatusService() {
        // Registered once per instance; OnlineStatusManager creates a single instance, so the app
        // holds one such listener.
        V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener() {
            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> statusList) {
                String loginUserId = V2TIMManager.getInstance().getLoginUser();
                final HashMap<String, Boolean> map = new HashMap<>();
                for (V2TIMUserStatus status : statusList) {
                    // The signed-in user's own status is dropped, so a batch holding only that
                    // user produces no notification. For example, signed in as u1, a list of u1
                    // (type 1) and u2 (type 2) yields {u2: false}.
                    if(status.getUserID().equals(loginUserId)) continue;
                    map.put(status.getUserID(), status.getStatusType() == 1);
                    LOG.debug("onUserStatusChanged {}", status.getUserID() + " - " + status.getStatusType());
                }

                if(map.isEmpty()){
                    return;
                }

                // Listeners are called on the thread the SDK uses for this callback, not posted to
                // the main thread.
                for (BatchStatusCallback listener : listeners) {
                    listener.onStatusChanged(map);
                }

            }
        };
        V2TIMManager.getInstance().addIMSDKListener(v2TIMSDKListener);
    }

    @Override
    public synchronized void subscribeUser(String userId) {
        List<String> userIdList = new ArrayList<>();
        // Delegates to subscribe, so a single id also triggers fetchStatus.
        userIdList.add(userId);
        subscribe(userIdList);
    }

    @Override
    public void addListener(BatchStatusCallback listener) {
        if(listener == null){
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public synchronized void subscribe(List<String> userIdList) {
        LOG.debug("subscribeOnlineStatus= {}", userIdList);
        // An empty list sends neither the subscribe request nor the fetch.
        if(userIdList.size() > 0) {
            // The subscribe result is ignored; a failed subscription only means no later pushes,
            // while the fetch below still reports the current state.
            V2TIMManager.getInstance().subscribeUserStatus(userIdList, new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
            fetchStatus(userIdList);
        }
    }

    @Override
    public void isOnline(String userId,SingleStatusCallback callback) {
        // An empty id returns without calling the callback, so a caller waiting on it gets no
        // answer.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        final ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);

        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                LOG.debug("isOnline {}", userId + " - " + v2TIMUserStatuses);
                MainThread.post(()->{
                    reportStatus(callback, userId, v2TIMUserStatuses);
                });
            }

            private static void reportStatus(SingleStatusCallback callback, String userId, List<V2TIMUserStatus> v2TIMUserStatuses) {
                // An empty result list reports offline; otherwise only the first entry is read,
                // since one id was asked for.
                callback.onResult(userId, !v2TIMUserStatuses.isEmpty() && v2TIMUserStatuses
                    .get(0)
                    .getStatusType() == 1);
            }

            @Override
            public void onError(int code, String desc) {
                // The failure is recorded to Crashlytics and then reported to the caller as
                // offline, so the caller cannot tell an error from an offline user.
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("TxOnlineStatusHelper getUserStatus onError code："+code+",desc："+desc));
                MainThread.post(()->{
                    reportOffline(callback, userId);
                });
            }

            private static void reportOffline(SingleStatusCallback callback, String userId) {
                callback.onResult(userId, false);
            }
        });
    }


    @Override
    public void removeListener(BatchStatusCallback listener) {
        if(listener == null){
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void queryStatus(List<String> userIds, BatchStatusCallback callback) {
        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatusList) {
                final HashMap<String,Boolean> map = new HashMap<>();
                for (V2TIMUserStatus status : v2TIMUserStatusList) {
                    LOG.debug("getUserStatus {}", status.getUserID() + " - " + status.getStatusType());
                    // Only online users go into the map, so offline ids and ids missing from the
                    // reply look the same to the callback, unlike fetchStatus, which also reports
                    // false values.
                    if(status.getStatusType() == 1) {
                        map.put(status.getUserID(), true);
                    }
                }
                MainThread.post(()->{
                    notifyStatuses(callback, map);
                });
            }

            private static void notifyStatuses(BatchStatusCallback callback, HashMap<String, Boolean> map) {
                callback.onStatusChanged(map);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the callback still fires, with an empty map, on the main thread.
                final HashMap<String,Boolean> map = new HashMap<>();
                MainThread.post(()->{
                    notifyEmptyStatuses(callback, map);
                });
            }

            private static void notifyEmptyStatuses(BatchStatusCallback callback, HashMap<String, Boolean> map) {
                callback.onStatusChanged(map);
            }
        });
    }

    /**
     * Reports both online and offline users to all registered listeners. They are called directly
     * in the SDK callback, not through MainThread.post, and errors are dropped.
     */
    public void fetchStatus(List<String> userIdList) {
        V2TIMManager.getInstance().getUserStatus(userIdList, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatusList) {
                final HashMap<String,Boolean> map = new HashMap<>();
                for (V2TIMUserStatus status : v2TIMUserStatusList) {
                    LOG.debug("getUserStatus {}", status.getUserID() + " - " + status.getStatusType());
                    map.put(status.getUserID(), status.getStatusType() == 1);
                }
                // Nothing is sent when the reply has no entries.
                if(map.isEmpty()){
                    return;
                }
                for (BatchStatusCallback listener : listeners) {
                    listener.onStatusChanged(map);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }
}
