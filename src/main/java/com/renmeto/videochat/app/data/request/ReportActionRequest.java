/*
 * Reports an action on a user in a room, sending target_uid, room_id and a long action code with
 * the base request.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ReportActionRequest extends BaseRequest {

    /**
     * token : string
     * target_uid : 0
     * room_id : string
     * action : 0
     */

    @SerializedName(value = "target_uid")
    private long targetUid;
    @SerializedName(value = "room_id")
    private String roomId;
    /**
     * action is a long, so setAction accepts values beyond the int range.
     */
    @SerializedName(value = "action")
    private long action;

    public long getAction() {
        return action;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getTargetUid() {
        return targetUid;
    }
    public void setAction(long action) {
        this.action = action;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    @Override
    public String toString() {
        // Also prints the inherited token and language values alongside this class's own fields.
        return "ReportActionRequest{" +
                "targetUid=" + targetUid +
                ", roomId='" + roomId + '\'' +
                ", action=" + action +
                ", token='" + token + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
