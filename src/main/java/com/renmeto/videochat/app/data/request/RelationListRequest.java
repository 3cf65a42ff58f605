/*
 * Lists relations by either a page number or a cursor string, each together with a token. Each
 * constructor sets one of the two and leaves the other unset.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RelationListRequest extends BaseRequest {
    /**
     * page is a boxed Long so that it stays null when the cursor constructor is used, which lets
     * Gson leave the key out by default.
     */
    @SerializedName(value = "page")
    private Long page;
    @SerializedName(value = "cursor")
    private String cursor;

    public RelationListRequest(String cursor, String token) {
        super();
        this.cursor = cursor;
        this.token = token;
    }

    /**
     * Passing a null Long here leaves page null as well.
     */
    public RelationListRequest(Long page, String token) {
        super();
        this.page = page;
        this.token = token;
    }

    public String getCursor() {
        return cursor;
    }

    public Long getPage() {
        return page;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPage(long page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "LikeListRequest{" + "page=" + page + ", cursor='" + cursor + '\'' + ", token='" + token + '\'' + '}';
    }
}
