/*
 * Bean holding a coin reward, two durations in seconds and a control flag, all read by Gson from
 * the match_* keys and control.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class EuropeInfo {

  /**
   * 金币奖励
   */
  @SerializedName("match_reward_coin")
  private int matchRewardCoin;

  /**
   * 对话完成后给的奖励时长(单位：s)
   */
  @SerializedName("match_reward_ts")
  private int matchRewardTs;

  /**
   * 对话总时长(单位：s)
   */
  @SerializedName("match_ts")
  private int matchTs;

  /**
   * False when the key is missing, because Gson leaves the primitive at its default.
   */
  @SerializedName("control")
  private boolean control;

  public int getMatchRewardCoin() {
    return matchRewardCoin;
  }

  /**
   * Both durations are in seconds, so a value of 300 means five minutes.
   */
  public int getMatchRewardTs() {
    return matchRewardTs;
  }

  public int getMatchTs() {
    return matchTs;
  }

  public boolean isControl() {
    return control;
  }

  public void setControl(boolean control) {
    this.control = control;
  }

  public void setMatchRewardCoin(int matchRewardCoin) {
    this.matchRewardCoin = matchRewardCoin;
  }

  public void setMatchRewardTs(int matchRewardTs) {
    this.matchRewardTs = matchRewardTs;
  }

  public void setMatchTs(int matchTs) {
    this.matchTs = matchTs;
  }
}
