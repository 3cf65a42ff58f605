package listener;

/** A picker went away. */
public interface OnDismissListener {

    void onDismiss(Object picker);
}
