/*
 * Immutable stored event pairing a database id with its transport context and event. The
 * constructor throws NullPointerException for a null context or event, so later methods can use
 * both without checks. equals and hashCode use the same three fields, so equal objects always hash
 * equally.
 */
package event.persistence;

import java.util.Objects;

import transport.Event;
import transport.TransportContext;

final class PersistedEvent extends StoredEvent {
    private final long id;
    private final TransportContext transportContext;
    private final Event event;

    PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        } else {
            boolean equal;
            // Any StoredEvent subtype is accepted, not only this class, so two implementations
            // with the same id, context and event compare equal.
            if (o instanceof StoredEvent) {
                StoredEvent other = (StoredEvent)o;
                if (this.id != other.getId() || !this.transportContext.equals(other.getTransportContext()) || !this.event.equals(other.getEvent())) {
                    result = false;
                }

                equal = result;
            } else {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in each
        // further field with the multiplier 1000003.
        int hash = ((int)(id ^ id >>> 32) ^ 1000003) * 1000003;
        int contextHash = this.transportContext.hashCode();
        int eventHash = this.event.hashCode();
        return (hash ^ contextHash) * 1000003 ^ eventHash;
    }

    @Override
    public Event getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
