/*
 * Describes a gift sent or asked for in a match room. It carries the room and target user, a gift
 * id, a reason code, a source that starts as pc, a ticket id, a call id and a drsource string.
 * setSendReason turns the SendReasonType enum into its int code, so only 1 or 2 can be set through
 * that method.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendMatchRoomGiftRequest extends BaseRequest {

    @SerializedName(value = "room_id")
    private String roomId;

    @SerializedName(value = "target_uid")
    private long targetUid;

    @SerializedName(value = "gift_id")
    private int giftId;

    @SerializedName(value = "send_reason")
    private int sendReason;

    @SerializedName(value = "source")
    private String source = "pc";

    @SerializedName(value = "bp_ticket_id")
    private String ticketId;

    @SerializedName(value = "call_id")
    private int call_id;

    @SerializedName(value = "drsource")
    private String drSource;

    public SendMatchRoomGiftRequest() {

    }

    public void setCallId(int call_id) {
        this.call_id = call_id;
    }

    public void setDrSource(String drSource) {
        this.drSource = drSource;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * SEND stores 1 and ASK stores 2. A null argument throws NullPointerException, so the reason
     * has to be chosen explicitly.
     */
    public void setSendReason(SendReasonType sendReasonType) {
        this.sendReason = sendReasonType.getType();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public String toString() {
        return "SendMatchRoomGiftRequest{" +
                "roomId='" + roomId + '\'' +
                ", targetUid=" + targetUid +
                ", giftId=" + giftId +
                ", sendReason=" + sendReason +
                ", source='" + source + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", call_id=" + call_id +
                ", drSource='" + drSource + '\'' +
                '}';
    }

    /**
     * Each constant carries the int written to send_reason; the Chinese comment says 1 means
     * sending a gift and 2 means asking for one.
     */
    public enum SendReasonType {
        //送礼：1；索要礼物：2
        SEND(1), ASK(2);

        private int type;

        SendReasonType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

}
