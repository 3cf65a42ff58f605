/*
 * Gson model for an ad reward notice, carrying reward points, points and a residue count. Each int
 * defaults to 0 when its key is absent.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 看广告奖励
 */

public class AdsNoticeReward {
    @SerializedName(value = "reward_points")
    private int rewardPoints;

    @SerializedName(value = "residue_num")
    private int residueNum;

    @SerializedName(value = "points")
    private int points;

    /**
     * The no-arg constructor lets Gson create the object before it fills the fields from JSON.
     */
    public AdsNoticeReward() {
    }

    public int getPoints() {
        return points;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setResidueNum(int residueNum) {
        this.residueNum = residueNum;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }
}
