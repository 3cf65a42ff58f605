// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// a C2C conversation ("c2c_<uid>") with its last message and unread count.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    final String conversationID;
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return "V2TIMConversation{" + conversationID + ", unread " + unreadCount + "}";
    }
}
