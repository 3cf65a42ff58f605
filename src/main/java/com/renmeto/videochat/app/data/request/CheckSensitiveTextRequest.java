/*
 * Packages a text with its type and its message context (extra, recipient, message id, message
 * type and unread count) on BaseRequest. Only text and type carry @SerializedName. Under default
 * Gson naming, the other fields are keyed by their own identifiers, such as recipient_uid.
 */
package com.renmeto.videochat.app.data.request;

import com.renmeto.videochat.app.data.IMPrivateMessageExtra;

import com.google.gson.annotations.SerializedName;

public class CheckSensitiveTextRequest extends BaseRequest {
    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private int type;

    private IMPrivateMessageExtra extra;

    private long recipient_uid;

    private String message_id;

    private int message_type;
    
    private int message_unread;

    public IMPrivateMessageExtra getExtra() {
        return extra;
    }

    public String getMessage_id() {
        // Returns "" rather than null, matching the setter, so callers never see null here even if
        // the field was never set.
        return message_id == null ? "" : message_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getMessage_unread() {
        return message_unread;
    }

    public long getRecipient_uid() {
        return recipient_uid;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setExtra(IMPrivateMessageExtra extra) {
        this.extra = extra;
    }

    public void setMessage_id(String message_id) {
        // A null argument is stored as "". Before the setter is first called, the field itself is
        // still null.
        this.message_id = message_id == null ? "" : message_id;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setMessage_unread(int message_unread) {
        this.message_unread = message_unread;
    }

    public void setRecipient_uid(long recipient_uid) {
        this.recipient_uid = recipient_uid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // message_type and message_unread are not included in the string.
        return "CheckSensitiveTextRequest{" +
                "text='" + text + '\'' +
                ", type=" + type +
                ", extra='" + extra + '\'' +
                ", messageId='" + message_id + '\'' +
                ", recipientId='" + recipient_uid + '\'' +
                '}';
    }
}
