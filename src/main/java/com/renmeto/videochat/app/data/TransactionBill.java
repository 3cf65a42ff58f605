/*
 * Records a purchase locally: the product id taken from a PayInfo, the PayInfo itself, a token,
 * and the creation time in epoch milliseconds. isOverdue compares the current clock with that
 * creation time against a fifteen-day limit. The timestamp is carried through the parcel, so a
 * bill keeps its original age when it is passed between components.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地购买交易信息
 */
public class TransactionBill implements Parcelable {

    /**
     * 1000 * 60 * 60 * 24 * 15 = 1,296,000,000 ms, which still fits in int arithmetic before being
     * widened to long.
     */
    private final static long MAX_DURATION = 1000 * 60 * 60 * 24 * 15;// 15天过期

    /**
     * Copied from the PayInfo at construction and final, so a later setPayInfo does not change it.
     */
    private final String mProductId;
    private PayInfo mPayInfo;
    private String TransactionToken;// 购买token
    private long createAt;

    public TransactionBill(PayInfo payInfo, String token) {
        this.mProductId = payInfo.getProductId();
        this.mPayInfo = payInfo;
        this.TransactionToken = token;
        // Set only here and in the Parcel constructor; the setters leave it alone, so replacing
        // the token does not restart the fifteen-day window.
        this.createAt = System.currentTimeMillis();
    }

    public String getTransactionToken() {
        return TransactionToken;
    }

    public String getProductId() {
        return mProductId;
    }

    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        mPayInfo = payInfo;
    }

    public void setTransactionToken(String transactionToken) {
        TransactionToken = transactionToken;
    }

    public boolean isOverdue() {
        // Uses strictly greater than, so a bill exactly fifteen days old still counts as current;
        // changing the device clock shifts the result.
        return System.currentTimeMillis() - createAt > MAX_DURATION;
    }

    @Override
    public String toString() {
        // The PayInfo appears only as its hash code, not its contents.
        return "TransactionBill{" +
                "mProductId='" + mProductId + '\'' +
                ", mPayInfo=" + mPayInfo.hashCode() +
                ", TransactionToken='" + TransactionToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order product id, PayInfo, token, createAt must match the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mProductId);
        dest.writeParcelable(this.mPayInfo, flags);
        dest.writeString(this.TransactionToken);
        dest.writeLong(this.createAt);
    }

    protected TransactionBill(Parcel in) {
        this.mProductId = in.readString();
        this.mPayInfo = in.readParcelable(PayInfo.class.getClassLoader());
        this.TransactionToken = in.readString();
        this.createAt = in.readLong();
    }

    public static final Creator<TransactionBill> CREATOR = new Creator<TransactionBill>() {
        @Override
        public TransactionBill createFromParcel(Parcel source) {
            return new TransactionBill(source);
        }

        @Override
        public TransactionBill[] newArray(int size) {
            return new TransactionBill[size];
        }
    };
}
