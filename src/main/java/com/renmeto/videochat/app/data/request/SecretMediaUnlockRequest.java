/*
 * Unlocks one media item by sending a user id as target_uid and the media id as media_id.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SecretMediaUnlockRequest extends BaseRequest {

    @SerializedName(value = "target_uid")
    long uid;

    @SerializedName(value = "media_id")
    String mid;

    public String getMid() {
        return mid;
    }

    public long getUid() {
        return uid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SecretMediaUnlockRequest{" +
                "uid=" + uid +
                ", mid='" + mid + '\'' +
                '}';
    }
}
