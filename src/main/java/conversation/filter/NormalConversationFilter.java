/*
 * Prunes a conversation list in place like the greeting filter, but drops type NORMAL instead of
 * GREETING. It keeps isHollaTeam entries and removes others that have no conversation, no latest
 * message outside add scene 28, or no user or an empty getMbxUid value.
 */
package conversation.filter;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NormalConversationFilter implements Transformer<List<CombinedConversationWrapper>> {
  @Override public List<CombinedConversationWrapper> transform(
      List<CombinedConversationWrapper> list) {
    if (list != null && list.size() > 0) {
      Iterator<CombinedConversationWrapper> it = list.iterator();
      while (it.hasNext()) {
        CombinedConversationWrapper conversationWrapper = it.next();
        if (!conversationWrapper.isHollaTeam()) {
          if (conversationWrapper.getConversation() != null) {
            if ((conversationWrapper.getLatestMessage() == null &&
                conversationWrapper.getConversation().getAddScene() != 28)||"NORMAL".equals(conversationWrapper.getConversation().getConversationType()) ||
                (conversationWrapper.getConversation().getConversationUser() == null
                     || TextUtils.isEmpty(conversationWrapper.getConversation().getConversationUser().getMbxUid()))) {
              it.remove();
            }
          } else {
            // Without a conversation none of the checks above can run, so the entry is removed.
            it.remove();
          }
        }
      }
      // The same list instance is returned, which matches how the pipeline reads its results.
      return list;
    } else {
      return new ArrayList<CombinedConversationWrapper>();
    }
  }
}
