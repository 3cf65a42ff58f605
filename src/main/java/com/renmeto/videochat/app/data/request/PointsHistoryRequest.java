/*
 * Sends a last_id string with the base request for a points history call; if it is left null,
 * Gson's default settings drop the key.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class PointsHistoryRequest extends BaseRequest {

    @SerializedName(value = "last_id")
    private String lastId;


    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
