/*
 * Carries the outcome values of a purchase in seven mutable fields. Each field is exposed through
 * a plain getter and setter with no validation or derived logic, so unset numbers read as 0 and an
 * unset buyType reads as null.
 */
package com.renmeto.videochat.app.data;

public class PurchaseResult {
    private String buyType;
    private int likeMeCoin;
    /**
     * The only long field; the other fields are int, apart from the String buyType.
     */
    private long matchDuration;
    private int matchTimes;
    private int money;
    private int reconnectCoin;
    private int superMessage;

    public String getBuyType() {
        return buyType;
    }

    public int getLikeMeCoin() {
        return likeMeCoin;
    }

    public long getMatchDuration() {
        return matchDuration;
    }

    public int getMatchTimes() {
        return matchTimes;
    }

    public int getMoney() {
        return money;
    }

    public int getReconnectCoin() {
        return reconnectCoin;
    }

    public int getSuperMessage() {
        return superMessage;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setLikeMeCoin(int likeMeCoin) {
        this.likeMeCoin = likeMeCoin;
    }

    public void setMatchDuration(long matchDuration) {
        this.matchDuration = matchDuration;
    }

    public void setMatchTimes(int matchTimes) {
        this.matchTimes = matchTimes;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setReconnectCoin(int reconnectCoin) {
        this.reconnectCoin = reconnectCoin;
    }

    public void setSuperMessage(int superMessage) {
        this.superMessage = superMessage;
    }

    /**
     * Lists the fields in a different order from their declarations and puts buyType in single
     * quotes, so a null buyType prints as 'null'.
     */
    @Override
    public String toString() {
        return "PurchaseResult{money=" + this.money + ", superMessage=" + this.superMessage + ", buyType='" + this.buyType + '\'' + ", reconnectCoin=" + this.reconnectCoin + ", likeMeCoin=" + this.likeMeCoin + ", matchDuration=" + this.matchDuration + ", matchTimes=" + this.matchTimes + '}';
    }
}
