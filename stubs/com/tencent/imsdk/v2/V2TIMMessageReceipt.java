// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// a read receipt (this stand-in sends none).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
