/*
 * Identifies a user to like by target_uid and sets the inherited token in the constructor, so both
 * are ready as soon as the object exists.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class LikeRequest extends BaseRequest {

    @SerializedName(value = "target_uid")
    private long targetUid;

    public LikeRequest(long talentUid, String token) {
        super();
        // The talentUid argument is stored as targetUid and sent as target_uid.
        this.targetUid = talentUid;
        this.token = token;
    }

    public long getTargetUid() {
        return targetUid;
    }

    @Override
    public String toString() {
        return "LikeRequest{" + "talentUid=" + targetUid + ", token='" + token + '\'' + '}';
    }
}
