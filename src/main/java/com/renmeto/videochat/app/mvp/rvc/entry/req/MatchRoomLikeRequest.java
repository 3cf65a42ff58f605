package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import sa.c;

/**
 * matchType and roomId stay null unless set. targetUid defaults to 0.
 */
public class MatchRoomLikeRequest extends BaseRequest {

    @c("match_type")
    private String matchType;
    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @c("room_id")
    private String roomId;
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @c("target_uid")
    private long targetUid;
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

}
