/*
 * Gson model of the ad reward rule: a count, two point amounts and a doubling flag. It has
 * setters, so code can build or adjust one after parsing.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 看广告奖励规则
 */

public class AdsRewardParameter {
    @SerializedName(value = "num")
    private int num;

    @SerializedName(value = "reward_points")
    private int rewardPoints;


    @SerializedName(value = "points")
    private int points;

    /**
     * A primitive boolean, so it reads as false when has_double is missing from the payload.
     */
    @SerializedName(value = "has_double")
    private boolean hasDouble;

    public AdsRewardParameter() {

    }

    public int getNum() {
        return num;
    }

    public int getPoints() {
        return points;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    /**
     * The getter keeps the field's own name after the is prefix, which is why it reads
     * isHasDouble.
     */
    public boolean isHasDouble() {
        return hasDouble;
    }

    public void setHasDouble(boolean hasDouble) {
        this.hasDouble = hasDouble;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }
}
