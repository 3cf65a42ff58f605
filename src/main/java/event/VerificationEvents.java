package event;

import org.greenrobot.eventbus.EventBus;

/** Outcomes of the SMS code verification. */
public class VerificationEvents {

    /** The code was refused: the code input asks for it again. */
    public static void postCodeError() {
        EventBus.getDefault().post(new ShowCodeErrorEvent());
    }
}
