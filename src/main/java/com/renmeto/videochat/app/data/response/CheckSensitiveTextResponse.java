package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

/**
 * pass and send are separate flags, and both read false until set. ext is the only field with a
 * setter.
 */
public class CheckSensitiveTextResponse extends BaseResponse {

  @JsonFieldName("pass")
  private boolean pass;

  @JsonFieldName("send")
  private boolean send;

  @JsonFieldName("ext")
  private SendMsgExtra ext;

  @JsonFieldName("message_id")
  private String messageId;

  public SendMsgExtra getExt() {
    return ext;
  }

  public boolean isPass() {
    return pass;
  }

  public boolean isSend() {
    return send;
  }

  public void setExt(SendMsgExtra ext) {
    this.ext = ext;
  }
}
