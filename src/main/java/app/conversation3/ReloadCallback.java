/*
 * Runs after MessageLoadCallback saves a fetched batch, rereading the local page with the parent's
 * stored request arguments.
 */
package app.conversation3;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.source.BaseDataSource;

/**
 * 一些消息更新了，重新拉取本地消息数据
 */
class ReloadCallback implements BaseDataSource.SetDataSourceCallback<Boolean> {
  final MessageLoadCallback parent;

  ReloadCallback(MessageLoadCallback parent) {
    this.parent = parent;
  }

  /**
   * The Boolean is ignored, and onError does the same reread, so a failed save still answers the
   * caller with the cached messages.
   */
  @Override public void onUpdated(@NonNull Boolean aBoolean) {
    parent.loader.repository.loadLocalMessages(parent.user, parent.mbxUid, parent.convWrapper, parent.lastMsg, parent.limit, parent.callback);
  }

  @Override public void onError() {
    parent.loader.repository.loadLocalMessages(parent.user, parent.mbxUid, parent.convWrapper, parent.lastMsg, parent.limit, parent.callback);
  }
}
