package callback;

/** The result of a remote call: the value, or why there is none. */
public interface ResultCallback<T> {

    void onUpdated(T result);

    void onError(String message);
}
