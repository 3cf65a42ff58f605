/*
 * Base event carrying one IM conversation message; subclasses decode the message's parameter
 * string into a typed payload.
 */
package event;

import com.core.im.source.entities.OldConversationMessage;

public class ConversationMessageEvent {

    private OldConversationMessage message;

    /**
     * Leaves message null, as used by events posted without a message.
     */
    public ConversationMessageEvent() {
    }

    public ConversationMessageEvent(OldConversationMessage message) {
        this.message = message;
    }

    public void setMessage(OldConversationMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConversationMessageEvent{" +
                "message=" + message +
                '}';
    }
}
