/*
 * Gson model carrying a single int, the conv_unlock_type value, which is 0 when the key is absent.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 解锁聊天 gcm
 */

public class ConvUnlockMessageParameter {
    @SerializedName(value = "conv_unlock_type")
    private int convUnlockType;

    public int getConvUnlockType() {
        return convUnlockType;
    }

    public void setConvUnlockType(int convUnlockType) {
        this.convUnlockType = convUnlockType;
    }
}
