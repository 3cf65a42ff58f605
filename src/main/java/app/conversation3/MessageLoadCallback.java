/*
 * Handles the answer to one remote history fetch. A non-empty batch is saved to the repository and
 * then the page is read back locally through ReloadCallback. An empty batch, or no data at all,
 * goes straight to the local read. In every path the caller's callback gets the repository's local
 * result, never the fetched list itself.
 */
package app.conversation3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.core.im.source.entities.OldConversationMessage;

import java.util.List;

import com.renmeto.videochat.app.data.source.BaseDataSource;

/**
 * Holds one fetch request's arguments so the local reload can repeat the same mbxUid, lastMsg and
 * limit.
 */
class MessageLoadCallback implements BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>> {
  final ConversationMessageLoader loader;
  final String mbxUid;
  final CombinedConversationWrapper convWrapper;
  final OldUser user;
  final OldConversationMessage lastMsg;
  final int limit;
  /**
   * Raw type; it is never called here, only handed on to loadLocalMessages.
   */
  final BaseDataSource.GetDataSourceCallback callback;

  @Override public void onLoaded(@NonNull List<OldConversationMessage> msgList) {
    // An empty batch is treated like a failed fetch, so the caller still receives whatever
    // messages are cached locally.
    if (msgList.size() > 0) {
      // Only the exact id "administrator" qualifies, and an id that is already set is left alone.
      if ("administrator".equals(mbxUid) && TextUtils.isEmpty(convWrapper.getConversation().getConvId())) {
        // for the administrator conversation, fill in a missing id from the first loaded message
        convWrapper.getConversation().setConvId(msgList.get(0).getConvId());
      }
      // The reload waits for the save to finish, so the local read includes the messages just
      // fetched.
      loader.repository.saveMessages(user, msgList, new ReloadCallback(this));
    } else {
      loader.repository.loadLocalMessages(user, mbxUid, convWrapper, lastMsg, limit, callback);
    }
  }

  /**
   * Same local read as the empty-batch case, with the arguments kept from the original request.
   */
  @Override public void onDataNotAvailable() {
    loader.repository.loadLocalMessages(user, mbxUid, convWrapper, lastMsg, limit, callback);
  }

  MessageLoadCallback(ConversationMessageLoader conversationMessageLoader, String mbxUid, CombinedConversationWrapper convWrapper, OldUser user,
      OldConversationMessage lastMsg, int limit,
      BaseDataSource.GetDataSourceCallback callback) {
    loader = conversationMessageLoader;
    this.mbxUid = mbxUid;
    this.convWrapper = convWrapper;
    this.user = user;
    this.lastMsg = lastMsg;
    this.limit = limit;
    this.callback = callback;
  }
}
