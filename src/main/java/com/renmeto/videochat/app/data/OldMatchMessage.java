/*
 * Holds one chat message that Gson parses from JSON and Firebase maps through its accessors. The
 * extra parameters travel as a raw JSON string and are parsed into the nested Parameter type only
 * when getParameterFromJson is called. The key is kept out of JSON and out of the Firebase data
 * written, so it is set separately with setKey.
 */
package com.renmeto.videochat.app.data;

import androidx.annotation.NonNull;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

import app.util.GsonUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Chat message mapped two ways: by SerializedName names and by Firebase through its getters. The
 * Exclude and PropertyName annotations on the getters decide which properties Firebase reads and
 * writes.
 */
public class OldMatchMessage implements Serializable {

    /**
     * Held as a number here, but Firebase sees it only through getUidAsString, so it is written as
     * a decimal string under "uid".
     */
    @SerializedName("uid")
    @NonNull
    private long uid;

    @SerializedName("body")
    private String body;

    @SerializedName("type")
    private int type;

    @SerializedName("time")
    @NonNull
    private double time;

    /**
     * Raw JSON text of a Parameter object, which getParameterFromJson decodes.
     */
    @SerializedName("parameter")
    private String parameter;

    @SerializedName("match_id")
    private String matchId;

    /**
     * transient keeps it out of Gson output and Java serialization, and its getter is excluded
     * from Firebase, so it holds only what setKey puts in.
     */
    @NonNull
    private transient String key;

    /**
     * Decoded form of the parameter JSON; fields missing from that JSON stay null, or 0 for
     * detectDarkResult.
     */
    public static class Parameter {
        @SerializedName("target_uid")
        private String targetUid;

        @SerializedName("reason")
        private String reason;

        @SerializedName("room_id")
        private String roomId;

        @SerializedName("reaction_event")
        private String reactionEvent;

        @SerializedName("game_id")
        private String gameId;

        @SerializedName("gem_type")
        private String gemType;

        @SerializedName("gift_id")
        private String giftId;

        /**
         * Read from the "ask_for_gift" key rather than a key matching the field name.
         */
        @SerializedName("ask_for_gift")
        private String giftAction;

        @SerializedName("detect_result")
        private int detectDarkResult;

        @SerializedName("price")
        private String price;

        @SerializedName("app_name")
        private String appName;

        public String getTargetUid() {
            return targetUid;
        }

        /**
         * Parses the string id, so "42" gives 42; a null or non-numeric value throws
         * NumberFormatException.
         */
        public int getIntTargetUid() {
            return Integer.valueOf(targetUid);
        }

        public void setTargetUid(String targetUid) {
            this.targetUid = targetUid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getReactionEvent() {
            return reactionEvent;
        }

        public void setReactionEvent(String reactionEvent) {
            this.reactionEvent = reactionEvent;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGemType() {
            return gemType;
        }

        public void setGemType(String gemType) {
            this.gemType = gemType;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftAction() {
            return giftAction;
        }

        public void setGiftAction(String giftAction) {
            this.giftAction = giftAction;
        }

        public int getDetectDarkResult() {
            return detectDarkResult;
        }

        public void setDetectDarkResult(int detectDarkResult) {
            this.detectDarkResult = detectDarkResult;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public String toString() {
            // Covers the fields through detectDarkResult; giftAction, price and appName are not
            // included.
            return "Parameter{" +
                    "targetUid='" + targetUid + '\'' +
                    ", reason='" + reason + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", reactionEvent='" + reactionEvent + '\'' +
                    ", gameId='" + gameId + '\'' +
                    ", gemType='" + gemType + '\'' +
                    ", giftId='" + giftId + '\'' +
                    ", detectDarkResult=" + detectDarkResult +
                    '}';
        }
    }

    @Exclude
    @NonNull
    public String getKey() {
        return key;
    }

    @PropertyName("body")
    public String getBody() {
        return body;
    }

    /**
     * Excluded so Firebase does not also write the numeric uid next to the string form.
     */
    @Exclude
    public long getUid() {
        return uid;
    }

    /**
     * Emits uid as text, so uid 1001 is stored as "1001".
     */
    @PropertyName("uid")
    @NonNull
    public String getUidAsString() {
        return String.valueOf(uid);
    }

    @PropertyName("type")
    public int getType() {
        return type;
    }

    @PropertyName("time")
    @NonNull
    public double getTime() {
        return time;
    }

    /**
     * With no annotation, Firebase names this property "parameter" from the getter, which matches
     * the JSON key.
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * Excluded so Firebase does not try to write the decoded object; each call parses the stored
     * string again through GsonUtils.
     */
    @Exclude
    public Parameter getParameterFromJson() {
        return GsonUtils.fromJson(parameter, Parameter.class);
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUid(@NonNull long uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(@NonNull double time) {
        this.time = time;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * This class has no setter for it; it is filled from the "match_id" JSON key.
     */
    public String getMatchId() {
        return matchId;
    }

    @Override
    public String toString() {
        // Lists key, uid, body, type, time and parameter; matchId is not included.
        return "OldMatchMessage{" +
                "key='" + key + '\'' +
                ", uid=" + uid +
                ", body='" + body + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", parameter='" + parameter + '\'' +
                '}';
    }
}
