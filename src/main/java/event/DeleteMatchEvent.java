/*
 * Event for a deleted-match conversation message; it decodes the message's JSON parameter into a
 * typed payload once, at construction.
 */
package event;

import com.renmeto.videochat.app.data.parameter.DeleteMatchMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.util.GsonUtils;

/**
 * 刪除配對事件
 */

public class DeleteMatchEvent extends ConversationMessageEvent {

    private DeleteMatchMessageParameter parameter;

    public DeleteMatchEvent(OldConversationMessage message) {
        super(message);
        // Reads message immediately, so a null message throws here before any payload exists.
        parameter = GsonUtils.fromJson(message.getParameter(), DeleteMatchMessageParameter.class);
    }

    public DeleteMatchMessageParameter getParameter() {
        return parameter;
    }
}
