/*
 * Immutable wrapper around a list of EventLogger entries, encoded under the field name logRequest.
 * Equality and hashing both follow the wrapped list.
 */
package app.firebase.transport;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

final class BatchedLogRequest extends BatchedLogRequestBase {
  /**
   * Stored as given, so changes to the caller's list show up here and change hashCode.
   */
  private final List<EventLogger> logRequests;

  BatchedLogRequest(
      List<EventLogger> logRequests) {
    // Rejected here so that equals and hashCode can use the list without null checks.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BatchedLogRequestBase) {
      BatchedLogRequestBase that = (BatchedLogRequestBase) o;
      return this.logRequests.equals(that.getLogRequest());
    }
    return false;
  }

  /**
   * The encoded name differs from the Java field name; renaming the field does not change the
   * output.
   */
  @Encodable.Field(name = "logRequest")
  @NonNull
  @Override
  public List<EventLogger> getLogRequest() {
    return logRequests;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= logRequests.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

}
