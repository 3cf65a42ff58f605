/*
 * Sends a list of file extension strings under extensions, with the base request, to fetch profile
 * pictures.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetProfilePicturesRequest extends BaseRequest {

    @SerializedName(value = "extensions")
    private List<String> extensions;

    public GetProfilePicturesRequest() {
    }

    public void setExtensions(List<String> extensions) {
        // Stores the list as passed.
        this.extensions = extensions;
    }
}
