package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/** Spends points on the points-store item with this id. */
public class PointsExchangeRequest extends BaseRequest {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
