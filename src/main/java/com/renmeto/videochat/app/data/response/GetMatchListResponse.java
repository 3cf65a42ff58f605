/*
 * Parses one page of matches, each entry pairing a single user with a match type and match time,
 * plus a page cursor and has-next flag. The static convert methods turn the page into MatchRoom
 * objects, one room per entry, each holding a one-user list.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchUser;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetMatchListResponse extends BaseResponse {
    /**
     * Returns an empty list, not null, when the response or its list is null. Each entry passes
     * through MatchRoomResponse.convert, in order, so five entries give five rooms.
     */
    public static List<MatchRoom> convert(GetMatchListResponse response){
        List<MatchRoom> matchRoomList = new ArrayList<>();
        if(response != null && response.getMatchRoomList() != null){
            for (MatchRoomResponse matchRoomResponse : response.getMatchRoomList()) {
                matchRoomList.add(MatchRoomResponse.convert(matchRoomResponse));
            }
        }
        return matchRoomList;
    }

    /**
     * One match entry: despite its field name, user holds a single user object, not a list.
     */
    public static class MatchRoomResponse{
        @SerializedName("user")
        private GetOldOtherUserV3Response matchUserList;

        @SerializedName("type")
        private String type;
        /**
         * Copied onto the converted user as its match time in convert.
         */
        @SerializedName("matched_at")
        private long matchTime;

        /**
         * Converts the single user with toOldMatchUser, then stamps it with the match time and
         * with the type as its origin. The room is built from a one-element list and null as its
         * second argument. The user entry must be present, since its converter is called
         * unchecked.
         */
        public static MatchRoom convert(MatchRoomResponse matchRoomResponse){
            List<OldMatchUser> matchUserList = new ArrayList<>();
            OldMatchUser oldMatchUser = matchRoomResponse.getMatchUserList().toOldMatchUser();
            oldMatchUser.setMatchTime(matchRoomResponse.getMatchTime());
            oldMatchUser.setOrigin(matchRoomResponse.getType());
            matchUserList.add(oldMatchUser);
            return new MatchRoom(matchUserList,null);
        }

        public long getMatchTime() {
            return matchTime;
        }

        public GetOldOtherUserV3Response getMatchUserList() {
            return matchUserList;
        }

        public String getType() {
            return type;
        }
    }

    @SerializedName("list")
    private List<MatchRoomResponse> matchRoomList;

    @SerializedName("page_cursor")
    private String pageCursor;
    @SerializedName("has_next")
    private boolean hasNext;



    public List<MatchRoomResponse> getMatchRoomList() {
        return matchRoomList;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
