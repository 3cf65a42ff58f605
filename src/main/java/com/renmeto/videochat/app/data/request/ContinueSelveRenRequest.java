/*
 * Gathers target user, duration, coupon, room, source and pc_type for a request that extends
 * BaseRequest and implements PcType. It has setters only, plus a toString listing every field.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ContinueSelveRenRequest extends BaseRequest implements PcType {
    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("duration")
    private Long duration;

    @SerializedName("coupon_id")
    private long couponId;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("drsource")
    private String source;

    @SerializedName("pc_type")
    private int pcType = 0;

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPcType(int pcType) {
        this.pcType = pcType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long userId) {
        this.targetUid = userId;
    }

    @Override
    public String toString() {
        return "ContinueSelveRenRequest{" +
                "targetUid=" + targetUid +
                ", duration=" + duration +
                ", couponId=" + couponId +
                ", roomId='" + roomId + '\'' +
                ", source='" + source + '\'' +
                ", pcType=" + pcType +
                '}';
    }
}
