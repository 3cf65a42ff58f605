/*
 * Process-wide singleton that fronts a ConversationCache, built from a local and a remote
 * ConversationRepository, to load, create, save and update chat conversations for the signed-in
 * user. Many methods need the static currentUser first. When it is null, the method asks
 * SessionManager to load the user, stores it, and calls itself again with the same arguments, so
 * the real work starts only after that load completes. Several methods hand results back on the
 * main thread through Navigator.runOnMainThread. Changes to conversations are announced with a
 * ConversationMessageEvent on the default EventBus. Super-message conversations are created
 * through a Retrofit call and then saved through fetchConversation.
 */
package app.chat3;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.conversation3.ConversationCache;

import app.im.conversation.ConversationRepository;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.ResponseUtils;

import app.config.SessionManager;

import conversation.filter.ConversationPipeline;
import conversation.filter.ConversationSorter;
import conversation.filter.GreetingConversationFilter;
import conversation.filter.NormalConversationFilter;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.CreateSupMsgConversationRequest;
import com.renmeto.videochat.app.data.response.CreateSupMsgConversationResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.RelationUser;
import app.util.PrefsManager;
import com.tencent.imsdk.v2.V2TIMConversation;

import event.ConversationMessageEvent;

import com.renmeto.videochat.app.data.source.BaseDataSource;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationManager {
    private static final Logger LOG = LoggerFactory.getLogger(ConversationManager.class);
    /**
     * Backing store for conversation reads and writes, created once in the constructor; reset by
     * clearConversations, and by switchUser when the uid changes.
     */
    private final ConversationCache conversationApi;
    public static volatile ChatMessageManager globalListener = null;
    /**
     * Created lazily by getInstance while holding lock.
     */
    private static ConversationManager instance;
    /**
     * Static, so one value is shared by all callers; set by initUser, by switchUser, or lazily
     * from SessionManager when a method finds it null.
     */
    private static OldUser currentUser;

    private static final Object lock = new Object();

    /**
     * Private, so instances come only from getInstance; wires the cache with an app.im repository
     * and a conversation.remote repository.
     */
    private ConversationManager() {
        conversationApi = new ConversationCache(new ConversationRepository(),new conversation.remote.ConversationRepository());
    }

    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Persists the wrapper's conversation and, only if that reports TRUE, asks ChatMessageManager
     * to remove the wrapper. The caller gets TRUE once removal finishes, whatever its result;
     * FALSE when persisting reports anything but TRUE; or the error message from either step. A
     * null wrapper or conversation is rejected through onError without touching the cache.
     */
    public void saveConversation(@NotNull CombinedConversationWrapper wrapper, FinishCallback<Boolean> finishCallback) {
        if (wrapper == null || wrapper.getConversation() == null) {
            finishCallback.onError("conversation is null");
            return;
        }
        conversationApi.persistConversation(wrapper.getConversation(), new FinishCallback<Boolean>() {
            @Override
            public void onFinished(Boolean isSuc){
                // Boolean.TRUE.equals treats a null result as failure instead of throwing on
                // unboxing.
                if (!Boolean.TRUE.equals(isSuc)) {
                    finishCallback.onFinished(Boolean.FALSE);
                    return;
                }
                ChatMessageManager.getInstance().removeMessage(wrapper, new FinishCallback<Boolean>() {
                    @Override
                    public void onFinished(Boolean isSuc1) {
                        // isSuc1 is ignored: any completed removal counts as success.
                        finishCallback.onFinished(Boolean.TRUE);
                    }

                    @Override
                    public void onError(String msg) {
                        finishCallback.onError(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                finishCallback.onError(msg);
            }
        });
    }

    /**
     * Maps the type string to a super-message API path; for example "VOICE_SUP_MSG" goes to
     * createSupMsgConversation with path "History/Voice". "COMMON" and any unrecognised type fall
     * through to createDefaultConversation, while a null type throws NullPointerException from the
     * string switch.
     */
    public void createConversation(String conversationType, OldUser user, long otherUid, FetchCallback<CombinedConversationWrapper> callback) {
        LOG.debug("createConversation: type = {}", conversationType);
        switch (conversationType) {
            case "VIDEO_SUP_MSG":
                createSupMsgConversation("History/Video", "video", user, otherUid, callback);
                break;
            case "VOICE_SUP_MSG":
                createSupMsgConversation("History/Voice", "voice", user, otherUid, callback);
                break;
            case "GODDESS_SUP_MSG":
                createSupMsgConversation("History/Goddess", "goddess", user, otherUid, callback);
                break;
            case "SPOTLIGHT":
                createSupMsgConversation("Spotlight", "spotlight", user, otherUid, callback);
                break;
            case "COMMON":
            default:
                createDefaultConversation(user, otherUid, callback);
        }
    }

    /**
     * Reads the conversation with otherUid through getConversationCached. The callback is passed
     * straight through, so unlike loadConversationByUid this method does not itself move the
     * result to the main thread.
     */
    public void fetchConversationByUid(long otherUid, @NotNull FetchCallback<CombinedConversationWrapper> callback) {
        // Deferred retry: once SessionManager supplies the user, it is kept in the static field
        // and the call repeats with the same arguments, this time taking the path below. The
        // methods that follow use the same pattern.
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser u) {
                    currentUser = u;
                    fetchConversationByUid(otherUid, callback);
                }
            });
            return;
        }
        conversationApi.getConversationCached(currentUser, otherUid, callback);
    }

    /**
     * Tries the cache's loadConversationByUid first; when that reports no data, the request falls
     * back to fetchConversationByUid, whose result reaches the same callback.
     */
    public void loadConversationByUid(long otherUid, FetchCallback<CombinedConversationWrapper> callback) {
        LOG.error("TAG____ start getConversation by uid：{}", otherUid);
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser u) {
                    currentUser = u;
                    loadConversationByUid(otherUid, callback);
                }
            });
            return;
        }
        conversationApi.loadConversationByUid(currentUser, otherUid, new BaseDataSource.GetDataSourceCallback<CombinedConversationWrapper>(){

            @Override
            public void onDataNotAvailable() {
                LOG.error("TAG____ start getConversation by uid error");
                fetchConversationByUid(otherUid, callback);
            }

            @Override
            public void onLoaded(@NonNull CombinedConversationWrapper data) {
                LOG.error("TAG____ start getConversation by uid success");
                // A found conversation is posted to the main thread; with a null callback it is
                // dropped.
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onFetched(data));
                }
            }
        });
    }

    /**
     * Rejects a null or empty id at once, on the calling thread and before any user load.
     * Otherwise it looks the id up through findConversation with the isC2C flag and reports either
     * the wrapper or "no data" on the main thread.
     */
    public void getConversationById(String conversationId, boolean isC2C, FetchCallback<CombinedConversationWrapper> callback) {
        LOG.error("TAG____ start getConversation");
        if (TextUtils.isEmpty(conversationId)) {
            callback.onError("can not get conversation null convId");
            return;
        }
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser u) {
                    currentUser = u;
                    getConversationById(conversationId, isC2C, callback);
                }
            });
            return;
        }
        conversationApi.findConversation(currentUser, conversationId, isC2C, new BaseDataSource.GetDataSourceCallback<CombinedConversationWrapper>(){

            @Override
            public void onDataNotAvailable() {
                LOG.error("TAG____ start getConversation error convId:{}", conversationId);
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onError("no data"));
                }
            }

            @Override
            public void onLoaded(@NonNull CombinedConversationWrapper data) {
                LOG.error("TAG____ start getConversation success convId:{}", conversationId);
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onFetched(data));
                }
            }
        });
    }

    /**
     * Loads through fetchGreetingConversations, runs the list through NormalConversationFilter and
     * then ConversationSorter, and posts it to the main thread; bNetFlag is passed to the cache
     * unchanged.
     */
    public void getConversationList(boolean bNetFlag, FetchCallback<List<CombinedConversationWrapper>> callback) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser u) {
                    currentUser = u;
                    getConversationList(bNetFlag, callback);
                }
            });
            return;
        }
        conversationApi.fetchGreetingConversations(currentUser, bNetFlag, new FetchCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> data) {
                // A new pipeline and new filter objects are built for each loaded list.
                List<CombinedConversationWrapper> filterList = new ConversationPipeline()
                        .addTransformer(new NormalConversationFilter())
                        .addTransformer(new ConversationSorter())
                        .process(data);
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onFetched(filterList));
                }
            }
            @Override
            public void onError(String msg) {
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onError(msg));
                }
            }
        });
    }

    /**
     * Counterpart of getConversationList that loads through fetchNormalConversations and filters
     * with GreetingConversationFilter before sorting.
     */
    public void getFirstInstallConversationList(boolean bNetFlag, FetchCallback<List<CombinedConversationWrapper>> callback) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser u) {
                    currentUser = u;
                    getFirstInstallConversationList(bNetFlag, callback);
                }
            });
            return;
        }
        conversationApi.fetchNormalConversations(currentUser, bNetFlag, new FetchCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> data) {
                // The key includes the uid, e.g. "FIREST_INSTALL42" for uid 42, so the flag is
                // kept per user; it is cleared only when data arrives, never on error.
                PrefsManager.getInstance().putBoolean("FIREST_INSTALL" + currentUser.getUid(), false);
                List<CombinedConversationWrapper> filterList = new ConversationPipeline()
                        .addTransformer(new GreetingConversationFilter())
                        .addTransformer(new ConversationSorter())
                        .process(data);
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onFetched(filterList));
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    Navigator.runOnMainThread(() -> callback.onError(msg));
                }
            }
        });
    }

    /**
     * Sets the shared user without the uid comparison that switchUser makes, so the cache is not
     * reset here, then asks the cache to refresh conversations for that user; success and failure
     * are both ignored.
     */
    public void initUser(OldUser user) {
        this.currentUser = user;

        conversationApi.refreshConversations(currentUser, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean value) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Resets the cache only when a different uid replaces an existing user; a first user
     * (currentUser null) or the same uid keeps the cached conversations. synchronized covers only
     * this method; the other places that assign currentUser do not take this monitor.
     */
    public synchronized void switchUser(OldUser user) {
        if (this.currentUser != null && this.currentUser.getUid() != user.getUid()) {
            conversationApi.reset();
        }
        this.currentUser = user;
    }

    /**
     * Pushes IM SDK conversations (V2TIMConversation) into the cache as latest-message updates.
     */
    public void syncConversations(List<V2TIMConversation> tccConversationList) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    syncConversations(tccConversationList);
                }
            });
            return;
        }
        // A null or empty list is dropped only after the user is available, with no call to the
        // cache.
        if (tccConversationList != null && !tccConversationList.isEmpty()) {
            conversationApi.updateLatestMessages(currentUser, tccConversationList);
        }
    }

    /**
     * Applies an incoming message to the cache and, only when the cache reports an update, posts a
     * ConversationMessageEvent carrying that message; on error nothing is posted.
     */
    public void onMessageReceived(final OldConversationMessage lastMessage) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    onMessageReceived(lastMessage);
                }
            });
            return;
        }
        conversationApi.applyIncomingMessage(currentUser, lastMessage, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean value) {
                // The Boolean value is not examined, so an update reported as FALSE still posts
                // the event.
                ConversationMessageEvent event = new ConversationMessageEvent();
                event.setMessage(lastMessage);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Marks the wrapper read through the cache's markConversationRead. An event with no message
     * set is posted on success and on error alike, so subscribers are notified either way.
     */
    public void updateConversation(CombinedConversationWrapper wrapper) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    updateConversation(wrapper);
                }
            });
            return;
        }
        conversationApi.markConversationRead(currentUser, wrapper, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean value) {
                ConversationMessageEvent event = new ConversationMessageEvent();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError() {
                ConversationMessageEvent event = new ConversationMessageEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Saves conv for the current user through the cache's saveConversation and hands back the
     * resulting wrapper on the main thread. The callback may be null, as updateLastMessage passes
     * it, and then the result is dropped. Errors reach the callback only as the fixed text
     * "error".
     */
    public void fetchConversation(Conversation conv, FinishCallback<CombinedConversationWrapper> callback) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    fetchConversation(conv, callback);
                }
            });
            return;
        }
        conversationApi.saveConversation(currentUser,conv, new BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper>() {
            @Override
            public void onUpdated(@NonNull CombinedConversationWrapper value) {
                if (callback != null) {
                    Navigator.runOnMainThread(() ->callback.onFinished(value));
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    Navigator.runOnMainThread(() ->callback.onError("error"));
                }

            }
        });
    }

    public void updateLastMessage(Conversation conv, OldConversationMessage message) {
        // A null conv or message returns before any user load.
        if (conv == null || message == null) return;
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    updateLastMessage(conv, message);
                }
            });
            return;
        }
        // Only replace the latest message when the new one is more recent
        if (conv.getLatestMessage() == null || conv.getLatestMessage().getCreateAtMillis() < message.getCreateAtMillis()) {
            conv.setLatestMessage(message);
            // A message sent by the current user sets the conversation type to "NORMAL"; a message
            // from the other side leaves the type as it is.
            if (message.getSenderUid() == currentUser.getUid()) {
                conv.setConversationType("NORMAL");
            }
            // Saves the changed conversation with no callback, so its outcome is not reported. A
            // message whose timestamp is older than or equal to the stored one skips both the
            // change and the save.
            fetchConversation(conv, null);
        }
    }

    /**
     * Waits for a user but then calls updateRelations without it; the list goes to the cache
     * unchanged.
     */
    public void updateRelationUsers(ArrayList<RelationUser> relatedUsers) {
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    updateRelationUsers(relatedUsers);
                }
            });
            return;
        }
        conversationApi.updateRelations(relatedUsers);
    }


    /**
     * Delegates to the cache's clearUnreadMessages; it does no user check and posts no event.
     */
    public void deleteConversation(CombinedConversationWrapper wrapper) {
        conversationApi.clearUnreadMessages(wrapper);
    }

    /**
     * Asks the cache for the conversation with otherUid through fetchConversationRemote for the
     * given user, not currentUser. The outcome is passed straight to the callback on whatever
     * thread the cache uses, and a null callback discards it.
     */
    public void createDefaultConversation(OldUser user, long otherUid, FetchCallback<CombinedConversationWrapper> callback) {
        conversationApi.fetchConversationRemote(user, otherUid, new ResultCallback<CombinedConversationWrapper>(){

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onUpdated(@NonNull CombinedConversationWrapper value) {
                if (callback != null) {
                    callback.onFetched(value);
                }
            }
        });
    }

    /**
     * apiSuffix selects the endpoint passed to sendSuperMessage, and the user's token and the
     * other uid form the body. On success, the returned conversation is forced to "NORMAL" and
     * saved through fetchConversation. If that save fails, the callback still gets a wrapper built
     * locally around the same conversation, so a successful API response always ends in onFetched.
     */
    private void createSupMsgConversation(String apiSuffix, String type, OldUser user, long otherUid, FetchCallback<CombinedConversationWrapper> callback) {
        CreateSupMsgConversationRequest request = new CreateSupMsgConversationRequest();
        request.setToken(user.getToken());
        request.setOtherUserId(otherUid);
        ApiClient2.getApiService().sendSuperMessage(apiSuffix, request).enqueue(new Callback<HttpResponse<CreateSupMsgConversationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<CreateSupMsgConversationResponse>> call, Response<HttpResponse<CreateSupMsgConversationResponse>> response) {
                // ResponseUtils.isSuccessful decides what counts as success; after it, the code
                // relies on the body, its data and the conversation response all being present.
                if (ResponseUtils.isSuccessful(response)) {
                    CreateSupMsgConversationResponse resp = response.body().getData();
                    resp.getSuperMessage();
                    // Reloads the current user, stores it back in SessionManager and logs
                    // SUPER_MSG_CONSUME to both analytics trackers, tagged sign_up=d1 when the
                    // account is less than a day old. This runs independently of the save below;
                    // neither waits for the other.
                    SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                        @Override
                        public void onUserLoaded(OldUser user) {
                            SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<>());
                            if (user.isLessOneDayCreate()) {
                                AnalyticsTracker.getInstance().logEventWithParam("SUPER_MSG_CONSUME", "sign_up", "d1");
                                AnalyticsEventLogger.getInstance().trackEventWithParam("SUPER_MSG_CONSUME", "sign_up", "d1");
                            } else {
                                AnalyticsTracker.getInstance().logSimpleEvent("SUPER_MSG_CONSUME");
                                AnalyticsEventLogger.getInstance().trackEvent("SUPER_MSG_CONSUME");
                            }
                        }
                    });
                    Conversation conversation = resp.getConversationResponse().getConversation();
                    conversation.setConversationType("NORMAL");
                    fetchConversation(conversation, new FinishCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFinished(CombinedConversationWrapper wrapper) {
                            callback.onFetched(wrapper);
                        }

                        @Override
                        public void onError(String msg) {
                            // Fall back to a locally wrapped conversation when saving fails
                            CombinedConversationWrapper wrapper = new CombinedConversationWrapper(new ConversationWrapper(conversation));
                            callback.onFetched(wrapper);
                        }
                    });
                } else {
                    // Non-success responses and transport failures both end in onError with fixed
                    // text; the cause is not passed on.
                    callback.onError("create supmsg conversation fail");
                }
            }
            @Override
            public void onFailure(Call<HttpResponse<CreateSupMsgConversationResponse>> call, Throwable t) {
                callback.onError("create supmsg converation fail");
            }
        });
    }

    /**
     * The same reset that switchUser performs on a uid change, but currentUser is left as it is.
     */
    public void clearConversations() {
        conversationApi.reset();
    }

    /**
     * Returns whatever fetchCachedConversations yields, with no user load and no filtering.
     * Results and errors are forwarded on the cache's thread, and callback must not be null.
     */
    public void getAllConversations(FetchCallback<List<CombinedConversationWrapper>> callback) {
        conversationApi.fetchCachedConversations(new FetchCallback.LoggingFetchCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> datas) {
                callback.onFetched(datas);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Only persists con through persistConversation and forwards the result; unlike
     * saveConversation, it removes nothing from ChatMessageManager and posts no event.
     */
    public void markConversationRead(Conversation con, FinishCallback<Boolean> callback) {
        conversationApi.persistConversation(con, new FinishCallback<Boolean>(){

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onFinished(Boolean result) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Delegates to the cache's markAllLoaded; no user is needed.
     */
    public void refreshAll() {
        conversationApi.markAllLoaded();
    }
}
