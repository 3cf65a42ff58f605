package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * JSON envelope of a call-room command: type ("VideoRoomMessage"), a fresh id for de-duplication,
 * and data carrying the match message.
 */
public class IMMatchMessageWrapper {
    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private String id;

    @SerializedName("data")
    private OldMatchMessage data;

    public OldMatchMessage getData() {
        return data;
    }

    public void setData(OldMatchMessage data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
