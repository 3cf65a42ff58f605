/*
 * Request body carrying a type, a monitoring type, a float score under porn_score and a list of
 * file extensions.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetSourceUploadRequest extends BaseRequest {

    @SerializedName("type")
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("extension")
    private String extension;

    @SerializedName("monitoring_type")
    private String monitorType;

    @SerializedName("porn_score")
    private float pornScore;

    /**
     * Starts empty, so it serializes as an empty array when nothing is added.
     */
    @SerializedName("extensions")
    private List<String> extensions = new ArrayList<>();

    /**
     * Appends rather than replaces: each call adds one entry and duplicates are kept, so calling
     * with jpg twice sends [jpg, jpg].
     */
    public void setExtension(String extension) {
        extensions.add(extension);
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setPornScore(float pornScore) {
        this.pornScore = pornScore;
    }
}
