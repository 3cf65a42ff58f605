/*
 * Wraps the user object from the response under the user key; getUser returns it, and it may be
 * null.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetMyInformationResponse {
    @SerializedName("user")
    GetCurrentUserV4Response user;


    public GetCurrentUserV4Response getUser() {
        return user;
    }
}
