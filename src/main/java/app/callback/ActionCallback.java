/*
 * Reports whether an action succeeded, or failed with a message.
 */
package app.callback;

public interface ActionCallback {
    void onSuccess();
    void onError(String message);
}
