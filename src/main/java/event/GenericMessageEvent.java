/*
 * Event for an ordinary conversation message, carried unchanged with no parameter parsing.
 */
package event;

import com.core.im.source.entities.OldConversationMessage;

/**
 * 普通訊息事件
 */

public class GenericMessageEvent extends ConversationMessageEvent {

    public GenericMessageEvent(OldConversationMessage message) {
        super(message);
    }
}
