// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// a user's profile as the SDK listener reports it (this stand-in keeps no profiles).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
}
