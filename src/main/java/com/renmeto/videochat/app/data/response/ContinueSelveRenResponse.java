package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

/**
 * money reads 0 if the response never set it.
 */
public class ContinueSelveRenResponse extends BaseResponse{

  @JsonFieldName("money")
  private int money;

  public int getMoney() {
    return money;
  }

}
