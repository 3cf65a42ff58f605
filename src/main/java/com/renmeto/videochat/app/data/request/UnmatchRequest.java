package com.renmeto.videochat.app.data.request;

import annotation.JsonFieldName;

/**
 * target_uid stays 0 unless setTargetUid is called before the request is used.
 */
public class UnmatchRequest extends BaseRequest {

  @JsonFieldName("target_uid")
  private long targetUid;

  public void setTargetUid(long targetUid) {
    this.targetUid = targetUid;
  }
}
