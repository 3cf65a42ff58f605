/*
 * Event for a new-match conversation message; the constructor decodes the message's JSON parameter
 * into a typed payload that getParameter returns.
 */
package event;

import com.renmeto.videochat.app.data.parameter.NewMatchConversationMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.util.GsonUtils;

/**
 * 配對事件
 */

public class NewMatchEvent extends ConversationMessageEvent {

    private NewMatchConversationMessageParameter parameter;

    public NewMatchEvent(OldConversationMessage message) {
        super(message);
        // Runs during construction, so a null message throws before the payload is set.
        parameter = GsonUtils.fromJson(message.getParameter(), NewMatchConversationMessageParameter.class);
    }

    public NewMatchConversationMessageParameter getParameter() {
        return parameter;
    }
}
