package event;

import com.core.im.source.entities.OldConversationMessage;

/** The IM asked for a user refresh; carries the message that asked. */
public class UserRefreshEvent extends ConversationMessageEvent {

    public UserRefreshEvent(OldConversationMessage message) {
        super(message);
    }
}
