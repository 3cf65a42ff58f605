/*
 * Loads a paged list of call history entries for the session user and hands it to a callback,
 * keeping a local cache of the entries it has seen. requestHistoryList is the entry point: with
 * refresh it resets the page cursor and the duration map, serves the cached list, then fetches the
 * first page; without refresh it fetches the page after the stored cursor. A fetch stores the next
 * cursor, records each entry's duration by uid and persists that map, then asks UserService for
 * the matching users and drops entries that get no user. The session user is loaded on demand and
 * kept until clearCurrentUser. One instance is shared through getInstance.
 */
package app.history;

import app.service.UserService;

import android.util.LongSparseArray;

import app.callback.UserCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.RelationListRequest;
import com.renmeto.videochat.app.data.response.HistoryArrayResponse;
import com.renmeto.videochat.app.data.response.HistoryArrayResponse.History;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.user.User;

import app.util.ApiClient2;
import app.util.GsonUtils;
import app.util.PrefsManager;
import app.util.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.SessionManager;

import payment.googleplay.ResultCallback;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import com.google.gson.reflect.TypeToken;

public class HistoryListManager {
  private OldUser currentUser;
  /**
   * Page position from the last successful fetch; null means the first page. It is set inside the
   * network callback, so a request made before that callback runs still sends the older value.
   */
  String cursor;
  private Logger logger = LoggerFactory.getLogger(HistoryListManager.class);
  /**
   * Duration per history uid. Only the first value seen for a uid since the last refresh is kept,
   * and the map's string form is what gets persisted for the cache path.
   */
  private Map<Long, Long> durations = new HashMap<>();

  /**
   * A token is needed, so when no session user is held this loads one and calls itself again with
   * the same arguments; the request runs only after that load answers.
   */
  private void fetchHistoryList(final String cursor, @NotNull final ResultCallback<List<History>> callback) {
    if (currentUser == null) {
      SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
        @Override
        public void onUserLoaded(OldUser user) {
          currentUser = user;
          fetchHistoryList(cursor, callback);
        }
      });
      return;
    }

    final String token = currentUser.getToken();

    RelationListRequest historyRequest = new RelationListRequest(cursor, token);
    ApiClient2.getApiService().getHistoryList(historyRequest).enqueue(new retrofit2.Callback<HttpResponse<HistoryArrayResponse>>() {
      @Override
      public void onFailure(Call<HttpResponse<HistoryArrayResponse>> call, Throwable t) {
        callback.onError(t);
      }

      @Override
      public void onResponse(Call<HttpResponse<HistoryArrayResponse>> call, retrofit2.Response<HttpResponse<HistoryArrayResponse>> response) {
        if (ResponseUtils.isSuccess(response)) {
          HistoryArrayResponse data = response.body().getData();
          final ArrayList<History> histories = data.getHistories();
          // The cursor is stored before the empty check, so an empty page still moves the position
          // for the next call.
          HistoryListManager.this.cursor = data.getCursor();

          // An empty or missing page is reported as a null result, not as an empty list.
          if (histories == null || histories.size() == 0) {
            callback.onResult(null);
            return;
          }

          // Keyed by uid so users returned later can be matched back to their entries; ids keeps
          // the page order and is what UserService receives.
          final LongSparseArray<History> historiesMap = new LongSparseArray<>();
          int size = histories.size();
          long[] ids = new long[size];
          for (int i = 0; i < size; i++) {
            History history = histories.get(i);
            final long historyUid = history.getUid();
            historiesMap.put(historyUid, history);
            ids[i] = historyUid;
            if (!durations.keySet().contains(historyUid)) {
              durations.put(historyUid, history.getDuration());
            }
          }

          // Persisted after every page, so the stored map covers all pages fetched since the last
          // refresh.
          PrefsManager.getInstance().putString("VIDEO_HISTORY_IDS", durations.toString());

          UserService.getInstance().getUsers(new ResultCallback<List<User>>() {
            @Override
            public void onResult(List<User> result) {
              // Each matched entry is removed from the map, so whatever remains afterwards is an
              // entry that no user came back for.
              for (User user : result) {
                History history = historiesMap.get(user.getId());
                historiesMap.remove(user.getId());
                if (history != null) {
                  history.setUser(user);
                }
              }

              // Example: page uids 5, 7 and 9 with users returned for 5 and 9 leave 7 in the map,
              // so its entry is removed and the callback receives the entries for 5 and 9.
              int size = historiesMap.size();
              if (size > 0) {
                for (int index = 0; index < size; index++) {
                  History history = historiesMap.valueAt(index);
                  histories.remove(history);
                }
              }

              if (callback != null) {
                callback.onResult(histories);
              }
            }

            @Override
            public void onError(Throwable t) {
              if (callback != null) {
                callback.onError(t);
              }
            }
          }, token, ids);

        } else {
          // A non-success response is reported as an error carrying a NullPointerException with a
          // fixed message.
          callback.onError(new NullPointerException("onResponse empty"));
        }
      }
    });

  }

  /**
   * Builds a list straight from the persisted uid-to-duration map, without the history request. It
   * returns without calling the callback when nothing is stored or parsing yields null, and, like
   * the fetch path, it waits for the session user first.
   */
  private void loadCachedHistoryList(final String cursor, @NotNull final ResultCallback<List<History>> callback) {
    String idString = PrefsManager.getInstance().getString("VIDEO_HISTORY_IDS");
    if (idString == null) {
      return;
    }

    if (currentUser == null) {
      SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
        @Override
        public void onUserLoaded(OldUser user) {
          currentUser = user;
          loadCachedHistoryList(cursor, callback);
        }
      });
      return;
    }

    Map<Long, Long> ids = GsonUtils.fromJsonType(PrefsManager.getInstance().getString("VIDEO_HISTORY_IDS", ""),
        new TypeToken<HashMap<Long, Long>>() {
        }.getType());
    if (ids == null) {
      return;
    }
    logger.debug("getHistoryListForCache : - ids - :{}", ids);


    // The map keys become the uid array sent to UserService, in the map's iteration order.
    long[] cacheUIDs = new long[ids.size()];
    int ess = 0;
    for (Map.Entry<Long, Long> entry : ids.entrySet()) {
      cacheUIDs[ess] = entry.getKey();
      ess++;
    }

    UserService.getInstance().getUsers(new ResultCallback<List<User>>() {
      @Override
      public void onResult(List<User> result) {
        // One new entry per returned user, in the order the users come back; a duration is set
        // only when the map holds a value for that user's uid.
        ArrayList<History> historyList = new ArrayList<>();
        for (User user : result) {
          History history = new History();
          history.setUser(user);
          if (ids.get(user.getUid()) != null) {
            history.setDuration(ids.get(user.getUid()));
          }

          historyList.add(history);
        }
        if (callback != null) {
          callback.onResult(historyList);
        }
      }

      @Override
      public void onError(Throwable t) {
        if (callback != null) {
          callback.onError(t);
        }
      }
    }, currentUser.getToken(), cacheUIDs);
  }

  /**
   * With refresh, the callback may be called twice: once with the cached list and once with the
   * fetched page.
   */
  public void requestHistoryList(boolean refresh, @NotNull ResultCallback<List<History>> callback) {
    if (refresh) {
      cursor = null;
      // Clearing durations here means the map persisted by the following fetch starts over from
      // that page.
      durations.clear();
      loadCachedHistoryList(cursor, callback);
    }

    fetchHistoryList(cursor, callback);
  }

  public static HistoryListManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * The holder idiom creates the single instance lazily on the first getInstance call, and class
   * loading makes that creation thread-safe.
   */
  private static class InstanceHolder {
    private static final HistoryListManager instance = new HistoryListManager();
  }

  /**
   * Makes the next fetch or cache load fetch the session user again before it runs.
   */
  public void clearCurrentUser() {
    this.currentUser = null;
  }
}
