package matchoption;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.NewMatchOption;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Last step after a local load: it reports the save result to the original caller.
 */
class SaveCallback implements BaseDataSource.SetDataSourceCallback<List<NewMatchOption>> {

  final OptionLoadCallback loadCallback;

  SaveCallback(OptionLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onUpdated(@NonNull List<NewMatchOption> newMatchOptions) {
    // This passes a copy of the cache map, so changes made by the caller do not reach the cache.
    loadCallback.callback.onLoaded(new LinkedHashMap<>(loadCallback.repository.cache));
  }

  @Override
  public void onError() {
    // A failed save is reported as unavailable data.
    loadCallback.callback.onDataNotAvailable();
  }
}
