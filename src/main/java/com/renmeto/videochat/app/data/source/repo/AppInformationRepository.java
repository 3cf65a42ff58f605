/*
 * Serves app-wide information entries, keyed by string, through three tiers: an in-memory map,
 * then the local data source, then the remote one. getAppInformations is the single read path. The
 * config, notice and version getters each take one key from its result and parse that entry's
 * value as JSON into a typed object. Remote results are written to local storage through
 * setAppInformations, and only that write's success rebuilds the memory map and clears the dirty
 * flag. refresh() drops the map and marks it dirty, so the next read skips local storage and goes
 * straight to the remote source.
 */
package com.renmeto.videochat.app.data.source.repo;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppNoticeInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.AppInformationDataSource;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInformationRepository implements AppInformationDataSource {
  private static final Logger logger = LoggerFactory.getLogger(AppInformationRepository.class);

  private AppInformationDataSource mRemoteDataSource;

  private AppInformationDataSource mLocalDataSource;

  /**
   * Set by refresh() or by a failed bulk local write. While it is true and the map is null, reads
   * bypass local storage and ask the remote source.
   */
  private boolean mCacheIsDirty = false;

  /**
   * Keyed by AppInformation.getKey(), and null means nothing is cached. Only a successful
   * setAppInformations builds it. Local reads alone never fill it, so until then every read
   * reaches the local source.
   */
  private Map<String, AppInformation> mCachedAppInformations;

  public AppInformationRepository(AppInformationDataSource localDataSource,
      AppInformationDataSource remoteDataSource) {
    this.mLocalDataSource = localDataSource;
    this.mRemoteDataSource = remoteDataSource;
  }

  @Override
  public void getAppInformations(@NonNull OldUser currentUser,
      BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
    // Respond immediately with cache if available
    if (mCachedAppInformations != null) {
      // A copy goes out so callers can't add or remove cache entries. The HashMap copy is shallow,
      // so the AppInformation objects themselves are shared.
      callback.onLoaded(new HashMap<>(mCachedAppInformations));
      return;
    }

    if (mCacheIsDirty) {
      // Need to fetch from remote
      getAppInformationsFromRemoteDataSource(currentUser, callback);
    } else {
      // Query the local storage if available. If not, query the network.
      mLocalDataSource.getAppInformations(currentUser,
          new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> data) {
              callback.onLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
              // A local miss falls through to the remote path, which persists the result locally
              // and fills the cache before answering.
              getAppInformationsFromRemoteDataSource(currentUser, callback);
            }
          });
    }
  }

  @Override
  public void refresh() {
    // Both steps are needed: clearing the map alone would let the next read be answered by local
    // storage instead of the remote source.
    mCacheIsDirty = true;
    mCachedAppInformations = null;
  }

  private void getAppInformationsFromRemoteDataSource(@NonNull OldUser currentUser,
      BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
    mRemoteDataSource.getAppInformations(currentUser,
        new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
          @Override
          public void onLoaded(@NonNull Map<String, AppInformation> data) {
            // Only the values go forward. setAppInformations rebuilds the map from each entry's
            // getKey(), so the remote map's own keys are discarded.
            List<AppInformation> list = new ArrayList<>(data.values());
            setAppInformations(currentUser, list, new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
              @Override
              public void onUpdated(@NonNull List<AppInformation> data) {
                // By this point setAppInformations has built mCachedAppInformations from the
                // written list, so the caller receives that map.
                callback.onLoaded(mCachedAppInformations);
              }

              @Override
              public void onError() {
                callback.onDataNotAvailable();
              }
            });
          }

          @Override
          public void onDataNotAvailable() {
            // When the remote fetch fails, the request falls back to whatever local storage holds.
            // The caller's callback is passed straight through, so the cache stays empty on this
            // path.
            mLocalDataSource.getAppInformations(currentUser, callback);
          }
        });
  }

  @Override
  public void getAppConfigInformation(@NonNull OldUser user,
      BaseDataSource.GetDataSourceCallback<AppConfigInformation> callback) {
    getAppInformations(user, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
      @Override
      public void onLoaded(@NonNull Map<String, AppInformation> data) {
        // A missing key is reported as no data rather than as a null object. The value is a JSON
        // string, e.g. the APP_CONFIG entry becomes an AppConfigInformation.
        AppInformation appInformation = data.get("APP_CONFIG");
        if (appInformation != null) {
          AppConfigInformation appConfigInformation =
              GsonUtils.fromJson(appInformation.getValue(), AppConfigInformation.class);
          callback.onLoaded(appConfigInformation);
        } else {
          callback.onDataNotAvailable();
        }
      }

      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }
    });
  }

  @Override
  public void getAppNoticeInformation(@NonNull OldUser user,
      BaseDataSource.GetDataSourceCallback<AppNoticeInformation> callback) {
    getAppInformations(user, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
      @Override
      public void onLoaded(@NonNull Map<String, AppInformation> data) {
        // Same lookup-then-parse pattern as the config getter, applied to the APP_NOTICE entry.
        AppInformation appInformation = data.get("APP_NOTICE");
        if (appInformation != null) {
          AppNoticeInformation appNoticeInformation =
              GsonUtils.fromJson(appInformation.getValue(), AppNoticeInformation.class);
          callback.onLoaded(appNoticeInformation);
        } else {
          callback.onDataNotAvailable();
        }
      }

      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }
    });
  }

  @Override
  public void getAppVersionInformation(@NonNull OldUser user,
      BaseDataSource.GetDataSourceCallback<AppVersionInformation> callback) {
    getAppInformations(user, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
      @Override
      public void onLoaded(@NonNull Map<String, AppInformation> data) {
        // Same lookup-then-parse pattern, applied to the APP_VERSION entry.
        AppInformation appInformation = data.get("APP_VERSION");
        if (appInformation != null) {
          AppVersionInformation appVersionInformation =
              GsonUtils.fromJson(appInformation.getValue(), AppVersionInformation.class);
          callback.onLoaded(appVersionInformation);
        } else {
          callback.onDataNotAvailable();
        }
      }

      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }
    });
  }

  @Override
  public void setAppInformation(@NonNull OldUser user, AppInformation element,
      BaseDataSource.SetDataSourceCallback<AppInformation> callback) {
    // Writes go to local storage only. The remote source is never written from this class.
    mLocalDataSource.setAppInformation(user, element,
        new BaseDataSource.SetDataSourceCallback<AppInformation>() {
          @Override
          public void onUpdated(@NonNull AppInformation appInformation) {
            // A null cache stays null, so the next read picks up the new entry from local storage.
            // Otherwise the entry replaces any cached entry with the same key.
            if (mCachedAppInformations != null) {
              mCachedAppInformations.put(appInformation.getKey(), appInformation);
            }
            callback.onUpdated(appInformation);
          }

          @Override
          public void onError() {
            callback.onError();
          }
        });
  }

  @Override
  public void setAppInformations(@NonNull OldUser user, List<AppInformation> data,
      BaseDataSource.SetDataSourceCallback<List<AppInformation>> callback) {
    mLocalDataSource.setAppInformations(user, data,
        new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
          @Override
          public void onError() {
            // After a failed bulk write, the next uncached read bypasses local storage and asks
            // the remote source.
            mCacheIsDirty = true;
            callback.onError();
          }

          @Override
          public void onUpdated(@NonNull List<AppInformation> data) {
            // The map is built from the list the local source confirmed. Duplicate keys keep the
            // later entry, e.g. two entries keyed APP_CONFIG leave only the second.
            Map<String, AppInformation> items = new HashMap<>();
            for (AppInformation appInformation : data) {
              items.put(appInformation.getKey(), appInformation);
            }
            // The flag is cleared only here, once memory again mirrors what local storage
            // accepted.
            mCacheIsDirty = false;
            mCachedAppInformations = items;
            callback.onUpdated(data);
          }
        });
  }
}
