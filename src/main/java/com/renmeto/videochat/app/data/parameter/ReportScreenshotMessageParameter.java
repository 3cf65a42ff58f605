/*
 * Gson model of a screenshot report naming a room and a user.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class ReportScreenshotMessageParameter {
    /**
     * The fields are package-private and have no setters, so only code in this package or Gson
     * writes them.
     */
    @SerializedName(value = "room_id")
    String roomId;
    @SerializedName(value = "user_id")
    long userId;

    public String getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "ReportScreenshotMessageParameter{userId=" + userId + ", roomId=" + roomId + '}';
    }
}
