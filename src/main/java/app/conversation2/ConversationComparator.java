/*
 * Orders conversation wrappers for the list: pinned conversations come first, then the rest by
 * most recent activity, newest first.
 */
package app.conversation2;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;

import java.util.Comparator;

/** Conversation list order: pinned first, then the latest activity first. */
public class ConversationComparator implements Comparator<CombinedConversationWrapper> {

    @Override
    public int compare(CombinedConversationWrapper a, CombinedConversationWrapper b) {
        // A wrapper without a conversation counts as not pinned.
        boolean stickA = a.getConversation() != null && a.getConversation().isStick();
        boolean stickB = b.getConversation() != null && b.getConversation().isStick();
        if (stickA != stickB) {
            return stickA ? -1 : 1;
        }
        // b comes before a in the arguments so that larger timestamps sort first, for example 2000
        // before 1000.
        return Long.compare(lastActive(b), lastActive(a));
    }

    private static long lastActive(CombinedConversationWrapper wrapper) {
        OldConversationMessage message = wrapper.getLatestMessage();
        if (message != null) {
            return message.getCreateAtMillis();
        }
        // Without a latest message the conversation's update time is used, and 0 when there is
        // neither, which puts such rows last in their group.
        Conversation conversation = wrapper.getConversation();
        return conversation != null ? conversation.getUpdateAt() : 0;
    }
}
