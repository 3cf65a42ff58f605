/*
 * Event with no message, posted on the default EventBus, reusing the conversation message event
 * type.
 */
package event;

import org.greenrobot.eventbus.EventBus;

public class ConversationListEvent extends ConversationMessageEvent {

    public static void post() {
        EventBus.getDefault().post(new ConversationListEvent());
    }
}
