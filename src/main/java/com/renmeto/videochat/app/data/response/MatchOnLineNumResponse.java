/*
 * Holds three online counts that Gson parses from the keys "both", "boys" and "girls". A missing
 * key leaves its count at 0. Unlike most responses here, it does not extend BaseResponse.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class MatchOnLineNumResponse {

    @SerializedName("both")
    private int both;

    @SerializedName("boys")
    private int boys;

    @SerializedName("girls")
    private int girls;

    public int getBoth() {
        return both;
    }

    public int getBoys() {
        return boys;
    }

    public int getGirls() {
        return girls;
    }

    public void setBoth(int both) {
        this.both = both;
    }

    public void setBoys(int boys) {
        this.boys = boys;
    }

    public void setGirls(int girls) {
        this.girls = girls;
    }
}
