/*
 * Maps a region membership's expiry and gem count from the JSON keys "expire_at" and "gems", and
 * derives activity and remaining days from the expiry.
 */
package com.renmeto.videochat.app.data;

import app.util.TimeUtils;

import com.google.gson.annotations.SerializedName;

public class RegionVip {
    @SerializedName("expire_at")
    private long end;
    @SerializedName("gems")
    private int gems;

    public long getEnd() {
        return this.end;
    }

    public int getGems() {
        return this.gems;
    }

    /**
     * Adds one to TimeUtils.daysUntil, so a result of 0 from that call reports 1.
     */
    public int getLastDays() {
        return TimeUtils.daysUntil(this.end) + 1;
    }

    /**
     * Active only when the expiry is positive and later than the server time, so an unset expiry
     * of 0 is never active.
     */
    public boolean isRegionVip() {
        return this.end > 0 && this.end > TimeUtils.getServerUnixTime();
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    @Override
    public String toString() {
        return "RegionVip{gems=" + this.gems + ", end=" + this.end + '}';
    }
}
