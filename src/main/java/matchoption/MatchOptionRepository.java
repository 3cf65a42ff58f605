/*
 * Serves match options keyed by option name, reading from an in-memory cache, then the remote
 * source, then the local source. A local result is pushed to the remote source through saveOptions
 * before the caller sees it, and a successful saveOptions is what fills the cache. A stale flag,
 * raised by refresh or a failed save and cleared by a successful save, makes the next uncached
 * read skip the remote source and go local first. saveOnlineOption writes locally, then remotely,
 * then patches the cache.
 */
package matchoption;

import androidx.annotation.NonNull;

import app.util.GsonUtils;

import com.renmeto.videochat.app.data.NewMatchOption;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import matchsource.MatchOptionLocalSource;
import matchsource.MatchOptionRemoteSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchOptionRepository implements BaseDataSource {

  private final static Logger logger = LoggerFactory.getLogger(MatchOptionRepository.class);
  MatchOptionLocalSource localSource;
  MatchOptionRemoteSource remoteSource;

  /**
   * Null until a remote save succeeds and again after refresh; a remote read alone never fills it.
   */
  Map<String, NewMatchOption> cache;
  private boolean stale = false;

  public MatchOptionRepository(MatchOptionLocalSource localSource, MatchOptionRemoteSource remoteSource) {
    this.localSource = localSource;
    this.remoteSource = remoteSource;
  }

  /**
   * 内存中有缓存时直接返回缓存的副本
   */
  public void getOptions(@NonNull final OldUser user, final GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
    if (cache != null) {
      Map<String, NewMatchOption> result = new HashMap<>(cache);
      logger.debug("getNewMatchOption from memory {}", result);
      callback.onLoaded(result);
      return;
    }
    // Stale options are loaded locally (and pushed to the remote source); otherwise the remote
    // source is asked first.
    if (stale) {
      loadOptions(user, callback);
    } else {
      remoteSource.getOptions(user, new GetDataSourceCallback<Map<String, NewMatchOption>>() {
        @Override
        public void onLoaded(@NonNull Map<String, NewMatchOption> optionMap) {
          // A remote hit goes to the caller uncached, so later uncached reads ask the remote
          // source again.
          callback.onLoaded(optionMap);
        }

        @Override
        public void onDataNotAvailable() {
          loadOptions(user, callback);
        }
      });
    }
  }

  @Override
  public void refresh() {
    // With the cache gone and stale set, the next getOptions reads local data and re-saves it
    // remotely before answering.
    stale = true;
    cache = null;
  }

  private void loadOptions(final OldUser user, final GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
    localSource.getOptions(user, new OptionLoadCallback(this, user, callback));
  }

  public void getOnlineOption(@NonNull OldUser user, final GetDataSourceCallback<OnlineOption> callback) {
    getOptions(user, new GetDataSourceCallback<Map<String, NewMatchOption>>() {
      @Override
      public void onLoaded(@NonNull Map<String, NewMatchOption> optionMap) {
        // Its option string is parsed as JSON into an OnlineOption; an absent entry reports no
        // data.
        NewMatchOption option = optionMap.get("ONLINE_OPTION");
        if (option != null) {
          callback.onLoaded(GsonUtils.fromJson(option.getOption(), OnlineOption.class));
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

  public void saveOptions(@NonNull final OldUser user, List<NewMatchOption> optionList,
                          final SetDataSourceCallback<List<NewMatchOption>> callback) {
    remoteSource.saveOptions(user, optionList, new SetDataSourceCallback<List<NewMatchOption>>() {
      @Override
      public void onUpdated(@NonNull List<NewMatchOption> newMatchOptions) {
        Map<String, NewMatchOption> map = new HashMap<>();
        for (NewMatchOption option : newMatchOptions) {
          map.put(option.getOptionName(), option);
        }
        stale = false;
        cache = map;
        // The cache is assigned first because SaveCallback reads repository.cache inside this
        // onUpdated.
        callback.onUpdated(newMatchOptions);
      }

      @Override
      public void onError() {
        // The next uncached read will go to the local source first; the cache itself is left
        // unchanged.
        stale = true;
        callback.onError();
      }
    });
  }

  /**
   * 保存在线选项
   */
  public void saveOnlineOption(@NonNull final OldUser user, OnlineOption onlineOption,
                               final SetDataSourceCallback<OnlineOption> callback) {
    localSource.saveOnlineOption(user, onlineOption, new SetDataSourceCallback<OnlineOption>() {

      @Override
      public void onUpdated(@NonNull OnlineOption onlineOption) {
        NewMatchOption option = onlineOption.getNewMatchOption();
        // The remote update starts only after the local save succeeds; a local failure skips it.
        remoteSource.updateOption(user, option, new SetDataSourceCallback<NewMatchOption>() {
          @Override
          public void onUpdated(@NonNull NewMatchOption newMatchOption) {
            // A null cache stays null, so the next read still does a full load.
            if (cache != null) {
              cache.put(newMatchOption.getOptionName(), newMatchOption);
            }
            OnlineOption onlineOption = OnlineOption.convert(newMatchOption);
            callback.onUpdated(onlineOption);
          }

          @Override
          public void onError() {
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


}
