/*
 * Gson model of an ad-watching reward, holding experience, the gems just granted and a total gem
 * figure.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 看广告奖励
 */

public class AdsExpCoinsReward {
    /**
     * A boxed Double, so it stays null when the key is missing, unlike the int fields, which
     * default to 0.
     */
    @SerializedName(value = "exp")
    private Double exp;

    @SerializedName(value = "gems")
    private int gems;

    @SerializedName(value = "total_gem")
    private int totalGem;

    public AdsExpCoinsReward() {
    }

    /**
     * May return null, and unboxing that into a double throws NullPointerException.
     */
    public Double getExp() {
        return exp;
    }

    public int getGems() {
        return gems;
    }

    public int getTotalGem() {
        return totalGem;
    }

    public void setExp(Double exp) {
        this.exp = exp;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setTotalGem(int totalGem) {
        this.totalGem = totalGem;
    }
}
