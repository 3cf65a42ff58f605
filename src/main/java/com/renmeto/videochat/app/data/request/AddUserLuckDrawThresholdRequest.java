/*
 * Wraps one value, total_chance, on top of BaseRequest, and the count travels as a String rather
 * than a number.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AddUserLuckDrawThresholdRequest extends BaseRequest {
    @SerializedName("total_chance")
    private String totalChance;

    public String getTotalChance() {
        return totalChance;
    }

    public void setTotalChance(String totalChance) {
        this.totalChance = totalChance;
    }
}
