package com.renmeto.videochat.app.data.request;

import json.JsonFieldName;

public class GetRoomScreenshotRequest extends BaseRequest {

    @JsonFieldName(value = "room_id")
    private String roomId;

    /**
     * The field screenshotSecond is sent under the key shoot_second.
     */
    @JsonFieldName(value = "shoot_second")
    private int screenshotSecond;

    @JsonFieldName(value = "matched_uid")
    private long matchedUid;

    /**
     * Defaults to "jpeg", and no setter changes it.
     */
    @JsonFieldName(value = "extension")
    private String extension = "jpeg";

    public GetRoomScreenshotRequest() {
    }

    public void setMatchedUid(long matchedUid) {
        this.matchedUid = matchedUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenshotSecond(int screenshotSecond) {
        this.screenshotSecond = screenshotSecond;
    }
}
