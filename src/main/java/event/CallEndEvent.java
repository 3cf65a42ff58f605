package event;

/** A match call ended. */
public class CallEndEvent {
}
