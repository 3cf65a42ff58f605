// Stand-in for the Zendesk SDK (zendesk.android, not served): a listener of the SDK's events.
package zendesk.android.events;

public interface ZendeskEventListener {
    void onEvent(ZendeskEvent event);
}
