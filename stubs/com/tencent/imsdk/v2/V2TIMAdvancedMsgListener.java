// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// the message listener: new messages (receipts, revokes and edits never happen here).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }
}
