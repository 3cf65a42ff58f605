/*
 * Connects the app's IM layer to the V2TIM SDK. init registers conversation and SDK status
 * listeners, then initialises the SDK. login asks the app's API for SDK credentials and then logs
 * in to the SDK. logout reverses login. After a successful login it gives ImMessageCenter the SDK
 * server time and attaches that class's advanced message listener, so incoming messages reach
 * listeners added through setListener. The user field is shared state: login stores it, and the
 * signature-expiry callback reuses it to log in again.
 */
package app.im;

import android.content.Context;

import app.billing.SubscriptionClient;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.ResponseUtils;
import app.chat3.ConversationManager;
import connection.ConnectionHelper;
import messaging.ImLoginCallback;
import messaging.ImMessageListener;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.TIMTokenResponse;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// tencent cloud implementation
public class ImManager implements SubscriptionClient {

    /**
     * Server time read from the SDK right after a successful login and copied into
     * ImMessageCenter, which drops incoming messages with an earlier timestamp.
     */
    private long serverTime;

    /**
     * The last non-null user passed to login. It is reused when the user signature
     * must be refreshed and no user is supplied.
     */
    private OldUser user;

    private static final Logger logger = LoggerFactory.getLogger(ImManager.class);

    @Override
    public void logout() {
        // The result of the SDK logout is only logged. The advanced listener below is removed at
        // once without waiting for this callback, so ImMessageCenter stops receiving SDK messages
        // whether or not the logout succeeds.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                logger.debug("logout Error:{}", desc);
            }

            @Override
            public void onSuccess() {
                logger.debug("logout Success!");
            }
        });

        ImMessageCenter.getInstance().removeAdvancedListener();
    }

    @Override
    public void init(Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(0);
        // Conversation changes pushed by the SDK go to ConversationManager; the three server-sync
        // phases are only reported as analytics events.
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                // 会话变更
                ConversationManager.getInstance().syncConversations(conversationList);
            }

            @Override
            public void onSyncServerFailed() {
                // 同步服务器会话失败
                AnalyticsTracker.getInstance().logSimpleEvent("TECH_TX_ON_SYNC_SERVER_FAILED");
            }

            @Override
            public void onSyncServerFinish() {
                // 同步服务器会话结束
                AnalyticsTracker.getInstance().logSimpleEvent("TECH_TX_ON_SYNC_SERVER_FINISH");
            }

            @Override
            public void onSyncServerStart() {
                // 同步服务器会话开始
                AnalyticsTracker.getInstance().logSimpleEvent("TECH_TX_ON_SYNC_SERVER_START");
            }
        });
        // 监听IM登录状态
        V2TIMManager.getInstance().addIMSDKListener(
                new V2TIMSDKListener() {
                    // 网络连接失败
                    @Override
                    public void onConnectFailed(int code, String error) {
                        super.onConnectFailed(code, error);
                        logger.debug("onConnectFailed():{},{}", code, error);
                    }

                    // 网络连接成功
                    @Override
                    public void onConnectSuccess() {
                        super.onConnectSuccess();
                        logger.debug("onConnectSuccess()");
                        // Each successful reconnect asks ConnectionHelper to re-check IM status,
                        // the same check that send and fetch failures trigger.
                        ConnectionHelper.getInstance().checkImStatus();
                    }

                    // 网络连接中
                    @Override
                    public void onConnecting() {
                        super.onConnecting();
                        logger.debug("onConnecting()");
                    }

                    // 被踢下线
                    @Override
                    public void onKickedOffline() {
                        super.onKickedOffline();
                        logger.debug("onKickedOffline()");
                    }

                    @Override
                    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                        super.onSelfInfoUpdated(info);
                        logger.debug("onSelfInfoUpdated():{}", info);
                    }

                    @Override
                    public void onUserSigExpired() {
                        // The login call that follows passes a null user, so login reuses the
                        // stored user field and does nothing if no user was ever stored. It
                        // proceeds only if isReady is false at that moment, and without a callback
                        // a failed refresh is only logged.
                        super.onUserSigExpired();
                        logger.debug("onUserSigExpired()");
                        // 刷新 userSig
                        login(user, null);
                    }
                });

        // The config built at the start of this method is applied here, after both listeners are
        // registered.
        V2TIMManager.getInstance().initSDK(context, 20000919, config);
    }

    @Override
    public void login(OldUser user, final ImLoginCallback<Boolean> callback) {
        // A null user keeps the previously stored one, which lets the signature-expiry path log in
        // again without a user at hand.
        if (user != null) this.user = user;
        // Nothing happens when no user is stored or the SDK is already logged in or logging in;
        // callback is not invoked in either case, so callers cannot count on it firing.
        if (this.user != null && !isReady()) {
            BaseRequest request = new BaseRequest();
            // The app session token authenticates the request that returns the mbxUid and tx token
            // used for the SDK login.
            request.setToken(this.user.getToken());
            ApiClient2.getApiService().getTIMToken(request).enqueue(new Callback<HttpResponse<TIMTokenResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<TIMTokenResponse>> call, Response<HttpResponse<TIMTokenResponse>> response) {
                    // An invalid response here, or a request failure in onFailure, is only logged;
                    // callback is never invoked on those paths.
                    if(ResponseUtils.isValid(response)) {
                        final TIMTokenResponse timTokenResponse = response.body().getData();
                        logger.debug("TxImMessage login uid :{}", timTokenResponse.getMbxUid());
                        // Status is checked again because a login may have started while the HTTP
                        // request was in flight; in that case this response is dropped and
                        // callback is not invoked.
                        if(!isReady()) {
                            V2TIMManager.getInstance().login(timTokenResponse.getMbxUid(), timTokenResponse.getTxToken(), new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    if (callback != null) {
                                        callback.onError("tencent login error, code:"+code+", reason:"+desc);
                                    }
                                    logger.debug("TxImMessage Tencent IM login onError: {}", desc);
                                }

                                @Override
                                public void onSuccess() {
                                    // The advanced listener is attached only after login succeeds,
                                    // so incoming SDK messages reach ImMessageCenter from here on.
                                    ImMessageCenter.getInstance().addAdvancedListener();
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                    // callback.onSuccess has already run, so code inside it still
                                    // sees the previous server time in ImMessageCenter. After this
                                    // step, with a server time of 1000, a message stamped 999 is
                                    // dropped and one stamped 1000 passes.
                                    serverTime = V2TIMManager.getInstance().getServerTime();
                                    ImMessageCenter.getInstance().setServerTime(serverTime);
                                    logger.debug("TxImMessage Tencent IM login onSuccess");
                                }
                            });
                        }
                    } else {
                        logger.debug("TxImMessage login error : response unavailable");
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<TIMTokenResponse>> call, Throwable t) {
                    logger.debug("TIM login error : request error ");
                }
            });
        }
    }

    // 向指定用户发送 "command" 自定义消息
    @Override
    public void sendCommandMessage(String content, String mbxUid) {
        // Sending requires LOGINED; while logging in or logged out the command is dropped without
        // notice. isReady, by contrast, also accepts the logging-in state.
        if(V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            // The content goes out as the raw bytes of a custom element described as "command".
            // ImMessageCenter routes any description other than "private" or "system" to
            // onCommandReceived and decodes the bytes with the default charset, the same one
            // getBytes uses here.
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes(), "command", null);
            // Sent as a one-to-one message to mbxUid, with no group id and default priority.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, mbxUid, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                    logger.debug("sendC2CTextMessage onProgress() progress : {}", progress);
                }

                @Override
                public void onError(int code, String desc) {
                    // A send failure triggers the same IM status check as a reconnect; the command
                    // is not retried.
                    ConnectionHelper.getInstance().checkImStatus();
                    logger.debug("sendC2CTextMessage onError() code : {}  desc : {}  receiverUid:{}", code, desc, mbxUid);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    logger.debug("sendC2CTextMessage onSuccess() v2TIMMessage : {}", v2TIMMessage.getCustomElem());
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Treats logging in as ready, so login does not start a second attempt while one is
        // underway. The status is read twice, so it can change between the two reads.
        return V2TIMManager.getInstance().getLoginStatus()== V2TIMManager.V2TIM_STATUS_LOGINED || V2TIMManager.getInstance().getLoginStatus()== V2TIMManager.V2TIM_STATUS_LOGINING;
    }

    @Override
    public void setListener(ImMessageListener listener) {
        // Listeners are only added to ImMessageCenter. logout detaches just the SDK listener, so
        // listeners registered earlier stay in the list across logins.
        ImMessageCenter.getInstance().addListener(listener);
    }

}
