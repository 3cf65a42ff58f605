/*
 * Loads the current user's match history as MatchRoom lists from memory, local storage or a
 * cursor-paged remote source, and exposes it as flat OldMatchUser lists. getMatchHistoryList
 * drives the paged path. A first-page read returns the memory cache if present, otherwise reads
 * local storage, or the remote source when the cache is dirty. Load-more always goes remote using
 * the cursor kept from the previous response. Remote pages are reduced to one room per matched
 * user, written to local storage via refreshLocalDataSource, then copied into memory. Single-room
 * writes and deletes go to local storage and either patch or drop the cache. Either refresh clears
 * the cache and cursor and sends the next first-page read to the remote source.
 */
package com.renmeto.videochat.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.GetMatchListResponse;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.OldMatchUserDataSource;
import com.renmeto.videochat.app.data.source.remote.OldMatchUserRemoteDataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldMatchUserRepository implements OldMatchUserDataSource {

  private static final Logger logger = LoggerFactory.getLogger(OldMatchUserRepository.class);

  private OldMatchUserRemoteDataSource mRemoteDataSource;

  private OldMatchUserDataSource mLocalDataSource;

  /**
   * True after either refresh or a failed local write. A first-page read with no cache then goes
   * to the remote source instead of local storage.
   */
  private boolean mCacheIsDirty = false;

  /**
   * Ordered rooms, where null means not loaded. refreshMemoryDataSource replaces its contents with
   * the last list written. setMatchRoom moves a room to the front, and set and del drop the list.
   */
  private List<MatchRoom> mCachedMatchRoomList;

  /**
   * Page recorded with the last cache fill. Remote loads always record 0.
   */
  private int mCurrentPage;

  /**
   * Server cursor for the next page. Empty means there is no further page, so load-more stops
   * without a network call.
   */
  private String mNextCursor;

  public OldMatchUserRepository(OldMatchUserRemoteDataSource remoteDataSource,
      OldMatchUserDataSource localDataSource) {
    this.mRemoteDataSource = remoteDataSource;
    this.mLocalDataSource = localDataSource;
  }

  private void getMatchRoomHistoryList(OldUser currentUser, boolean isLoadMore,
      BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
    // Load-more must bypass the cache because it needs the next page, not the one already held.
    if (mCachedMatchRoomList != null && !isLoadMore) {
      logger.debug("get match rooms from memory {}", mCachedMatchRoomList);
      // A copy goes out so callers can't reorder or shrink the cached list.
      callback.onLoaded(new ArrayList<>(mCachedMatchRoomList));
      return;
    }

    if (mCacheIsDirty || isLoadMore) {
      getMatchRoomHistoryListFromRemote(currentUser, isLoadMore, callback);
    } else {
      getMatchRoomListFromLocalDataSource(currentUser, 0, callback);
    }
  }

  private void getMatchRoomHistoryListFromRemote(OldUser currentUser, boolean isLoadMore,
      BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
    // The first page sends an empty cursor and load-more sends the stored one. E.g. after a
    // response with hasNext true and cursor c2, the next load-more requests c2.
    String pageCursor = "";
    if (isLoadMore) {
      pageCursor = mNextCursor;
      if (TextUtils.isEmpty(mNextCursor)) {
        callback.onDataNotAvailable();
        return;
      }
    }

    mRemoteDataSource.getMatchRoomHistoryList(currentUser, pageCursor,
        new BaseDataSource.GetDataSourceCallback<GetMatchListResponse>() {
          @Override
          public void onLoaded(@NonNull GetMatchListResponse response) {
            List<MatchRoom> matchRoomList = GetMatchListResponse.convert(response);
            // The cursor moves when the server reports more pages and sends a non-empty
            // cursor; otherwise it is cleared.
            if (response.isHasNext() && !TextUtils.isEmpty(response.getPageCursor())) {
              mNextCursor = response.getPageCursor();
            } else {
              mNextCursor = "";
            }

            logger.debug("get match room remote:{}", matchRoomList);

            // keep one room per matched user
            if (matchRoomList.size() > 0) {
              // Keyed by the first matched user's uid, a repeated uid keeps its first position but
              // takes the later room. E.g. rooms A(uid 1), B(uid 2), C(uid 1) become [C, B].
              Map<Long, MatchRoom> matchRoomMap = new LinkedHashMap<>();
              for (MatchRoom matchRoom : matchRoomList) {
                OldMatchUser matchUser = matchRoom.getMatchUserList().get(0);
                matchRoomMap.put(matchUser.getUid(), matchRoom);
              }
              matchRoomList = new ArrayList<>(matchRoomMap.values());
            }

            // Page 0 is passed for every remote load, including load-more. So mCurrentPage returns
            // to 0 and the memory cache is replaced by just this response's rooms.
            refreshLocalDataSource(currentUser, 0, matchRoomList,
                new BaseDataSource.SetDataSourceCallback<List<MatchRoom>>() {
                  @Override
                  public void onUpdated(@NonNull List<MatchRoom> data) {
                    callback.onLoaded(data);
                  }

                  @Override
                  public void onError() {
                    callback.onDataNotAvailable();
                  }
                });
          }

          @Override
          public void onDataNotAvailable() {
            // Only a failed first-page request falls back to local storage. A failed load-more
            // reports no data.
            if (!isLoadMore) {
              mLocalDataSource.getMatchRoomList(currentUser, 0, callback);
            } else {
              callback.onDataNotAvailable();
            }
          }
        });
  }

  /**
   * Flattens rooms in order, so a room with several matched users contributes each of them in
   * turn.
   */
  private List<OldMatchUser> getMatchUserFromRoom(List<MatchRoom> matchRooms) {
    List<OldMatchUser> matchUserList = new ArrayList<>();
    for (MatchRoom matchRoom : matchRooms) {
      matchUserList.addAll(matchRoom.getMatchUserList());
    }
    return matchUserList;
  }

  /**
   * Synchronized with refresh(). The list is cleared and refilled, so the cache holds exactly the
   * given rooms. The dirty flag is cleared only once they are in.
   */
  private synchronized void refreshMemoryDataSource(int page, List<MatchRoom> matchRoomList) {
    mCurrentPage = page;

    if (mCachedMatchRoomList == null) {
      mCachedMatchRoomList = new ArrayList<>();
    }

    mCachedMatchRoomList.clear();
    mCachedMatchRoomList.addAll(matchRoomList);
    mCacheIsDirty = false;
  }

  @Override
  public synchronized void refresh() {
    // Resetting the cursor as well means a load-more after refresh reports no data until a
    // first-page load sets a new cursor.
    mCachedMatchRoomList = null;
    mCacheIsDirty = true;
    mCurrentPage = 0;
    mNextCursor = "";
  }

  @Override
  public void set(@NonNull OldUser currentUser, @NonNull OldMatchUser element,
      final BaseDataSource.SetDataSourceCallback<OldMatchUser> callback) {
    mLocalDataSource.set(currentUser, element, new BaseDataSource.SetDataSourceCallback<OldMatchUser>() {
      @Override
      public void onUpdated(@NonNull OldMatchUser matchUser) {
        // The cache is dropped rather than patched, so the next first-page read refills it from
        // local storage, or from remote if dirty.
        mCachedMatchRoomList = null;
        callback.onUpdated(matchUser);
      }

      @Override
      public void onError() {
        callback.onError();
      }
    });
  }

  @Override
  public void set(@NonNull OldUser currentUser, @NonNull List<OldMatchUser> data,
      final BaseDataSource.SetDataSourceCallback<List<OldMatchUser>> callback) {
    // Bulk user writes are rejected: the callback always receives onError.
    logger.warn("don't support this function");
    callback.onError();
  }

  @Override
  public void refresh(OldUser currentUser) {
    // Same reset as refresh(). The user argument is not used.
    mCachedMatchRoomList = null;
    mCacheIsDirty = true;
    mCurrentPage = 0;
    mNextCursor = "";
  }

  /**
   * A local hit fills memory with the given page. A miss falls back to a first-page remote load,
   * which writes locally before answering.
   */
  private void getMatchRoomListFromLocalDataSource(OldUser currentUser, final int page,
      BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
    mLocalDataSource.getMatchRoomList(currentUser, page,
        new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
          @Override
          public void onLoaded(@NonNull List<MatchRoom> data) {
            // 本地数据库获取到对象后，刷新缓存
            refreshMemoryDataSource(page, data);
            callback.onLoaded(data);
          }

          @Override
          public void onDataNotAvailable() {
            // 本地数据库无对象，尝试从服务器获取数据
            getMatchRoomHistoryListFromRemote(currentUser, false, callback);
          }
        });
  }

  /**
   * Page-number variant of the remote load. On success it writes locally and caches. On failure it
   * reads page 0 from local storage and passes the caller's callback through.
   */
  private void getMatchRoomListFromRemoteDataSource(@NonNull OldUser currentUser, final int page,
      final BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
    mRemoteDataSource.getMatchRoomList(currentUser, page,
        new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
          @Override
          public void onLoaded(@NonNull List<MatchRoom> data) {
            // 服务器获取到对象，刷新本地数据库
            refreshLocalDataSource(currentUser, page, data,
                new BaseDataSource.SetDataSourceCallback<List<MatchRoom>>() {
                  @Override
                  public void onUpdated(@NonNull List<MatchRoom> data) {
                    callback.onLoaded(data);
                  }

                  @Override
                  public void onError() {
                    callback.onDataNotAvailable();
                  }
                });
          }

          @Override
          public void onDataNotAvailable() {
            // 尝试从本地数据库获取数据
            mLocalDataSource.getMatchRoomList(currentUser, 0, callback);
          }
        });
  }

  private void refreshLocalDataSource(@NonNull OldUser currentUser, final int page,
      List<MatchRoom> data, final BaseDataSource.SetDataSourceCallback<List<MatchRoom>> callback) {
    // Memory is updated only after local storage accepts the list, so the cache never holds rooms
    // the local write rejected.
    mLocalDataSource.setMatchRoomList(currentUser, data,
        new BaseDataSource.SetDataSourceCallback<List<MatchRoom>>() {
          @Override
          public void onUpdated(@NonNull List<MatchRoom> data) {
            logger.debug("refresh memory cache {}", data);
            refreshMemoryDataSource(page, data);
            callback.onUpdated(data);
          }

          @Override
          public void onError() {
            // A failed write clears the cache and cursor and marks the cache dirty, so the next
            // first-page read retries the remote source.
            refresh();
            callback.onError();
          }
        });
  }

  @Override
  public void del(@NonNull OldUser currentUser, long id,
      final BaseDataSource.SetDataSourceCallback<Boolean> callback) {
    mLocalDataSource.del(currentUser, id, new BaseDataSource.SetDataSourceCallback<Boolean>() {
      @Override
      public void onUpdated(@NonNull Boolean result) {
        // Same as single-user set: drop the cache so the deleted entry can't be served from
        // memory.
        mCachedMatchRoomList = null;
        callback.onUpdated(result);
      }

      @Override
      public void onError() {
        callback.onError();
      }
    });
  }

  @Override
  public void get(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
    getMatchRoomList(currentUser, mCurrentPage, new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
      @Override
      public void onLoaded(@NonNull List<MatchRoom> data) {
        List<OldMatchUser> list = getMatchUserFromRoom(data);
        callback.onLoaded(list);
      }

      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }
    });
  }

  /**
   * Public entry for paged history. isLoadMore=false returns the first page from cache, local or
   * remote. true fetches the next page with the stored cursor.
   */
  public void getMatchHistoryList(boolean isLoadMore, OldUser currentUser,
      BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
    getMatchRoomHistoryList(currentUser, isLoadMore,
        new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
          @Override
          public void onLoaded(@NonNull List<MatchRoom> data) {
            List<OldMatchUser> list = getMatchUserFromRoom(data);
            callback.onLoaded(list);
          }

          @Override
          public void onDataNotAvailable() {
            callback.onDataNotAvailable();
          }
        });
  }

  @Override
  public void setMatchRoom(OldUser currentUser, final MatchRoom newMatchRoom,
      final BaseDataSource.SetDataSourceCallback<MatchRoom> callback) {
    mLocalDataSource.setMatchRoom(currentUser, newMatchRoom,
        new BaseDataSource.SetDataSourceCallback<MatchRoom>() {
          @Override
          public void onUpdated(@NonNull MatchRoom matchRoom) {
            // Only an existing cache is patched. A room equal to the new one (by MatchRoom.equals)
            // is removed and the new room is put first, so the latest room leads the list.
            if (mCachedMatchRoomList != null) {
              int index = mCachedMatchRoomList.indexOf(newMatchRoom);
              if (index >= 0) {
                mCachedMatchRoomList.remove(index);
              }
              mCachedMatchRoomList.add(0, newMatchRoom);
            }
            callback.onUpdated(matchRoom);
          }

          @Override
          public void onError() {
            callback.onError();
          }
        });
  }

  @Override
  public void getMatchRoomList(OldUser currentUser, int page,
      BaseDataSource.GetDataSourceCallback<List<MatchRoom>> listener) {

  }

  @Override
  public void setMatchRoomList(OldUser currentUser, List<MatchRoom> data,
      BaseDataSource.SetDataSourceCallback<List<MatchRoom>> listener) {

  }
}
