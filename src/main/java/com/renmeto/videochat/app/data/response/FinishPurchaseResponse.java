/*
 * Response to a finished purchase, holding coin and benefit amounts plus a first-buy flag. A
 * static convert copies them into a PurchaseResult and labels the buy type. The user object is
 * read only to split first purchases by account age.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PurchaseResult;

import com.google.gson.annotations.SerializedName;

public class FinishPurchaseResponse extends BaseResponse {

  /**
   * The response must be non-null, since it is read straight away. mUser is dereferenced only for
   * a first buy, so a rebuy does not touch it.
   */
  public static PurchaseResult convert(OldUser mUser, FinishPurchaseResponse response) {
    PurchaseResult result = new PurchaseResult();
    result.setMoney(response.getMoney());
    result.setSuperMessage(response.getSuperMessage());
    result.setLikeMeCoin(response.getLikeMeCoin());
    result.setReconnectCoin(response.getReconnectCoin());
    result.setMatchDuration(response.getMatchDuration());
    result.setMatchTimes(response.getMatchTimes());

    // 购买类型, first pay day1(初次购买且一天内注册), first pay non day1(初次购买非一天内注册), rebuy(复购)
    String buyType;
    if (response.isFirstBuy()) {
      // For example, first_buy true with an account under a day old gives first pay day1, and
      // first_buy false gives rebuy without consulting the user.
      buyType = mUser.isLessOneDayCreate() ? "first pay day1" : "first pay non day1";
    } else {
      buyType = "rebuy";
    }
    result.setBuyType(buyType);

    return result;
  }


  @SerializedName("money")
  private int money;

  /**
   * 匹配时长
   */
  @SerializedName("match_duration")
  private long matchDuration;

  /**
   * 匹配次数
   */
  @SerializedName("match_times")
  private int matchTimes;

  /**
   * 是否第一次购买
   */
  @SerializedName("first_buy")
  private boolean isFirstBuy;

  @SerializedName("super_message")
  private int superMessage;

  /**
   * 解锁like profile功能对应的金币
   */
  @SerializedName("unlock_like_profile")
  private int likeMeCoin;

  @SerializedName("reconnect")
  private int reconnectCoin;

  public int getLikeMeCoin() {
    return likeMeCoin;
  }

  public long getMatchDuration() {
    return matchDuration;
  }

  public int getMatchTimes() {
    return matchTimes;
  }

  public int getMoney() {
    return money;
  }

  public int getReconnectCoin() {
    return reconnectCoin;
  }

  public int getSuperMessage() {
    return superMessage;
  }

  public boolean isFirstBuy() {
    return isFirstBuy;
  }
}
