/*
 * Event for a system conversation message, passed through unchanged without parameter parsing.
 */
package event;

import com.core.im.source.entities.OldConversationMessage;

/**
 * 系統消息事件
 */

public class SystemMessageEvent extends ConversationMessageEvent {

    public SystemMessageEvent(OldConversationMessage message) {
        super(message);
    }
}
