package app.conversation2;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.Comparator;

/**
 * Pinned conversations first, then the most recently active (latest message, else last update).
 */
public class ConversationComparator implements Comparator<CombinedConversationWrapper> {

    @Override
    public int compare(CombinedConversationWrapper a, CombinedConversationWrapper b) {
        boolean aStick = a.getConversation() != null && a.getConversation().isStick();
        boolean bStick = b.getConversation() != null && b.getConversation().isStick();
        if (aStick != bStick) {
            return aStick ? -1 : 1;
        }
        return Long.compare(lastActive(b.getConversation()), lastActive(a.getConversation()));
    }

    private static long lastActive(Conversation conversation) {
        if (conversation == null) {
            return 0;
        }
        OldConversationMessage latest = conversation.getLatestMessage();
        if (latest != null) {
            return latest.getCreateAtMillis();
        }
        long updateAt = conversation.getUpdateAt();
        return updateAt < 1000000000000L ? updateAt * 1000 : updateAt;
    }
}
