package com.renmeto.videochat.app.data.request;

import annotation.JsonFieldName;

/**
 * Carries one push_token value. The setter stores null or empty strings unchanged.
 */
public class UpdateFirebasePushTokenRequest extends BaseRequest {

  @JsonFieldName("push_token")
  private String pushToken;


  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }


  @Override
  public String toString() {
    return "UpdateFirebasePushTokenRequest{" +
        "pushToken='" + pushToken + '\'' +
        '}';
  }
}
