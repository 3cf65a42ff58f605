/*
 * Protobuf message recording how many events were dropped and why, assembled by its builder. The
 * Firebase encoders write it using the tag annotations. DropReason supplies the numeric codes
 * written for the reason.
 */
package metrics.proto;

import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

public final class EventDroppedRecord {
  // The number of dropped events.
  private final long count;

  // The reason why it was discarded.
  private final DropReason reason;
  /**
   * Built from the builder defaults, which are count 0 and REASON_UNKNOWN.
   */
  private static final EventDroppedRecord DEFAULT_INSTANCE = new EventDroppedRecordBuilder().build();

  EventDroppedRecord(
      long count,
      DropReason reason) {
    this.count = count;
    this.reason = reason;
  }

  @Protobuf(tag=1)
  public long getCount() {
    return count;
  }

  /**
   * Tag 3 follows tag 1, and no field in this class uses tag 2.
   */
  @Protobuf(tag=3)
  public DropReason getReason() {
    return reason;
  }

  /**
   * The number held by each constant is what getNumber reports as that reason's protobuf value.
   */
  public enum DropReason implements ProtoEnum {
    REASON_UNKNOWN(0),

    MESSAGE_TOO_OLD(1),

    CACHE_FULL(2),

    PAYLOAD_TOO_BIG(3),

    MAX_RETRIES_REACHED(4),

    INVALID_PAYLOD(5),

    SERVER_ERROR(6);

    private final int value;

    DropReason(int value) {
      this.value = value;
    }

    /** Returns the value of the enum. */
    @Override
    public int getNumber() {
      return value;
    }
  }

  public static EventDroppedRecordBuilder newBuilder() {
    return new EventDroppedRecordBuilder();
  }

  public static final class EventDroppedRecordBuilder {
    private long count;
    private DropReason reason;

    /**
     * These defaults keep build from yielding a null reason when setReason is never called.
     */
    EventDroppedRecordBuilder() {
      this.count = 0L;

      this.reason = DropReason.REASON_UNKNOWN;
    }

    public EventDroppedRecord.EventDroppedRecordBuilder setCount(long count) {
      this.count = count;
      return this;
    }

    public EventDroppedRecord.EventDroppedRecordBuilder setReason(DropReason reason) {
      this.reason = reason;
      return this;
    }

    public EventDroppedRecord build() {
      return new EventDroppedRecord(
          this.count,
          this.reason);    }
  }

}
