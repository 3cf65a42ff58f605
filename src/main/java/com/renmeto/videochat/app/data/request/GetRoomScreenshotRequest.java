/*
 * Describes a screenshot taken in a room: the room id, the second at which it was shot and the
 * matched user's id.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetRoomScreenshotRequest extends BaseRequest {

    @SerializedName(value = "room_id")
    private String roomId;

    @SerializedName(value = "shoot_second")
    private int screenshotSecond;

    @SerializedName(value = "matched_uid")
    private long matchedUid;

    @SerializedName(value = "extension")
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
