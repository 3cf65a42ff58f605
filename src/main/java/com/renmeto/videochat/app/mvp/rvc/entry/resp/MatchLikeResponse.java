package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.response.BaseResponse;

import sa.c;

/**
 * isMutual defaults to false when unset.
 */
public class MatchLikeResponse extends BaseResponse {
    @c("is_mutual")
    private boolean isMutual;

    public boolean isMutual() {
        return isMutual;
    }
}
