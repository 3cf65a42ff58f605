package com.renmeto.videochat.app.data.request;

import sa.c;

public class DeepLinkRecommendRequest extends BaseRequest {
    @c("tags")
    String[] tags;

    /**
     * Keeps the caller's array by reference, so later edits to it change this request.
     */
    public void setTag(String[] tags) {
        this.tags = tags;
    }
}
