/*
 * Incoming video call payload with the room name, media key, caller, accept path, notification id,
 * send time and conversation id. isInvalidSendTime compares the send time with the current server
 * clock and a remotely configured waiting window to decide whether the call has gone stale.
 */
package com.renmeto.videochat.app.data.response;

import app.config.RemoteConfigManager2;

import com.google.gson.annotations.SerializedName;

import app.util.TimeUtils;

public class GetVideoCallResponse {
    /**
     * Gson fills channelName from "room_id", so the JSON key and the Java name differ.
     */
    @SerializedName("room_id")
    private String channelName;

    @SerializedName("media_key")
    private String channelKey;

    @SerializedName("user")
    private InnerUser user;

    @SerializedName("accept_path")
    private String acceptPath;

    @SerializedName("notification_id")
    private String notificationId;

    /**
     * Compared directly against TimeUtils.getServerMillis, so it is expected in milliseconds.
     */
    @SerializedName("sent_time")
    private long sendTime;

    @SerializedName("conv_id")
    private String convId;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    /**
     * Reads through the nested user object; if the JSON had no "user", this throws
     * NullPointerException.
     */
    public long getUid() {
        return user.getUid();
    }

    public String getAcceptPath() {
        return acceptPath;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getConvId() {
        return convId;
    }

    /**
     * Stale when more time has passed than the configured window. For example, at server time
     * 100000 with a send time of 40000 the age is 60000 and is invalid only if the window is below
     * 60000. An age exactly equal to the window is still valid, and a send time in the future
     * gives a negative age, which is also valid.
     */
    public boolean isInvalidSendTime() {
        long duration = TimeUtils.getServerMillis() - getSendTime();
        return duration > RemoteConfigManager2.getInstance().getPcWaitingDuration();
    }

    @Override
    public String toString() {
        return "GetVideoCallResponse{" +
                "channelName='" + channelName + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", user=" + user +
                ", acceptPath='" + acceptPath + '\'' +
                ", notificationId='" + notificationId + '\'' +
                ", sendTime=" + sendTime +
                ", convId='" + convId + '\'' +
                '}';
    }

    /**
     * Only uid is mapped from the nested user object; any other keys in it are ignored.
     */
    public static class InnerUser {
        @SerializedName("uid")
        private long uid;

        public long getUid() {
            return uid;
        }
    }
}
