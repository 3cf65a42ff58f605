package callback;

/** A callback with no arguments. */
public interface VoidCallback {

    void call();
}
