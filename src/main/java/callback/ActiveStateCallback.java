package callback;

public interface ActiveStateCallback {
    void onStateChanged(boolean active);
}
