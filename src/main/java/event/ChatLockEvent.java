package event;

import org.greenrobot.eventbus.EventBus;

/** Posted when a purchase has lifted the lock on a private chat. */
public class ChatLockEvent {
    public static void clear() {
        EventBus.getDefault().post(new ChatLockEvent());
    }
}
