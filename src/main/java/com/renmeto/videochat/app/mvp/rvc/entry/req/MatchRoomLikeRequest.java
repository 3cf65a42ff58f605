/*
 * Request body naming a match type, room id and target user id. The two strings stay null and the
 * id stays 0 until their setters run.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class MatchRoomLikeRequest extends BaseRequest {

    @SerializedName("match_type")
    private String matchType;
    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @SerializedName("room_id")
    private String roomId;
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @SerializedName("target_uid")
    private long targetUid;
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

}
