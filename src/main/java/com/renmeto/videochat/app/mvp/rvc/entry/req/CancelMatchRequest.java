package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import sa.c;

/**
 * The token stays null unless setSuperMatchToken is called.
 */
public class CancelMatchRequest extends BaseRequest {
    @c("super_match_token")
    private String superMatchToken;

    public void setSuperMatchToken(String superMatchToken) {
        this.superMatchToken = superMatchToken;
    }

}
