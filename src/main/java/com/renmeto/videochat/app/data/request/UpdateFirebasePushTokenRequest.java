/*
 * Request that sends a single push token string under push_token.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UpdateFirebasePushTokenRequest extends BaseRequest {

  @SerializedName("push_token")
  private String pushToken;


  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }


  /**
   * Prints the token in full inside quotes; a null token prints as null.
   */
  @Override
  public String toString() {
    return "UpdateFirebasePushTokenRequest{" +
        "pushToken='" + pushToken + '\'' +
        '}';
  }
}
