// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// the callback of a message send.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
