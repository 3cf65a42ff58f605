/*
 * Purchase-callback result holding a first-buy flag and an amount as a string. convert turns it
 * into a PurchaseResult, parsing the amount and choosing a buy-type label from the first-buy flag
 * and the current user's account age.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PurchaseResult;

import com.google.gson.annotations.SerializedName;

public class GooglePlayCallbackResponse extends BaseResponse {

  @SerializedName("first_buy")
  private boolean isFirstBuy;

  @SerializedName("money")
  private String money;

  public static PurchaseResult convert(OldUser currentUser,
      GooglePlayCallbackResponse response) {
    PurchaseResult purchaseResult = new PurchaseResult();
    // Integer.valueOf throws NumberFormatException for a null, decimal or non-numeric string, such
    // as "9.99".
    purchaseResult.setMoney(Integer.valueOf(response.getMoney()));
    // A first buy is split by account age: "first pay day1" when the user was created less than a
    // day ago, otherwise "first pay non day1". Any other purchase is "rebuy".
    purchaseResult.setBuyType(
        response.isFirstBuy() ? (currentUser.isLessOneDayCreate() ? "first pay day1"
            : "first pay non day1") : "rebuy");
    return purchaseResult;
  }

  public String getMoney() {
    return money;
  }

  public boolean isFirstBuy() {
    return isFirstBuy;
  }

  @Override
  public String toString() {
    return "GooglePlayCallbackResponse{" +
        "money='" + money + '\'' +
        ", isFirstBuy=" + isFirstBuy +
        '}';
  }
}
