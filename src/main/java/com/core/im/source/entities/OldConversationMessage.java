/*
 * Holds one chat message in each form it travels in: a Gson object keyed by the SerializedName
 * names, a Firebase database object shaped by the PropertyName getters and Exclude marks, an
 * Android Parcel, and a row of OLD_CONVERSATION_MESSAGE that OldConversationMessageDao writes and
 * reads. The DAO builds instances through the full constructor or through the setters, and after
 * an insert it writes the generated row id back into localId. The creation time may arrive in
 * seconds or in milliseconds. getCreateAtMillis and getTimeText both turn it into milliseconds at
 * the 1000000000000 threshold, and the DAO saves that form. Equality uses messageId alone, while
 * compareTo puts the newest createAt first.
 */
package com.core.im.source.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OldConversationMessage implements Comparable<OldConversationMessage>, Parcelable {


    /**
     * Database row id for the _id column. It stays null until the DAO's insert stores the
     * generated id through setLocalId.
     */
    private Long localId;

    /**
     * Saved in the KEY column, which is UNIQUE, so two rows cannot share the same non-null key.
     */
    private String key;

    private String session;

    /**
     * isSentByOther compares this with senderUid to tell incoming messages from outgoing ones.
     */
    private long currentUserId;

    // 当前消息发出者的User ID
    @SerializedName("uid")
    private long senderUid;

    // 时间戳，可能是秒或毫秒级别的数据
    @SerializedName("time")
    private long createAt;

    // 0：未读， 1：已读
    @SerializedName("read")
    private int readStatus;

    /**
     * A type above 10000 makes isReadableMessage return true whatever readableFlag holds.
     */
    @SerializedName("type")
    private int msgType;

    // 消息的内容
    @SerializedName("body")
    private String body;

    @SerializedName("parameter")
    private String parameter;

    @SerializedName("conv_id")
    private String convId;


    /**
     * The only input to equals and hashCode. When it is null, the message equals nothing but
     * itself.
     */
    @SerializedName("message_id")
    private String messageId;

    /**
     * isReadableMessage reads this only when msgType is 10000 or lower.
     */
    private boolean readableFlag;

    private String imSendUid;

    /**
     * Filled from the constructor's isRewardComplete argument and saved in the IS_REWARD_COMPLETE
     * column.
     */
    private boolean genderVerified;

    private int genderVerifyStatus;

    private int genderVerifyId;

    private String imRemoteConversationId;

    private long imLocalConversationId;

    /**
     * Runtime state only. loaded has no database column and is not parceled. pulled is parceled
     * but has no column.
     */
    private boolean loaded;

    private boolean pulled;


    /**
     * Kept in memory only. Neither the DAO nor the Parcel carries it.
     */
    private MediaMessageParameter mediaParameter;

    private int sendStatus;

    private boolean report;

    /**
     * 并非数据库对应的字段
     */
    private String displayText;

    private String preview;

    /**
     * Firebase writes this getter under "time" as a millisecond string, while Gson maps the raw
     * long createAt under the same key. Values below 10^12 are read as seconds, so 1600000000
     * gives "1600000000000" and 1600000000000 comes back unchanged.
     */
    @PropertyName("time")
    public String getTimeText() {
        if (createAt < 1000000000000L) {
            return String.valueOf(createAt * 1000);
        }
        return String.valueOf(createAt);
    }

    /**
     * Leaves every field at its Java default, so localId is null and readStatus 0 means unread.
     */
    public OldConversationMessage() {

    }

    /**
     * Parameters follow the DAO column order, and readEntity passes cursor values by position.
     * isReadableMessage fills readableFlag and isRewardComplete fills genderVerified. loaded,
     * pulled, mediaParameter, displayText and preview are not parameters and keep their defaults.
     */
    public OldConversationMessage(Long id, String key, String session, long currentUserId, long senderUid, long createAt, int readStatus, int msgType, String body, String parameter, String convId, String messageId, boolean isReadableMessage, String imSendUid, boolean isRewardComplete, int genderVerifyStatus, int genderVerifyId, String imRemoteConversationId, long imLocalConversationId, int sendStatus, boolean report) {
        this.localId = id;
        this.key = key;
        this.session = session;
        this.currentUserId = currentUserId;
        this.senderUid = senderUid;
        this.createAt = createAt;
        this.readStatus = readStatus;
        this.msgType = msgType;
        this.body = body;
        this.parameter = parameter;
        this.convId = convId;
        this.messageId = messageId;
        this.readableFlag = isReadableMessage;
        this.imSendUid = imSendUid;
        this.genderVerified = isRewardComplete;
        this.genderVerifyStatus = genderVerifyStatus;
        this.genderVerifyId = genderVerifyId;
        this.imRemoteConversationId = imRemoteConversationId;
        this.imLocalConversationId = imLocalConversationId;
        this.sendStatus = sendStatus;
        this.report = report;
    }

    /**
     * Copies the persisted fields field by field, so string fields share references with the
     * source. loaded, pulled, mediaParameter, displayText and preview start at their defaults in
     * the copy.
     */
    public OldConversationMessage(OldConversationMessage oldMessage) {

        this.localId = oldMessage.localId;
        this.key = oldMessage.key;
        this.session = oldMessage.session;
        this.currentUserId = oldMessage.currentUserId;
        this.senderUid = oldMessage.senderUid;
        this.createAt = oldMessage.createAt;
        this.readStatus = oldMessage.readStatus;
        this.msgType = oldMessage.msgType;
        this.body = oldMessage.body;
        this.parameter = oldMessage.parameter;
        this.readableFlag = oldMessage.readableFlag;
        this.convId = oldMessage.convId;
        this.imSendUid = oldMessage.imSendUid;
        this.genderVerified = oldMessage.genderVerified;
        this.genderVerifyStatus = oldMessage.genderVerifyStatus;
        this.genderVerifyId = oldMessage.genderVerifyId;
        this.imRemoteConversationId = oldMessage.imRemoteConversationId;
        this.imLocalConversationId = oldMessage.imLocalConversationId;
        this.messageId = oldMessage.messageId;
        this.sendStatus = oldMessage.sendStatus;
        this.report = oldMessage.report;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong value.
     */
    protected OldConversationMessage(Parcel in) {
        // readValue brings a null id back as null, which readLong cannot do.
        localId = (Long) in.readValue(Long.class.getClassLoader());
        key = in.readString();
        session = in.readString();
        currentUserId = in.readLong();
        senderUid = in.readLong();
        createAt = in.readLong();
        readStatus = in.readInt();
        msgType = in.readInt();
        body = in.readString();
        convId = in.readString();
        // Booleans travel as one byte: 0 means false and any other value means true.
        genderVerified = in.readByte() != 0;
        genderVerifyStatus = in.readInt();
        genderVerifyId = in.readInt();
        imRemoteConversationId = in.readString();
        imLocalConversationId = in.readLong();
        pulled = in.readByte() != 0;
        messageId = in.readString();
        sendStatus = in.readInt();
        report = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances and typed
     * arrays.
     */
    public static final Creator<OldConversationMessage> CREATOR = new Creator<OldConversationMessage>() {
        @Override
        public OldConversationMessage createFromParcel(Parcel in) {
            return new OldConversationMessage(in);
        }

        @Override
        public OldConversationMessage[] newArray(int size) {
            return new OldConversationMessage[size];
        }
    };

    @PropertyName("type")
    public int getMsgType() {
        return msgType;
    }

    @PropertyName("parameter")
    public String getParameter() {
        return this.parameter;
    }

    public void setDisplayText(String text) {
        this.displayText = text;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    @PropertyName("read")
    public int getReadStatus() {
        return readStatus;
    }

    public boolean isReport() {
        return report;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    @Exclude
    public long getSenderUid() {
        return senderUid;
    }

    @Exclude
    public String getSession() {
        return session;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Example: currentUserId 5 and senderUid 9 give true, and two equal ids give false.
     */
    public boolean isSentByOther() {
        return currentUserId != senderUid;
    }

    public boolean isPulled() {
        return pulled;
    }


    @Exclude
    public boolean isRead() {
        // Only status 1 counts as read. Any other value, including the default 0, is unread.
        return this.readStatus == 1;
    }


    public boolean isReported() {
        return report;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setGenderVerifyId(int genderVerifyId) {
        this.genderVerifyId = genderVerifyId;
    }

    public void setGenderVerifyStatus(int genderVerifyStatus) {
        this.genderVerifyStatus = genderVerifyStatus;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setImLocalConversationId(long imLocalConversationId) {
        this.imLocalConversationId = imLocalConversationId;
    }

    public void setImRemoteConversationId(String imRemoteConversationId) {
        this.imRemoteConversationId = imRemoteConversationId;
    }

    public void setImSendUid(String imSendUid) {
        this.imSendUid = imSendUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @PropertyName("body")
    public String getBody() {
        return body;
    }

    public void setReadableFlag(boolean readableFlag) {
        this.readableFlag = readableFlag;
    }

    public String getConvId() {
        return convId;
    }

    public void setGenderVerified(boolean genderVerified) {
        this.genderVerified = genderVerified;
    }

    /**
     * 获取消息创建时间，秒级时间戳转换为毫秒
     */
    public long getCreateAtMillis() {
        // Example: 1600000000 is below 10^12, so it is taken as seconds and becomes 1600000000000.
        // A value already in milliseconds passes through. The DAO binds this result, so CREATE_AT
        // holds milliseconds once the message is saved.
        if (createAt < 1000000000000L) {
            return createAt * 1000;
        }
        return createAt;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    @Exclude
    public String getKey() {
        return key;
    }


    @Exclude
    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean equals(Object o) {
        // Matching the runtime class exactly means a subclass instance never equals an instance of
        // this class.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OldConversationMessage message = (OldConversationMessage) o;
        // A null messageId never matches, not even another message whose messageId is also null.
        return messageId != null && messageId.equals(message.messageId);
    }

    @Override
    public int hashCode() {

        // Hashes only messageId, in line with equals. A null messageId hashes to one fixed value.
        return Objects.hash(messageId);
    }

    public int getGenderVerifyId() {
        return genderVerifyId;
    }

    public void setMediaParameter(MediaMessageParameter messageParam) {
        this.mediaParameter = messageParam;
    }

    public MediaMessageParameter getMediaParameter() {
        return mediaParameter;
    }

    public int getGenderVerifyStatus() {
        return genderVerifyStatus;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public @Exclude
    Long getLocalId() {
        return localId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getImLocalConversationId() {
        return imLocalConversationId;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getImRemoteConversationId() {
        return imRemoteConversationId;
    }

    public String getImSendUid() {
        return imSendUid;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public boolean isGenderVerified() {
        return genderVerified;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setPreview(String preview) {
        this.preview = preview;

    }

    /**
     * 类型大于10000的消息总是可读
     */
    @Exclude
    public boolean isReadableMessage() {
        // Example: msgType 10001 returns true even when readableFlag is false, while msgType 10000
        // returns readableFlag. The DAO saves this computed result, not the raw flag.
        if (msgType > 10000)
            return true;

        return readableFlag;
    }

    @Override
    public String toString() {

        return "OldConversationMessage{" +
                "id=" + localId +
                ", key='" + key + '\'' +
                ", session='" + session + '\'' +
                ", currentUserId=" + currentUserId +
                ", senderUid=" + senderUid +
                ", createAt=" + createAt +
                ", readStatus=" + readStatus +
                ", msgType=" + msgType +
                ", body='" + body + '\'' +
                ", parameter='" + parameter + '\'' +
                ", convId='" + convId + '\'' +
                ", isReadableMessage=" + readableFlag +
                ", imSendUid='" + imSendUid + '\'' +
                ", imRemoteConversationId='" + imRemoteConversationId + '\'' +
                ", imLocalConversationId=" + imLocalConversationId +
                ", isPull=" + pulled +
                '}';
    }

    /**
     * 按创建时间倒序排列
     */
    @Override
    public int compareTo(@NonNull OldConversationMessage o) {
        // Equal messageIds return 0 at once. Otherwise the stored createAt values are compared
        // directly, with the larger first: 200 sorts before 100. Different messages with equal
        // createAt also return 0.
        if (equals(o)) {
            return 0;
        }

        if (this.createAt > o.createAt) {
            return -1;
        } else if (this.createAt < o.createAt) {
            return 1;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null. Every later write must stay in the same order as the
        // reads in the Parcel constructor.
        dest.writeValue(localId);
        dest.writeString(key);
        dest.writeString(session);
        dest.writeLong(currentUserId);
        dest.writeLong(senderUid);
        dest.writeLong(createAt);
        dest.writeInt(readStatus);
        dest.writeInt(msgType);
        dest.writeString(body);
        dest.writeString(convId);
        dest.writeByte((byte) (genderVerified ? 1 : 0));
        dest.writeInt(genderVerifyStatus);
        dest.writeInt(genderVerifyId);
        dest.writeString(imRemoteConversationId);
        dest.writeLong(imLocalConversationId);
        dest.writeByte((byte) (pulled ? 1 : 0));
        dest.writeString(messageId);
        dest.writeInt(sendStatus);
        dest.writeByte((byte) (report ? 1 : 0));
    }
}
