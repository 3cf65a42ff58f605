package com.renmeto.videochat.app.data.response;

import sa.c;

public class GetNewAgoraChannelKeyResponse {
    /**
     * Holds the key taken from media_key. It has no default and may be null.
     */
    @c("media_key")
    private String newChannelKey;

    public String getNewChannelKey() {
        return newChannelKey;
    }
}
