package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeto.videochat.app.helper.online.OnlineUser;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

/**
 * List item for one conversation. It adds intimacy level, online state and swipe-animation state
 * to a ConversationWrapper.
 */
public class CombinedConversationWrapper implements Parcelable, OnlineUser {

    public static final Creator<CombinedConversationWrapper> CREATOR
            = new Creator<CombinedConversationWrapper>() {

        @Override
        public CombinedConversationWrapper createFromParcel(Parcel source) {
            return new CombinedConversationWrapper(source);
        }

        @Override
        public CombinedConversationWrapper[] newArray(int size) {
            return new CombinedConversationWrapper[size];
        }
    };

    private ConversationWrapper mNewConversationWrapper;

    private OldConversationMessage mLatestMessage;

    private int intimacyLevel;

    //标记是否需要做 swipe 动画
    private boolean needSwipeAnim;
    private boolean isOnline;

    public CombinedConversationWrapper(
            ConversationWrapper newConversationWrapper) {
        this.mNewConversationWrapper = newConversationWrapper;
    }

    /**
     * Clears only the wrapper's message. A message already cached in mLatestMessage here stays.
     */
    public void cleanLatestMessage() {
        if(hasNewConversationWrapper()) {
            mNewConversationWrapper.cleanLatestMessage();
        }
    }

    public ConversationWrapper getConversationWrapper() {
        return mNewConversationWrapper;
    }

    /**
     * The wrapper must be non-null here, as in getRelationUser, getUnreadCount, setUnreadCount and
     * the mute methods.
     */
    public long getCurrentUserId() {
        return getConversationWrapper().getCurrentUserId();
    }

    @Nullable
    public Conversation getConversation(){
        if(hasNewConversationWrapper()) {
            return mNewConversationWrapper.getConversation();
        }
        return null;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    /**
     * Caches the first non-null message from the wrapper. Once cached, the wrapper is not read
     * again until setLatestMessage replaces it.
     */
    public OldConversationMessage getLatestMessage() {
        if (mLatestMessage == null) {
            OldConversationMessage newConversationMessage =
                    mNewConversationWrapper.getLatestMessage();
            if (newConversationMessage != null) {
                mLatestMessage = newConversationMessage;
            }
        }
        return mLatestMessage;
    }

    @Nullable
    public String getOldConversationSession() {
        return null;
    }

    public RelationUserWrapper getRelationUser() {
        return getConversationWrapper().getRelationUser();
    }

    /**
     * Never returns null: no session reads as "".
     */
    public String getSessionKey() {
        String s = getNewConversationSession();
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * Returns null when the wrapper, conversation or conversation user is missing.
     */
    @Override
    public String getMbxUid() {
        if (mNewConversationWrapper != null
                && mNewConversationWrapper.getConversation() != null
                && mNewConversationWrapper.getConversation().getConversationUser() != null) {
            return mNewConversationWrapper.getConversation()
                    .getConversationUser().getMbxUid();
        }
        return null;
    }

    /**
     * Returns 0 when the wrapper or relation user is missing.
     */
    public long getUid() {
        if (getConversationWrapper() != null && getConversationWrapper().getRelationUser() != null) {
            return getConversationWrapper().getRelationUser().getUid();
        }
        return 0;
    }

    public String getAppVersion() {
        // Any exception, including a null conversation or user, yields "".
        try {
            return getConversation().getConversationUser().getAppVersion();
        } catch (Exception e) {
            return "";
        }
    }

    @Nullable
    public String getNewConversationSession() {
        String s = null;
        if (mNewConversationWrapper != null) {
            s = mNewConversationWrapper.getConversationSession();
        }
        return s;
    }

    public int getUnreadCount() {
        return mNewConversationWrapper.getUnreadCount();
    }

    public boolean hasNewConversationWrapper() {
        return mNewConversationWrapper != null;
    }

    /**
     * Returns false when any link in the chain is missing.
     */
    public boolean isHollaTeam() {
        if (mNewConversationWrapper != null
                && mNewConversationWrapper.getConversation() != null
                && mNewConversationWrapper.getConversation().getConversationUser() != null) {
            return mNewConversationWrapper.getConversation().getConversationUser().isChaChaTeam();
        }
        return false;
    }

    public boolean isAppTeam() {
        if (mNewConversationWrapper != null
                && mNewConversationWrapper.getConversation() != null
                && mNewConversationWrapper.getConversation().getConversationUser() != null) {
            return mNewConversationWrapper.getConversation().getConversationUser().isAppTeam();
        }
        return false;
    }

    public boolean isNeedSwipeAnim() {
        return needSwipeAnim;
    }

    public boolean isNotificationMuted() {
        return getConversationWrapper().isNotificationMuted();
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void muteNotification(boolean muted) {
        getConversationWrapper().muteNotification(muted);
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    /**
     * Replaces the message only when it is strictly newer. With equal timestamps the current
     * message is kept. A newer message is also pushed into the Conversation.
     */
    public void setLatestMessage(@NonNull OldConversationMessage latestMessage) {
        OldConversationMessage prevLatestMessage = this.getLatestMessage();
        // The getLatestMessage call reads the wrapper, so the wrapper must be non-null here when
        // nothing is cached yet.
        if (prevLatestMessage == null
                || prevLatestMessage.getCreateAtMillis()
                < latestMessage.getCreateAtMillis()) {
            this.mLatestMessage = latestMessage;
            if (getConversation() != null) {
                getConversation().setLatestMessage(latestMessage);
            }
        }
    }

    public void setNeedSwipeAnim(boolean needSwipeAnim) {
        this.needSwipeAnim = needSwipeAnim;
    }

    @Override
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setUnreadCount(int unreadCount) {
        mNewConversationWrapper.setUnreadCount(unreadCount);
    }

    @Override
    public String toString() {
        return "CombinedConversationWrapper{" +
                ", mNewConversationWrapper=" + mNewConversationWrapper +
                ", mLatestMessage=" + mLatestMessage +
                ", mUnreadCount=" + mNewConversationWrapper.getUnreadCount() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor. isOnline and needSwipeAnim are not written,
     * so a rebuilt copy starts with both false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNewConversationWrapper, flags);
        dest.writeParcelable(mLatestMessage, flags);
        dest.writeInt(this.intimacyLevel);
    }

    protected CombinedConversationWrapper(Parcel in) {
        this.mNewConversationWrapper =
                in.readParcelable(ConversationWrapper.class.getClassLoader());
        this.mLatestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
        this.intimacyLevel = in.readInt();
    }
}
