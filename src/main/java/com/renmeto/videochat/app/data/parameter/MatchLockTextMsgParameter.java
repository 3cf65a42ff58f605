package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/** Parameter of a text message sent on the peer's behalf during a match; names the match room. */
public class MatchLockTextMsgParameter {
    @SerializedName(value = "room_id")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
