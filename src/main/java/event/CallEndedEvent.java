package event;

/** A connected one-to-one call ended. */
public class CallEndedEvent {
}
