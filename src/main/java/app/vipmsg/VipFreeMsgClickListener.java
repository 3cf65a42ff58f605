package app.vipmsg;

import app.chat.vipmsg.VipFreeMsgHolder;
import app.conversation2.ConversationLifecycle;

/**
 * A click on the VIP free-message bar goes to the conversation presenter as a message-limit click.
 */
public class VipFreeMsgClickListener implements VipFreeMsgHolder.FreeMsgClickListener {

    private final ConversationLifecycle listener;

    public VipFreeMsgClickListener(ConversationLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void onFreeMsgClick() {
        listener.onMessageLimitClick();
    }
}
