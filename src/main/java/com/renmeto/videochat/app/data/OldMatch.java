/*
 * Holds one match parsed from JSON, plus a MatchRoom attached afterwards with setMatchRoom. The
 * match user, uid, user, name, translator language and fake-match flags are all read through the
 * room's first match user wrapper. getMatchUser and the three getters built on it tolerate a
 * missing room or wrapper; the others need both to be set. User counts combine the JSON group
 * count with the users list.
 */
package com.renmeto.videochat.app.data;

import com.renmeto.videochat.app.data.response.GetOldOtherUserV2Response;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Match payload read from JSON by the SerializedName names. The match room and stage-three action
 * have no such name and are only filled through their setters.
 */
public class OldMatch {

    /**
     * Added to the users list size in getAllChannelUserCount; Gson leaves it 0 when the key is
     * absent.
     */
    @SerializedName("group_count")
    private int groupCount;

    @SerializedName("users")
    private List<GetOldOtherUserV2Response> matchUserResponseList;

    @SerializedName("media_key")
    private String channelKey;

    @SerializedName("room_id")
    private String channelName;

    @SerializedName("match_key")
    private String matchKey;

    @SerializedName("momento_tag")
    private String momentoTag;

    @SerializedName("momento_plan")
    private String momentoPlan;

    @SerializedName("time")
    private long time;

    @SerializedName("match_with_os")
    private String matchWithOs;

    @SerializedName("match_with_version")
    private String matchWithVersion;

    private String stageThreeAction;

    /**
     * Second offsets as read from "shoot_seconds"; the field stays null when the key is absent.
     */
    @SerializedName("shoot_seconds")
    private List<Integer> roomScreenshotSecond;

    @SerializedName("match_token")
    private String matchToken;

    private MatchRoom mMatchRoom;

    /**
     * A fake match always counts as one user. Otherwise the count is groupCount plus the users
     * list, so group_count 2 with three users gives 5. isFakeMatch reads through the match room
     * without null checks, so the room must be set first, and for a real match the users list must
     * be present.
     */
    public int getAllChannelUserCount() {
        if (isFakeMatch()) return 1;
        return groupCount + matchUserResponseList.size();
    }

    /**
     * Returns null when no room is attached or the room has no first wrapper, and the getters
     * below turn that into their fallbacks.
     */
    public OldMatchUser getMatchUser() {
        if (getMatchRoom() != null && getMatchRoom().getFirstMatchUserWrapper() != null) {
            return getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        }
        return null;
    }

    /**
     * 0 stands for no match user.
     */
    public long getUid() {
        if (getMatchUser() == null) {
            return 0;
        }
        return getMatchUser().getUid();
    }

    public User getUser() {
        if (getMatchUser() != null) {
            return getMatchUser().getUser();
        }
        return null;
    }

    /**
     * Falls back to an empty name rather than null when there is no match user.
     */
    public String getUserName() {
        if (getMatchUser() == null) {
            return "";
        }
        return getMatchUser().getAvailableName();
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public MatchRoom getMatchRoom() {
        return mMatchRoom;
    }

    public String getMatchToken() {
        return matchToken;
    }

    public int getMatchUserCount() {
        return matchUserResponseList.size();
    }

    public List<GetOldOtherUserV2Response> getMatchUserResponseList() {
        return matchUserResponseList;
    }

    /**
     * Unlike getMatchUser, this chain has no null checks and needs the room and its first wrapper
     * to be set.
     */
    public String getMatchUserTranslatorLanguage() {
        return getMatchRoom().getFirstMatchUserWrapper().getTranslatorLanguage();
    }

    public String getMatchWithOs() {
        return matchWithOs;
    }

    public String getMatchWithVersion() {
        return matchWithVersion;
    }

    public String getMomentoPlan() {
        return momentoPlan;
    }

    public String getMomentoTag() {
        return momentoTag;
    }

    public List<Integer> getRoomScreenshotSecond() {
        return roomScreenshotSecond;
    }

    public String getStageThreeAction() {
        return stageThreeAction;
    }

    public long getTime() {
        return time;
    }

    public boolean isFakeMatch() {
        return getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().isFakeMatch();
    }

    public boolean isPcgFakeMatch() {
        return getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().isPcgFakeMatch();
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setMatchRoom(MatchRoom matchRoom) {
        mMatchRoom = matchRoom;
    }

    public void setStageThreeAction(String stageThreeAction) {
        this.stageThreeAction = stageThreeAction;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
