/*
 * Gson-mapped match options response whose JSON key online carries the online options; that nested
 * object is null when the key is missing.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetNewMatchOptionsResponse extends BaseResponse {
    @SerializedName("online")
    GetOnlineOptionsResponse mOnlineOptionsResponse;

    public GetOnlineOptionsResponse getOnlineOptionsResponse() {
        return mOnlineOptionsResponse;
    }
}
