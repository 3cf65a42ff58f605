/*
 * Event for an unmatch conversation message; the constructor parses the message's JSON parameter
 * into a typed payload once.
 */
package event;

import com.renmeto.videochat.app.data.parameter.UnmatchMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.util.GsonUtils;

/**
 * 解除配對事件
 */

public class UnmatchEvent extends ConversationMessageEvent {

    private UnmatchMessageParameter parameter;

    public UnmatchEvent(OldConversationMessage message) {
        super(message);
        // Needs a non-null message, because getParameter is called on it first.
        parameter = GsonUtils.fromJson(message.getParameter(), UnmatchMessageParameter.class);
    }

    public UnmatchMessageParameter getParameter() {
        return parameter;
    }
}
