package com.renmeto.videochat.app.data.response;

import json.JsonFieldName;

import java.util.List;

/**
 * Holds the login methods offered by the server plus a tmp_id, returned unchanged.
 */
public class LoginConfigResponse extends BaseResponse {
  @JsonFieldName("methods")
  private List<String> methods;
  @JsonFieldName("tmp_id")
  private String tmpId;

  public List<String> getMethods() {
    return methods;
  }

  public String getTmpId() {
    return tmpId;
  }
}
