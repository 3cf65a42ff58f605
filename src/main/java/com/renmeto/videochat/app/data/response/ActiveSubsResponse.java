/*
 * Response holding the user's VIP type string, a coin total, a super_message count and a list of
 * Subscription entries, all filled by Gson from the keys shown. The list and the VIP type stay
 * null when their keys are absent, and the int fields stay 0.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.Subscription;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActiveSubsResponse extends BaseResponse {
    //是否vip
    @SerializedName("vip_type")
    String vipType;
    @SerializedName("total_coins")
    int money;
    @SerializedName("list")
    List<Subscription> subscriptionList;
    @SerializedName("super_message")
    int superMessageCoin;

    public int getMoney() {
        return money;
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }

    public int getSuperMessageCoin() {
        return superMessageCoin;
    }

    public String getVipType() {
        return vipType;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSubscriptionList(List<Subscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
