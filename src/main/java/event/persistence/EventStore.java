package event.persistence;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

import transport.Event;
import transport.TransportContext;

/**
 * Manages event persistence.
 */
@WorkerThread
public interface EventStore extends Closeable {
    /**
     * Returns an iterable of all contexts that are registered to be saved.
     */
    Iterable<TransportContext> getContexts();

    /**
     * Saves event with context to be sent to the backend.
     *
     * @param transportContext The backend to which the event will be sent.
     * @param event            The event to be saved and sent later.
     * @return the persisted event, or null.
     */
    @Nullable
    StoredEvent persist(TransportContext transportContext, Event event);

    /**
     * The next time that a call to the backend may succeed.
     */
    long getNextCallTime(TransportContext transportContext);

    /**
     * Sets the next time that a call to the backend may succeed.
     */
    void setNextCallTime(TransportContext transportContext, long timestamp);

    /**
     * The number of events stored in database.
     */
    int getCount();

    /**
     * Checks if there are saved event for the context.
     */
    boolean hasPendingEvents(TransportContext transportContext);

    /**
     * Loads a batch of events from a backend to send.
     *
     * @param transportContext The backend from which the events will be loaded.
     * @return an iterable of event store loaded from database.
     */
    Iterable<StoredEvent> loadBatch(TransportContext transportContext);

    /**
     * Records failure from trying to send the event
     *
     * @param storedEvents All event store fail to send
     */
    void recordFailures(Iterable<StoredEvent> storedEvents);

    /**
     * Delete all events that were sent.
     *
     * @param storedEvents all event store success send to delete.
     */
    void deleteEvents(Iterable<StoredEvent> storedEvents);


}
