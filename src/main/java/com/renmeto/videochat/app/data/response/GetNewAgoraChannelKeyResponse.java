/*
 * Reads the new media_key string from the response; getNewChannelKey returns it, or null if the
 * key is absent.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetNewAgoraChannelKeyResponse {
    @SerializedName("media_key")
    private String newChannelKey;

    public String getNewChannelKey() {
        return newChannelKey;
    }
}
