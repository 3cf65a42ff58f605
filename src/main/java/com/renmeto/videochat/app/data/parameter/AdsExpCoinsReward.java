package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * 看广告奖励
 */

public class AdsExpCoinsReward {
    /**
     * exp is a boxed Double, so it stays null until set, and unboxing it unchecked throws.
     */
    @c(value = "exp")
    private Double exp;

    @c(value = "gems")
    private int gems;

    @c(value = "total_gem")
    private int totalGem;

    public AdsExpCoinsReward() {
    }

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
