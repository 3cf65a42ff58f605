/*
 * Request carrying only the target user's id under target_uid; it is 0 until set.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UnmatchRequest extends BaseRequest {

  @SerializedName("target_uid")
  private long targetUid;

  public void setTargetUid(long targetUid) {
    this.targetUid = targetUid;
  }
}
