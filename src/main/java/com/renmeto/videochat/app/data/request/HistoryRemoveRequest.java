package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/** Removes one user's entry from the match history. */
public class HistoryRemoveRequest extends BaseRequest {

    @SerializedName("id")
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
