/*
 * Response listing the counts, minutes, coins and match allowance granted on a claim. getDes turns
 * the reclaim count and reclaim minutes into a short label.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ClaimPrimeResponse extends BaseResponse {

  /**
   * 可领取视频补偿次数
   */
  @SerializedName("reclaimed_times")
  private int reclaimedTime;

  /**
   * 可领取视频补偿时间
   */
  @SerializedName("reclaimed_minute")
  private int reclaimedMin;


  /**
   * 领取会员后赠送的金币数量
   */
  @SerializedName("gem_amount")
  private int gemAmount;

  /**
   * 可看视频次数
   */
  @SerializedName("match_times")
  private int matchTime;

  /**
   * 可看视频时长(s)
   */
  @SerializedName("match_duration")
  private int matchDuration;


  /**
   * Builds text from the positive parts only, joined by one space. For example, 3 times with 10
   * minutes gives 3 times 10 mins, 10 minutes alone gives 10 mins, and zero or negative values on
   * both give an empty string.
   */
  public String getDes() {
    StringBuilder stB = new StringBuilder();
    if (reclaimedTime >0) {
      stB.append(reclaimedTime);
      stB.append(" times");
    }
    if(reclaimedMin > 0) {
      if (stB.length() > 0) stB.append(" ");
      stB.append(reclaimedMin);
      stB.append(" mins");
    }
    return stB.toString();
  }

  public int getGemAmount() {
    return gemAmount;
  }

  public int getMatchDuration() {
    return matchDuration;
  }

  public int getMatchTimes() {
    return matchTime;
  }
}
