/*
 * Request that sends one timezone value as a float, so fractional values fit.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class VIPGemsRequest extends BaseRequest {

  @SerializedName("timezone")
  float timezone;

  public float getTimezone() {
    return timezone;
  }

  public void setTimezone(float timezone) {
    this.timezone = timezone;
  }
}
