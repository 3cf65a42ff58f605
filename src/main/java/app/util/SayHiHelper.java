/*
 * Sends a "say hi" chat message to a user and checks per-user status flags on the server. sayHi
 * fetches the conversation for a uid, then picks the message form by comparing the peer's app
 * version with a fixed version. It sends either a dedicated message type or a plain message whose
 * extra JSON carries an isSayHi flag. On success the caller's callback gets the conversation,
 * followed by a toast and, when allowed, an analytics event. checkPcgStatus loads the current user
 * for its token, asks for the is_sayhi and is_my_follow fields of one target uid, and returns the
 * first entry.
 */
package app.util;

import util.ToastUtils;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.analytics.EventTracker;

import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;

import app.config.SessionManager;

import app.service.VersionUtils;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.comm.CommList;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.sayhi.ReqListCheckPCGStatus;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import payment.googleplay.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SayHiHelper {

    /**
     * The analytics event is logged only when EventTracker accepts the conversation; the success
     * toast is shown either way.
     */
    private static void onSayHiSent(CombinedConversationWrapper cw, String from) {
        // add analytics
        if (EventTracker.isTrackable(cw)) {
            EventTracker.logEventWithTwoParams("SAY_HI","pcg_id",String.valueOf(cw.getConversation().getConversationUser().getUid()), "source", from);
        }
        ToastUtils.showToast(R.string.say_hi_sucess);
    }



    /**
     * A missing user, a non-success response, an empty or null list and a transport failure each
     * reach onError with their own message; callback is used without a null check here, unlike in
     * sayHi.
     */
    public static void checkPcgStatus(long uid,final ResultCallback<RespListCheckPCGStatus> callback) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser me) {
                if (me != null) {

                    ReqListCheckPCGStatus request = new ReqListCheckPCGStatus();
                    request.setToken(me.getToken());
                    List<String> fields=new ArrayList<>();
                    fields.add("is_sayhi");
                    fields.add("is_my_follow");
                    request.setFields(fields);

                    List<Long> uids=new ArrayList<>();
                    uids.add(uid);
                    request.setTargetUids(uids);
                    ApiClient2.getApiService().listCheckPCGStatus(request).enqueue(new Callback<HttpResponse<CommList<RespListCheckPCGStatus>>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<CommList<RespListCheckPCGStatus>>> call, Response<HttpResponse<CommList<RespListCheckPCGStatus>>> response) {
                            if(ResponseUtils.isSuccess(response)){
                                // Only the first entry is used, because the request names exactly
                                // one uid.
                                if(response.body().getData().getList()!=null&&!response.body().getData().getList().isEmpty()){
                                    RespListCheckPCGStatus data =  response.body().getData().getList().get(0);
                                    callback.onResult(data);
                                }else{
                                    callback.onError(new Exception("RespListCheckPCGStatus is null"));
                                }

                            }else{
                                callback.onError(new Exception("response err"));
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<CommList<RespListCheckPCGStatus>>> call, Throwable t) {
                            callback.onError(new Exception("listCheckPCGStatus fail"));
                        }
                    });
                }else{
                    callback.onError(new Exception("OldUser is null"));
                }
            }
        });

    }
    public static void sayHi(final long uid, final String source, final ResultCallback<CombinedConversationWrapper> callback) {
        ConversationManager.getInstance().fetchConversationByUid(uid, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(final CombinedConversationWrapper data) {
                //判断是否是新版本
                if(VersionUtils.isNewerVersion("1.21.9", data.getAppVersion())){
                    //新版本 发消息类型为10001
                    ChatMessageManager.sendMessageOfType(data, "say hi", 10001, new FinishCallback<OldConversationMessage>() {
                        @Override
                        public void onFinished(OldConversationMessage message) {
                            // callback may be null in sayHi; onSayHiSent still runs after every
                            // successful send.
                            if (callback != null) {
                                callback.onResult(data);
                            }
                            onSayHiSent(data, source);
                        }

                        @Override
                        public void onError(String error) {
                            // A send error reaches the callback wrapped in an Exception, with no
                            // toast and no analytics.
                            if (callback != null) {
                                callback.onError(new Exception(error));
                            }
                        }
                    });

                }else{
                    //旧版本发 isSayHi
                    JsonObject jExtra = new JsonObject();
                    // Serialises to {"isSayHi":true} and is passed as the message's extra string.
                    jExtra.addProperty("isSayHi",true);
                    ChatMessageManager.sendMessage(data, "say hi", 1, jExtra.toString(), new FinishCallback<OldConversationMessage>() {
                        @Override
                        public void onFinished(OldConversationMessage message) {
                            if (callback != null) {
                                callback.onResult(data);
                            }
                            onSayHiSent(data, source);
                        }

                        @Override
                        public void onError(String error) {
                            if (callback != null) {
                                callback.onError(new Exception(error));
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(new Exception(error));
                }
            }
        });
    }

}
