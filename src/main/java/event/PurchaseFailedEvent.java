package event;

/** A store purchase failed or was cancelled. */
public class PurchaseFailedEvent {
}
