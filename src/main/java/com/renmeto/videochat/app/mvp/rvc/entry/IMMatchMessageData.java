/*
 * Gson model keeping the JSON field data as one raw string.
 */
package com.renmeto.videochat.app.mvp.rvc.entry;

import com.google.gson.annotations.SerializedName;

public class IMMatchMessageData {
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
