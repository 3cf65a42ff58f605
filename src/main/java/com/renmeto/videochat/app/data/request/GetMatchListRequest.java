/*
 * Adds a page cursor, sent as page_cursor, to the base request for fetching a match list.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMatchListRequest extends BaseRequest {

    @SerializedName(value = "page_cursor")
    private String pageCursor;

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }
}
