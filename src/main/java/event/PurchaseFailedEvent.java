package event;

/** A purchase started from a call or the store failed. */
public class PurchaseFailedEvent {
}
