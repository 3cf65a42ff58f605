/*
 * Holds the fields shared by every backpack ticket, which Gson fills from the snake_case JSON
 * keys, and flattens them into an Android Parcel. The write order in writeToParcel is the
 * contract: readFromParcel and the Parcel constructor read the same ten fields in the same order,
 * and subclasses append their own data after them. isInvalid combines the expiry time with the
 * status code to decide whether a ticket can be used.
 */
package com.renmeto.videochat.app.data.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TimeUtils;

import com.google.gson.annotations.SerializedName;

public class BaseTicket implements Parcelable {

    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("expired_fmt_at")
    private String expiredFmtAt;
    @SerializedName("expire_at")
    private long expireAt;
    @SerializedName("id")
    private long id;
    @SerializedName("pin")
    private boolean pin;
    @SerializedName("send_task_id")
    private int sendTaskId;
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("status")
    private int status;
    @SerializedName("type")
    private int type;
    @SerializedName("updated_at")
    private long updatedAt;

    public BaseTicket() {
    }

    /**
     * Refills an existing instance from a Parcel; it mirrors the Parcel constructor, so both must
     * change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        id = source.readLong();
        type = source.readInt();
        status = source.readInt();
        sendTaskId = source.readInt();
        startAt = source.readLong();
        expireAt = source.readLong();
        createdAt = source.readLong();
        updatedAt = source.readLong();
        // pin travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        pin = source.readByte() != 0;
        expiredFmtAt = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(sendTaskId);
        dest.writeLong(startAt);
        dest.writeLong(expireAt);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeByte(pin ? (byte) 1 : (byte) 0);
        dest.writeString(expiredFmtAt);
    }

    /**
     * Used by CREATOR and by the subclass Parcel constructors, which call it first so the base
     * fields are consumed before their extras.
     */
    protected BaseTicket(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        status = in.readInt();
        sendTaskId = in.readInt();
        startAt = in.readLong();
        expireAt = in.readLong();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        pin = in.readByte() != 0;
        expiredFmtAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getExpiredFmtAt() {
        return expiredFmtAt;
    }

    public long getId() {
        return id;
    }

    public int getSendTaskId() {
        return sendTaskId;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Example: expireAt 1000 becomes 1,000,000 ms, so once server time reaches that value the
     * ticket is invalid; status 2 or 3 makes it invalid whatever the time.
     */
    public boolean isInvalid() {
        // expireAt is in seconds
        return expireAt * 1000L - TimeUtils.getServerMillis() <= 0 || status == 2 || status == 3;
    }

    public boolean isPin() {
        return pin;
    }

    public boolean isValid() {
        return !isInvalid();
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setExpiredFmtAt(String expiredFmtAt) {
        this.expiredFmtAt = expiredFmtAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }

    public void setSendTaskId(int sendTaskId) {
        this.sendTaskId = sendTaskId;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Rebuilds a plain BaseTicket; subclasses declare their own CREATOR so that their extras are
     * read too.
     */
    public static final Creator<BaseTicket> CREATOR = new Creator<BaseTicket>() {
        @Override
        public BaseTicket createFromParcel(Parcel source) {
            return new BaseTicket(source);
        }

        @Override
        public BaseTicket[] newArray(int size) {
            return new BaseTicket[size];
        }
    };
}
