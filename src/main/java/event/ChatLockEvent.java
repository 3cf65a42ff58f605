package event;

import org.greenrobot.eventbus.EventBus;

/** The chat lock (media locked for want of coins). */
public class ChatLockEvent {

    /** Coins were bought for it: a waiting unlock retries on the sticky ChargeSuccessEvent. */
    public static void clear() {
        EventBus.getDefault().postSticky(new ChargeSuccessEvent());
    }
}
