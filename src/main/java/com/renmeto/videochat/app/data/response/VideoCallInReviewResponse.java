/*
 * Plain Gson model with a url, a key and a numeric id read from "url", "key" and "m_id", each
 * exposed through a getter and a setter. Unlike its neighbours it does not extend BaseResponse.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class VideoCallInReviewResponse {
    @SerializedName("url")
    private String url;

    @SerializedName("key")
    private String key;

    /**
     * Parsed as a long, so ids beyond the int range still fit.
     */
    @SerializedName("m_id")
    private long mId;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public long getmId() {
        return mId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }
}
