/*
 * Sorts a conversation list in place by the order ConversationComparator defines.
 */
package conversation.filter;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.conversation2.ConversationComparator;

public class ConversationSorter implements Transformer<List<CombinedConversationWrapper>> {

  @Override public List<CombinedConversationWrapper> transform(
      List<CombinedConversationWrapper> list) {
    if (list != null && list.size() > 0) {
      Collections.sort(list, new ConversationComparator());
      return list;
    } else {
      // Null or empty input yields a new empty list. Within a pipeline that returned list is
      // dropped, so the caller keeps the list it passed in.
      return new ArrayList<CombinedConversationWrapper>();
    }
  }
}
