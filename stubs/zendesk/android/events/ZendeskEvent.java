// Stand-in for the Zendesk SDK (zendesk.android, not served): what the SDK tells its listeners;
// AuthenticationFailed when the server refuses the user's JWT.
package zendesk.android.events;

public abstract class ZendeskEvent {
    public static final class AuthenticationFailed extends ZendeskEvent {
        private final Throwable error;

        public AuthenticationFailed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
