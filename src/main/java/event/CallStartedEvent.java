package event;

/** The callee joined and the call started. */
public class CallStartedEvent {
}
