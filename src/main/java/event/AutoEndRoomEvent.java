package event;

/** Asks a running call or match room to end by itself: the main screen is being opened on a tab. */
public class AutoEndRoomEvent {
}
