package callback;

public interface VoidCallback {
    void call();
}
