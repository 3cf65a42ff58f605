// Stand-in for the Zendesk SDK (zendesk.android, not served): the signed-in messaging user.
package zendesk.android;

public final class ZendeskUser {
    private final String id;
    private final String externalId;

    public ZendeskUser(String id, String externalId) {
        this.id = id;
        this.externalId = externalId;
    }
}
