// Stand-in for the Zendesk SDK (zendesk.android, not served): a call's failure.
package zendesk.android;

public interface FailureCallback<E> {
    void onFailure(E error);
}
