/*
 * Prunes a conversation list in place and keeps entries flagged by isHollaTeam. Other entries are
 * dropped when they have no conversation, have no latest message outside add scene 28, are of type
 * GREETING, or have no conversation user or an empty getMbxUid value.
 */
package conversation.filter;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GreetingConversationFilter implements Transformer<List<CombinedConversationWrapper>> {
  @Override public List<CombinedConversationWrapper> transform(
      List<CombinedConversationWrapper> list) {
    if (list != null && list.size() > 0) {
      // Removal goes through the iterator so the list can shrink during the loop without a
      // concurrent modification error.
      Iterator<CombinedConversationWrapper> it = list.iterator();
      while (it.hasNext()) {
        CombinedConversationWrapper conversationWrapper = it.next();
        if (!conversationWrapper.isHollaTeam()) {
          if (conversationWrapper.getConversation() != null) {
            // A conversation with no latest message passes this first test only when its add scene
            // is 28.
            if ((conversationWrapper.getLatestMessage() == null &&
                conversationWrapper.getConversation().getAddScene() != 28) || "GREETING".equals(
                conversationWrapper.getConversation().getConversationType()) ||
                (conversationWrapper.getConversation().getConversationUser() == null
                     || TextUtils.isEmpty(conversationWrapper.getConversation().getConversationUser().getMbxUid()))) {
              it.remove();
            }

          } else {
            it.remove();
          }
        }
      }
      return list;
    } else {
      return new ArrayList<CombinedConversationWrapper>();
    }
  }
}
