package event;

/** Store products or prices changed: reload the store. */
public class RefreshStoreEvent {
}
