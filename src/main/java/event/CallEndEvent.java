package event;

/** Posted when a private call has ended, once the server has been told. */
public class CallEndEvent {
}
