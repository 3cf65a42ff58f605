package com.renmeto.videochat.app.data.request;

public class ScheduleDeleteAccountRequest extends BaseRequest {
  /**
   * reason has no SerializedName and is stored as passed, null included.
   */
  private String reason;

  public void setReason(String reason) {
    this.reason = reason;
  }
}
