// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// the offline push options of a send (no push service here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
