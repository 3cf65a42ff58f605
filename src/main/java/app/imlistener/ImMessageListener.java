package app.imlistener;

import com.core.im.source.entities.OldConversationMessage;

/** The app's receiver of IM traffic, set on ConnectionHelper once a user is logged in. */
public interface ImMessageListener {
    void onCommand(String command);

    void onMessage(OldConversationMessage conversationMessage);
}
