/*
 * Asks about secret media for one or more users, whose ids are sent as the list target_uids.
 */
package com.renmeto.videochat.app.data.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SecretMediaRequest extends BaseRequest {

    @SerializedName(value = "target_uids")
    private List<Long> targetUids;

    /**
     * Replaces any earlier list with a new one-element list, so calling it with 7 and then with 9
     * leaves only [9].
     */
    public void setTargetUid(long targetUid) {
        targetUids = new ArrayList<>();
        targetUids.add(targetUid);
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    /**
     * Keeps the caller's list reference.
     */
    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    @Override
    public String toString() {
        return "SecretMediaRequest{" + "targetUids=" + targetUids + ", token='" + token + '\'' + '}';
    }
}
