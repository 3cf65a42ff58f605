/*
 * A list item that exposes its getMbxUid id and accepts online updates.
 */
package com.renmeto.videochat.app.helper.online;

/**
 * 在线状态变更
 */
public interface OnlineUser {
    /**
     * @return mbx用户id
     */
    String getMbxUid();

    void setOnline(boolean status);
}
