package messaging;

/**
 * Result of an IM login.
 */
public interface ImLoginCallback<T> {

    void onSuccess(T result);

    void onError(String reason);
}
