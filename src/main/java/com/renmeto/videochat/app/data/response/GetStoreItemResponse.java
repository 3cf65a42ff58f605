/*
 * Holds one store product parsed by Gson. Annotated fields come from the server JSON, while the
 * lottery flag, product details wrapper and store price carry no SerializedName and are normally
 * set by callers after parsing. Some getters reshape raw values: duration is scaled by 1000, and
 * the best, hot and one_life codes become booleans. The expire_time value goes through
 * TimeDeserializer, which turns it into an absolute time at parse time. convertPayInfo and
 * getStorePrice both read the wrapper, so they reflect whatever setProductDetailsWrapper last
 * stored.
 */
package com.renmeto.videochat.app.data.response;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.util.TimeUtils;

import java.lang.reflect.Type;

public class GetStoreItemResponse {
  @SerializedName("product_id")
  private String productId;

  /**
   * Gson accepts either "dollar_price" or "dollar" for this field; if a payload carries both, the
   * one read last wins.
   */
  @SerializedName(
      value = "dollar_price",
      alternate = {"dollar"})
  private double dollarPrice;

  @SerializedName(value = "extra_gemcount")
  private int extraGem;

  /**
   * The stored value is already absolute milliseconds from TimeDeserializer, not the raw server
   * number, so setExpireTime must also be given an absolute time.
   */
  @SerializedName(value = "expire_time")
  @JsonAdapter(TimeDeserializer.class)
  private long expireTime;

  @SerializedName(value = "best")
  private int best;

  @SerializedName(value = "duration")
  private long duration;

  @SerializedName(value = "hot")
  private int hot;

  @SerializedName(value = "video")
  private String video;

  @SerializedName(value = "original_gemcount")
  private int originGem;

  @SerializedName(value = "discount")
  private String discount;

  @SerializedName(value = "gemcount")
  private int gemcount;

  @SerializedName(value = "discount_no_br")
  private String discountNoBr;

  @SerializedName(value = "big_img")
  private String bigImg;

  @SerializedName(value = "special_text")
  private String specialText;

  @SerializedName(value = "special_type")
  private int specialType;

  @SerializedName(value = "icon")
  private String icon;

  /**
   * Raw code read by isOneLife, isLimitOneLife and isNoLimitOneLife: 1 and 2 are the only values
   * any of them treat as true.
   */
  @SerializedName(value = "one_life")
  private int one_life;

  @SerializedName(value = "new_discountProportion")
  private String newDiscountProportion;

  /**
   * A numeric proportion kept separately from the string in newDiscountProportion; neither one is
   * derived from the other here.
   */
  @SerializedName(value = "discountProportion")
  private float discountProportion;

  private boolean isLotteryProduct;

  private ProductDetailsWrapper mProductDetailsWrapper;

  private String storePrice;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public double getDollarPrice() {
    return dollarPrice;
  }

  public void setDollarPrice(double dollarPrice) {
    this.dollarPrice = dollarPrice;
  }

  public int getExtraGem() {
    return extraGem;
  }

  public void setExtraGem(int extraGem) {
    this.extraGem = extraGem;
  }

  /**
   * The field keeps the raw server number and only the getter scales it, so setDuration(90) makes
   * getDuration() return 90000.
   */
  public long getDuration() {
    return duration * 1000L;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * Only the exact value 1 counts; 0, 2 or any other code gives false.
   */
  public boolean isBest() {
    return getBest() == 1;
  }

  public int getBest() {
    return best;
  }

  public String getVideo() {
    return video;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  public int getOriginGem() {
    return originGem;
  }

  public void setOriginGem(int originGem) {
    this.originGem = originGem;
  }

  public String getDiscount() {
    return discount;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public int getGemcount() {
    return gemcount;
  }

  public void setGemcount(int gemcount) {
    this.gemcount = gemcount;
  }

  public String getDiscountNoBr() {
    return discountNoBr;
  }

  public String getBigImg() {
    return bigImg;
  }

  public String getSpecialText() {
    return specialText;
  }

  public int getSpecialType() {
    return specialType;
  }

  public void setSpecialType(int specialType) {
    this.specialType = specialType;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public long getExpireTime() {
    return expireTime;
  }

  /**
   * Copies the id, dollar price and wrapper, and stamps the caller's product type. The wrapper is
   * null if setProductDetailsWrapper was never called.
   */
  public PayInfo convertPayInfo(String productType) {
    PayInfo payInfo = new PayInfo();
    payInfo.setProductId(getProductId());
    payInfo.setDollarPrice(getDollarPrice());
    payInfo.setProductType(productType);
    payInfo.setProductDetailsWrapper(getProductDetailsWrapper());
    return payInfo;
  }

  public int getOne_life() {
    return one_life;
  }

  /**
   * True for code 1 or 2; isLimitOneLife and isNoLimitOneLife split those two cases apart.
   */
  public boolean isOneLife() {
    return getOne_life() == 1 || getOne_life() == 2;
  }

  public boolean isNoLimitOneLife() {
    return getOne_life() == 2;
  }

  public boolean isLimitOneLife() {
    return getOne_life() == 1;
  }

  public float getDiscountProportion() {
    return discountProportion;
  }

  public String getNewDiscountProportion() {
    return newDiscountProportion;
  }

  public int getHot() {
    return hot;
  }

  public void setHot(int hot) {
    this.hot = hot;
  }

  /**
   * Same rule as isBest: only hot == 1 is true.
   */
  public boolean getIsHot() {
    return getHot() == 1;
  }

  public void setStorePrice(String storePrice) {
    this.storePrice = storePrice;
  }

  /**
   * An explicitly set price wins. Null or empty falls back to the price derived from the wrapper,
   * so setStorePrice("") behaves as if no price were set.
   */
  public String getStorePrice() {
    if (!TextUtils.isEmpty(storePrice)) {
      return storePrice;
    }
    return ProductDetailsWrapper.getWrapperPrice(mProductDetailsWrapper);
  }

  public boolean isLotteryProduct() {
    return isLotteryProduct;
  }

  public void setLotteryProduct(boolean lotteryProduct) {
    isLotteryProduct = lotteryProduct;
  }

  public ProductDetailsWrapper getProductDetailsWrapper() {
    return mProductDetailsWrapper;
  }

  public void setProductDetailsWrapper(ProductDetailsWrapper productDetailsWrapper) {
    mProductDetailsWrapper = productDetailsWrapper;
  }

  /**
   * Gson adapter for expire_time. It reads the JSON number as seconds and adds the current server
   * time, so 3600 parsed at server time T becomes T + 3,600,000.
   */
  public static class TimeDeserializer implements JsonDeserializer<Long> {
    @Override
    public Long deserialize(
        JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      try {
        // seconds from now, turned into an absolute time in milliseconds
        return json.getAsLong() * 1000L + TimeUtils.getServerTime();
      } catch (Exception e) {
        // Any failure in getAsLong, such as a non-numeric string or an array, yields 0 instead of
        // failing the whole response parse.
        return 0L;
      }
    }
  }
}
