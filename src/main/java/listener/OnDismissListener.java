package listener;

/** A picker went away; o is the picker. */
public interface OnDismissListener {

    void onDismiss(Object o);
}
