/*
 * Gson request body sent when a match ends. Top-level fields summarize the session (duration, stop
 * reason, face, skip, report and video flags, timezone), and a nested MatchEvent carries
 * room-level details. Only setters exist, so values leave solely through serialization. Any
 * primitive that is never set goes out as 0 or false, while the strings and the event stay null.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class EndOfMatchRequest extends BaseRequest {

    /**
     * Nested event object, which stays null unless setMatchEvent is called.
     */
    @SerializedName("match_event")
    private MatchEvent mMatchEvent;

    public void setMatchEvent(MatchEvent matchEvent) {
        mMatchEvent = matchEvent;
    }

    /**
     * Sent as given, with no unit conversion here.
     */
    @SerializedName("match_duration")
    private long matchDuration;

    public void setMatchDuration(long matchDuration) {
        this.matchDuration = matchDuration;
    }

    /**
     * Null unless set, since no default is assigned.
     */
    @SerializedName("stop_reason")
    private String stopReason;

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    @SerializedName("has_face")
    private boolean hasFace;

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    /**
     * A boolean here, while MatchEvent keeps a separate int skip; the two are set independently.
     */
    @SerializedName("was_skipped")
    private boolean wasSkipped;

    public void setWasSkipped(boolean wasSkipped) {
        this.wasSkipped = wasSkipped;
    }

    @SerializedName("was_reported")
    private boolean wasReported;

    public void setWasReported(boolean wasReported) {
        this.wasReported = wasReported;
    }

    /**
     * Whole-number timezone value passed through unchanged; its encoding is decided by the caller.
     */
    @SerializedName("timezone")
    private int timezone;

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }


    /**
     * Gson reads the field, not the setter, so the key is video_connected whatever the setter is
     * called.
     */
    @SerializedName("video_connected")
    private boolean isVideoConnected;

    public void setVideoConnected(boolean videoConnected) {
        isVideoConnected = videoConnected;
    }


    /**
     * Per-room details. Most entries here are ints rather than booleans, and any left unset
     * serializes as 0.
     */
    public static class MatchEvent {

        @SerializedName("room_id")
        private String roomId;

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        @SerializedName("request_type")
        private String requestType;

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        @SerializedName("skip")
        private int skip;

        public void setSkip(int skip) {
            this.skip = skip;
        }

        @SerializedName("show_face")
        private int showFace;

        public void setShowFace(int showFace) {
            this.showFace = showFace;
        }

        /**
         * A single string, not a list; combining several ids is up to the caller.
         */
        @SerializedName("matched_ids")
        private String matchedIds;

        public void setMatchedIds(String matchedIds) {
            this.matchedIds = matchedIds;
        }

        /**
         * Kept apart from the top-level match_duration, so setting one does not fill the other.
         */
        @SerializedName("duration")
        private long duration;

        public void setDuration(long duration) {
            this.duration = duration;
        }

        @SerializedName("ban")
        private int ban;

        public void setBan(int ban) {
            this.ban = ban;
        }

        @SerializedName("friend_request")
        private int friendRequest;

        public void setFriendRequest(int friendRequest) {
            this.friendRequest = friendRequest;
        }

        @SerializedName("friend_requested")
        private int friendRequested;

        public void setFriendRequested(int friendRequested) {
            this.friendRequested = friendRequested;
        }

        @SerializedName("friend_accept")
        private int friendAccept;

        public void setFriendAccept(int friendAccept) {
            this.friendAccept = friendAccept;
        }

        @SerializedName("friend_accepted")
        private int friendAccepted;

        public void setFriendAccepted(int friendAccepted) {
            this.friendAccepted = friendAccepted;
        }

        @SerializedName("user_suspicious")
        private int userSuspicious;

        public void setUserSuspicious(int userSuspicious) {
            this.userSuspicious = userSuspicious;
        }

        /**
         * This string and reaction are passed through without any check on their value.
         */
        @SerializedName("gender_option")
        private String genderOption;

        public void setGenderOption(String genderOption) {
            this.genderOption = genderOption;
        }

        @SerializedName("reaction")
        private String reaction;
        public void setReaction(String reaction) {
            this.reaction = reaction;
        }
        /**
         * An int like the other event entries, defaulting to 0 when unset.
         */
        @SerializedName("text_mode")
        private int textMode;
        public void setTextMode(int textMode) {
            this.textMode = textMode;
        }
    }
}
