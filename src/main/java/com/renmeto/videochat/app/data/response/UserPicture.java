/*
 * A user's picture record, built by Gson from JSON and passed between Android components as a
 * Parcelable; it is also marked Serializable. writeToParcel, readFromParcel and the Parcel
 * constructor all handle the same eleven fields in the same order: userId, fullSize, thumbnail,
 * picIndex, picGroupToken, picToken, id, explicitStatus, faceCheckStatus, createdAt, updatedAt.
 * That shared order is what lets a written parcel be read back, so adding or moving a field means
 * changing all three together. CREATOR is the hook Android uses to rebuild instances.
 */
package com.renmeto.videochat.app.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserPicture implements Serializable, Parcelable {
    @SerializedName("face_check_status")
    private String faceCheckStatus;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Gson accepts either "fullsize" or "fullSize" into this field, but writes only "fullsize".
     */
    @SerializedName(alternate = "fullSize", value = "fullsize")
    private String fullSize;
    @SerializedName("id")
    private int id;
    @SerializedName("pic_group_token")
    private String picGroupToken;
    @SerializedName("pic_index")
    private int picIndex;
    @SerializedName("pic_token")
    private String picToken;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("explicit_status")
    private String explicitStatus;
    @SerializedName("thumbnail")
    private String thumbnail;


    public String getCreatedAt () {
        return createdAt;
    }

    public String getExplicitStatus () {
        return explicitStatus;
    }

    public String getFaceCheckStatus () {
        return faceCheckStatus;
    }

    public String getFullSize () {
        return fullSize;
    }

    public int getId () {
        return id;
    }

    public String getPicGroupToken () {
        return picGroupToken;
    }

    public int getPicIndex () {
        return picIndex;
    }

    public String getPicToken () {
        return picToken;
    }

    public String getThumbnail () {
        return thumbnail;
    }

    public String getUpdatedAt () {
        return updatedAt;
    }

    public int getUserId () {
        return userId;
    }

    public void setCreatedAt (String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExplicitStatus (String explicitStatus) {
        this.explicitStatus = explicitStatus;
    }

    public void setFaceCheckStatus (String faceCheckStatus) {
        this.faceCheckStatus = faceCheckStatus;
    }

    public void setFullSize (String fullSize) {
        this.fullSize = fullSize;
    }

    public void setId (int id) {
        this.id = id;
    }

    public void setPicGroupToken (String picGroupToken) {
        this.picGroupToken = picGroupToken;
    }

    public void setPicIndex (int picIndex) {
        this.picIndex = picIndex;
    }

    public void setPicToken (String picToken) {
        this.picToken = picToken;
    }

    public void setThumbnail (String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdatedAt (String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId (int userId) {
        this.userId = userId;
    }

    /**
     * No-arg constructor for Gson and for callers. Strings start null and ints start 0.
     */
    public UserPicture() {

    }

    /**
     * Overwrites an existing instance in place. Parcel values carry no names, so reads must follow
     * the write order exactly. For example, swapping the first two reads would call readString
     * where an int was written and misread every later field.
     */
    public void readFromParcel(Parcel in) {
        userId = in.readInt();
        fullSize = in.readString();
        thumbnail = in.readString();
        picIndex = in.readInt();
        picGroupToken = in.readString();
        picToken = in.readString();
        id = in.readInt();
        explicitStatus = in.readString();
        faceCheckStatus = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * The flags argument i is not used. The sequence of writes below defines the parcel layout.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(userId);
        parcel.writeString(fullSize);
        parcel.writeString(thumbnail);
        parcel.writeInt(picIndex);
        parcel.writeString(picGroupToken);
        parcel.writeString(picToken);
        parcel.writeInt(id);
        parcel.writeString(explicitStatus);
        parcel.writeString(faceCheckStatus);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by CREATOR.createFromParcel. It repeats readFromParcel's sequence so that a new
     * instance decodes the same layout.
     */
    protected UserPicture(Parcel in) {
        userId = in.readInt();
        fullSize = in.readString();
        thumbnail = in.readString();
        picIndex = in.readInt();
        picGroupToken = in.readString();
        picToken = in.readString();
        id = in.readInt();
        explicitStatus = in.readString();
        faceCheckStatus = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<UserPicture> CREATOR = new Creator<UserPicture>() {
        @Override
        public UserPicture createFromParcel(Parcel in) {
            return new UserPicture(in);
        }

        @Override
        public UserPicture[] newArray(int size) {
            // Returns an array of the given size filled with nulls, which Parcel uses when reading
            // arrays of UserPicture.
            return new UserPicture[size];
        }
    };
}
