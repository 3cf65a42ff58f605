package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.Subscription;

import java.util.List;

import annotation.JsonFieldName;

public class ActiveSubsResponse extends BaseResponse {
    //是否vip
    @JsonFieldName("vip_type")
    String vipType;
    /**
     * Maps the server's total_coins key onto the Java name money.
     */
    @JsonFieldName("total_coins")
    int money;
    @JsonFieldName("list")
    List<Subscription> subscriptionList;
    /**
     * Has a getter but, unlike the other fields here, no setter.
     */
    @JsonFieldName("super_message")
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
