/*
 * Carries a target uid on BaseRequest. Its only constructor sets both the uid and the inherited
 * token field from its arguments.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FakePcRequest extends BaseRequest {
    //talentId
    @SerializedName("target_uid")
    private long targetUid;

    public FakePcRequest(long uid, String token) {
        this.targetUid = uid;
        // token is not declared here, so it comes from BaseRequest and must be visible to
        // subclasses for this assignment to compile.
        this.token = token;
    }

    public long getTargetUid() {
        return targetUid;
    }

    @Override
    public String toString() {
        return "LikeRequest{" +
                "talentUid=" + targetUid +
                ", token='" + token + '\'' +
                '}';
    }
}
