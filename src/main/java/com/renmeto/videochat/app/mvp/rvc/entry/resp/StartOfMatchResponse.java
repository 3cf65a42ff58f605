package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.response.BaseResponse;

import sa.c;

public class StartOfMatchResponse extends BaseResponse {
    @c("cost")
    private MatchCost mCost;
    @c("gem_type")
    private String gemType;
    @c("money")
    private int money;
    @c("match_duration")
    private long matchDuration;
    @c("match_times")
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
     * Nested in StartOfMatchResponse and unrelated to StartMatchResponse.MatchCost; values default
     * to 0 when unset.
     */
    public static class MatchCost{
        @c("money_free")
        private long free;

        @c("money_monthly")
        private long monthly;

        @c("money")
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
