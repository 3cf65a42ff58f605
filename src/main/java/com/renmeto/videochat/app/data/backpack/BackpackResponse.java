package com.renmeto.videochat.app.data.backpack;

import com.renmeto.videochat.app.data.response.BaseResponse;
import com.google.gson.k_2;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import annotation.JsonFieldName;

/**
 * Holds the raw "list" entries as received; getTicketList turns them into typed tickets.
 */
public class BackpackResponse extends BaseResponse {
    @JsonFieldName("list")
    private List<k_2> ticketResponses;

    public List<BaseTicket> getTicketList() {
        List<BaseTicket> ticketList = new ArrayList<>();
        // Always returns a new list and never null, so callers may add to or iterate it directly.
        if (ticketResponses == null || ticketResponses.isEmpty()) {
            return ticketList;
        }

        // Any exception ends the loop quietly. Tickets converted before the failure are kept and
        // later entries are dropped.
        try {
            for (k_2 ticketResponse : ticketResponses) {
                int type = ticketResponse.u("type").e();
                // Only types 5, 6, 1 and 3 produce tickets; entries with any other type are
                // skipped.
                if (type == 5) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, FrameTicket.class));
                } else if (type == 6) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, ChatBubbleTicket.class));
                } else if (type == 1) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, PcCouponTicket.class));
                } else if (type == 3) {
                    ticketList.add(GsonUtils.convertToClass(ticketResponse, GiftTicket.class));
                }
            }
        } catch (Throwable e) {
        }

        return ticketList;
    }

    public List<k_2> getTicketResponses() {
        return ticketResponses;
    }

    public void setTicketResponses(List<k_2> ticketResponses) {
        this.ticketResponses = ticketResponses;
    }
}
