/*
 * Holds four match popup integers parsed by Gson from JSON and exposed as they are; absent keys
 * read as 0.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class MatchPopupConfig {
    @SerializedName("incentive_limit")
    private int incentiveLimit;
    @SerializedName("every_num_pop")
    private int everyNumPop;
    @SerializedName("screen_limit")
    private int screenLimit;
    @SerializedName("match_num")
    private int matchNum;

    public int getEveryNumPop() {
        return everyNumPop;
    }

    public int getIncentiveLimit() {
        return incentiveLimit;
    }

    public int getMatchNum() {
        return matchNum;
    }

    public int getScreenLimit() {
        return screenLimit;
    }
}
