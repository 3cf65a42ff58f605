/*
 * Holds one banner image URL for each screen area: chat list, flow, match and room. Each area is
 * an Item keyed by its snake-case JSON name, and an absent area stays null.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class BannersConfig {

    @SerializedName("chat_list")
    private Item chatList;

    @SerializedName("flow")
    private Item flow;

    @SerializedName("match")
    private Item match;

    @SerializedName("room")
    private Item room;

    public Item getChatList() {
        return chatList;
    }

    public Item getFlow() {
        return flow;
    }

    public Item getMatch() {
        return match;
    }

    public Item getRoom() {
        return room;
    }

    public void setChatList(Item chatList) {
        this.chatList = chatList;
    }

    public void setFlow(Item flow) {
        this.flow = flow;
    }

    public void setMatch(Item match) {
        this.match = match;
    }

    public void setRoom(Item room) {
        this.room = room;
    }

    /**
     * Non-static, so code creating an Item needs an enclosing BannersConfig instance, written as
     * config.new Item().
     */
    public class Item {

        /**
         * Maps the JSON key "banner_url" onto the camel-case field.
         */
        @SerializedName("banner_url")
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }
    }
}
