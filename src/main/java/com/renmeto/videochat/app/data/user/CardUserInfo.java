/*
 * Extends User with per-card state: video load timestamps, a duration, a file path, a filter map
 * and several flags, each exposed through accessors. It is Parcelable: writeToParcel writes the
 * superclass fields first, then nine of its own fields in a fixed order. The Parcel constructor
 * reads them back in exactly that order, so any change to one side must be made on the other as
 * well. filterMap and isScrolled are not written, so a copy rebuilt from a parcel has them at
 * their defaults, null and false.
 */
package com.renmeto.videochat.app.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CardUserInfo extends User {

    /**
     * These public fields can be read and written directly as well as through their getters and
     * setters.
     */
    public long videoLoadedSuccessTime, videoLoadedStartTime, videoLoadFailedTime;
    private HashMap<String, String> filterMap;
    /**
     * These fields are package-private, and their setters can only turn them on.
     */
    boolean isScrolled, mPcLikeMe, mHasShowLike;
    private long duration;
    private boolean isFirstFreeCall;
    private String filePath;

    private boolean isCardLike;

    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(HashMap<String, String> filterMap) {
        this.filterMap = filterMap;
    }

    public boolean isFirstFreeCall() {
        return isFirstFreeCall;
    }

    public void setFirstFreeCall(boolean firstFreeCall) {
        isFirstFreeCall = firstFreeCall;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCardLike(boolean cardLike) {
        isCardLike = cardLike;
    }

    public boolean isCardLike() {
        return isCardLike;
    }

    /**
     * A one-way flag: nothing here sets it back to false, apart from reading a parcel.
     */
    public void setPcLikeMe() {
        mPcLikeMe = true;
    }

    public boolean isPcLikeMe() {
        return mPcLikeMe;
    }

    public void setHasShowLike() {
        mHasShowLike = true;
    }

    public boolean hasShowLike() {
        return mHasShowLike;
    }

    public void setScrolled() {
        isScrolled = true;
    }

    public boolean isScrolled() {
        return isScrolled;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVideoLoadedSuccessTime() {
        return videoLoadedSuccessTime;
    }

    public void setVideoLoadedSuccessTime(long videoLoadedSuccessTime) {
        this.videoLoadedSuccessTime = videoLoadedSuccessTime;
    }

    public long getVideoLoadedStartTime() {
        return videoLoadedStartTime;
    }

    public void setVideoLoadedStartTime(long videoLoadedStartTime) {
        this.videoLoadedStartTime = videoLoadedStartTime;
    }

    public long getVideoLoadFailedTime() {
        return videoLoadFailedTime;
    }

    public void setVideoLoadFailedTime(long videoLoadFailedTime) {
        this.videoLoadFailedTime = videoLoadFailedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must come first, because the Parcel constructor calls super(in) before
        // it reads these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.filePath);
        // Each boolean is written as a single byte, 1 or 0.
        dest.writeByte(this.mPcLikeMe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasShowLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstFreeCall ? (byte) 1 : (byte) 0);
        dest.writeLong(this.videoLoadedSuccessTime);
        dest.writeLong(this.videoLoadedStartTime);
        dest.writeLong(this.videoLoadFailedTime);
        dest.writeLong(this.duration);
        dest.writeByte(this.isCardLike ? (byte) 1 : (byte) 0);
    }

    public CardUserInfo() {
    }

    /**
     * The read order must mirror writeToParcel; a mismatch would shift every later read onto the
     * wrong field.
     */
    protected CardUserInfo(Parcel in) {
        super(in);
        this.filePath = in.readString();
        // Any non-zero byte is read as true.
        this.mPcLikeMe = in.readByte() != 0;
        this.mHasShowLike = in.readByte() != 0;
        this.isFirstFreeCall = in.readByte() != 0;
        this.videoLoadedSuccessTime = in.readLong();
        this.videoLoadedStartTime = in.readLong();
        this.videoLoadFailedTime = in.readLong();
        this.duration = in.readLong();
        this.isCardLike = in.readByte() != 0;
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CardUserInfo> CREATOR = new Parcelable.Creator<CardUserInfo>() {
        @Override
        public CardUserInfo createFromParcel(Parcel source) {
            return new CardUserInfo(source);
        }

        @Override
        public CardUserInfo[] newArray(int size) {
            return new CardUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents carry no file descriptors.
        return 0;
    }
}
