/*
 * Loads one page of a conversation's messages by asking ImMessageCenter for remote history and
 * handing the result to MessageLoadCallback, which stores what arrives and then answers the caller
 * from the repository's local copy. The other public methods pass sync, update and remove requests
 * to the repository and relay its onUpdated and onError results unchanged. The repository field
 * has package access because MessageLoadCallback and ReloadCallback reach it through the loader
 * instead of holding their own reference.
 */
package app.conversation3;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.core.im.source.entities.OldConversationMessage;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.im.ImMessageCenter;
import app.im.conversation.ConversationRepository;
import com.renmeto.videochat.app.data.source.BaseDataSource;

public class ConversationMessageLoader {
  private static final Logger logger = LoggerFactory.getLogger(ConversationMessageLoader.class);
  /**
   * Read directly by MessageLoadCallback and ReloadCallback as loader.repository, so replacing it
   * after construction changes where later reloads go.
   */
  ConversationRepository repository;

  public ConversationMessageLoader(ConversationRepository repository) {
    this.repository = repository;
  }

  public void loadMessages(@NonNull final OldUser user, final String mbxUid,
      final CombinedConversationWrapper convWrapper, final OldConversationMessage lastMsg,
      final int limit,
      final BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>> callback) {
    // The new callback keeps every argument, so the local reread after the fetch asks the
    // repository for the same mbxUid, lastMsg and limit window that was fetched remotely.
    ImMessageCenter.getInstance().fetchHistory(mbxUid, lastMsg, limit,
        new MessageLoadCallback(this, mbxUid, convWrapper, user, lastMsg, limit, callback));
  }

  public void syncConversation(@NonNull final OldUser user,
      CombinedConversationWrapper convWrapper, final BaseDataSource.SetDataSourceCallback<Boolean> callback) {
    // The wrapper calls the caller's callback only once the repository answers, so a null callback
    // fails at that point rather than here.
    repository.syncConversation(user, convWrapper, new BaseDataSource.SetDataSourceCallback<Boolean>() {
      @Override public void onUpdated(@NonNull Boolean aBoolean) {
        callback.onUpdated(aBoolean);
      }

      @Override public void onError() {
        callback.onError();
      }
    });
  }

  public void updateMessage(@NonNull final OldUser user, @NonNull OldConversationMessage message,
      final BaseDataSource.SetDataSourceCallback<OldConversationMessage> callback) {
    repository.updateMessage(user, message, new BaseDataSource.SetDataSourceCallback<OldConversationMessage>() {
      @Override public void onUpdated(@NonNull OldConversationMessage msg) {
        callback.onUpdated(msg);
      }

      @Override public void onError() {
        callback.onError();
      }
    });
  }

  public void removeUser(OldUser user) {
    repository.removeUser(user);
  }
}
