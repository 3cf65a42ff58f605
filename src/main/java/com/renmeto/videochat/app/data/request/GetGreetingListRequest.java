/*
 * Carries paging inputs for a greeting list on top of BaseRequest's fields: a since timestamp kept
 * as a double, a page cursor and a type.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetGreetingListRequest extends BaseRequest {

    /**
     * Gson writes this under the key since; if it is never set it serializes as 0.0.
     */
    @SerializedName(value = "since")
    private double sinceTime;
    @SerializedName(value = "page_cursor")
    private String pageCursor;
    private String type;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public void setSinceTime(double sinceTime) {
        this.sinceTime = sinceTime;
    }

    public void setType(String type) {
        // A null type becomes an empty string, while setPageCursor stores a null cursor as it is.
        this.type = type == null ? "" : type;
    }

    @Override
    public String toString() {
        return "GetGreetingListRequest{" + "sinceTime=" + sinceTime + ", pageCursor='" + pageCursor + '\'' + ", type='"
                + type + '\'' + '}';
    }
}
