/*
 * Receives the local source's answer for the repository's loadOptions. Loaded options are sent to
 * the remote source via saveOptions, and SaveCallback then gives the original caller a copy of the
 * cache that the save filled, or reports no data if the save fails. A local miss asks the remote
 * source once more and answers the original caller directly.
 */
package matchoption;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.NewMatchOption;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OptionLoadCallback implements BaseDataSource.GetDataSourceCallback<Map<String, NewMatchOption>> {

  final MatchOptionRepository repository;
  final BaseDataSource.GetDataSourceCallback callback;
  final OldUser user;

  OptionLoadCallback(final MatchOptionRepository repository, final OldUser user,
                     BaseDataSource.GetDataSourceCallback callback) {
    this.repository = repository;
    this.user = user;
    this.callback = callback;
  }

  @Override
  public void onLoaded(@NonNull Map<String, NewMatchOption> optionMap) {
    List<NewMatchOption> optionList = new ArrayList<>(optionMap.values());
    repository.saveOptions(user, optionList, new SaveCallback(this));
  }

  @Override
  public void onDataNotAvailable() {
    repository.remoteSource.getOptions(user, callback);
  }
}
