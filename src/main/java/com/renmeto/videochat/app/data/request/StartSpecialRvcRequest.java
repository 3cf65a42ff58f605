/*
 * Request naming a target user id and a pc_type number; both are primitives, so a value that is
 * never set is sent as 0.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class StartSpecialRvcRequest extends BaseRequest{

  @SerializedName("pc_type")
  private int pcType;

  @SerializedName("target_uid")
  private long targetUid;


  public void setPcType(int pcType) {
    this.pcType = pcType;
  }

  public void setTargetUid(long targetUid) {
    this.targetUid = targetUid;
  }
}
