/*
 * Queries balances for several users at once, sending their ids as the list target_uids.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetOthersMoneyRequest extends BaseRequest {
  @SerializedName(value = "target_uids")
  private List<Long> targetUids;

  public GetOthersMoneyRequest() {
    super();
  }

  /**
   * Keeps the caller's list reference rather than a copy.
   */
  public void setTargetUids(List<Long> targetUids) {
    this.targetUids = targetUids;
  }
}
