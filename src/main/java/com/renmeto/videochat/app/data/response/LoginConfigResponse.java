/*
 * Login options: a list of method names from "methods" and a temporary id from "tmp_id".
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginConfigResponse extends BaseResponse {
  @SerializedName("methods")
  private List<String> methods;
  @SerializedName("tmp_id")
  private String tmpId;

  public List<String> getMethods() {
    return methods;
  }

  public String getTmpId() {
    return tmpId;
  }
}
