package history;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import event.UpdateCallHistoryEvent;

/**
 * The call history lives on the server, which stores each call when it starts. Recording a call
 * here makes a shown history list reload so the new call appears.
 */
public final class CallHistory {

    public static final CallHistory INSTANCE = new CallHistory();

    private static final Logger LOG = LoggerFactory.getLogger(CallHistory.class);

    private CallHistory() {
    }

    /** The type says which kind of call it was; 3 is a private call. */
    public void record(long uid, int type) {
        LOG.debug("call with {} recorded, type {}", uid, type);
        EventBus.getDefault().post(new UpdateCallHistoryEvent());
    }
}
