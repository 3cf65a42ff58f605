package messaging;

/** The outcome of an IM login. */
public interface ImLoginCallback<T> {
    void onSuccess(T result);

    void onError(String message);
}
