package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * Parameter of the "video call finished" chat message: the call's length in milliseconds.
 */
public class VideoChatFinishMessageParameter {

    @SerializedName(value = "duration")
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
