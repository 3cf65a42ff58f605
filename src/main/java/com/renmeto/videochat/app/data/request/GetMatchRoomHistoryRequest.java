/*
 * Requests match room history by page number, sent as page; an unset page serializes as 0.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMatchRoomHistoryRequest extends BaseRequest {
    @SerializedName(value = "page")
    private int page;

    public GetMatchRoomHistoryRequest() {
    }

    public void setPage(int page) {
        this.page = page;
    }
}
