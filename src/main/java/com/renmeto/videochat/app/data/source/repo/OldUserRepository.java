/*
 * Holds the signed-in user record in a single memory slot, backed by local storage and a remote
 * source queried by token and uid. get returns the memory copy if present, otherwise reads local
 * storage, or the remote source when the cache is dirty. A local miss reaches the remote source
 * only when a token is given. Every successful local write, from set or from a remote load, goes
 * through refreshLocalDataSource, which then fills memory. A failed write calls refresh, so the
 * next read skips local storage.
 */
package com.renmeto.videochat.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.OldUserDataSource;
import com.renmeto.videochat.app.data.source.local.OldUserLocalDataSource;
import com.renmeto.videochat.app.data.source.remote.OldUserRemoteDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldUserRepository implements OldUserDataSource {

  private static final Logger log = LoggerFactory.getLogger(OldUserRepository.class);

  private final OldUserLocalDataSource mLocalDataSource;

  private final OldUserRemoteDataSource mRemoteDataSource;

  /**
   * Single cached user. get does not compare its uid argument against this user, so any memory hit
   * returns this record.
   */
  private OldUser mCachedOldUser;

  /**
   * Set by refresh(). While it is true and memory is empty, get skips local storage.
   */
  private boolean mCacheIsDirty = false;

  public OldUserRepository(@NonNull OldUserLocalDataSource localDataSource,
      @NonNull OldUserRemoteDataSource remoteDataSource) {
    this.mLocalDataSource = localDataSource;
    this.mRemoteDataSource = remoteDataSource;
  }

  @Override
  public void get(final String token, final long uid,
      final BaseDataSource.GetDataSourceCallback<OldUser> callback) {
    if (mCachedOldUser != null) {
      callback.onLoaded(mCachedOldUser);
      return;
    }

    if (mCacheIsDirty) {
      // Without a token the remote source is not asked, and the call reports no data.
      if (TextUtils.isEmpty(token)) {
        callback.onDataNotAvailable();
      } else {
        getOldUserFromRemoteDataSource(token, uid, callback);
      }
    } else {
      mLocalDataSource.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
        @Override
        public void onLoaded(OldUser element) {
          // A local hit fills memory and clears the dirty flag, so later calls are answered from
          // memory.
          refreshMemorySource(element);
          callback.onLoaded(element);
        }

        @Override
        public void onDataNotAvailable() {
          if (TextUtils.isEmpty(token)) {
            callback.onDataNotAvailable();
          } else {
            getOldUserFromRemoteDataSource(token, uid, callback);
          }
        }
      });
    }
  }

  @Override
  public synchronized void refresh() {
    mCacheIsDirty = true;
    mCachedOldUser = null;
  }

  /**
   * Public and synchronized with refresh(), so callers can seed memory directly. A null user
   * leaves memory empty but still clears the dirty flag.
   */
  public synchronized void refreshMemorySource(OldUser oldUser) {
    mCachedOldUser = oldUser;
    mCacheIsDirty = false;
  }

  private void getOldUserFromRemoteDataSource(final String token, final long uid,
      final BaseDataSource.GetDataSourceCallback<OldUser> callback) {
    mRemoteDataSource.get(token, uid, new BaseDataSource.GetDataSourceCallback<OldUser>() {
      @Override
      public void onLoaded(final OldUser oldUser) {
        log.debug("get olduser {} from remote source", oldUser);
        // Users fetched from remote are stored with isLocalOnly=false. set() stores them with true.
        refreshLocalDataSource(oldUser, false, new BaseDataSource.SetDataSourceCallback<OldUser>() {
          @Override
          public void onUpdated(@NonNull OldUser element) {
            callback.onLoaded(element);
          }

          @Override
          public void onError() {
            callback.onDataNotAvailable();
          }
        });
      }

      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }
    });
  }

  public void refreshLocalDataSource(OldUser oldUser, boolean isLocalOnly,
      final BaseDataSource.SetDataSourceCallback<OldUser> callback) {
    mLocalDataSource.set(oldUser, isLocalOnly, new BaseDataSource.SetDataSourceCallback<OldUser>() {
      @Override
      public void onError() {
        // On failure memory is cleared and marked dirty, so the next get goes remote when a token
        // is given.
        refresh();
        callback.onError();
      }

      @Override
      public void onUpdated(@NonNull OldUser element) {
        refreshMemorySource(element);
        callback.onUpdated(element);
      }
    });
  }

  @Override
  public void set(OldUser element, final BaseDataSource.SetDataSourceCallback<OldUser> callback) {
    // Shares the remote-load write path, so a successful set also replaces the cached user.
    refreshLocalDataSource(element, true, callback);
  }
}
