package messaging;

import com.core.im.source.entities.OldConversationMessage;

/**
 * Receives what arrives over IM: chat messages ("private"/"system" custom elements) and the raw
 * text of every other command.
 */
public interface ImMessageListener {

    void onMessageReceived(OldConversationMessage message);

    void onCommandReceived(String command);
}
