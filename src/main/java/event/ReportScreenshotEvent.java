/*
 * Event for a screenshot-report conversation message; it decodes the message's JSON parameter into
 * a typed payload at construction.
 */
package event;

import com.renmeto.videochat.app.data.parameter.ReportScreenshotMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.util.GsonUtils;

/**
 * 舉報會話事件
 */

public class ReportScreenshotEvent extends ConversationMessageEvent {

    private ReportScreenshotMessageParameter parameter;

    public ReportScreenshotEvent(OldConversationMessage message) {
        super(message);
        // Dereferences message, so it must be non-null; getParameter returns the decoded object
        // kept here.
        parameter = GsonUtils.fromJson(message.getParameter(), ReportScreenshotMessageParameter.class);
    }

    public ReportScreenshotMessageParameter getParameter() {
        return parameter;
    }
}
