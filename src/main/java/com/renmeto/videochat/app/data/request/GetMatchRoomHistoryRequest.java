package com.renmeto.videochat.app.data.request;

import json.JsonFieldName;

public class GetMatchRoomHistoryRequest extends BaseRequest {
    @JsonFieldName(value = "page")
    private int page;

    public GetMatchRoomHistoryRequest() {
    }

    /**
     * page is a primitive int, so it reads as 0 when never set.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
