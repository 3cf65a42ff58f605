/*
 * Metrics message holding a name and dropped-event records, assembled by its builder. The
 * annotations give the protobuf tags and the encoded field name for the records.
 */
package metrics.proto;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientMetrics {
  private final String name;

  // Event Dropped Metrics records.
  private final List<EventDroppedRecord> events;
  /**
   * Built from the builder defaults, which are an empty name and an empty record list.
   */
  private static final ClientMetrics DEFAULT_INSTANCE = new ClientMetricsBuilder().build();

  ClientMetrics(
      String name,
      List<EventDroppedRecord> events) {
    this.name = name;
    this.events = events;
  }

  @Protobuf(tag=1)
  public String getName() {
    return name;
  }

  /**
   * Encoded under the name logEventDropped rather than the getter's name, at protobuf tag 2.
   */
  @Encodable.Field(name = "logEventDropped")
  @Protobuf(tag=2)
  public List<EventDroppedRecord> getEventsDropped() {
    return events;
  }

  public static ClientMetricsBuilder newBuilder() {
    return new ClientMetricsBuilder();
  }

  public static final class ClientMetricsBuilder {
    private String name;
    private List<EventDroppedRecord> events;

    /**
     * With these defaults, a build call that follows no setters gives an empty name and no records
     * rather than nulls.
     */
    ClientMetricsBuilder() {
      this.name = "";

      this.events = new ArrayList<EventDroppedRecord>();
    }

    public ClientMetrics.ClientMetricsBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public ClientMetrics.ClientMetricsBuilder setEvents(List<EventDroppedRecord> events) {
      this.events = events;
      return this;
    }

    public ClientMetrics build() {
      // The records are wrapped in Collections.unmodifiableList, so they cannot be added or
      // removed through getEventsDropped.
      return new ClientMetrics(
          this.name,
          Collections.unmodifiableList(this.events));    }
  }

}
