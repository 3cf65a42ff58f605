// Stand-in for the Zendesk SDK (zendesk.android, not served): a call's result.
package zendesk.android;

public interface SuccessCallback<T> {
    void onSuccess(T value);
}
