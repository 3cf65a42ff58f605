/*
 * Request body adding one value, the super match token under super_match_token, to the fields
 * inherited from the base request.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class CancelMatchRequest extends BaseRequest {
    @SerializedName("super_match_token")
    private String superMatchToken;

    public void setSuperMatchToken(String superMatchToken) {
        this.superMatchToken = superMatchToken;
    }

}
