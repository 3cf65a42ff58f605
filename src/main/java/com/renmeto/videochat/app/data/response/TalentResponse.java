/*
 * Gson model with keys mapped to boxed fields and plain getters and setters. Because the types are
 * boxed, a missing key leaves a field null instead of 0 or false. That lets callers tell a missing
 * value from a zero, but each value must be null-checked before unboxing.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.user.User;

import com.google.gson.annotations.SerializedName;

/**
 * This class does not extend BaseResponse, so it carries only the fields declared here.
 */
public class TalentResponse {

    /**
     * accept_path : string
     * conv_id : string
     * is_record : true
     * media_key : string
     * record_key : string
     * room_id : string
     * sent_time : 0
     * session : string
     * source : string
     * status : 0
     * uid : 0
     * user : {"age":0,"country_id":"string","description":"string","gender":"string","nearby":"string","nickname":"string","pictures":[{"created_at":"string","explicit_status":"string","face_check_status":"string","fullsize":"string","id":0,"pic_group_token":"string","pic_index":0,"pic_token":"string","thumbnail":"string","updated_at":"string","user_id":0}],"user_id":0}
     */

    @SerializedName("accept_path")
    private String acceptPath;
    @SerializedName("conv_id")
    private String convId;
    /**
     * isRecord can be null, true or false. null means "is_record" was not in the JSON.
     */
    @SerializedName("is_record")
    private Boolean isRecord;
    @SerializedName("media_key")
    private String mediaKey;
    @SerializedName("record_key")
    private String recordKey;
    @SerializedName("room_id")
    private String roomId;
    /**
     * sentTime is kept as a Long with no unit conversion.
     */
    @SerializedName("sent_time")
    private Long sentTime;
    @SerializedName("session")
    private String session;
    @SerializedName("source")
    private String source;
    @SerializedName("status")
    private Integer status;
    @SerializedName("uid")
    private Integer uid;
    /**
     * The nested "user" object is deserialized into the User model.
     */
    @SerializedName("user")
    private User user;

    public String getAcceptPath() {
        return acceptPath;
    }

    public String getConvId() {
        return convId;
    }

    /**
     * This returns the boxed Boolean. Using it directly in a condition when the key was absent
     * unboxes null and throws NullPointerException. Boolean.TRUE.equals(isIsRecord()) treats null
     * as false.
     */
    public Boolean isIsRecord() {
        return isRecord;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public String getRoomId() {
        return roomId;
    }

    public Long getSentTime() {
        return sentTime;
    }

    public String getSession() {
        return session;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * uid is an Integer, so comparing two values with == checks identity, not the number. Use
     * equals or intValue.
     */
    public Integer getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }

    public void setAcceptPath(String acceptPath) {
        this.acceptPath = acceptPath;
    }


    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setIsRecord(Boolean is_record) {
        this.isRecord = is_record;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
