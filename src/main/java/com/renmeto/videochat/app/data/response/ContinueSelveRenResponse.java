/*
 * Response holding one int read from money; it is 0 if the key is missing.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ContinueSelveRenResponse extends BaseResponse{

  @SerializedName("money")
  private int money;

  public int getMoney() {
    return money;
  }

}
