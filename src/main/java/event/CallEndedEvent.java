package event;

/** A connected call ended. */
public class CallEndedEvent {
}
