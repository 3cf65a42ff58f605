/*
 * Singleton that resolves user profiles for a set of uids by layering an in-memory LRU cache of 50
 * users, the local user table and a batch network load. fetchUsers first moves itself off the main
 * thread, collects hits from the cache or the database unless forceNet is set, and requests only
 * the missing uids. Network results update the cache, the table and matching relation rows, and
 * the callback then gets users in the requested uid order. The session's current user supplies the
 * token and the owner id for relation rows, so fetchUser loads it first when absent.
 */
package app.service;

import android.util.Log;

import app.callback.UserCallback;

import app.chat3.ConversationManager;

import app.config.CallbackUtils;
import app.config.ChatDatabase;
import app.config.SessionManager;

import app.util.GsonUtils;
import app.util.TaskScheduler;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.ConversationResponse;
import com.renmeto.videochat.app.data.user.User;
import com.core.im.source.entities.RelationUser;
import com.core.im.source.entities.RelationUserDao;

import payment.googleplay.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserService extends CallbackUtils {
    private static final Logger logger = LoggerFactory.getLogger(UserService.class);
    private OldUser currentUser;
    /**
     * Initial capacity 5, at most 50 entries, kept in access order.
     */
    private LruMap<Long, User> userCache = new LruMap<>(5, 50);
    private boolean refreshNeeded = true;
    // 单例模式
    private static final UserService instance = new UserService();

    private UserService() {

    }

    public void clearCurrentUser() {
        currentUser = null;
    }

    public void getUser(final long uid, final ResultCallback<User> callback) {
        fetchUser(uid, false, callback);
    }

    public void getUserForced(final long uid, final ResultCallback<User> callback) {
        fetchUser(uid, true, callback);
    }

    public void fetchUser(final long uid, final boolean forceNet, final ResultCallback<User> callback) {
        // Loads the session user first and then re-enters with the same arguments, because the
        // token below comes from that user.
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    fetchUser(uid, forceNet, callback);
                }
            });
            return;
        }

        fetchUsers(forceNet, new ResultCallback<List<User>>() {
            @Override
            public void onResult(List<User> result) {
                if (callback == null) {
                    return;
                }
                // Anything other than exactly one user, including an empty list, is reported as
                // not found.
                if (result != null && result.size() == 1) {
                    User user = result.get(0);
                    callback.onResult(user);
                } else {
                    callback.onError(new NullPointerException("not found"));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback == null) {
                    return;
                }
                callback.onError(t);
            }
        }, currentUser.getToken(), uid);
    }

    public User getCachedUser(long uid) {
        User user = userCache.get(uid);
        if (user == null) {
            // A cache miss reads the user table; both paths pass through User.checkAvailable
            // before returning.
            user = UserDbService.getInstance().load(uid);
        }
        return User.checkAvailable(user);
    }

    public void getUsers(final ResultCallback<List<User>> callback, final String token, final long... uids) {
        fetchUsers(false, callback, token, uids);
    }

    public void fetchUsers(final boolean forceNet, final ResultCallback<List<User>> callback, final String token, final long... uids) {
        if (uids.length <= 0) {
            // No uids answers at once with an empty list rather than an error.
            dispatchResult(callback, Collections.emptyList());
            return;
        }
        if (isMainThread()) {
            // Restarts the whole call on a worker thread, since the cache and database reads below
            // block.
            runOnWorkerThread(() -> fetchUsersInternal(forceNet, callback, token, uids));
            return;
        }

        List<User> fallbackUsers = null;
        long[] requestUids = null;
        final Map<Long, User> fetchedUsers = new HashMap<>(uids.length);

        if (!forceNet) {
            fallbackUsers = new ArrayList<>();
            final List<User> dbUsers = new ArrayList<>(uids.length);
            LongList missingIds = null;
            for (long uid : uids) {
                // Non-positive uids are skipped here, so in this branch they are never requested
                // from the network either.
                if (uid <= 0) {
                    continue;
                }
                User cachedUser = getCachedUser(uid);
                if (cachedUser != null) {
                    // Re-putting a hit, including one read from the database, promotes it in the
                    // LRU cache.
                    userCache.put(cachedUser.getId(), cachedUser);
                    fetchedUsers.put(cachedUser.getId(), cachedUser);
                    fallbackUsers.add(cachedUser);
                    dbUsers.add(cachedUser);
                } else {
                    if (missingIds == null) {
                        missingIds = new LongList();
                    }
                    missingIds.add(uid);
                }
            }
            if (missingIds != null) {
                requestUids = missingIds.toArray();
            }
            // Local hits get their access time stamped in the background, which also gives
            // trimStaleUsers a chance to run.
            refreshUsersInBackground(dbUsers);
        } else {
            // forceNet requests every uid, non-positive ones included, and leaves fallbackUsers
            // null.
            requestUids = uids;
        }

        // Every uid was found locally or skipped, so the network is not used; e.g. uids {0} alone
        // yields an empty list.
        if (requestUids == null || requestUids.length <= 0) {
            dispatchResult(callback, fallbackUsers);
            return;
        }

        final List<User> finalFallbackUsers = fallbackUsers;
        new UserBatchLoader(requestUids, token).load(new ResultCallback<List<User>>() {
            @Override
            public void onResult(List<User> result) {
                if (result != null) {
                    // One timestamp for the whole batch, so these users all share the same ref
                    // time.
                    long updateRefTime = System.currentTimeMillis();
                    for (User user : result) {
                        user.updateRefTime(updateRefTime);
                        fetchedUsers.put(user.getId(), user);
                        userCache.put(user.getId(), user);
                    }
                    List<User> requestedUserList = new ArrayList<>();
                    // Walks the original uids so the result follows request order; uids with no
                    // user are left out, and a repeated uid appears once per occurrence.
                    for (long uid : uids) {
                        User user = fetchedUsers.get(uid);
                        if (user != null) {
                            requestedUserList.add(user);
                        }
                    }

                    // Insert-or-replace, so stored profiles take on the fresh network data.
                    UserDbService.getInstance().insertAll(result);

                    TaskScheduler.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                long currentUid = currentUser.getUid();
                                org.greenrobot.greendao.AbstractDao dao = ChatDatabase.getInstance().getDaoSession().getRelationUserDao();
                                ArrayList<RelationUser> relationUsers = new ArrayList<>();

                                for (User u : result) {
                                    // Looks up the relation row owned by the current user for this
                                    // profile; forCurrentThread binds the query to the scheduler
                                    // thread it runs on.
                                    RelationUser relationUser = (RelationUser) dao.queryBuilder()
                                            .where(RelationUserDao.Properties.CurrentUserId.eq(currentUid),
                                                    RelationUserDao.Properties.Uid.eq(u.getId()))
                                            .build().forCurrentThread().unique();
                                    if (relationUser != null) {
                                        relationUser.setFirstName(u.getFirstName());
                                        relationUser.setAvatar(u.getIcon());
                                        relationUser.setMiniAvatar(u.getMiniAvatar());
                                        relationUser.setSelveRenFee(u.getSelveRenFee());
                                        relationUser.setAge(u.getAge());
                                        relationUser.setUnlockConv(u.getUnlockConv());
                                        relationUser.setUnlockConvType(u.getUnlockConvType());
                                        relationUser.setAppVersion(u.getAppVersion());
                                        relationUser.setGender(u.getGender());
                                        relationUser.setTalent(u.isTalent());
                                        relationUser.setTranslatorLanguage(u.getTranslatorLanguage());
                                        relationUser.setTalentEtp(u.getTalentEtp());
                                        relationUser.setNewTalent(u.getNewTalent());
                                        relationUser.setTalentPc(u.getTalentPc());
                                        relationUser.setAppId(u.getAppId());

                                        relationUsers.add(relationUser);
                                    }
                                }
                                // Only profiles that already have a relation row are written back
                                // and pushed to the conversation list; no new relation rows are
                                // created here.
                                if (relationUsers.size() > 0) {
                                    for (RelationUser ruser : relationUsers) {
                                        logger.error("TAG____ update user:{}", ruser);
                                    }
                                    dao.insertOrReplaceInTx(relationUsers);
                                    //刷新更新对话列表的用户信息
                                    ConversationManager.getInstance().updateRelationUsers(relationUsers);
                                }

                            } catch (Exception e) {
                                Log.e("UserService", "new relationUser", e);
                            }
                        }
                    });
                    dispatchResult(callback, requestedUserList);
                } else {
                    // A null result falls back to the local hits, or to an empty list under
                    // forceNet.
                    dispatchResult(callback, finalFallbackUsers == null ? Collections.emptyList() : finalFallbackUsers);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The error is passed on only when no local user was found; otherwise the local
                // hits are returned as a success.
                if (finalFallbackUsers == null || finalFallbackUsers.isEmpty()) {
                    dispatchError(callback, t);
                } else {
                    dispatchResult(callback, finalFallbackUsers);
                }

            }
        });
    }

    private void fetchUsersInternal(boolean forceNet, ResultCallback<List<User>> callback, String token, long[] uids) {
        fetchUsers(forceNet, callback, token, uids);
    }

    private void refreshUsersInBackground(final List<User> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        runOnWorkerThread(() -> saveAndTrimUsers(users));
    }

    public void updateFromConversations(final List<ConversationResponse> conversationResponses) {
        TaskScheduler.execute(() -> saveUsersFromJson(conversationResponses));
    }

    private static void saveUsersFromJson(List<ConversationResponse> list) {
        try {
            List<User> userList = new ArrayList<>();
            for (ConversationResponse item : list) {
                User user = GsonUtils.fromJsonElement(item.getUser(), User.class);
                // Ref and access times are stamped before the insert so the saved rows carry them.
                user.updateRefTime();
                user.updateAccessTime();
                userList.add(user);
            }
            if (userList.size() > 0) {
                UserDbService.getInstance().insertAll(userList);
            }
        } catch (Exception e) {
            logger.error("updateFromJson", e);
        }
    }

    private static void saveAndTrimUsers(List<User> users) {
        UserDbService.getInstance().updateAccessTimeForUsers(users, System.currentTimeMillis());
        // Access times are written before trimming, so the users just read rank as newest when the
        // cut is made.
        UserDbService.getInstance().trimStaleUsers();
    }

    public static UserService getInstance() {
        return instance;
    }

    public void setCurrentUser(OldUser user) {
        currentUser = user;
    }

    public void clearCache() {
        // Dropping the session user makes the next fetchUser reload it from SessionManager.
        currentUser = null;
        refreshNeeded = true;
        synchronized (userCache) {
            userCache.clear();
        }
    }
}
