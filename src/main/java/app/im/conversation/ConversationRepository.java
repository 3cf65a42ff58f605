/*
 * Stores the signed-in user's chat conversations, their related users and their messages in the
 * local greenDAO database. Every public method queues its work on TaskExecutor, and the database
 * step runs inside the one static LOCK, so these tasks never touch the store at the same time.
 * Results arrive through callbacks from the worker task, except for the early argument checks,
 * which answer on the calling thread. List loads fetch a page of conversations by UpdateAt, then
 * join it in memory with RelationUser rows and latest messages, dropping conversations that have
 * no related user. Saves merge each incoming conversation with the stored row that has the same
 * ConvId before an insert-or-replace, and several steps call DaoSession.clear() so later queries
 * reload rows instead of reusing cached entities.
 */
package app.im.conversation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import app.callback.FetchCallback;
import app.config.ChatDatabase;
import app.config.ImMessageManager;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import app.executor.TaskExecutor;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.DaoSession;
import com.renmeto.videochat.app.data.OldUser;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.ConversationDao;
import com.core.im.source.entities.OldConversationMessage;
import com.core.im.source.entities.OldConversationMessageDao;
import com.core.im.source.entities.RelationUser;
import com.core.im.source.entities.RelationUserDao;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationRepository {

    /**
     * The lock is static, so it is shared by every instance of the repository. Every worker task
     * below takes it, which serializes access even when several repository objects exist.
     */
    private static final Object LOCK = new Object();

    private static final Logger LOGGER = LoggerFactory.getLogger(ConversationRepository.class);

    /**
     * Deletes every conversation row whose ConvId is in chatIds, whatever its CurrentUserId.
     */
    public void deleteConversations(List<String> chatIds, FetchCallback.LoggingFetchCallback<Boolean> callback) {
        // A null or empty list answers false at once on the caller's thread, and the database is
        // not touched.
        if (chatIds != null && chatIds.size() > 0) {
            TaskExecutor.getInstance().execute(() -> deleteByConvIds(chatIds, callback));
        } else {
            callback.onFetched(false);
        }
    }

    /**
     * Refreshes the unread counts and latest messages of stored conversations from the IM SDK's
     * list. A null or empty list reports an error on the caller's thread.
     */
    public void syncFromIm(
            OldUser currentUser,
            List<V2TIMConversation> imConversationList,
            BaseDataSource.SetDataSourceCallback<List<Conversation>> callback
    ) {
        if (imConversationList == null || imConversationList.isEmpty()) {
            callback.onError();
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            // updateFromIm changes only the entities it loads and hands them to the callback. It
            // writes nothing back to the database itself.
            updateFromIm(
                    imConversationList,
                    callback,
                    currentUser
            );
        });
    }

    /**
     * Removes the row by ConvId alone, not filtered by user. A null conversation reports an error
     * without queuing any work.
     */
    public void deleteConversation(Conversation conversation, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        if (conversation == null) {
            callback.onError();
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
                    // greenDAO deletes the matching rows with one DELETE statement, and any cached
                    // entities stay attached to the session.
                    daoSession.getConversationDao().queryBuilder()
                            .where(ConversationDao.Properties.ConvId.eq(conversation.getConvId()))
                            .buildDelete()
                            .forCurrentThread()
                            .executeDeleteWithoutDetachingEntities();
                    // Success is reported even when no row matched the ConvId.
                    callback.onUpdated(true);
                }
            }
        });
    }

    /**
     * Saves one conversation through the list save path and unwraps the result. Both callback
     * methods accept a null callback.
     */
    public void updateConversation(OldUser user, Conversation conversation, BaseDataSource.SetDataSourceCallback<Conversation> callback) {
        // The singleton is copied into an ArrayList so the save path gets an ordinary mutable
        // list.
        updateConversations(user, new ArrayList<>(Collections.singletonList(conversation)), new BaseDataSource.SetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onUpdated(@NonNull List<Conversation> newData) {
                if (callback == null) {
                    return;
                }
                // saveConversations returns the same list it was given, so the first element is
                // the merged version of this conversation.
                if (newData.size() > 0) {
                    callback.onUpdated(newData.get(0));
                } else {
                    LOGGER.error("there is no data in newData={}", newData);
                    callback.onError();
                }
            }

            @Override
            public void onError() {
                if (callback == null) {
                    return;
                }
                callback.onError();
            }
        });
    }

    /**
     * Queues saveConversations. The entities in newDataList are modified in place and then passed
     * back to the callback as they are.
     */
    public void updateConversations(OldUser user, List<Conversation> newDataList, BaseDataSource.SetDataSourceCallback<List<Conversation>> callback) {
        TaskExecutor.getInstance().execute(() -> saveConversations(newDataList, user, callback));
    }

    /**
     * Sets the stored unread count of the conversation with this ConvId to zero.
     */
    public void clearUnreadCount(OldUser user, String conversationId, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    final Conversation conversation = ChatDatabase.getInstance()
                            .getDaoSession()
                            .getConversationDao()
                            .queryBuilder()
                            .where(
                                    ConversationDao.Properties.ConvId.eq(conversationId)
                            )
                            .build()
                            .forCurrentThread()
                            .unique();
                    // If the conversation is missing or its count is already zero or below,
                    // nothing is written and success is reported.
                    if (conversation == null || conversation.getUnReadCount() <= 0) {
                        callback.onUpdated(true);
                        return;
                    }

                    conversation.setUnReadCount(0);

                    // The save path treats an incoming count of 0 as "no count" and copies the
                    // stored count back. For example, a stored 5 would be saved again as 5, so the
                    // handler below sets the count to zero once more.
                    updateConversation(user, conversation, new BaseDataSource.SetDataSourceCallback<Conversation>() {
                        @Override
                        public void onUpdated(@NonNull Conversation updatedConversation) {
                            // The count is zeroed on the merged entity and then written with a
                            // plain update by primary key, which saveConversations has already
                            // copied from the stored row.
                            updatedConversation.setUnReadCount(0);
                            ChatDatabase.getInstance().getDaoSession().getConversationDao().update(updatedConversation);
                            // Clears the session cache so later queries read the new count from
                            // the database.
                            ChatDatabase.getInstance().getDaoSession().clear();
                            callback.onUpdated(true);
                        }

                        @Override
                        public void onError() {
                            callback.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Queues loadByConvId. The lookup is scoped to user's uid.
     */
    public void getConversationByConvId(OldUser user, String convId, BaseDataSource.GetDataSourceCallback<Conversation> callback) {
        TaskExecutor.getInstance().execute(() -> loadByConvId(user, convId, callback));
    }

    /**
     * Queues loadById, which looks the conversation up by its primary key for this user.
     */
    public void getConversationById(OldUser user, long chatId, BaseDataSource.GetDataSourceCallback<Conversation> callback) {
        TaskExecutor.getInstance().execute(() -> loadById(user, chatId, callback));
    }

    /**
     * Pages conversations of type GREETING only. Pass null as currentConversation for the first
     * page, or the last item of the previous page to load more.
     */
    public void getConversationList(OldUser user, boolean isLoadMore, Conversation currentConversation, int count, BaseDataSource.GetDataSourceCallback<List<Conversation>> callback) {

        TaskExecutor.getInstance().execute(() -> queryConversationList(currentConversation, isLoadMore, callback, user, count));
    }

    /**
     * Pages the main list: on the first page, the row with Id 1 and stuck rows come first,
     * followed by NORMAL conversations.
     */
    public void getMixedConversationList(
            OldUser user,
            boolean isLoadMore,
            Conversation lastConversation,
            int pageSize,
            BaseDataSource.GetDataSourceCallback<List<Conversation>> callback
    ) {
        TaskExecutor.getInstance().execute(() -> queryMixedConversationList(lastConversation, isLoadMore, callback, user, pageSize));
    }

    /**
     * Queues fetchLatestConversation, which picks the user's newest conversation by CreatedAt.
     */
    public void getLatestConversation(OldUser user, FetchCallback.LoggingFetchCallback<Conversation> callback) {
        TaskExecutor.getInstance().execute(() -> fetchLatestConversation(user, callback));
    }

    /**
     * Looks up the stored message named by latestMessageId for this user and sets it on the
     * conversation. It does nothing for a null user, a null conversation or an empty message id.
     */
    private void attachLastMessage(OldUser currentUser, Conversation conversation) {
        if (currentUser == null) {
            return;
        }

        if (conversation == null) {
            return;
        }

        if (TextUtils.isEmpty(conversation.getLatestMessageId())) {
            return;
        }

        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        final OldConversationMessage conversationMessage = daoSession
                .getOldConversationMessageDao()
                .queryBuilder()
                .where(
                        OldConversationMessageDao.Properties.currentUserId.eq(currentUser.getUid()),
                        OldConversationMessageDao.Properties.messageId.eq(conversation.getLatestMessageId())
                )
                .build()
                .forCurrentThread()
                .unique();
        // The session cache is cleared after each lookup, so the loaded message is not kept as a
        // cached entity.
        daoSession.clear();
        if (conversationMessage != null) {
            conversation.setLatestMessage(conversationMessage);
        }
    }

    /**
     * Sets on the conversation the RelationUser whose Uid equals conversationUserId, scoped to the
     * current user. If no row matches, the conversation is left as it was.
     */
    private void attachRelationUser(OldUser currentUser, Conversation conversation) {
        if (currentUser == null) {
            return;
        }

        if (conversation == null) {
            return;
        }

        DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
        final RelationUser relationUser = daoSession
                .getRelationUserDao()
                .queryBuilder()
                .where(
                        RelationUserDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                        RelationUserDao.Properties.Uid.eq(conversation.getConversationUserId())
                )
                .build()
                .forCurrentThread()
                .unique();
        daoSession.clear();
        if (relationUser != null) {
            conversation.setConversationUser(relationUser);
        }
    }

    /**
     * Loads one conversation by ConvId for the user and fills in its latest message and related
     * user.
     */
    private void loadByConvId(OldUser user, String convId, BaseDataSource.GetDataSourceCallback<Conversation> callback) {
        synchronized (LOCK) {
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // row matches.
            Conversation conversation = ChatDatabase.getInstance()
                    .getDaoSession()
                    .getConversationDao()
                    .queryBuilder()
                    .where(
                            ConversationDao.Properties.CurrentUserId.eq(user.getUid()),
                            ConversationDao.Properties.ConvId.eq(convId)
                    )
                    .build()
                    .forCurrentThread()
                    .unique();

            // Both attach calls are safe to run before the null check because each returns at once
            // on a null conversation.
            attachLastMessage(user, conversation);

            attachRelationUser(user, conversation);

            // Like loadById, a conversation counts as available with its relation user.
            if (conversation == null || conversation.getRelationUser() == null) {
                LOGGER.debug("no this conversation convId={}", convId);
                callback.onDataNotAvailable();
                return;
            }

            callback.onLoaded(conversation);
        }
    }

    /**
     * Matches IM conversations to stored rows by TxConvId and copies their unread count and last
     * message onto those rows.
     */
    private static void updateFromIm(List<V2TIMConversation> imConversationList, BaseDataSource.SetDataSourceCallback<List<Conversation>> callback, OldUser currentUser) {
        synchronized (LOCK) {
            Map<String, V2TIMConversation> imConversationMap = new HashMap<>();
            for (V2TIMConversation imConversation : imConversationList) {
                // IM entries with an empty conversation ID or no last message are skipped. When
                // two entries share an ID, the later one wins.
                if (!TextUtils.isEmpty(imConversation.getConversationID()) &&
                        imConversation.getLastMessage() != null) {
                    imConversationMap.put(
                            imConversation.getConversationID(),
                            imConversation
                    );
                }
            }

            // An error is reported when no IM entry is usable or no stored row matches one. The
            // callback may be null.
            if (imConversationMap.isEmpty()) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }

            // Only rows of the current user whose TxConvId is among the map's keys are loaded.
            List<Conversation> conversationList = ChatDatabase.getInstance()
                    .getDaoSession()
                    .getConversationDao()
                    .queryBuilder()
                    .where(ConversationDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                            ConversationDao.Properties.TxConvId.in(imConversationMap.keySet()))
                    .build()
                    .forCurrentThread()
                    .list();

            if (conversationList == null || conversationList.isEmpty()) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }

            for (Conversation conversation : conversationList) {
                V2TIMConversation imConversation = imConversationMap.get(conversation.getTxConvId());
                if (imConversation != null) {
                    // The IM unread count replaces the stored one, even when it is zero.
                    conversation.setUnReadCount(imConversation.getUnreadCount());
                    // Both the id and the message entity come from converting the same IM last
                    // message.
                    conversation.setLatestMessageId(
                            ImMessageManager.getInstance()
                                    .convertToOldMessage(imConversation.getLastMessage())
                                    .getMessageId()
                    );
                    conversation.setLatestMessage(
                            ImMessageManager.getInstance()
                                    .convertToOldMessage(imConversation.getLastMessage())
                    );
                }
            }
            if (callback != null) {
                callback.onUpdated(conversationList);
            }
        }
    }

    /**
     * Same flow as loadByConvId, but the row is selected by its primary key Id.
     */
    private void loadById(OldUser user, long chatId, BaseDataSource.GetDataSourceCallback<Conversation> callback) {
        synchronized (LOCK) {
            Conversation conversation = ChatDatabase.getInstance()
                    .getDaoSession()
                    .getConversationDao()
                    .queryBuilder()
                    .where(
                            ConversationDao.Properties.CurrentUserId.eq(user.getUid()),
                            ConversationDao.Properties.Id.eq(chatId)
                    )
                    .build()
                    .forCurrentThread()
                    .unique();

            attachLastMessage(user, conversation);

            attachRelationUser(user, conversation);

            // A conversation without a matching related user is reported as not available, just
            // like a missing one.
            if (conversation == null || conversation.getRelationUser() == null) {
                LOGGER.debug("TAG____ conversation is null");
                callback.onDataNotAvailable();
                return;
            }
            callback.onLoaded(conversation);
        }
    }

    /**
     * Keyset paging: each page holds up to pageSize rows strictly older than the anchor
     * conversation's UpdateAt, newest first.
     */
    private static void queryConversationList(
            Conversation conversation,
            boolean isLoadMore,
            BaseDataSource.GetDataSourceCallback<List<Conversation>> callback,
            OldUser user,
            int pageSize
    ) {
        synchronized (LOCK) {
            LOGGER.debug("getConversationList Conversation : {}", conversation);
            // Load-more without an anchor has nothing to continue from, so no data is reported.
            if (isLoadMore && conversation == null) {
                callback.onDataNotAvailable();
                return;
            }
            DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
            QueryBuilder<Conversation> selectQueryBuilder = daoSession.getConversationDao()
                    .queryBuilder();
            long timeStamp;
            // The first page uses Long.MAX_VALUE so that UpdateAt < timeStamp matches every row.
            // For example, if the last page ended at UpdateAt 1000, the next page returns rows
            // with UpdateAt below 1000.
            if (conversation == null) {
                timeStamp = Long.MAX_VALUE;
            } else {
                timeStamp = conversation.getUpdateAt();

            }
            // greenDAO places ORDER BY before LIMIT in the SQL whatever the builder call order, so
            // the page is the newest pageSize rows.
            List<Conversation> conversationList = selectQueryBuilder
                    .where(
                            ConversationDao.Properties.CurrentUserId.eq(user.getUid()),
                            ConversationDao.Properties.UpdateAt.lt(timeStamp),
                            ConversationDao.Properties.ConversationType.eq("GREETING")
                    )
                    .limit(pageSize)
                    .orderDesc(ConversationDao.Properties.UpdateAt)
                    .build()
                    .forCurrentThread()
                    .list();

            if (conversationList.isEmpty()) {
                callback.onDataNotAvailable();
            } else {
                // The ids are collected so that related users and messages are fetched with one IN
                // query each, instead of one query per conversation.
                List<String> fromIds = new ArrayList<>(conversationList.size());
                List<Long> toEntityIds = new ArrayList<>(conversationList.size());
                for (Conversation con : conversationList) {
                    toEntityIds.add(con.getConversationUserId());
                    fromIds.add(con.getConvId());
                }
                List<RelationUser> relationUserList = daoSession
                        .getRelationUserDao()
                        .queryBuilder()
                        .where(
                                RelationUserDao.Properties.CurrentUserId.eq(user.getUid()),
                                RelationUserDao.Properties.Uid.in(toEntityIds)
                        )
                        .build()
                        .forCurrentThread()
                        .list();

                // When none of the page's users are found, the whole page is reported as not
                // available, even though conversations exist.
                if (relationUserList == null || relationUserList.isEmpty()) {
                    callback.onDataNotAvailable();
                    return;
                }

                // Related users are keyed by Uid for the per-conversation join below. If a Uid
                // repeats, the last row is kept.
                LongSparseArray<RelationUser> relationUserHashMap = new LongSparseArray<>();
                for (RelationUser relationUser : relationUserList) {
                    relationUserHashMap.put(relationUser.getUid(), relationUser);
                }

                // Latest message of each session among the loaded conversations
                String sessionIdColumn = OldConversationMessageDao.Properties.session.columnName;
                String createTimeColumn = OldConversationMessageDao.Properties.createAt.columnName;
                // greenDAO joins the where conditions with AND, so the leading 1 ends that chain
                // as a true term and lets the GROUP BY and HAVING text follow inside the WHERE
                // clause.
                String groupBySql = "1 GROUP BY " + sessionIdColumn + " HAVING MAX(" + createTimeColumn + ")";
                List<OldConversationMessage> oldConversationMessageList = daoSession.getOldConversationMessageDao()
                        .queryBuilder()
                        .where(
                                OldConversationMessageDao.Properties.currentUserId.eq(user.getUid()),
                                OldConversationMessageDao.Properties.convId.in(fromIds),
                                new WhereCondition.StringCondition(groupBySql)
                        )
                        .orderDesc(OldConversationMessageDao.Properties.createAt)
                        .build()
                        .forCurrentThread()
                        .list();

                // Messages are keyed by message id, so each conversation finds its own
                // latestMessageId. Returned messages that no conversation names are not used.
                Map<String, OldConversationMessage> oldConversationMessageMap = new HashMap<>();
                for (OldConversationMessage conversationMessage : oldConversationMessageList) {
                    oldConversationMessageMap.put(conversationMessage.getMessageId(), conversationMessage);
                }

                // Conversations without a related user are removed from the page, so a page can
                // hold fewer than pageSize rows, or none at all. An emptied list is still passed
                // to onLoaded.
                Iterator<Conversation> conversationIterator = conversationList.iterator();
                while (conversationIterator.hasNext()) {
                    Conversation conversation1 = conversationIterator.next();
                    RelationUser relationUser = relationUserHashMap.get(conversation1.getConversationUserId());
                    // A conversation whose latest message is not among the loaded rows keeps
                    // whatever latest message it already had.
                    if (!TextUtils.isEmpty(conversation1.getLatestMessageId())) {
                        OldConversationMessage conversationMessage = oldConversationMessageMap.get(conversation1.getLatestMessageId());
                        if (conversationMessage != null) {
                            conversation1.setLatestMessage(conversationMessage);
                        }
                    }
                    if (relationUser == null) {
                        conversationIterator.remove();
                    } else {
                        conversation1.setConversationUser(relationUser);
                    }
                }

                LOGGER.debug("getConversationList ； size{}", conversationList.size());
                callback.onLoaded(conversationList);
            }
        }

    }

    /**
     * Builds the main list: on the first page, all top rows unpaged, then a page of NORMAL
     * conversations. The join with related users and messages is the same as in
     * queryConversationList.
     */
    private static void queryMixedConversationList(
            Conversation conversation,
            boolean isLoadMore,
            BaseDataSource.GetDataSourceCallback<List<Conversation>> callback,
            OldUser user,
            int pageSize
    ) {
        synchronized (LOCK) {
            LOGGER.debug("getConversationList Conversation : {}", conversation);
            if (isLoadMore && conversation == null) {
                callback.onDataNotAvailable();
                return;
            }
            DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
            AbstractDao<Conversation, ?> conversationDao = daoSession.getConversationDao();
            QueryBuilder<Conversation> topListQuery = conversationDao.queryBuilder();
            List<Conversation> topList = null;
            // Top rows are fetched only on the first page, so load-more pages never repeat them.
            if (!isLoadMore) {
                // Selects this user's rows whose Id is 1 or whose IsStick is 1, newest first,
                // without a limit.
                topList = topListQuery.where(
                                ConversationDao.Properties.CurrentUserId.eq(user.getUid())
                        )
                        .whereOr(
                                ConversationDao.Properties.Id.eq(1),
                                ConversationDao.Properties.IsStick.eq(1)
                        )
                        .orderDesc(ConversationDao.Properties.UpdateAt)
                        .build()
                        .forCurrentThread()
                        .list();
            }

            QueryBuilder<Conversation> selectQueryBuilder = conversationDao
                    .queryBuilder();
            long timeStamp;
            if (conversation == null) {
                timeStamp = Long.MAX_VALUE;
            } else {
                timeStamp = conversation.getUpdateAt();

            }
            // The normal query excludes Id 1 and stuck rows, so no conversation appears in both
            // parts. The same strict UpdateAt anchor as the greeting list applies.
            List<Conversation> normalList = selectQueryBuilder
                    .where(
                            ConversationDao.Properties.CurrentUserId.eq(user.getUid()),
                            ConversationDao.Properties.UpdateAt.lt(timeStamp),
                            ConversationDao.Properties.Id.notEq(1),
                            ConversationDao.Properties.ConversationType.eq("NORMAL"),
                            ConversationDao.Properties.IsStick.notEq(1)
                    )
                    .limit(pageSize)
                    .orderDesc(ConversationDao.Properties.UpdateAt)
                    .build()
                    .forCurrentThread()
                    .list();

            // Top rows come before normal ones. pageSize limits only the normal part, so the first
            // page can be longer than pageSize.
            List<Conversation> conversationList = new ArrayList<>();
            if (topList != null && !topList.isEmpty()) {
                conversationList.addAll(topList);
            }

            if (normalList != null && !normalList.isEmpty()) {
                conversationList.addAll(normalList);
            }

            // Not available is reported only when both parts are empty.
            if (conversationList.isEmpty()) {
                callback.onDataNotAvailable();
                return;
            }
            List<Long> toEntityIds = new ArrayList<>(conversationList.size());
            List<String> fromIds = new ArrayList<>(conversationList.size());
            for (Conversation con : conversationList) {
                toEntityIds.add(con.getConversationUserId());
                fromIds.add(con.getConvId());
            }
            List<RelationUser> relationUserList = daoSession
                    .getRelationUserDao()
                    .queryBuilder()
                    .where(
                            RelationUserDao.Properties.CurrentUserId.eq(user.getUid()),
                            RelationUserDao.Properties.Uid.in(toEntityIds)
                    )
                    .build()
                    .forCurrentThread()
                    .list();

            // As in the greeting list, when no related user is found the whole combined list is
            // reported as not available.
            if (relationUserList == null || relationUserList.isEmpty()) {
                callback.onDataNotAvailable();
                return;
            }

            LongSparseArray<RelationUser> relationUserHashMap = new LongSparseArray<>();
            for (RelationUser relationUser : relationUserList) {
                relationUserHashMap.put(relationUser.getUid(), relationUser);
            }

            // Latest message of each session among the loaded conversations
            String sessionIdColumn = OldConversationMessageDao.Properties.session.columnName;
            String createTimeColumn = OldConversationMessageDao.Properties.createAt.columnName;
            String groupBySql = "1 GROUP BY " + sessionIdColumn + " HAVING MAX(" + createTimeColumn + ")";
            List<OldConversationMessage> oldConversationMessageList = daoSession.getOldConversationMessageDao()
                    .queryBuilder()
                    .where(
                            OldConversationMessageDao.Properties.currentUserId.eq(user.getUid()),
                            OldConversationMessageDao.Properties.convId.in(fromIds),
                            new WhereCondition.StringCondition(groupBySql)
                    )
                    .orderDesc(OldConversationMessageDao.Properties.createAt)
                    .build()
                    .forCurrentThread()
                    .list();

            Map<String, OldConversationMessage> oldConversationMessageMap = new HashMap<>();
            for (OldConversationMessage conversationMessage : oldConversationMessageList) {
                oldConversationMessageMap.put(conversationMessage.getMessageId(), conversationMessage);
            }

            Iterator<Conversation> conversationIterator = conversationList.iterator();
            while (conversationIterator.hasNext()) {
                Conversation conversation1 = conversationIterator.next();
                RelationUser relationUser = relationUserHashMap.get(conversation1.getConversationUserId());
                if (!TextUtils.isEmpty(conversation1.getLatestMessageId())) {
                    OldConversationMessage conversationMessage = oldConversationMessageMap.get(conversation1.getLatestMessageId());
                    if (conversationMessage != null) {
                        conversation1.setLatestMessage(conversationMessage);
                    }
                }
                // Top rows are removed too when they have no related user.
                if (relationUser == null) {
                    conversationIterator.remove();
                } else {
                    conversation1.setConversationUser(relationUser);
                }
            }

            LOGGER.debug("getConversationList ； size{}", conversationList.size());
            callback.onLoaded(conversationList);
        }

    }

    /**
     * Returns the user's conversation with the greatest CreatedAt. limit(1) keeps unique() from
     * throwing, and null is passed on as it is when the user has none.
     */
    private static void fetchLatestConversation(OldUser user, FetchCallback.LoggingFetchCallback<Conversation> callback) {
        synchronized (LOCK) {
            final Conversation conversation = ChatDatabase.getInstance()
                    .getDaoSession()
                    .getConversationDao()
                    .queryBuilder()
                    .where(ConversationDao.Properties.CurrentUserId.eq(user.getUid()))
                    .orderDesc(ConversationDao.Properties.CreatedAt)
                    .limit(1)
                    .build()
                    .forCurrentThread()
                    .unique();

            callback.onFetched(conversation);
        }
    }

    /**
     * Deletes by ConvId alone, then reports true whether or not any rows matched.
     */
    private static void deleteByConvIds(List<String> chatIds, FetchCallback.LoggingFetchCallback<Boolean> callback) {
        synchronized (LOCK) {
            ChatDatabase.getInstance().getDaoSession()
                    .getConversationDao()
                    .queryBuilder()
                    .where(ConversationDao.Properties.ConvId.in(chatIds)).buildDelete()
                    .forCurrentThread()
                    .executeDeleteWithoutDetachingEntities();

            callback.onFetched(true);
        }
    }

    /**
     * Merges each incoming conversation with the stored row that has the same ConvId, then saves
     * the related users and conversations with insert-or-replace. The caller's entities are
     * modified in place.
     */
    private static void saveConversations(List<Conversation> newDataList, OldUser user, BaseDataSource.SetDataSourceCallback<List<Conversation>> callback) {
        synchronized (LOCK) {
            DaoSession daoSession = ChatDatabase.getInstance().getDaoSession();
            AbstractDao<Conversation, ?> conversationDao = daoSession.getConversationDao();
            List<RelationUser> relationUserList = new ArrayList<>();
            for (Conversation newData : newDataList) {
                // The current user is stamped on each row before the lookup and the save.
                newData.setCurrentUserId(user.getUid());
                // The lookup matches ConvId only, without the user filter. unique() throws if more
                // than one stored row shares the ConvId.
                Conversation conversationDbEntity = conversationDao
                        .queryBuilder()
                        .where(ConversationDao.Properties.ConvId.eq(newData.getConvId()))
                        .build()
                        .forCurrentThread()
                        .unique();

                if (conversationDbEntity != null) {

                    // Reusing the stored primary key makes insertOrReplace overwrite the existing
                    // row instead of adding a second one.
                    newData.setId(conversationDbEntity.getId());
                    // UpdateAt never moves backwards. For example, stored 2000 and incoming 1500
                    // give 2000.
                    newData.setUpdateAt(
                            Math.max(
                                    newData.getUpdateAt(),
                                    conversationDbEntity.getUpdateAt()
                            )
                    );
                    // The stored latest message is kept when the incoming one is null or the
                    // stored LastActiveAt is newer. For example, stored 300 against incoming 200
                    // keeps the stored message.
                    if (newData.getLatestMessage() == null || conversationDbEntity.getLastActiveAt() > newData.getLastActiveAt()) {
                        newData.setLatestMessage(conversationDbEntity.getLatestMessage());
                        newData.setLatestMessageId(conversationDbEntity.getLatestMessageId());
                    }

                    // An incoming conversation without a related user inherits the stored one, so
                    // the block below can still run for it.
                    if (newData.getRelationUser() == null && conversationDbEntity.getRelationUser() != null) {
                        newData.setConversationUser(conversationDbEntity.getRelationUser());
                    }

                    // The server's lists carry no unread count; the stored one stays.
                    if (newData.getUnReadCount() == 0) {
                        newData.setUnReadCount(conversationDbEntity.getUnReadCount());
                    }

                    // These two fields always come from the stored row, overriding incoming
                    // values. mbxUid and the IM id may still be replaced below from the relation
                    // user, so this step must run first.
                    newData.setTxConvId(conversationDbEntity.getTxConvId());
                    newData.setConversationUserMbxId(conversationDbEntity.getConversationUserMbxId());
                    // Once a stored row is NORMAL, a save never changes its type back.
                    if ("NORMAL".equals(conversationDbEntity.getConversationType())) {
                        newData.setConversationType("NORMAL");
                    }
                }

                // This runs for both new and merged conversations, whenever a related user is
                // present.
                RelationUser relationUser = newData.getRelationUser();
                if (relationUser != null) {
                    // The conversation's user id always follows the related user's Uid.
                    newData.setConversationUserId(relationUser.getUid());
                    // UpdateAt is raised to the latest of itself, LastActiveAt and the latest
                    // message's time. For example, 1000, 1200 and 1500 give 1500, which moves the
                    // conversation up in the UpdateAt-ordered lists.
                    newData.setUpdateAt(
                            Math.max(
                                    newData.getUpdateAt(),
                                    newData.getLastActiveAt()
                            )
                    );
                    if (newData.getLatestMessage() != null) {
                        newData.setUpdateAt(
                                Math.max(
                                        newData.getUpdateAt(),
                                        newData.getLatestMessage().getCreateAtMillis()
                                )
                        );
                    }

                    // An empty mbxUid leaves both ids as they were set from the stored row or the
                    // input.
                    if (!TextUtils.isEmpty(relationUser.getMbxUid())) {
                        // 设置有 mbxUid
                        newData.setConversationUserMbxId(relationUser.getMbxUid());

                        // The IM conversation id is derived from mbxUid, and updateFromIm later
                        // matches rows by this TxConvId.
                        newData.setTxConvId("c2c_" + relationUser.getMbxUid());
                    }

                    // The related user is saved under the current user, because the list queries
                    // filter RelationUser by CurrentUserId.
                    relationUser.setCurrentUserId(user.getUid());
                    relationUserList.add(relationUser);

                    // Conversations whose related user reports isChaChaTeam are forced to NORMAL,
                    // so they appear in the mixed list.
                    if (relationUser.isChaChaTeam()) {
                        newData.setConversationType("NORMAL");
                    }
                }
            }

            // Related users are written before conversations, each in its own transaction. The two
            // writes do not form one atomic unit.
            daoSession.getRelationUserDao().insertOrReplaceInTx(relationUserList);
            conversationDao.insertOrReplaceInTx(newDataList);
            // The cache is cleared after writing so later reads see the saved rows, not earlier
            // cached entities.
            daoSession.clear();
            if (callback != null) {
                callback.onUpdated(newDataList);
            }
        }
    }

    /**
     * Message store of the chat screen. Saves fetched history for the user, each message over the
     * row with the same message id, keeping a report the user made.
     */
    public void saveMessages(OldUser user, List<OldConversationMessage> messages, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        // The whole batch is saved during one hold of the lock, and success is reported once all
        // messages are stored. Each message is its own insert, without a shared transaction.
        TaskExecutor.getInstance().execute(() -> {
            synchronized (LOCK) {
                for (OldConversationMessage message : messages) {
                    storeMessage(user, message);
                }
                callback.onUpdated(true);
            }
        });
    }

    /**
     * Saves one message through the same merge as saveMessages and returns that same object, now
     * carrying the stored key.
     */
    public void updateMessage(OldUser user, OldConversationMessage message, BaseDataSource.SetDataSourceCallback<OldConversationMessage> callback) {
        TaskExecutor.getInstance().execute(() -> {
            synchronized (LOCK) {
                storeMessage(user, message);
                callback.onUpdated(message);
            }
        });
    }

    /**
     * Upserts one message for the user, keyed by message id. Callers hold LOCK while calling it.
     */
    private static void storeMessage(OldUser user, OldConversationMessage message) {
        OldConversationMessageDao dao = ChatDatabase.getInstance().getDaoSession().getOldConversationMessageDao();
        message.setCurrentUserId(user.getUid());
        // limit(1) keeps unique() from throwing when several stored rows share the message id.
        OldConversationMessage stored = dao.queryBuilder()
                .where(OldConversationMessageDao.Properties.currentUserId.eq(user.getUid()),
                        OldConversationMessageDao.Properties.messageId.eq(message.getMessageId()))
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        if (stored != null) {
            // Copying the stored row's key makes insertOrReplace overwrite that row instead of
            // inserting a duplicate.
            message.setLocalId(dao.getKey(stored));
            // The report flag can only be set, never cleared, by a save. For example, stored true
            // and incoming false gives true.
            message.setReport(message.isReport() || stored.isReport());
        }
        dao.insertOrReplace(message);
    }

    /**
     * A page of the conversation's stored messages older than lastMsg (all when null), newest
     * first, as the presenters that reverse it expect.
     */
    public void loadLocalMessages(OldUser user, String convId, CombinedConversationWrapper wrapper, OldConversationMessage lastMsg,
                                  int count, BaseDataSource.GetDataSourceCallback callback) {
        TaskExecutor.getInstance().execute(() -> {
            synchronized (LOCK) {
                // The ConvId of the wrapper's conversation is used when it is present and
                // non-empty; otherwise the convId argument is used.
                String localConvId = wrapper != null && wrapper.getConversation() != null
                        && !TextUtils.isEmpty(wrapper.getConversation().getConvId()) ? wrapper.getConversation().getConvId() : convId;
                QueryBuilder<OldConversationMessage> query = ChatDatabase.getInstance().getDaoSession()
                        .getOldConversationMessageDao().queryBuilder()
                        .where(OldConversationMessageDao.Properties.currentUserId.eq(user.getUid()),
                                OldConversationMessageDao.Properties.convId.eq(localConvId));
                // Older pages use createAt strictly below the anchor message's time, so messages
                // with exactly that time are excluded.
                if (lastMsg != null) {
                    query.where(OldConversationMessageDao.Properties.createAt.lt(lastMsg.getCreateAtMillis()));
                }
                // The query result is copied into a new ArrayList before it is handed to the
                // callback.
                List<OldConversationMessage> messages = new ArrayList<>(query
                        .orderDesc(OldConversationMessageDao.Properties.createAt)
                        .limit(count)
                        .build()
                        .forCurrentThread()
                        .list());
                // An empty page is reported as not available rather than as an empty list.
                if (messages.isEmpty()) {
                    callback.onDataNotAvailable();
                    return;
                }
                callback.onLoaded(messages);
            }
        });
    }

    /** Removes the conversation's stored messages. */
    public void syncConversation(OldUser user, CombinedConversationWrapper wrapper, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        // A null user, wrapper or wrapped conversation reports an error on the caller's thread
        // without queuing work.
        if (user == null || wrapper == null || wrapper.getConversation() == null) {
            callback.onError();
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            synchronized (LOCK) {
                // Deletes only this user's messages with the conversation's ConvId. The
                // conversation row itself stays.
                ChatDatabase.getInstance().getDaoSession().getOldConversationMessageDao().queryBuilder()
                        .where(OldConversationMessageDao.Properties.currentUserId.eq(user.getUid()),
                                OldConversationMessageDao.Properties.convId.eq(wrapper.getConversation().getConvId()))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // Success is reported even when no messages were deleted.
                callback.onUpdated(true);
            }
        });
    }

    /** Drops the entities cached for the previous user. */
    public void removeUser(OldUser user) {
        // Only the session's in-memory cache is emptied. The rows in the database are kept.
        TaskExecutor.getInstance().execute(() -> {
            synchronized (LOCK) {
                ChatDatabase.getInstance().getDaoSession().clear();
            }
        });
    }
}
