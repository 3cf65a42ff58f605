/*
 * App configuration bean with a camera config under rvc_config and an intimacy URL that its getter
 * never returns as null.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AppInfoV2Bean {

  @SerializedName("rvc_config")
  private CameraConfig rvcConfig;

  @SerializedName("new_user_intimacy_relation_url")
  private String intimacyUrl;

  public String getIntimacyUrl() {
    return intimacyUrl == null ? "" : intimacyUrl;
  }

  public CameraConfig getRvcConfig() {
    return rvcConfig;
  }

  public void setIntimacyUrl(String intimacyUrl) {
    // Null becomes an empty string so the field and getter agree; Gson can still write null into
    // the field directly, and the getter covers that case.
    if (intimacyUrl == null) {
      intimacyUrl = "";
    }

    this.intimacyUrl = intimacyUrl;
  }

}
