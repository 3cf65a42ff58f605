// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// one C2C message; timestamps are in seconds as the SDK gives them.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    String msgID;
    String sender;
    /** The other side of the C2C conversation. */
    String userID;
    long timestamp;
    boolean read;
    final V2TIMCustomElem customElem;

    V2TIMMessage(V2TIMCustomElem customElem) {
        this.customElem = customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{" + msgID + " from " + sender + " in c2c_" + userID + " @" + timestamp + " " + customElem + "}";
    }
}
