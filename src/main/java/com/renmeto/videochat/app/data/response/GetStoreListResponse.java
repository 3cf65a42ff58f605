/*
 * Store listing payload: the regular product list plus three separately keyed products (lottery,
 * VIP and time-limited). Each is null when its key is missing from the JSON.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStoreListResponse extends BaseResponse {

  @SerializedName("products")
  private List<GetStoreItemResponse> mProductInfoResponseList;

  /**
   * Kept apart from the products list and has a setter, so callers can replace or clear it after
   * parsing.
   */
  @SerializedName("lottery_limit_product")
  private GetStoreItemResponse mLotteryProduct;

  @SerializedName("vip_products")
  private PrimeDetailResponse.Products vipProducts;

  /**
   * Package-private with no setter; it is filled only by Gson or by code in this package.
   */
  @SerializedName("time_limit_product")
  GetStoreItemResponse timeLimitProduct;


  public List<GetStoreItemResponse> getStoreList() {
    return mProductInfoResponseList;
  }

  public GetStoreItemResponse getTimeLimitProduct() {
    return timeLimitProduct;
  }

  public GetStoreItemResponse getLotteryProduct() {
    return mLotteryProduct;
  }

  public void setLotteryProduct(GetStoreItemResponse lotteryProduct) {
    mLotteryProduct = lotteryProduct;
  }

  public PrimeDetailResponse.Products getVipProducts() {
    return vipProducts;
  }
}
