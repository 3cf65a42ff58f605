/*
 * Gson reply to a profile update. It bundles the updated user, the server's invalid-value details
 * and edit-form info, and each of these stays null when its key is missing from the JSON.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SetMyInformationResponse extends BaseResponse {

    @SerializedName("user")
    private GetCurrentUserV4Response user;

    @SerializedName("invalid_values")
    private InvalidParamResponse mInvalidParamResponse;

    @SerializedName("edit_form_info")
    private GetEditFromInfoResponse mEditFormInfo;

    public GetEditFromInfoResponse getEditFormInfo() {
        return mEditFormInfo;
    }

    public InvalidParamResponse getInvalidParamResponse() {
        return mInvalidParamResponse;
    }

    public GetCurrentUserV4Response getUser() {
        return user;
    }
}
