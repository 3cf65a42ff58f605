package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import sa.c;

/**
 * roomId stays null unless setRoomId is called.
 */
public class StartOfMatchRequest extends BaseRequest {

    //房间号
    @c("room_id")
    private String roomId;
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
