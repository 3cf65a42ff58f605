package event;

/** The login state changed; false once the user logged out. */
public class LoginStatusEvent {

    private final boolean loggedIn;

    public LoginStatusEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
