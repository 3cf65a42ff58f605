/*
 * Response that returns one transaction_token string, or null when the key is absent.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreatePurchaseResponse extends BaseResponse {

  @SerializedName("transaction_token")
  private String transactionToken;

  public String getTransactionToken() {
    return transactionToken;
  }
}
