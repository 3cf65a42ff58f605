/*
 * Gson-mapped reply to a like sent during a match, telling whether the like is mutual; is_mutual
 * reads as false when absent.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class MatchLikeResponse extends BaseResponse {
    @SerializedName("is_mutual")
    private boolean isMutual;

    public boolean isMutual() {
        return isMutual;
    }
}
