/*
 * Declares scheduling a drop record by timestamp and reason, plus flushing and encoder access.
 */
package event.persistence;

import metrics.proto.Encoder;
import metrics.proto.EventDroppedRecord;

public interface EventScheduler {

    void schedule(long timestamp, EventDroppedRecord.DropReason reason, String message);

    void flush();

    Encoder getEventStore();
}
