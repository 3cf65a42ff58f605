/*
 * Gson reply carrying the "is_porn" flag, which reads false when the key is absent. setPorn lets
 * callers change it after parsing.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SetPcPornStatusResponse extends BaseResponse{


    @SerializedName("is_porn")
    private boolean isPorn;

    public boolean isPorn() {
        return isPorn;
    }

    public void setPorn(boolean porn) {
        isPorn = porn;
    }
}
