/*
 * Gson model for the extra fields of a private message: parameter, conversation id, numeric type
 * and uid, plus an id.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class IMPrivateMessageExtra {

    @SerializedName("parameter")
    private String parameter;

    @SerializedName("conv_id")
    private String convId;

    /**
     * The JSON key type fills msgType.
     */
    @SerializedName("type")
    private int msgType;

    @SerializedName("uid")
    private long uid;

    private String id;

    public String getConvId() {
        return convId;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getParameter() {
        return parameter;
    }

    public long getUid() {
        return uid;
    }


    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
