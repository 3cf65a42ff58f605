/*
 * Wraps the coin store listing: the object under coins is parsed into a GetStoreListResponse, and
 * it stays null if the key is missing.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AllProductsResponse {

  @SerializedName("coins")
  GetStoreListResponse coinsResponse;

  public GetStoreListResponse getCoinsResponse() {
    return coinsResponse;
  }

  /**
   * Relies on GetStoreListResponse's own toString for the nested part.
   */
  @Override
  public String toString() {
    return "AllProductsResponse{" +
        "coinsResponse=" + coinsResponse +
        '}';
  }
}
