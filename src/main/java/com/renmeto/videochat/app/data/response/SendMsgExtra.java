/*
 * Holder for an extra money value returned after sending a message. It starts at -1, so a caller
 * can tell "not set" from a real 0.
 */
package com.renmeto.videochat.app.data.response;

/**
 * 发送消息的额外返回信息
 */

public class SendMsgExtra {
    private int money = -1;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
