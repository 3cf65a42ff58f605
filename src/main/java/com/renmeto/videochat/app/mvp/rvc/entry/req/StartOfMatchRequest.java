/*
 * Request body adding just a room id, sent as room_id, to the base request fields.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class StartOfMatchRequest extends BaseRequest {

    //房间号
    @SerializedName("room_id")
    private String roomId;
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
