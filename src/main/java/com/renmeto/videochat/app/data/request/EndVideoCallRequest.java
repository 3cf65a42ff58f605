/*
 * Describes the end of a video call on BaseRequest: target uid, duration, whether the call
 * connected, room id and pc_type. It implements PcType and exposes getters only for roomId and
 * connect.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class EndVideoCallRequest extends BaseRequest implements PcType {
    @SerializedName("target_uid")
    private long targetUid;

    /**
     * This is a primitive long that defaults to 0, unlike the boxed Long duration in
     * ContinueSelveRenRequest.
     */
    @SerializedName("duration")
    private long duration;

    @SerializedName("call_connected")
    private boolean connect;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("pc_type")
    private int pcType = 0;

    public String getRoomId() {
        return roomId;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPcType(int pcType) {
        this.pcType = pcType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(long userId) {
        this.targetUid = userId;
    }
}
