/*
 * Gson model for a gift sent in a private chat. It holds the gift id, room type, ticket id, image,
 * unique id and price as read from the message JSON, and has setters for most of them.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 私聊礼物类型消息解析类
 * 新增字段说明：room_type: text/video
 * ticket_id: 此条私信对应的礼物ticket_id
 */

public class ConversationGiftMessageParameter {
    /**
     * Defaults to 0 when gift_id is missing.
     */
    @SerializedName(value = "gift_id")
    private int giftId;

    /**
     * Holds the raw string from the JSON; nothing here checks it against the text or video values
     * listed above.
     */
    @SerializedName(value = "room_type")
    private String roomType;

    @SerializedName(value = "ticket_id")
    private String ticketId;

    @SerializedName(value = "img")
    private String img;

    @SerializedName(value = "unique_id")
    private String uniqueId;

    /**
     * Kept as a string exactly as sent, so no numeric parsing or rounding happens here.
     */
    @SerializedName(value = "price")
    private String price;

    public int getGiftId() {
        return giftId;
    }

    public String getImg() {
        return img;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
