/*
 * Sends a video chat notification to a target user for a room. It carries a source, a pc_type
 * taken from PcType and an optional coupon id.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendVideoChatNotificationRequest extends BaseRequest implements PcType {

    @SerializedName(value = "target_uid")
    private long targetUid;

    @SerializedName(value = "room_id")
    private String roomId;

    @SerializedName(value = "source")
    private String source;

    @SerializedName(value = "pc_type")
    private int pcType = PC_TYPE_DEFAULT;

    @SerializedName(value ="coupon_id")
    private String coupon_id;

    public SendVideoChatNotificationRequest() {
    }

    /**
     * Maps the chat source pc_guide to special_pc and passes any other value through unchanged,
     * null included. For example, "pc_guide" sends special_pc, while "chat" sends chat.
     */
    public void fromChat(String chat) {
        if ("pc_guide".equals(chat)) {
            this.source = "special_pc";
        } else {
            this.source = chat;
        }
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

}
