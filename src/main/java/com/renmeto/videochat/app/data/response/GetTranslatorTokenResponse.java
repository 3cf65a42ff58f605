/*
 * Wraps the access token string that the server returns under "access_token".
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetTranslatorTokenResponse extends BaseResponse {
  @SerializedName("access_token")
  private String accessToken;

  public String getAccessToken() {
    return accessToken;
  }
}
