/*
 * Represents one past match parsed by Gson, with display helpers that format its duration, start
 * time and country flag. The linked User is transient, so it must be supplied through setUser
 * after parsing. getNationCode, getAvatar and getName read that user directly, while getMbxUid
 * returns null when it is missing. The relative-time text and the flag resource id are computed on
 * first use and cached in fields. setOnline is the OnlineUser override that stores the online
 * flag.
 */
package com.renmeto.videochat.app.data.response;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.helper.online.OnlineUser;

import com.google.gson.annotations.SerializedName;
import app.util.ResourceUtils;
import app.util.TimeUtils;

public class MatchHistory implements OnlineUser {

    @SerializedName("duration")
    private long duration;

    private long id;

    @SerializedName("start_time")
    private long time;

    @SerializedName("userid")
    private long uid;

    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setUser is called.
     */
    private transient User user;

    private boolean isOnline;

    @SerializedName("is_sayHi")
    private boolean isSayHi;

    /**
     * Cache for getTextTime. Unlike countryFlag it is not transient, so Gson reads and writes it
     * under the key "textTime".
     */
    String textTime;

    /**
     * Caches the flag resource id for getNationCode; transient, so it is never parsed or
     * serialized.
     */
    private transient Integer countryFlag;

    /**
     * Splits whole seconds into hours, minutes and seconds with no padding. For example, 45 gives
     * "45s" and 120 gives "2m0s". 3725 gives "1h2m5s": 1 hour leaves 125 seconds, which is 2
     * minutes and 5 seconds. Zero or negative gives an empty string.
     */
    public String getDurationText() {
        long duration = this.duration;
        if (duration <= 0) {
            return "";
        } else if (duration < 60) {
            return duration + "s";
        } else if (duration < 3600) {
            int min = (int) (duration / 60);
            int second = (int) (duration - min * 60);
            return min + "m" + second + "s";
        } else {
            int hour = (int) (duration / 3600);
            duration = duration - hour * 3600; //转换用于分钟
            int min = (int) (duration / 60);
            int second = (int) (duration - min * 60);
            return hour + "h" + min + "m" + second + "s";
        }
    }

    @Override
    public String getMbxUid() {
        return user != null ? user.getMbxUid() : null;
    }

    /**
     * Returns null when the user's nation code is empty. Otherwise it looks up the flag resource
     * once via ResourceUtils and reuses the cached id on later calls. The user must already be
     * set.
     */
    public Integer getNationCode() {
        if (TextUtils.isEmpty(user.getNationCode())) {
            return null;
        }
        if (countryFlag == null) {
            countryFlag = ResourceUtils.getFlagResId(user.getNationCode());
        }
        return countryFlag;
    }

    /**
     * The first call formats time with TimeUtils.formatRelativeTime and stores the text. A later
     * call recomputes it only while the stored text is empty.
     */
    public String getTextTime() {
        if (TextUtils.isEmpty(textTime)) {
            textTime = TimeUtils.formatRelativeTime(time);
        }
        return textTime;
    }

    public String getAvatar() {
        return user.getIcon();
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return user.getName();
    }

    public long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }

    public boolean isSayHi() {
        return isSayHi;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSayHi(boolean sayHi) {
        isSayHi = sayHi;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Leaves out the user and the cached display values.
     */
    @Override
    public String toString() {
        return "MatchHistory{" +
                "id=" + id +
                ", uid=" + uid +
                ", duration=" + duration +
                ", time=" + time +
                ", isSayHi=" + isSayHi +
                '}';
    }
}
