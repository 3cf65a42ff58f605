package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * Parameter of the "new intimacy level" message (type 176): the level the two users reached.
 */
public class NewIntimacyMessageParameter {
    @SerializedName("level")
    private int level;

    public int getLevel() {
        return level;
    }
}
