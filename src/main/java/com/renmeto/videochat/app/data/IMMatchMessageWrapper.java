package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * JSON envelope of a "VideoRoomMessage" command: type names the payload kind, id makes the command
 * unique, and data carries the match/room message.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
