/*
 * Holds one chat conversation: identifiers, the local and peer user ids, timestamps, integer flags
 * and counters, plus an optional peer user and latest message that ConversationDao does not bind
 * to any column. Equality and hashing use convId alone, so two instances with different row ids
 * but the same convId compare equal. String getters turn a null field into an empty string.
 * getTxConvId derives a fallback id from the attached user when the stored one is empty. Instances
 * travel between Android components as a Parcelable, with writeToParcel and the Parcel constructor
 * handling the fields in one fixed order.
 */
package com.core.im.source.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Objects;

public class Conversation implements Parcelable {

    /**
     * Database row key, null until the row is inserted, when ConversationDao.updateKeyAfterInsert
     * stores the new row id; it is parceled with writeValue so a null survives the round trip.
     */
    private Long id;

    /**
     * Sole input to equals and hashCode; setConvId and getConvId map null to an empty string, but
     * the all-field constructor stores the value exactly as given.
     */
    private String convId;

    /**
     * When this is empty, getTxConvId builds a replacement from the attached user instead of
     * returning it.
     */
    private String txConvId;

    private boolean isNotificationMuted;

    private long currentUserId;

    private long conversationUserId;

    private String conversationUserMbxId;

    private String conversationType;

    private long createdAt;

    private long updateAt;

    private String latestMessageId;

    private long lastActiveAt;

    /**
     * Kept as an int rather than a boolean; isStick() treats only the value 1 as true, so 0, 2 or
     * -1 all read as false there, while getIsStick returns the raw number.
     */
    private int isStick;

    private int addScene;

    private int sentGreetings;

    private int unReadCount;

    private int isSyncTxSdk;

    private int removeStatus;

    private boolean displayedIntimacy;

    // User data.
    @Nullable
    private RelationUser conversationUser;

    // Latest message of the conversation.
    private OldConversationMessage latestMessage;

    /**
     * Leaves every field at its Java default, so id and convId are null until setters run, though
     * getConvId still returns an empty string.
     */
    public Conversation() {

    }

    /**
     * Forces the type to NORMAL whenever an attached conversation user passes isChaChaTeam,
     * ignoring the argument. The check reads conversationUser at call time, so setConversationUser
     * must run first for the override to apply, and the all-field constructor bypasses this method
     * entirely.
     */
    public void setConversationType(String conversationType) {
        if (conversationUser != null && conversationUser.isChaChaTeam()) {
            this.conversationType = "NORMAL";
        } else {
            this.conversationType = conversationType;
        }
    }

    /**
     * Compares only convId, so entities that differ in id, timestamps or counters are still equal
     * when their convIds match; two null convIds also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        return Objects.equals(convId, that.convId);
    }

    /**
     * Hashes convId alone to stay consistent with equals; a null convId hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(convId);
    }

    /**
     * The parcel carries no field names, so this order must match the Parcel constructor exactly;
     * a new field has to go at the same position in both. Booleans travel as a single byte, 1 or
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.convId);
        dest.writeString(this.txConvId);
        dest.writeByte(this.isNotificationMuted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.currentUserId);
        dest.writeLong(this.conversationUserId);
        dest.writeString(this.conversationUserMbxId);
        dest.writeString(this.conversationType);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updateAt);
        dest.writeString(this.latestMessageId);
        dest.writeLong(this.lastActiveAt);
        dest.writeInt(this.isStick);
        dest.writeInt(this.addScene);
        dest.writeInt(this.sentGreetings);
        // The nested user and message are written as Parcelables, and a null value is written as a
        // null marker that reads back as null.
        dest.writeParcelable(this.conversationUser, flags);
        dest.writeParcelable(this.latestMessage, flags);
        dest.writeInt(this.unReadCount);
        dest.writeInt(this.isSyncTxSdk);
        dest.writeInt(this.removeStatus);
        dest.writeByte(this.displayedIntimacy ? (byte) 1 : (byte) 0);
    }

    /**
     * Returns the stored id when it is non-empty. Otherwise, if a user with a non-empty mbx uid is
     * attached, it returns c2c_ plus that uid, so uid 1001 gives c2c_1001. In every other case it
     * returns an empty string, never null.
     */
    public String getTxConvId() {
        if (!TextUtils.isEmpty(this.txConvId)) {
            return this.txConvId;
        }
        // Fall back to a C2C id built from the user's mbx uid.
        if (conversationUser != null && !TextUtils.isEmpty(conversationUser.getMbxUid())) {
            return "c2c_" + conversationUser.getMbxUid();
        }

        return "";
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the id comes back through readValue
     * so a null key is preserved.
     */
    protected Conversation(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.convId = in.readString();
        this.txConvId = in.readString();
        this.isNotificationMuted = in.readByte() != 0;
        this.currentUserId = in.readLong();
        this.conversationUserId = in.readLong();
        this.conversationUserMbxId = in.readString();
        this.conversationType = in.readString();
        this.createdAt = in.readLong();
        this.updateAt = in.readLong();
        this.latestMessageId = in.readString();
        this.lastActiveAt = in.readLong();
        this.isStick = in.readInt();
        this.addScene = in.readInt();
        this.sentGreetings = in.readInt();
        // The class loaders of the concrete types let the nested Parcelables be recreated.
        this.conversationUser = in.readParcelable(RelationUser.class.getClassLoader());
        this.latestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
        this.unReadCount = in.readInt();
        this.isSyncTxSdk = in.readInt();
        this.removeStatus = in.readInt();
        this.displayedIntimacy = in.readByte() != 0;
    }

    /**
     * Android calls this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * ConversationDao.readEntity uses this constructor to build an entity from a row. It stores
     * strings as given, nulls included, and leaves conversationUser and latestMessage null.
     */
    public Conversation(Long id, String convId, String txConvId, boolean isNotificationMuted, long currentUserId, long conversationUserId,
                        String conversationUserMbxId, String conversationType, long createdAt, long updateAt, String latestMessageId,
                        long lastActiveAt, int isStick, int addScene, int sentGreetings, int unReadCount, int isSyncTxSdk, int removeStatus, boolean displayedIntimacy) {
        this.id = id;
        this.convId = convId;
        this.txConvId = txConvId;
        this.isNotificationMuted = isNotificationMuted;
        this.currentUserId = currentUserId;
        this.conversationUserId = conversationUserId;
        this.conversationUserMbxId = conversationUserMbxId;
        this.conversationType = conversationType;
        this.createdAt = createdAt;
        this.updateAt = updateAt;
        this.latestMessageId = latestMessageId;
        this.lastActiveAt = lastActiveAt;
        this.isStick = isStick;
        this.addScene = addScene;
        this.sentGreetings = sentGreetings;
        this.unReadCount = unReadCount;
        this.isSyncTxSdk = isSyncTxSdk;
        this.removeStatus = removeStatus;
        this.displayedIntimacy = displayedIntimacy;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    @Nullable
    public RelationUser getConversationUser() {
        return conversationUser;
    }

    /**
     * Returns the same object as getConversationUser.
     */
    @Nullable
    public RelationUser getRelationUser() {
        return conversationUser;
    }

    public boolean isDisplayedIntimacy() {
        return this.displayedIntimacy;
    }

    public boolean isStick() {
        return isStick == 1;
    }

    public void setAddScene(int addScene) {
        this.addScene = addScene;
    }

    /**
     * Null becomes an empty string; setConversationUserMbxId, setLatestMessageId and setTxConvId
     * follow the same rule, but setConversationType does not.
     */
    public void setConvId(String convId) {
        this.convId = convId == null ? "" : convId;
    }

    public void setConversationUserId(long conversationUserId) {
        this.conversationUserId = conversationUserId;
    }

    public void setConversationUserMbxId(String conversationUserMbxId) {
        this.conversationUserMbxId = conversationUserMbxId == null ? "" : conversationUserMbxId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDisplayedIntimacy(boolean displayedIntimacy) {
        this.displayedIntimacy = displayedIntimacy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotificationMuted(boolean notificationMuted) {
        isNotificationMuted = notificationMuted;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }

    public void setIsSyncTxSdk(int isSyncTxSdk) {
        this.isSyncTxSdk = isSyncTxSdk;
    }

    public void setLastActiveAt(long lastActiveAt) {
        this.lastActiveAt = lastActiveAt;
    }

    public void setLatestMessage(@Nullable OldConversationMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId == null ? "" : latestMessageId;
    }

    public void setRemoveStatus(int removeStatus) {
        this.removeStatus = removeStatus;
    }

    public int getAddScene() {
        return this.addScene;
    }

    public void setSentGreetings(int sentGreetings) {
        this.sentGreetings = sentGreetings;
    }

    public String getConvId() {
        return this.convId == null ? "" : this.convId;
    }

    public void setTxConvId(String txConvId) {
        this.txConvId = txConvId == null ? "" : txConvId;
    }

    /**
     * Unlike the other string getters, this one can return null.
     */
    public String getConversationType() {
        return this.conversationType;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getConversationUserId() {
        return this.conversationUserId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getConversationUserMbxId() {
        return this.conversationUserMbxId == null ? "" : this.conversationUserMbxId;
    }

    public void setConversationUser(@Nullable RelationUser conversationUser) {
        this.conversationUser = conversationUser;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public long getCurrentUserId() {
        return this.currentUserId;
    }

    /**
     * Same value as isDisplayedIntimacy; this is the getter ConversationDao reads when binding.
     */
    public boolean hasDisplayedIntimacy() {
        return this.displayedIntimacy;
    }

    public Long getId() {
        return this.id;
    }

    public boolean isNotificationMuted() {
        return this.isNotificationMuted;
    }

    public int getIsStick() {
        return this.isStick;
    }

    public int getIsSyncTxSdk() {
        return this.isSyncTxSdk;
    }

    public long getLastActiveAt() {
        return this.lastActiveAt;
    }

    /**
     * May be null; ConversationDao never loads it from the table.
     */
    public OldConversationMessage getLatestMessage() {
        return this.latestMessage;
    }

    public String getLatestMessageId() {
        return this.latestMessageId == null ? "" : this.latestMessageId;
    }

    public int getRemoveStatus() {
        return this.removeStatus;
    }

    public int getSentGreetings() {
        return this.sentGreetings;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }
}
