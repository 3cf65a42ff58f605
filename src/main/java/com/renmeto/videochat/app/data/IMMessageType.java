/*
 * Gson model reading only the id and type keys; other keys in the JSON are ignored.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class IMMessageType {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
