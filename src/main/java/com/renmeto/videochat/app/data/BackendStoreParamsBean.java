/*
 * Carries the store-opening context: whether a redeem popup is shown, the conversation, store and
 * room type, the source and the recharge reason. Most fields are public and also have getters and
 * setters, so they can be read either way.
 */
package com.renmeto.videochat.app.data;

public class BackendStoreParamsBean {

    public boolean is_redeem_popup;

    /**
     * The only private field, so reads go through getConvo_id, which never yields null.
     */
    private String convo_id;
    public String store_type;
    public String room_type;
    public String from;

    public String recharge_reason;

    /**
     * Maps an unset conversation id to "", so callers can concatenate or compare without a null
     * check.
     */
    public String getConvo_id() {
        return convo_id == null ? "" : convo_id;
    }

    public String getFrom() {
        return from;
    }

    public String getRecharge_reason() {
        return recharge_reason;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getStore_type() {
        return store_type;
    }

    public boolean isIs_redeem_popup() {
        return is_redeem_popup;
    }

    public void setConvo_id(String convo_id) {
        this.convo_id = convo_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIs_redeem_popup(boolean is_redeem_popup) {
        this.is_redeem_popup = is_redeem_popup;
    }

    public void setRecharge_reason(String recharge_reason) {
        this.recharge_reason = recharge_reason;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }
}
