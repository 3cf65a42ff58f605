/*
 * Decodes the backpack list from a server response into typed tickets. The "list" array is kept as
 * raw JSON objects, and getTicketList reads each object's integer "type" to choose FrameTicket,
 * ChatBubbleTicket, PcCouponTicket or GiftTicket for conversion.
 */
package com.renmeto.videochat.app.data.backpack;

import com.renmeto.videochat.app.data.response.BaseResponse;
import com.google.gson.JsonObject;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BackpackResponse extends BaseResponse {
    /**
     * Kept as untyped JsonObject so each element can be mapped to a subclass only after its type
     * is known.
     */
    @SerializedName("list")
    private List<JsonObject> ticketResponses;

    /**
     * Builds a new list on every call; elements whose type matches none of the four
     * BackpackConstant values are skipped.
     */
    public List<BaseTicket> getTicketList() {
        List<BaseTicket> ticketList = new ArrayList<>();
        if (ticketResponses == null || ticketResponses.isEmpty()) {
            return ticketList;
        }

        // A missing "type" key or a failed conversion throws and ends the loop, but the tickets
        // converted before it are still returned.
        try {
            for (JsonObject ticketResponse : ticketResponses) {
                int type = ticketResponse.get("type").getAsInt();
                if (type == BackpackConstant.TYPE_USER_FRAME) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, FrameTicket.class));
                } else if (type == BackpackConstant.TYPE_CHAT_BUBBLE) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, ChatBubbleTicket.class));
                } else if (type == BackpackConstant.TYPE_PC_COUPON) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, PcCouponTicket.class));
                } else if (type == BackpackConstant.TYPE_GIFT_COUPON) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, GiftTicket.class));
                }
            }
        } catch (Throwable e) {
        }

        return ticketList;
    }

    public List<JsonObject> getTicketResponses() {
        return ticketResponses;
    }

    public void setTicketResponses(List<JsonObject> ticketResponses) {
        this.ticketResponses = ticketResponses;
    }
}
