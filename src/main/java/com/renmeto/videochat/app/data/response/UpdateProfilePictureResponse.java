/*
 * Gson reply to a profile-picture update. It returns the refreshed user from the "user" key, or
 * null when that key is absent.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class UpdateProfilePictureResponse extends BaseResponse {
    @SerializedName("user")
    private GetCurrentUserV4Response mGetCurrentUserV4Response;

    public GetCurrentUserV4Response getGetCurrentUserV4Response() {
        return mGetCurrentUserV4Response;
    }
}
