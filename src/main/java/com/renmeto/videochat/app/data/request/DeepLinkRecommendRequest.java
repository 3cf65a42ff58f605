/*
 * Adds a tags string array to BaseRequest, and setTag stores the caller's array itself rather than
 * a copy.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DeepLinkRecommendRequest extends BaseRequest {
    @SerializedName("tags")
    String[] tags;

    public void setTag(String[] tags) {
        this.tags = tags;
    }
}
