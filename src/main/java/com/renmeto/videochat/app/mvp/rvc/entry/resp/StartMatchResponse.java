package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import sa.c;

/**
 * Match token and cost from starting a match; getCost returns null when no cost was set.
 */
public class StartMatchResponse {
    @c("match_token")
    private String matchToken;

    @c("cost")
    private MatchCost mCost;

    public MatchCost getCost() {
        return mCost;
    }

    public String getMatchToken() {
        return matchToken;
    }

    /**
     * Amounts are longs and default to 0. This type is separate from
     * StartOfMatchResponse.MatchCost despite the same layout, so the two can't be swapped.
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

        @Override
        public String toString() {
            return "MatchCost{" +
                    "free=" + free +
                    ", monthly=" + monthly +
                    ", retail=" + retail +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "StartMatchResponse{" +
                ", matchToken='" + matchToken + '\'' +
                ", mCost=" + mCost +
                '}';
    }

}
