package com.renmeto.videochat.app.data.request;

import annotation.JsonFieldName;

/**
 * Both fields stay 0 until their setters are called.
 */
public class StartSpecialRvcRequest extends BaseRequest{

  @JsonFieldName("pc_type")
  private int pcType;

  @JsonFieldName("target_uid")
  private long targetUid;


  public void setPcType(int pcType) {
    this.pcType = pcType;
  }

  public void setTargetUid(long targetUid) {
    this.targetUid = targetUid;
  }
}
