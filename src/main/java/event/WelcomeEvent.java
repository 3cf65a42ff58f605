/*
 * Event for a welcome conversation message whose JSON parameter is decoded into a typed object
 * when the event is constructed.
 */
package event;

import com.renmeto.videochat.app.data.parameter.WelcomeMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.util.GsonUtils;

/**
 * WELCOME 事件
 */
@SuppressWarnings({"unused"})
public class WelcomeEvent extends ConversationMessageEvent {

    private WelcomeMessageParameter parameter;

    public WelcomeEvent(OldConversationMessage message) {
        super(message);
        // A null message throws here, because its parameter is read first.
        parameter = GsonUtils.fromJson(message.getParameter(), WelcomeMessageParameter.class);
    }
}
