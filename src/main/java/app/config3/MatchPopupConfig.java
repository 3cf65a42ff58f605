package app.config3;

import sa.c;

/**
 * Plain holder of match popup limits. Any field never assigned stays 0.
 */
public class MatchPopupConfig {
    @c("incentive_limit")
    private int incentiveLimit;
    @c("every_num_pop")
    private int everyNumPop;
    @c("screen_limit")
    private int screenLimit;
    @c("match_num")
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
