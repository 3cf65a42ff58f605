package event;

/** The coin store was closed with back. */
public class BackPressedEvent {
}
