package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * Parameter of the intimacy-upgrade message (type 176): the level reached.
 */
public class NewIntimacyMessageParameter {

    @SerializedName(value = "level")
    private int level;

    public int getLevel() {
        return level;
    }
}
