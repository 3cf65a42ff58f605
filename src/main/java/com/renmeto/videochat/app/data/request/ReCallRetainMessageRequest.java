package com.renmeto.videochat.app.data.request;

import json.JsonFieldName;

public class ReCallRetainMessageRequest extends BaseRequest {

    @JsonFieldName(value = "target_uid")
    private long targetUid;
    @JsonFieldName(value = "type")
    private int type;

    /**
     * Both fields are primitives and read as 0 until set.
     */
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
