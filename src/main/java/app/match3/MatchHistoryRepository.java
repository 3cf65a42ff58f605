/*
 * Loads the signed-in user's match history and attaches full user details to each entry before
 * handing the list to a caller. The singleton caches the current user; when none is cached it
 * loads one through SessionManager and then re-enters the fetch. The history request, the batch
 * user lookup and the filtering all run inside nested asynchronous callbacks, so results always
 * arrive through the supplied ResultCallback.
 */
package app.match3;

import app.service.UserService;

import app.callback.UserCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.ListResponse;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.user.User;

import app.util.ApiClient2;
import app.util.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.SessionManager;

import payment.googleplay.ResultCallback;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchHistoryRepository {
    /**
     * Cached between fetches so the session is not reloaded every time; clearUser resets it, and
     * the next fetch then loads the user again before querying.
     */
    private OldUser currentUser;
    private Logger logger = LoggerFactory.getLogger(MatchHistoryRepository.class);
    private static class SingletonHolder {
        private static final MatchHistoryRepository INSTANCE = new MatchHistoryRepository();
    }

    public static MatchHistoryRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clearUser() {
        currentUser = null;
    }

    /**
     * Collects matches first and removes them with one removeAll, because removing inside the
     * for-each loop would throw ConcurrentModificationException. Any exception here is swallowed,
     * leaving the list as it was.
     */
    private void removeNullUserHistories(List<MatchHistory> pairList) {
        try {
            List<MatchHistory> removeHistories = new ArrayList<>();
            for (MatchHistory history : pairList) {
                if (history.getUser() == null) {
                    removeHistories.add(history);
                }
            }
            if (!removeHistories.isEmpty()) {
                pairList.removeAll(removeHistories);
            }
        } catch (Exception e) {
        }
    }

    public void fetchMatchHistory(final @NotNull ResultCallback<List<MatchHistory>> callback) {
        // No cached user yet: load it, cache it, then call this method again so the request below
        // runs with a token.
        if (currentUser == null) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    currentUser = user;
                    fetchMatchHistory(callback);
                }
            });
            return;
        }
        String token = currentUser.getToken();
        BaseRequest request = new BaseRequest();
        request.setToken(token);

        ApiClient2.getApiService().getMatchHistory(request).enqueue(new Callback<HttpResponse<ListResponse<MatchHistory>>>() {
            @Override
            public void onFailure(Call<HttpResponse<ListResponse<MatchHistory>>> call, Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onResponse(Call<HttpResponse<ListResponse<MatchHistory>>> call, Response<HttpResponse<ListResponse<MatchHistory>>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    final List<MatchHistory> list = response.body().getData().getList();
                    // An empty or missing list is reported through the callback without any user
                    // lookup.
                    if (list == null || list.size() <= 0) {
                        callback.onResult(null);
                        callback.onError(new NullPointerException("onResponse empty"));
                        return;
                    }
                    // Keyed by uid so each returned User can be matched to its history entry. If
                    // two entries share a uid, the later put wins, so only that entry receives the
                    // User; the earlier one keeps a null user and is dropped by
                    // removeNullUserHistories.
                    final HashMap<Long, MatchHistory> pairHashMap = new HashMap<>();
                    final long[] peerIds = new long[list.size()];
                    for (int i = 0; i < peerIds.length; i++) {
                        MatchHistory pair = list.get(i);
                        peerIds[i] = pair.getUid();
                        pairHashMap.put(peerIds[i], pair);
                    }

                    // 拉取用户详细信息
                    UserService.getInstance().getUsers(new ResultCallback<List<User>>() {
                        @Override
                        public void onResult(List<User> users) {
                            for (User user: users) {
                                // Removing rather than reading leaves only the entries that got no
                                // User in the map. For example, uids 5, 7 and 9 with users 5 and 9
                                // returned leave entry 7, which is then removed from the list,
                                // giving entries 5 and 9.
                                MatchHistory pair = pairHashMap.remove(user.getId());
                                if (pair != null) {
                                    pair.setUser(user);
                                }
                            }
                            // map 中剩余的记录没有拿到用户信息，剔除
                            if (pairHashMap.size() != 0) {
                                list.removeAll(pairHashMap.values());
                            }
                            removeNullUserHistories(list);
                            if (callback != null) {
                                callback.onResult(list);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (callback != null) {
                                callback.onError(t);
                            }
                        }
                    }, token, peerIds);
                } else {
                    callback.onError(new Exception("onResponse unsuccessful"));
                }
            }
        });
    }
}
