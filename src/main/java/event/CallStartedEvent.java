package event;

/** A one-to-one video call started. */
public class CallStartedEvent {
}
