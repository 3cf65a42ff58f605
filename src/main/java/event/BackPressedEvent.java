package event;

/** The store screen was left with back. */
public class BackPressedEvent {
}
