/*
 * Gson-mapped start-of-match reply on top of BaseResponse, carrying a cost block, a gem type, a
 * money amount, a match duration and a match count; getters exist only for cost, gem type and
 * money.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class StartOfMatchResponse extends BaseResponse {
    @SerializedName("cost")
    private MatchCost mCost;
    @SerializedName("gem_type")
    private String gemType;
    @SerializedName("money")
    private int money;
    @SerializedName("match_duration")
    private long matchDuration;
    @SerializedName("match_times")
    private int matchTimes;

    public MatchCost getCost() {
        return mCost;
    }

    public String getGemType() {
        return gemType;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Holds the same three money keys as StartMatchResponse.MatchCost but is a separate nested
     * type, so the two cannot stand in for each other; it has no toString.
     */
    public static class MatchCost{
        @SerializedName("money_free")
        private long free;

        @SerializedName("money_monthly")
        private long monthly;

        @SerializedName("money")
        private long retail;

        public long getFree() {
            return free;
        }

        public long getMonthly() {
            return monthly;
        }

        public long getRetail() {
            return retail;
        }
    }

}
