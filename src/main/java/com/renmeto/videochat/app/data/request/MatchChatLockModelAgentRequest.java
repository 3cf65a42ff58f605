/*
 * Pairs a target user id with a room id on top of the base request, sent as target_uid and
 * room_id.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchChatLockModelAgentRequest extends BaseRequest {

    @SerializedName(value ="target_uid")
    protected long targetUid;

    @SerializedName(value ="room_id")
    protected String roomId;

    public MatchChatLockModelAgentRequest() {
    }

    public String getRoomId() {
        return roomId;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    @Override
    public String toString() {
        // Prints the room id without quotes and leaves out the inherited base fields.
        return "MatchChatLockModelAgentRequest{" +
                "targetUid=" + targetUid +
                ", roomId=" + roomId +
                '}';
    }
}
