package messaging;

import com.core.im.source.entities.OldConversationMessage;

/** What the IM client hands on: chat messages ("private"/"system") and command strings. */
public interface ImMessageListener {
    void onMessageReceived(OldConversationMessage message);

    void onCommandReceived(String command);
}
