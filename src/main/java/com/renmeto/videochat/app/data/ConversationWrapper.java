/*
 * Wraps an IM Conversation for list display, pairing it with a RelationUserWrapper built from the
 * conversation's user. It also keeps a fallback latest message and unread count for when the
 * conversation has none, and is Parcelable so it can pass between Android components. Reads prefer
 * the conversation's own data; the unread-count setter writes to both places.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

public class ConversationWrapper implements Parcelable {

    public static final Creator<ConversationWrapper> CREATOR = new Creator<ConversationWrapper>() {
        @Override
        public ConversationWrapper createFromParcel(Parcel source) {
            return new ConversationWrapper(source);
        }

        @Override
        public ConversationWrapper[] newArray(int size) {
            return new ConversationWrapper[size];
        }
    };

    private Conversation mConversation;
    private OldConversationMessage mLatestMessage;
    /**
     * Built once in the public constructor; it is not refreshed if the conversation's user changes
     * later.
     */
    private RelationUserWrapper mRelationUserWrapper;
    private int mUnreadCount;

    /**
     * The conversation must be non-null, since its user is read immediately to build the relation
     * wrapper.
     */
    public ConversationWrapper(Conversation conversation) {
        mConversation = conversation;
        this.mRelationUserWrapper = new RelationUserWrapper(mConversation.getConversationUser());
    }

    /**
     * Clears only the local fallback; a latest message held by the conversation is still returned
     * by getLatestMessage.
     */
    public void cleanLatestMessage() {
        mLatestMessage = null;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    /**
     * Prefers the conversation's own latest message and falls back to the locally set one only
     * when that is absent.
     */
    public OldConversationMessage getLatestMessage() {
        if (mConversation != null && mConversation.getLatestMessage() != null) {
            return mConversation.getLatestMessage();
        }
        return mLatestMessage;
    }

    public RelationUserWrapper getRelationUser() {
        return mRelationUserWrapper;
    }

    public int getUnreadCount() {
        // Without a conversation the locally stored count is returned, so setUnreadCount keeps
        // both values in step.
        return mConversation != null ? mConversation.getUnReadCount() : mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        if (mConversation != null) {
            mConversation.setUnReadCount(unreadCount);
        }
        mUnreadCount = unreadCount;
    }

    /**
     * This and the following session and mute methods dereference the conversation directly, so
     * they need it to be non-null.
     */
    public long getCurrentUserId() {
        return mConversation.getCurrentUserId();
    }

    public String getConversationSession() {
        // Builds a session path from the conversation id; an id of 42 gives
        // "/conversations/impl/42".
        return "/conversations/impl/" + mConversation.getConvId();
    }


    public boolean isNotificationMuted() {
        return mConversation.isNotificationMuted();
    }

    public void muteNotification(boolean isNotificationMuted) {
        mConversation.setNotificationMuted(isNotificationMuted);
    }

    public void setLatestMessage(OldConversationMessage latestMessage) {
        this.mLatestMessage = latestMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, or fields are restored
        // into the wrong slots.
        dest.writeParcelable(this.mConversation, flags);
        dest.writeParcelable(this.mLatestMessage, flags);
        dest.writeParcelable(mRelationUserWrapper, flags);
        dest.writeInt(this.mUnreadCount);
    }

    /**
     * Reads in the same order writeToParcel wrote, each with its class's loader.
     */
    protected ConversationWrapper(Parcel in) {
        this.mConversation = in.readParcelable(Conversation.class.getClassLoader());
        this.mLatestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
        this.mRelationUserWrapper = in.readParcelable(RelationUserWrapper.class.getClassLoader());
        this.mUnreadCount = in.readInt();
    }

    @Override
    public String toString() {
        return "ConversationWrapper{" +
                ", mConversation=" + mConversation +
                ", mLatestMessage=" + mLatestMessage +
                ", mRelationUserWrapper=" + mRelationUserWrapper +
                ", mUnreadCount=" + mUnreadCount +
                '}';
    }
}
