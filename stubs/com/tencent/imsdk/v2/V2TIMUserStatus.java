// Stand-in for Tencent IM (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs native code and lacks calls the app makes):
// a user's online status (type 1 online, 2 offline).
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
    final String userID;
    final int statusType;

    V2TIMUserStatus(String userID, int statusType) {
        this.userID = userID;
        this.statusType = statusType;
    }

    public String getUserID() {
        return userID;
    }

    public int getStatusType() {
        return statusType;
    }

    @Override
    public String toString() {
        return "V2TIMUserStatus{" + userID + ":" + statusType + "}";
    }
}
