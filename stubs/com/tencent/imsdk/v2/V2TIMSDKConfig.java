// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// the options of initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
