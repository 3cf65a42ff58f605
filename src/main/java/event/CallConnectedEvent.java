package event;

/** The call's video connected. */
public class CallConnectedEvent {
}
