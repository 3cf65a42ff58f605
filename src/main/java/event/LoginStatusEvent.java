package event;

/** Posted when the session logs in or out; loggedIn tells which. */
public class LoginStatusEvent {
    public final boolean loggedIn;

    public LoginStatusEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
