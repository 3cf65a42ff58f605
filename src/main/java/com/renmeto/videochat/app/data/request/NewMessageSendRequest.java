/*
 * Describes a message to send: its text, a target id kept as a string, an int target type, an
 * unread count and an IMPrivateMessageExtra payload. None of the fields are annotated, so the
 * field names double as JSON keys.
 */
package com.renmeto.videochat.app.data.request;

import com.renmeto.videochat.app.data.IMPrivateMessageExtra;

public class NewMessageSendRequest extends BaseRequest {

    /**
     * text : string
     * target_uid : string
     * target_type : 0
     * message_unread : 0
     * extra : IMPrivateMessageExtra
     */

    private String text;
    /**
     * The target id is a String here, while the other requests in this package hold target ids as
     * long.
     */
    private String target_uid;
    private int target_type;
    private int message_unread;
    private IMPrivateMessageExtra extra;

    public IMPrivateMessageExtra getExtra() {
        return extra;
    }

    public int getMessage_unread() {
        return message_unread;
    }

    public int getTarget_type() {
        return target_type;
    }

    public String getTarget_uid() {
        // text and target_uid read back as "" even when never set, because these getters map null
        // to empty just as their setters do.
        return target_uid == null ? "" : target_uid;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    /**
     * Stored as it is and may stay null; with Gson's default settings a null field is left out of
     * the JSON.
     */
    public void setExtra(IMPrivateMessageExtra extra) {
        this.extra = extra;
    }

    public void setMessage_unread(int message_unread) {
        this.message_unread = message_unread;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid == null ? "" : target_uid;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String toString() {
        return "NewMessageSendRequest{" +
                "text='" + text + '\'' +
                ", target_id='" + target_uid + '\'' +
                ", target_type=" + target_type +
                ", message_unread=" + message_unread +
                ", extra=" + extra +
                '}';
    }
}
