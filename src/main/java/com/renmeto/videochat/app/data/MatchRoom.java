/*
 * Models one match room: its matched users, the conversations that may go with them, and the four
 * fields that MatchRoomDao persists (id, current user, update time and room token).
 * getOtherUserWrappers pairs each user with the conversation of the same uid and caches the
 * result. The setters for users and conversations drop that cache so the next read rebuilds it.
 * The left and right accessors sort the cached list in place, which changes what the first and
 * last accessors return afterwards.
 */
package com.renmeto.videochat.app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchRoom {
   private static final Logger logger = LoggerFactory.getLogger(MatchRoom.class);
   private Long id;
   /**
    * Left null by the no-argument and four-argument constructors, and the DAO builds rooms with
    * the four-argument one, so setMatchUserList must be called before anything reads the users.
    */
   private List<OldMatchUser> mMatchUserList;
   private List<OtherUserWrapper> mOtherUserWrapperList;
   @Nullable
   private List<CombinedConversationWrapper> mCombinedConversationWrappers;
   private long currentUserId;
   private long updatedAt;
   private String matchRoomToken;

   public MatchRoom(List<OldMatchUser> matchUserList, @Nullable List<CombinedConversationWrapper> combinedConversationWrappers) {
      this.mOtherUserWrapperList = new ArrayList<>();
      this.matchRoomToken = "";
      this.mMatchUserList = matchUserList;
      this.mCombinedConversationWrappers = combinedConversationWrappers;
   }

   /**
    * Sorts the cached wrapper list itself by OtherUserWrapper's natural order, then reverses it.
    * The list ends in descending order and stays that way for later callers.
    */
   private List<OtherUserWrapper> getSortedWrapperList() {
      List<OtherUserWrapper> wrappers = this.getOtherUserWrappers();
      Collections.sort(wrappers);
      Collections.reverse(wrappers);
      return wrappers;
   }

   /**
    * Two rooms are equal when their match users have the same uids, compared position by position
    * after both lists are sorted in place, so calling equals reorders the user lists of both
    * rooms. Once one position differs, same stays false for the rest of the loop.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         if(other instanceof MatchRoom) {
            MatchRoom room = (MatchRoom)other;
            if(this.mMatchUserList.isEmpty()) {
               return room.mMatchUserList.isEmpty();
            }

            if(this.mMatchUserList.size() != room.mMatchUserList.size()) {
               return false;
            }

            boolean same = true;
            Collections.sort(this.mMatchUserList);
            Collections.sort(room.mMatchUserList);

            for(int i = 0; i < this.mMatchUserList.size(); ++i) {
               boolean matches;
               if(same && this.mMatchUserList.get(i).getUid() == room.mMatchUserList.get(i).getUid()) {
                  matches = true;
               } else {
                  matches = false;
               }

               same = matches;
            }

            return same;
         }
      }

      return false;
   }

   /**
    * Sums the hash of each uid, so the result does not depend on list order, in line with equals
    * sorting before it compares. For uids 5 and 7 it gives 5 + 7 = 12; a null user list hashes to
    * 0.
    */
   public int hashCode() {
      int hash = 0;
      if(this.mMatchUserList != null) {
         for(OldMatchUser user : this.mMatchUserList) {
            hash += Long.valueOf(user.getUid()).hashCode();
         }
      }
      return hash;
   }

   @Nullable
   public OtherUserWrapper getFirstMatchUserWrapper() {
      return this.getOtherUserWrappers().isEmpty()?null:this.getOtherUserWrappers().get(0);
   }

   @Nullable
   public OtherUserWrapper getLastMatchUserWrapper() {
      return this.getOtherUserWrappers().isEmpty()?null:this.getOtherUserWrappers().get(this.getOtherUserWrappers().size() - 1);
   }

   /**
    * Returns the smallest wrapper by natural order, which is the last entry after the descending
    * sort, or null when there are no wrappers.
    */
   public OtherUserWrapper getLeftMatchUserWrapper() {
      return this.getSortedWrapperList().isEmpty()?null:this.getSortedWrapperList().get(this.getSortedWrapperList().size() - 1);
   }

   public List<OtherUserWrapper> getOtherUserWrappers() {
      if(!this.mOtherUserWrapperList.isEmpty()) {
         return this.mOtherUserWrapperList;
      } else {
         // Conversations keyed by the uid of their relation user
         HashMap wrappersByUid = new HashMap();
         List combinedWrappers = this.mCombinedConversationWrappers;
         // A null conversation list leaves the map empty, so every wrapper gets a null
         // conversation. If two conversations share a relation uid, the later one wins.
         if(combinedWrappers != null) {
            Iterator wrapperIterator = combinedWrappers.iterator();

            while(wrapperIterator.hasNext()) {
               CombinedConversationWrapper wrapper = (CombinedConversationWrapper)wrapperIterator.next();
               wrappersByUid.put(Long.valueOf(wrapper.getRelationUser().getUid()), wrapper);
            }
         }

         // Wrappers follow the order of mMatchUserList. When that list is empty nothing is cached,
         // and the build runs again on the next call.
         Iterator userIterator = this.mMatchUserList.iterator();

         while(userIterator.hasNext()) {
            OldMatchUser user = (OldMatchUser)userIterator.next();
            OtherUserWrapper otherUserWrapper = new OtherUserWrapper(user, (CombinedConversationWrapper)wrappersByUid.get(Long.valueOf(user.getUid())));
            this.mOtherUserWrapperList.add(otherUserWrapper);
         }

         return this.mOtherUserWrapperList;
      }
   }

   /**
    * Returns the largest wrapper by natural order, which is the first entry after the descending
    * sort.
    */
   public OtherUserWrapper getRightMatchUserWrapper() {
      return this.getSortedWrapperList().isEmpty()?null:this.getSortedWrapperList().get(0);
   }

   public void setCombinedConversationWrappers(@NonNull List<CombinedConversationWrapper> combinedConversationWrappers) {
      this.mCombinedConversationWrappers = combinedConversationWrappers;
      // A fresh empty list makes getOtherUserWrappers pair the users with the new conversations on
      // its next call.
      this.mOtherUserWrapperList = new ArrayList();
   }

   public void setMatchRoomToken() {
      // With one user the token is just that uid. Otherwise only the first and last users count:
      // uids 12 then 30 give 30_12, and so do 30 then 12. An empty list falls into the else
      // branch, where get(0) throws IndexOutOfBoundsException.
      if(this.getMatchUserList().size() == 1) {
         this.matchRoomToken = String.valueOf(this.getMatchUserList().get(0).getUid());
      } else {
         // Joins the first and last uid, larger one first
         long firstUid = this.getMatchUserList().get(0).getUid();
         long lastUid = this.getMatchUserList().get(this.getMatchUserList().size() - 1).getUid();
         if(firstUid > lastUid) {
            this.matchRoomToken = firstUid + "_" + lastUid;
         } else {
            this.matchRoomToken = lastUid + "_" + firstUid;
         }
      }
   }

   public void setMatchUserList(List<OldMatchUser> matchUserList) {
      this.mMatchUserList = matchUserList;
      this.mOtherUserWrapperList.clear();
   }

   public MatchRoom() {
      this.mOtherUserWrapperList = new ArrayList();
      this.matchRoomToken = "";
   }

   public MatchRoom(Long id, long currentUserId, long updatedAt, String matchRoomToken) {
      this.mOtherUserWrapperList = new ArrayList();
      this.matchRoomToken = "";
      this.id = id;
      this.currentUserId = currentUserId;
      this.updatedAt = updatedAt;
      this.matchRoomToken = matchRoomToken;
   }

   @Nullable
   public List<CombinedConversationWrapper> getCombinedConversationWrappers() {
      return this.mCombinedConversationWrappers;
   }

   public long getCurrentUserId() {
      return this.currentUserId;
   }

   public Long getId() {
      return this.id;
   }

   @Nullable
   public OldMatchUser.MatchMedia getMatchMedia() {
      OtherUserWrapper firstWrapper = this.getFirstMatchUserWrapper();
      // Takes the media of whichever wrapper is first at call time, which can change once the left
      // or right accessor has sorted the list.
      return firstWrapper == null?null:firstWrapper.getOldMatchUser().getMatchMedia();
   }

   public String getMatchRoomToken() {
      return this.matchRoomToken;
   }

   public List<OldMatchUser> getMatchUserList() {
      return this.mMatchUserList;
   }

   public long getUpdatedAt() {
      return this.updatedAt;
   }

   public boolean isMatchOnePRoom() {
      return this.isNormalOnepModeRoom();
   }

   public boolean isNormalOnepModeRoom() {
      // True when exactly one wrapper exists, that is, exactly one match user, since one wrapper
      // is built per user.
      return this.getOtherUserWrappers().size() == 1;
   }

   public void setCurrentUserId(long currentUserId) {
      this.currentUserId = currentUserId;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public void setMatchRoomToken(String matchRoomToken) {
      this.matchRoomToken = matchRoomToken;
   }

   public void setUpdatedAt(long updatedAt) {
      this.updatedAt = updatedAt;
   }

   public String toString() {
      return "MatchRoom{id=" + this.id + ", " + "mMatchUserList" + "=" + this.mMatchUserList + ", currentUserId=" + this.currentUserId + ", updatedAt=" + this.updatedAt + ", matchRoomToken='" + this.matchRoomToken + '\'' + '}';
   }
}
