package event;

import org.greenrobot.eventbus.EventBus;

/** Whether the repurchase offer is on, posted sticky after a purchase from the rebuy popup. */
public class RebuyState {

    private final boolean repurchase;

    public RebuyState(boolean repurchase) {
        this.repurchase = repurchase;
    }

    public boolean isRepurchase() {
        return repurchase;
    }

    public static void update(boolean repurchase) {
        EventBus.getDefault().postSticky(new RebuyState(repurchase));
    }
}
