package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

/**
 * Only carries transaction_token, and there is no setter.
 */
public class CreatePurchaseResponse extends BaseResponse {

  @JsonFieldName("transaction_token")
  private String transactionToken;

  public String getTransactionToken() {
    return transactionToken;
  }
}
