/*
 * Parses a page of match room history in which each room carries a list of users, plus a flag
 * saying whether more pages exist. The static convert methods map each room to a MatchRoom holding
 * all of its users converted with toOldMatchUser.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchUser;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetMatchRoomHistoryResponse extends BaseResponse {
    /**
     * Returns an empty list when the response or its list is null; otherwise one MatchRoom per
     * entry, in order. The list field is read directly in the check and through the getter in the
     * loop; both give the same list.
     */
    public static List<MatchRoom> convert(GetMatchRoomHistoryResponse response){
        List<MatchRoom> matchRoomList = new ArrayList<>();
        if(response != null && response.matchRoomList != null){
            for (MatchRoomResponse matchRoomResponse : response.getMatchRoomList()) {
                matchRoomList.add(MatchRoomResponse.convert(matchRoomResponse));
            }
        }
        return matchRoomList;
    }

    public static class MatchRoomResponse{
        /**
         * Unlike the match list response, user here is a JSON array, so one room can hold several
         * users.
         */
        @SerializedName("user")
        private List<GetOldOtherUserV3Response> matchUserList;

        /**
         * Converts every user in the room, keeping their order, and passes null as the room's
         * second argument. No match time or origin is set on the users here. A room with two users
         * gives a MatchRoom with a two-element list.
         */
        public static MatchRoom convert(MatchRoomResponse matchRoomResponse){
            List<OldMatchUser> matchUserList = new ArrayList<>();
            for (GetOldOtherUserV3Response getOldOtherUserV3Response : matchRoomResponse.getMatchUserList()) {
                matchUserList.add(getOldOtherUserV3Response.toOldMatchUser());
            }
            return new MatchRoom(matchUserList,null);
        }

        public List<GetOldOtherUserV3Response> getMatchUserList() {
            return matchUserList;
        }
    }

    @SerializedName("list")
    private List<MatchRoomResponse> matchRoomList;
    /**
     * Read from the is_next key, not has_next as in the other paged responses here.
     */
    @SerializedName("is_next")
    private boolean hasNext;

    public List<MatchRoomResponse> getMatchRoomList() {
        return matchRoomList;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
