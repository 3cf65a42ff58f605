/*
 * Gson model of a gift request, holding the gift id and its ticket id string.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class AskGiftParameter {
    /**
     * A primitive int, so a missing gift_id reads as 0 rather than null.
     */
    @SerializedName(value = "gift_id")
    private int giftId;

    @SerializedName(value = "ticket_id")
    private String ticketId;


    public int getGiftId() {
        return giftId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Shows both fields for logging, with the ticket id in single quotes.
     */
    @Override
    public String toString() {
        return "AskGiftParameter{" +
                "giftId=" + giftId +
                ", ticketId='" + ticketId + '\'' +
                '}';
    }
}
