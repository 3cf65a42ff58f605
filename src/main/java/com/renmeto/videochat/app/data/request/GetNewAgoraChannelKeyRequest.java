/*
 * Asks for a new channel key for one room, identified by room_id, on top of the base request
 * fields.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetNewAgoraChannelKeyRequest extends BaseRequest {
    @SerializedName(value = "room_id")
    private String roomId;

    public GetNewAgoraChannelKeyRequest() {
        super();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
