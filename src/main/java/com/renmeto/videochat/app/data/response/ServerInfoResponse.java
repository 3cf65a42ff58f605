/*
 * Gson reply carrying the "server_time" value as a long, which is 0 when the key is absent.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ServerInfoResponse extends BaseResponse {

    @SerializedName("server_time")
    long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
