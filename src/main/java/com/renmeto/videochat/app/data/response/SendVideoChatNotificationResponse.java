/*
 * Gson reply to a video-chat notification. It maps "media_key" to channelKey and "room_id" to
 * channelName, and also holds an accept path and an HD flag kept as an int.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SendVideoChatNotificationResponse extends BaseResponse {

    @SerializedName("media_key")
    private String channelKey;

    @SerializedName("room_id")
    private String channelName;

    @SerializedName("accept_path")
    private String acceptPath;

    //1 为 hd 视频 0 非hd
    @SerializedName("is_hd")
    private int isHd;

    public String getAcceptPath() {
        return acceptPath;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Only the value 1 gives true. A value of 0, a missing key (also 0) or any other number such
     * as 2 gives false.
     */
    public boolean isHd() {
        return isHd == 1;
    }

    /**
     * isHd is left out of this string, so logs do not show the HD flag.
     */
    @Override
    public String toString() {
        return "SendVideoChatNotificationResponse{"
                + "channelKey='" + channelKey + '\''
                + ", channelName='" + channelName + '\''
                + ", acceptPath='" + acceptPath + '\''
                + '}';
    }
}
