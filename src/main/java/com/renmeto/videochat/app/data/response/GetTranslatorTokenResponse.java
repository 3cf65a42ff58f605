package com.renmeto.videochat.app.data.response;

import json.JsonFieldName;

/**
 * Adds only the access token to the fields of BaseResponse.
 */
public class GetTranslatorTokenResponse extends BaseResponse {
  @JsonFieldName("access_token")
  private String accessToken;

  public String getAccessToken() {
    return accessToken;
  }
}
