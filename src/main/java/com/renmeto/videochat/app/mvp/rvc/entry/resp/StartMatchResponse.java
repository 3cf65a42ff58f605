/*
 * Gson-mapped reply when a match starts: a match token, plus a cost block split into free, monthly
 * and retail money amounts read from money_free, money_monthly and money.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.google.gson.annotations.SerializedName;

public class StartMatchResponse {
    @SerializedName("match_token")
    private String matchToken;

    @SerializedName("cost")
    private MatchCost mCost;

    public MatchCost getCost() {
        return mCost;
    }

    public String getMatchToken() {
        return matchToken;
    }

    /**
     * Cost amounts are longs and default to 0 for any key the JSON omits. toString prints all
     * three, so JSON with only money_monthly set to 5 gives MatchCost{free=0, monthly=5,
     * retail=0}.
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
