package callback;

/** A managed dialog went away; startedNewActivity when only a new activity hid it. */
public interface ActiveStateCallback {

    void onStateChanged(boolean startedNewActivity);
}
