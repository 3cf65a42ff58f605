/*
 * Gson-mapped end-of-match result: a reward block holding a list of reward strings and a total
 * score read from the JSON key totalScoreReward.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EndOfMatchResponse {
    @SerializedName("rewardInfo")
    private RewardInfo rewardInfo;

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    @Override
    public String toString() {
        return "EndOfMatchResponse{" +
                ", rewardInfo=" + rewardInfo +
                '}';
    }

    /**
     * Reward block of the end-of-match result. When a key is absent from the JSON, Gson leaves the
     * field at its default, so totalScore stays 0 and rewards stays null.
     */
    public static class RewardInfo {
        @SerializedName("rewards")
        private List<String> rewards;
        @SerializedName("totalScoreReward")
        private int totalScore;

        public List<String> getRewards() {
            return rewards;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setRewards(List<String> rewards) {
            this.rewards = rewards;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }
    }
}
