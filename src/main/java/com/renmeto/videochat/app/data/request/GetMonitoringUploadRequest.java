/*
 * Reports a monitoring result for a live or call session. It carries the live id and scene, a
 * monitoring type and a float porn score, plus room, duration, extension and call room fields.
 * Each field goes out under the snake_case key named in its annotation.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetMonitoringUploadRequest extends BaseRequest {

    /**
     * live_id : 0
     * live_scene : 0
     * monitoring_type : ""
     * porn_score : 0
     *
     * room_id : ""
     * duration : int
     * extension : ""
     * video_call_room_id : ""
     */

    @SerializedName(value = "live_id")
    private int liveId;
    @SerializedName(value = "live_scene")
    private int liveScene;
    @SerializedName(value = "monitoring_type")
    private String monitorType;
    /**
     * The score is kept as a float, so an unset score serializes as 0.0 rather than being left
     * out.
     */
    @SerializedName(value = "porn_score")
    private float pornScore;
    @SerializedName(value = "room_id")
    private String roomId;
    @SerializedName(value = "duration")
    private int duration;
    @SerializedName(value = "extension")
    private String extension;
    @SerializedName(value = "video_call_room_id")
    private String videoCallRoomId;

    public GetMonitoringUploadRequest() {
    }

    /**
     * liveScene is the only field with a getter, so it is the only value callers can read back
     * from this request.
     */
    public int getLiveScene() {
        return liveScene;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveScene(int liveScene) {
        this.liveScene = liveScene;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setPornScore(float pornScore) {
        this.pornScore = pornScore;
    }
}
