package event;

import org.greenrobot.eventbus.EventBus;

public final class VerificationEvents {

    private VerificationEvents() {
    }

    /** A rejected code: the code-entry screen, shown again, asks to re-enter it. */
    public static void logFailure() {
        EventBus.getDefault().post(new ShowCodeErrorEvent());
    }
}
