/*
 * Wraps the server's conversation endpoints through the Retrofit service from ApiClient2. Each
 * method builds a request carrying the owner's token, enqueues it asynchronously and reports
 * through the supplied callback. The three single-conversation methods label the result GREETING
 * or NORMAL from its sent-greeting count. The greeting and normal list loaders share state in
 * SharedPrefUtils: each saves the returned page cursor under a key ending in the owner's uid, and
 * a refresh call reads it back, so a refresh only works after an earlier successful load of the
 * same list. loadConversationPage also passes the embedded conversation responses to UserService.
 */
package conversation.remote;

import app.service.UserService;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.ConversationRequest;
import com.renmeto.videochat.app.data.request.CreatNewConversationRequest;
import com.renmeto.videochat.app.data.request.CreateConversationRequest;
import com.renmeto.videochat.app.data.request.GetGreetingListRequest;
import com.renmeto.videochat.app.data.response.ConversationResponse;
import com.renmeto.videochat.app.data.response.CreateConversationResponse;
import com.renmeto.videochat.app.data.response.GetNormalListResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.RemovedConversationListResponse;
import com.core.im.source.entities.Conversation;
import com.holla.datawarehouse.util.SharedPrefUtils;

import app.util.ApiClient2;
import app.util.ResponseUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.renmeto.videochat.app.data.source.BaseDataSource;
import callback.ResultCallback;

public class ConversationRepository {

    private static final Logger logger = LoggerFactory.getLogger(ConversationRepository.class);

    /**
     * Asks the server to create a conversation with the matched user and hands it back with its
     * type set; a non-success response and a transport failure both end in onError.
     */
    public void createConversation(OldUser owner,
                                    long matchedId,
                                    ResultCallback<Conversation> callback) {
        CreateConversationRequest requestBean = new CreateConversationRequest();
        requestBean.setToken(owner.getToken());
        requestBean.setMatchedId(matchedId);

        // enqueue returns at once, so this method returns before any result; the outcome arrives
        // later in onResponse or onFailure.
        ApiClient2.getApiService().createConversation(requestBean).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<CreateConversationResponse>> call, Response<HttpResponse<CreateConversationResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    CreateConversationResponse responseBody = response.body().getData();
                    Conversation conversation = responseBody.getConversationResponse().getConversation();
                    // Zero sent greetings means GREETING; any other count, such as 1 or 3, means
                    // NORMAL.
                    String type = conversation.getSentGreetings() == 0 ? "GREETING" : "NORMAL";
                    conversation.setConversationType(type);
                    callback.onUpdated(conversation);
                } else {
                    callback.onError("create conversation fail");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<CreateConversationResponse>> call, Throwable t) {
                callback.onError("create converation fail");
            }
        });
    }

    /**
     * Same flow as createConversation but a different endpoint: the id goes in as the target id
     * and the source is fixed to "flow". The type rule is identical.
     */
    public void createNewConversation(OldUser owner,
                                    long matchedId,
                                    ResultCallback<Conversation> callback) {
        CreatNewConversationRequest requestBean = new CreatNewConversationRequest();
        requestBean.setToken(owner.getToken());
        requestBean.setmTargetId(matchedId);
        // The source is the same fixed value on every call; only the token and target id vary.
        requestBean.setSource("flow");

        ApiClient2.getApiService().createNewConversation(requestBean).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<CreateConversationResponse>> call, Response<HttpResponse<CreateConversationResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    CreateConversationResponse responseBody = response.body().getData();
                    Conversation conversation = responseBody.getConversationResponse().getConversation();
                    String type = conversation.getSentGreetings() == 0 ? "GREETING" : "NORMAL";
                    conversation.setConversationType(type);
                    callback.onUpdated(conversation);
                } else {
                    callback.onError("create conversation fail");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<CreateConversationResponse>> call, Throwable t) {
                callback.onError("create converation fail");
            }
        });
    }

    /**
     * 获取单个回话
     *
     * @param owner      用户对象
     * @param convId     单个 convId
     * @param callback 回调
     */
    public void getConversation(OldUser owner,
                                String convId,
                                ResultCallback<Conversation> callback) {
        // TextUtils.isEmpty is true for both null and "", so a missing owner or conversation id
        // fails at once and no request is sent.
        if (owner == null || TextUtils.isEmpty(convId)) {
            callback.onError(" user or convId error");
            return;
        }

        ConversationRequest requestBean = new ConversationRequest();
        requestBean.setConvId(convId);
        requestBean.setToken(owner.getToken());

        ApiClient2.getApiService().getSingleConversation(requestBean).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<CreateConversationResponse>> call, Response<HttpResponse<CreateConversationResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    CreateConversationResponse responseBody = response.body().getData();
                    Conversation conversation = responseBody.getConversationResponse().getConversation();
                    String type = conversation.getSentGreetings() == 0 ? "GREETING" : "NORMAL";
                    conversation.setConversationType(type);
                    // Scenes 30 and 32 and team users override the greeting rule: with
                    // sentGreetings 0 and addScene 32 the type is first set to GREETING, then
                    // replaced with NORMAL.
                    if (conversation.getAddScene() == 30 || conversation.getAddScene() == 32
                        || conversation.getConversationUser().isChaChaTeam()) {
                        conversation.setConversationType("NORMAL");
                    }
                    callback.onUpdated(conversation);
                } else {
                    callback.onError("can not get conversation from remote");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<CreateConversationResponse>> call, Throwable t) {
                callback.onError("can not get conversation from remote");
            }
        });
    }

    /**
     * With isRefresh false no cursor is sent and the list is fetched from its start; with
     * isRefresh true the request continues from the cursor saved by the last successful load for
     * this uid.
     */
    public void loadGreetingList(OldUser owner,
                                 boolean isRefresh,
                                 ResultCallback<List<Conversation>> callback) {
        String pageCursor = "";
        if (isRefresh) {
            // The key is the fixed prefix plus the uid, so each account keeps its own cursor; a
            // uid of 42 gives GREETING_CONVERSATION_LIST_PAGE_CURSOR42.
            pageCursor = SharedPrefUtils.getInstance().getString("GREETING_CONVERSATION_LIST_PAGE_CURSOR" + owner.getUid(), "");
        }

        // A refresh before any cursor has been saved cannot continue, so it reports an error
        // without calling the server.
        if (isRefresh && TextUtils.isEmpty(pageCursor)) {
            callback.onError("can not get new greeting conversations");
            return;
        }

        GetGreetingListRequest requestBean = new GetGreetingListRequest();
        requestBean.setToken(owner.getToken());
        // A first load leaves the cursor unset instead of sending an empty one.
        if (!TextUtils.isEmpty(pageCursor)) {
            requestBean.setPageCursor(pageCursor);
        }
        // Both list loaders call the same getCompleteList endpoint; this type value is what
        // selects the greeting list.
        requestBean.setType("greetings");


        Callback<HttpResponse<GetNormalListResponse>> listCallback = new Callback<HttpResponse<GetNormalListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNormalListResponse>> call, Response<HttpResponse<GetNormalListResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    if (response.body() != null && response.body().getData() != null) {
                        List<Conversation> conversationList = response.body().getData().getConversations();
                        // The cursor is saved before the callback runs, so a refresh started from
                        // inside onUpdated already sees the new value; if the server returns an
                        // empty cursor, the next refresh stops at the guard above.
                        SharedPrefUtils.getInstance().putString("GREETING_CONVERSATION_LIST_PAGE_CURSOR" + owner.getUid(), response.body().getData().getPageCursor());
                        callback.onUpdated(conversationList);
                    } else {
                        callback.onError("get greeting list response is null");
                    }
                } else {
                    callback.onError("get greeting list response is error");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNormalListResponse>> call, Throwable t) {
                callback.onError("get greeting list error:" + t.getMessage());
            }
        };
        logger.debug("getGreetingList Request:{}", requestBean);
        ApiClient2.getApiService().getCompleteList(requestBean).enqueue(listCallback);
    }

    /**
     * Mirrors loadGreetingList with the normal type and its own cursor key, so the greeting and
     * normal lists page independently and never overwrite each other's cursor.
     */
    public void loadNormalList(OldUser owner,
                               boolean isRefresh,
                               ResultCallback<List<Conversation>> callback) {
        String pageCursor = "";
        if (isRefresh) {
            pageCursor = SharedPrefUtils.getInstance().getString("NORMAL_CONVERSATION_LIST_PAGE_CURSOR" + owner.getUid(), "");
        }

        if (isRefresh && TextUtils.isEmpty(pageCursor)) {
            callback.onError("can not get new greeting conversations");
            return;
        }

        GetGreetingListRequest requestBean = new GetGreetingListRequest();
        requestBean.setToken(owner.getToken());
        if (!TextUtils.isEmpty(pageCursor)) {
            requestBean.setPageCursor(pageCursor);
        }
        // Selects the normal list from the shared endpoint.
        requestBean.setType("normal");

        Callback<HttpResponse<GetNormalListResponse>> listCallback = new Callback<HttpResponse<GetNormalListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNormalListResponse>> call, Response<HttpResponse<GetNormalListResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    if (response.body() != null && response.body().getData() != null) {
                        List<Conversation> conversationList = response.body().getData().getConversations();
                        // Saved under the normal-list key; only a later refresh of this list reads
                        // it.
                        SharedPrefUtils.getInstance().putString("NORMAL_CONVERSATION_LIST_PAGE_CURSOR" + owner.getUid(), response.body().getData().getPageCursor());
                        callback.onUpdated(conversationList);
                    } else {
                        callback.onError("get normal list response is null");
                    }
                } else {
                    callback.onError("get normal list response is error");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNormalListResponse>> call, Throwable t) {
                callback.onError("get normal list error:" + t.getMessage());
            }
        };

        logger.debug("getNormalList Request:{}", requestBean.toString());
        ApiClient2.getApiService().getCompleteList(requestBean).enqueue(listCallback);
    }

    /**
     * Unlike the two list loaders, the caller supplies the cursor directly, no list type is set,
     * nothing is saved in preferences and the whole response is returned, so the caller gets the
     * page cursor itself.
     */
    public void loadConversationPage(OldUser owner,
                                    String pageCursor,
                                    long sinceTime,
                                    ResultCallback<GetNormalListResponse> callback) {
        GetGreetingListRequest requestBean = new GetGreetingListRequest();
        requestBean.setToken(owner.getToken());
        if (!TextUtils.isEmpty(pageCursor)) {
            requestBean.setPageCursor(pageCursor);
        }

        // Zero or a negative time leaves the field unset, so the request is not limited by time.
        if (sinceTime > 0) {
            requestBean.setSinceTime(sinceTime);
        }

        Callback<HttpResponse<GetNormalListResponse>> listCallback = new Callback<HttpResponse<GetNormalListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNormalListResponse>> call, Response<HttpResponse<GetNormalListResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    GetNormalListResponse getNormalListResponse = response.body().getData();
                    // A successful status with no data payload is still reported as an error.
                    if (getNormalListResponse == null) {
                        callback.onError("no data");
                        return;
                    }
                    logger.debug("GetNormalListResponse size={}", getNormalListResponse.getConversations().size());
                    List<ConversationResponse> conversationResponseList = getNormalListResponse.getConversationResponseList();
                    // User data is updated before onUpdated runs, so the update comes before the
                    // caller is notified; a null list skips this step but the page is still
                    // delivered.
                    if (conversationResponseList != null) {
                        UserService.getInstance().updateFromConversations(conversationResponseList);
                    }
                    callback.onUpdated(getNormalListResponse);
                } else {
                    callback.onError("no data");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNormalListResponse>> call, Throwable t) {
                callback.onError("get net error");
            }
        };

        logger.debug("getNormalList Request:{}", requestBean.toString());
        ApiClient2.getApiService().getCompleteList(requestBean).enqueue(listCallback);
    }

    /**
     * 加载用户被删除的会话Id列表
     *
     * @param owner     用户对象
     * @param sinceTime 删除时间
     */
    public void loadRemovedConversationIds(
            OldUser owner, long sinceTime,
            BaseDataSource.GetDataSourceCallback<List<String>> callback) {
        GetGreetingListRequest requestBean = new GetGreetingListRequest();
        requestBean.setToken(owner.getToken());

        if (sinceTime > 0) {
            requestBean.setSinceTime(sinceTime);
        }

        // Reports through onLoaded and onDataNotAvailable instead of a success-or-error message.
        ApiClient2.getApiService().getRemovedConversationList(requestBean)
                .enqueue(new Callback<HttpResponse<RemovedConversationListResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<RemovedConversationListResponse>> call,
                                           Response<HttpResponse<RemovedConversationListResponse>> response) {
                        if (ResponseUtils.isSuccessful(response)) {
                            RemovedConversationListResponse getNormalListResponse = response.body().getData();
                            // Only a non-empty id list reaches onLoaded; a null or empty list
                            // falls through to the same result as a failed request.
                            if (getNormalListResponse.list != null && !getNormalListResponse.list.isEmpty()) {
                                callback.onLoaded(getNormalListResponse.list);
                                return;
                            }
                        }
                        // Reached by a non-success response as well as by a successful one with no
                        // ids.
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<RemovedConversationListResponse>> call, Throwable t) {
                        // A transport failure is not told apart from "no removed conversations".
                        callback.onDataNotAvailable();
                    }
                });
    }
}
