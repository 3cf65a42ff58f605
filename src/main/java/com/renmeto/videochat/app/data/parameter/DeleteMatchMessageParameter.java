/*
 * Gson model with one field, the uid, which has no setter and so comes only from deserialization.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class DeleteMatchMessageParameter {

    @SerializedName(value = "uid")
    private long uid;

    public long getUid() {
        return uid;
    }
}
