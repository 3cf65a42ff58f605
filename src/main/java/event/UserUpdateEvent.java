package event;

import com.renmeto.videochat.app.data.OldUser;

import org.greenrobot.eventbus.EventBus;

/** The current user was reloaded from the backend (balance, VIP state …). */
public class UserUpdateEvent {

    private final OldUser user;

    public UserUpdateEvent(OldUser user) {
        this.user = user;
    }

    public static void post(OldUser user) {
        EventBus.getDefault().post(new UserUpdateEvent(user));
    }

    public OldUser getUser() {
        return user;
    }
}
