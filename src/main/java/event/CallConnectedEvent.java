package event;

/** A one-to-one video call connected. */
public class CallConnectedEvent {
}
