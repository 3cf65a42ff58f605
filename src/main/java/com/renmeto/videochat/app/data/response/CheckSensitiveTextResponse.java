/*
 * Result of a text check with two flags, pass and send, an optional SendMsgExtra under ext and a
 * message id string; the flags are false when their keys are missing.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CheckSensitiveTextResponse extends BaseResponse {

  @SerializedName("pass")
  private boolean pass;

  @SerializedName("send")
  private boolean send;

  @SerializedName("ext")
  private SendMsgExtra ext;

  @SerializedName("message_id")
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
