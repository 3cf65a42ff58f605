/*
 * Adds a string type and a long turnTime, sent as turn_time, to BaseRequest. turnTime is
 * primitive, so it goes out as 0 unless setTurnTime is called.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * @Description:事件通知request
 */
public class AdsViewEventRequest extends BaseRequest {

    @SerializedName("type")
    private String type;
    @SerializedName("turn_time")
    private long turnTime;

    public long getTurnTime() {
        return turnTime;
    }

    public String getType() {
        return type;
    }

    public void setTurnTime(long turnTime) {
        this.turnTime = turnTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
