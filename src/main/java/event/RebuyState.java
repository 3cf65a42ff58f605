package event;

import org.greenrobot.eventbus.EventBus;

/** Whether the repurchase offer is still open, posted after the store reloads it. */
public class RebuyState {
    private final boolean available;

    public RebuyState(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public static void update(boolean available) {
        EventBus.getDefault().post(new RebuyState(available));
    }
}
