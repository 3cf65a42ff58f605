/*
 * Response carrying a list of User entries under talent_list and a free_trial_num count. The list
 * is null and the count is 0 when their keys are missing, and the setters replace either value
 * outright.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.user.User;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FreeTrialEndResponse extends BaseResponse {

  @SerializedName("talent_list")
  private ArrayList<User> list;

  @SerializedName("free_trial_num")
  private int freeTrialNum;

  public int getFreeTrialNum() {
    return freeTrialNum;
  }

  public ArrayList<User> getList() {
    return list;
  }

  public void setFreeTrialNum(int freeTrialNum) {
    this.freeTrialNum = freeTrialNum;
  }

  public void setList(ArrayList<User> list) {
    this.list = list;
  }
}
