package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

/**
 * Does not extend BaseResponse. toString delegates to the wrapped GetStoreListResponse.
 */
public class AllProductsResponse {

  @JsonFieldName("coins")
  GetStoreListResponse coinsResponse;

  public GetStoreListResponse getCoinsResponse() {
    return coinsResponse;
  }

  @Override
  public String toString() {
    return "AllProductsResponse{" +
        "coinsResponse=" + coinsResponse +
        '}';
  }
}
