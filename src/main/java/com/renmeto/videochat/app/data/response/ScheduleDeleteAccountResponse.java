/*
 * Gson reply carrying the "delete_at" value as a long, which is 0 when the key is missing.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ScheduleDeleteAccountResponse extends BaseResponse{

    @SerializedName("delete_at")
    private long deleteAt;

    public long getDeleteAt() {
        return deleteAt;
    }
}
