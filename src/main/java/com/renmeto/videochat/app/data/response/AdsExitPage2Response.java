/*
 * Response with a turn_time long and a numeric type, both left at 0 when their keys are missing;
 * this class defines no constants for type.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AdsExitPage2Response extends BaseResponse {

  @SerializedName("turn_time")
  private long turnTime;

  @SerializedName("type")
  private int type;



  public long getTurnTime() {
    return turnTime;
  }

  public int getType() {
    return type;
  }

  public void setTurnTime(long turnTime) {
    this.turnTime = turnTime;
  }

  public void setType(int type) {
    this.type = type;
  }
}
