/*
 * Holds the current user's conversations in memory, keyed by server convId, and fills that map
 * from a local repository, a server repository and the Tencent IM SDK. Single lookups try memory,
 * then the local store, then the server. Server results are saved locally first, and the stored
 * rows are what go into memory. List fetches ask the server until allLoaded is set by
 * refreshConversations or markAllLoaded, then read only the local store. Most public methods
 * record the owner in the user field, which owner-less methods such as persistConversation and
 * clearUnreadMessages need; reset clears the map, flag and user together.
 */
package app.conversation3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.RelationUser;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.im.conversation.ConversationRepository;
import cache.ConversationCacheRefreshEvent;
import callback.ResultCallback;

/**
 * The conversations of the current user, kept in memory by convId over the local store (greenDAO)
 * and the server. Lists come from the server until the local store is known to be complete
 * (markAllLoaded) or a fetch has filled it; every server answer is saved locally first.
 */
public class ConversationCache {
    private static final Logger LOG = LoggerFactory.getLogger(ConversationCache.class);
    /**
     * Limit passed to each local list query, so one list fetch returns at most this many
     * conversations.
     */
    private static final int PAGE_SIZE = 100;

    private final ConversationRepository local;
    private final conversation.remote.ConversationRepository remote;
    /**
     * Keyed by the server convId. LinkedHashMap keeps first-insertion order, and putting an
     * existing id again replaces the wrapper but keeps its position. Every read and write locks on
     * the map itself.
     */
    private final Map<String, CombinedConversationWrapper> byConvId = new LinkedHashMap<>();
    /**
     * The owner of the held data, set by most public calls. Methods without an owner argument read
     * it once into a local variable, so the null check and the later use see the same value.
     */
    private volatile OldUser user;
    /**
     * True once the local store is known to hold every conversation; while false, list fetches go
     * to the server first, whatever fromServer says.
     */
    private volatile boolean allLoaded;

    /**
     * Takes the local store and the server repository; nothing is loaded until a method is called.
     */
    public ConversationCache(ConversationRepository local, conversation.remote.ConversationRepository remote) {
        this.local = local;
        this.remote = remote;
    }

    /**
     * A new wrapper is built on every put, so a second put for the same convId replaces the held
     * wrapper instead of updating it. Callers that still hold the old wrapper keep the old object.
     */
    private CombinedConversationWrapper put(Conversation conversation) {
        CombinedConversationWrapper wrapper = new CombinedConversationWrapper(new ConversationWrapper(conversation));
        synchronized (byConvId) {
            byConvId.put(conversation.getConvId(), wrapper);
        }
        return wrapper;
    }

    /**
     * Returns the wrappers in input order; an empty input gives an empty list.
     */
    private List<CombinedConversationWrapper> putAll(List<Conversation> conversations) {
        List<CombinedConversationWrapper> result = new ArrayList<>();
        for (Conversation conversation : conversations) {
            result.add(put(conversation));
        }
        return result;
    }

    /**
     * Linear scan by the other party's uid that returns the first match in map order, or null when
     * none matches.
     */
    private CombinedConversationWrapper cachedByUid(long otherUid) {
        synchronized (byConvId) {
            for (CombinedConversationWrapper wrapper : byConvId.values()) {
                Conversation conversation = wrapper.getConversation();
                if (conversation != null && conversation.getConversationUserId() == otherUid) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * For non-C2C ids this is a direct lookup by server convId. For C2C ids the map is not keyed
     * by that value, so each conversation's getTxConvId is compared instead.
     */
    private CombinedConversationWrapper cachedByConvId(String convId, boolean isC2C) {
        synchronized (byConvId) {
            if (!isC2C) {
                return byConvId.get(convId);
            }
            for (CombinedConversationWrapper wrapper : byConvId.values()) {
                if (wrapper.getConversation() != null && convId.equals(wrapper.getConversation().getTxConvId())) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /** Saves the conversation for the current user; nothing is saved before a user is known. */
    public void persistConversation(Conversation conversation, FinishCallback<Boolean> callback) {
        OldUser owner = user;
        if (owner == null || conversation == null) {
            // Both a missing owner and a missing conversation are reported through onError, and
            // nothing is written.
            callback.onError("no user or conversation");
            return;
        }
        local.updateConversation(owner, conversation, new BaseDataSource.SetDataSourceCallback<Conversation>() {
            @Override
            public void onUpdated(@NonNull Conversation data) {
                // The stored version enters memory only after the local save succeeds.
                put(data);
                callback.onFinished(Boolean.TRUE);
            }

            @Override
            public void onError() {
                callback.onError("save conversation failed");
            }
        });
    }

    /** The cached conversation with this user, else the one the server opens with them. */
    public void getConversationCached(OldUser owner, long otherUid, FetchCallback<CombinedConversationWrapper> callback) {
        // Recording the owner here lets owner-less calls such as persistConversation and
        // clearUnreadMessages work afterwards.
        user = owner;
        CombinedConversationWrapper cached = cachedByUid(otherUid);
        if (cached != null) {
            callback.onFetched(cached);
            return;
        }
        // On a miss this goes straight to the server's create call, not to the local store;
        // fetchConversationRemote then saves the result locally.
        fetchConversationRemote(owner, otherUid, new ResultCallback<CombinedConversationWrapper>() {
            @Override
            public void onUpdated(CombinedConversationWrapper result) {
                callback.onFetched(result);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /** Only what is already held; the caller falls back to the server otherwise. */
    public void loadConversationByUid(OldUser owner, long otherUid, BaseDataSource.GetDataSourceCallback<CombinedConversationWrapper> callback) {
        user = owner;
        // Only memory is checked here; a miss is reported as data not available, with no local or
        // server read.
        CombinedConversationWrapper cached = cachedByUid(otherUid);
        if (cached != null) {
            callback.onLoaded(cached);
        } else {
            callback.onDataNotAvailable();
        }
    }

    /**
     * isC2C: convId may be the IM conversation id ("c2c_" + mbxUid) in memory. Callers pass the
     * server's id with either value (a message's, a push's or a call's conversation), so the local
     * store and then the server are asked either way.
     */
    public void findConversation(OldUser owner, String convId, boolean isC2C,
                                 BaseDataSource.GetDataSourceCallback<CombinedConversationWrapper> callback) {
        user = owner;
        CombinedConversationWrapper cached = cachedByConvId(convId, isC2C);
        if (cached != null) {
            callback.onLoaded(cached);
            return;
        }
        // On a local hit the stored row is put into memory, so the next lookup by this convId is
        // answered from the map.
        local.getConversationByConvId(owner, convId, new BaseDataSource.GetDataSourceCallback<Conversation>() {
            @Override
            public void onLoaded(@NonNull Conversation data) {
                callback.onLoaded(put(data));
            }

            @Override
            public void onDataNotAvailable() {
                // On a local miss the server is asked with the same convId. A server failure or a
                // failed local save is reported as data not available, so the caller never
                // receives an error message.
                remote.getConversation(owner, convId, new ResultCallback<Conversation>() {
                    @Override
                    public void onUpdated(Conversation result) {
                        saveConversation(owner, result, new BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper>() {
                            @Override
                            public void onUpdated(@NonNull CombinedConversationWrapper data) {
                                callback.onLoaded(data);
                            }

                            @Override
                            public void onError() {
                                callback.onDataNotAvailable();
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        callback.onDataNotAvailable();
                    }
                });
            }
        });
    }

    /**
     * Greeting and normal conversations are separate lists; both go through fetchList with a
     * different flag.
     */
    public void fetchGreetingConversations(OldUser owner, boolean fromServer, FetchCallback<List<CombinedConversationWrapper>> callback) {
        fetchList(owner, fromServer, true, callback);
    }

    public void fetchNormalConversations(OldUser owner, boolean fromServer, FetchCallback<List<CombinedConversationWrapper>> callback) {
        fetchList(owner, fromServer, false, callback);
    }

    private void fetchList(OldUser owner, boolean fromServer, boolean greeting,
                           FetchCallback<List<CombinedConversationWrapper>> callback) {
        user = owner;
        // Example: with fromServer false and allLoaded still false, because refreshConversations
        // has not finished, the server is asked anyway; only once allLoaded is true does false
        // read locally.
        if (fromServer || !allLoaded) {
            ResultCallback<List<Conversation>> fromRemote = new ResultCallback<List<Conversation>>() {
                @Override
                public void onUpdated(List<Conversation> result) {
                    // The server answer is saved, and the list is then read back from the local
                    // store. The caller gets the stored rows, capped at PAGE_SIZE, rather than the
                    // raw server list.
                    saveAll(owner, result, new BaseDataSource.SetDataSourceCallback<Boolean>() {
                        @Override
                        public void onUpdated(@NonNull Boolean data) {
                            loadLocalList(owner, greeting, callback);
                        }

                        @Override
                        public void onError() {
                            // A failed save, like a failed server call, still answers from the
                            // local store, so the callback always receives a list, possibly empty.
                            loadLocalList(owner, greeting, callback);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    LOG.warn("conversation list from server failed: {}", message);
                    loadLocalList(owner, greeting, callback);
                }
            };
            if (greeting) {
                remote.loadGreetingList(owner, false, fromRemote);
            } else {
                remote.loadNormalList(owner, false, fromRemote);
            }
        } else {
            loadLocalList(owner, greeting, callback);
        }
    }

    /**
     * Greeting lists and normal lists use different local queries; the normal one reads the mixed
     * list.
     */
    private void loadLocalList(OldUser owner, boolean greeting, FetchCallback<List<CombinedConversationWrapper>> callback) {
        BaseDataSource.GetDataSourceCallback<List<Conversation>> fromLocal = new BaseDataSource.GetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onLoaded(@NonNull List<Conversation> data) {
                // The rows read back are also put into memory, so later single lookups find them
                // there.
                callback.onFetched(putAll(data));
            }

            @Override
            public void onDataNotAvailable() {
                // No rows is reported as an empty list, never as an error.
                callback.onFetched(new ArrayList<>());
            }
        };
        if (greeting) {
            local.getConversationList(owner, false, null, PAGE_SIZE, fromLocal);
        } else {
            local.getMixedConversationList(owner, false, null, PAGE_SIZE, fromLocal);
        }
    }

    private void saveAll(OldUser owner, List<Conversation> conversations, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        // A null or empty server answer counts as saved, so the caller's next step, a local read
        // or the next list, still runs.
        if (conversations == null || conversations.isEmpty()) {
            callback.onUpdated(Boolean.TRUE);
            return;
        }
        local.updateConversations(owner, conversations, new BaseDataSource.SetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onUpdated(@NonNull List<Conversation> data) {
                // The rows that the store returns are cached, not the server's objects.
                putAll(data);
                callback.onUpdated(Boolean.TRUE);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /** Both server lists are saved locally; afterwards lists read the local store. */
    public void refreshConversations(OldUser owner, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        // Loads the normal list and then the greeting list strictly one after the other. allLoaded
        // is set only after both are saved; a failure at any step ends the chain with onError and
        // leaves allLoaded unchanged.
        user = owner;
        remote.loadNormalList(owner, false, new ResultCallback<List<Conversation>>() {
            @Override
            public void onUpdated(List<Conversation> normal) {
                saveAll(owner, normal, new BaseDataSource.SetDataSourceCallback<Boolean>() {
                    @Override
                    public void onUpdated(@NonNull Boolean data) {
                        remote.loadGreetingList(owner, false, new ResultCallback<List<Conversation>>() {
                            @Override
                            public void onUpdated(List<Conversation> greeting) {
                                saveAll(owner, greeting, new BaseDataSource.SetDataSourceCallback<Boolean>() {
                                    @Override
                                    public void onUpdated(@NonNull Boolean saved) {
                                        allLoaded = true;
                                        // The event is posted after the flag is set, so list
                                        // fetches made in response read the local store.
                                        EventBus.getDefault().post(new ConversationCacheRefreshEvent());
                                        callback.onUpdated(Boolean.TRUE);
                                    }

                                    @Override
                                    public void onError() {
                                        callback.onError();
                                    }
                                });
                            }

                            @Override
                            public void onError(String message) {
                                callback.onError();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onError(String message) {
                callback.onError();
            }
        });
    }

    /**
     * Clears memory, the completeness flag and the owner together. Afterwards lists ask the server
     * again, and owner-less calls do nothing or fail until another call sets a user.
     */
    public void reset() {
        synchronized (byConvId) {
            byConvId.clear();
        }
        allLoaded = false;
        user = null;
    }

    /** Unread counts and latest messages from the IM SDK, saved locally. */
    public void updateLatestMessages(OldUser owner, List<V2TIMConversation> imConversations) {
        user = owner;
        // First turns the IM SDK conversations into stored conversations, then saves them. A
        // failure at either step is dropped with no event posted and nothing cached.
        local.syncFromIm(owner, imConversations, new BaseDataSource.SetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onUpdated(@NonNull List<Conversation> data) {
                local.updateConversations(owner, data, new BaseDataSource.SetDataSourceCallback<List<Conversation>>() {
                    @Override
                    public void onUpdated(@NonNull List<Conversation> saved) {
                        putAll(saved);
                        // The event is posted only after memory is updated, so listeners that read
                        // the cache see the new counts.
                        EventBus.getDefault().post(new ConversationCacheRefreshEvent());
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The message becomes its conversation's latest; its unread count is the IM's. */
    public void applyIncomingMessage(OldUser owner, OldConversationMessage message,
                                     BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        user = owner;
        // A missing message or an empty convId is reported through onError before any lookup.
        if (message == null || TextUtils.isEmpty(message.getConvId())) {
            callback.onError();
            return;
        }
        // isC2C is false because a message's convId is the server id, so the map is read directly.
        findConversation(owner, message.getConvId(), false, new BaseDataSource.GetDataSourceCallback<CombinedConversationWrapper>() {
            @Override
            public void onLoaded(@NonNull CombinedConversationWrapper data) {
                Conversation conversation = data.getConversation();
                // This changes the conversation object held in memory before it is saved, so
                // memory shows the new latest message even if the save later fails.
                conversation.setLatestMessage(message);
                conversation.setLatestMessageId(message.getMessageId());
                BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper> saved = new BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onUpdated(@NonNull CombinedConversationWrapper saved) {
                        callback.onUpdated(Boolean.TRUE);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                };
                // The IM has counted the message already (it may have reported the change before the conversation was stored).
                V2TIMManager.getConversationManager().getConversationList(Collections.singletonList(conversation.getTxConvId()), new V2TIMValueCallback<List<V2TIMConversation>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversation> found) {
                        // The unread count is copied only when the IM returns the conversation.
                        // With an empty answer or an IM error the held count stays, and the save
                        // still happens.
                        if (!found.isEmpty()) conversation.setUnReadCount(found.get(0).getUnreadCount());
                        saveConversation(owner, conversation, saved);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        saveConversation(owner, conversation, saved);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                callback.onError();
            }
        });
    }

    public void markConversationRead(OldUser owner, CombinedConversationWrapper wrapper,
                                     BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        user = owner;
        // A missing wrapper or conversation is rejected before memory, the IM or the store is
        // touched.
        if (wrapper == null || wrapper.getConversation() == null) {
            callback.onError();
            return;
        }
        // clearUnreadMessages ignores the result of its own local clear, so the clear below is the
        // one whose outcome reaches the caller.
        clearUnreadMessages(wrapper);
        local.clearUnreadCount(owner, wrapper.getConversation().getConvId(), callback);
    }

    public void saveConversation(OldUser owner, Conversation conversation,
                                 BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper> callback) {
        user = owner;
        // Memory is updated only with the row the store returns, after a successful write.
        local.updateConversation(owner, conversation, new BaseDataSource.SetDataSourceCallback<Conversation>() {
            @Override
            public void onUpdated(@NonNull Conversation data) {
                callback.onUpdated(put(data));
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /** Fresh profiles of the people talked to replace the held ones and are saved. */
    public void updateRelations(List<RelationUser> relationUsers) {
        // Collects each held conversation whose other party matches any of the given users; a user
        // with no held conversation is ignored.
        List<Conversation> changed = new ArrayList<>();
        synchronized (byConvId) {
            for (RelationUser relationUser : relationUsers) {
                for (CombinedConversationWrapper wrapper : byConvId.values()) {
                    Conversation conversation = wrapper.getConversation();
                    if (conversation != null && conversation.getConversationUserId() == relationUser.getUid()) {
                        // The held conversation objects are changed in place, so every wrapper in
                        // memory shows the new profile even if the save below fails.
                        conversation.setConversationUser(relationUser);
                        changed.add(conversation);
                    }
                }
            }
        }
        OldUser owner = user;
        // Nothing is written without a known owner or without matches; the save passes no
        // callback, so its outcome is not reported.
        if (owner != null && !changed.isEmpty()) {
            local.updateConversations(owner, changed, null);
        }
    }

    public void clearUnreadMessages(CombinedConversationWrapper wrapper) {
        OldUser owner = user;
        // Does nothing until an owner is known or when there is no conversation to clear.
        if (owner == null || wrapper == null || wrapper.getConversation() == null) {
            return;
        }
        wrapper.getConversation().setUnReadCount(0);
        // The given wrapper may not be the held one, because put replaces wrappers, so the held
        // conversation is zeroed as well.
        CombinedConversationWrapper cached = cachedByConvId(wrapper.getConversation().getConvId(), false);
        if (cached != null && cached.getConversation() != null) {
            cached.getConversation().setUnReadCount(0);
        }
        // The IM read mark needs the other party's profile for their IM user id; without a profile
        // only memory and the local store are cleared.
        if (wrapper.getConversation().getConversationUser() != null) {
            // The IM's own count, which updateLatestMessages copies in, starts again from here.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(wrapper.getConversation().getConversationUser().getMbxUid(), null);
        }
        local.clearUnreadCount(owner, wrapper.getConversation().getConvId(), new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean data) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The server opens (or returns) the conversation with this user; it is saved locally. */
    public void fetchConversationRemote(OldUser owner, long otherUid, ResultCallback<CombinedConversationWrapper> callback) {
        user = owner;
        // The create call answers with the conversation for this pair of users, which is then
        // saved locally and put into memory.
        remote.createConversation(owner, otherUid, new ResultCallback<Conversation>() {
            @Override
            public void onUpdated(Conversation result) {
                saveConversation(owner, result, new BaseDataSource.SetDataSourceCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onUpdated(@NonNull CombinedConversationWrapper data) {
                        callback.onUpdated(data);
                    }

                    @Override
                    public void onError() {
                        // If the local save fails, the server's conversation is still held in
                        // memory and returned, so the caller gets a conversation either way.
                        callback.onUpdated(put(result));
                    }
                });
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * The values are copied under the lock, and the callback runs after it is released, on a list
     * in first-insertion order.
     */
    public void fetchCachedConversations(FetchCallback<List<CombinedConversationWrapper>> callback) {
        List<CombinedConversationWrapper> all;
        synchronized (byConvId) {
            all = new ArrayList<>(byConvId.values());
        }
        callback.onFetched(all);
    }

    /** The local store holds every conversation: lists read it without asking the server. */
    public void markAllLoaded() {
        // Lists read only the local store from here on, until reset clears the flag.
        allLoaded = true;
    }
}
