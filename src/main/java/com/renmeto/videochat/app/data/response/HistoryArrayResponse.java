/*
 * Paged call history: a list of History entries plus the cursor for the next page. Each History
 * keeps the call time and duration from JSON, the uid and User set by callers, and an online flag
 * updated through OnlineUser. Equality goes by uid alone, so collections treat two calls with the
 * same peer as the same entry.
 */
package com.renmeto.videochat.app.data.response;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.helper.online.OnlineUser;

import com.google.gson.annotations.SerializedName;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

public class HistoryArrayResponse {
  public static class History implements OnlineUser {
    @SerializedName("call_ts")
    long date;
    @SerializedName("call_duration")
    long duration;
    /**
     * No SerializedName here, so Gson fills it only from a "uid" key; otherwise setUid must supply
     * it, because equals and hashCode depend on it.
     */
    long uid;

    public long getUid() {
      return uid;
    }

    User user;

    public void setDate(long date) {
      this.date = date;
    }

    public void setDuration(long duration) {
      this.duration = duration;
    }

    public void setUid(long uid) {
      this.uid = uid;
    }

    public void setUser(User user) {
      this.user = user;
    }

    public User getUser() {
      return user;
    }

    String mDateText;
    String mDurationText;

    /**
     * Zero or negative dates give "". Otherwise the relative text is formatted once and cached,
     * and setDate does not clear the cache, so later calls return the first text.
     */
    public String getDateText() {
      if (date <= 0) {
        return "";
      }
      if (TextUtils.isEmpty(mDateText)) {
        mDateText = TimeUtils.formatRelativeTime(date);
      }
      return mDateText;
    }

    /**
     * Duration is in seconds and split into hours, minutes and seconds. For example, 45 gives
     * "45s", 90 gives "1m30s" and 3725 gives "1h2m5s" (h = 1, m = 125/60 = 2, s = 5). Zero or
     * negative gives "".
     */
    public String getDurationText() {
      if (duration <= 0) {
        return "";
      }
      if (duration < 60) {
        return duration + "s";
      } else if (duration < 3600) {
        int m = (int) (duration / 60);
        return m + "m" + (duration - m * 60) + "s";
      } else {
        // > 3600s
        int h = (int) (duration / 3600);
        int m = (int) ((duration - h * 3600) / 60);
        return h + "h" + m + "m" + (duration - h * 3600 - m * 60) + "s";
      }
    }

    public long getDate() {
      return date;
    }

    public long getDuration() {
      return duration;
    }

    /**
     * Compares uid only, so two entries with different dates or durations but the same uid are
     * equal; hashCode matches this.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      History history = (History) o;
      return uid == history.uid;
    }

    @Override
    public int hashCode() {
      return Objects.hash(uid);
    }

    /**
     * Delegates to the attached User and returns null until setUser has been called.
     */
    @Override
    public String getMbxUid() {
      return user != null ? user.getMbxUid() : null;
    }

    /**
     * Not mapped from JSON by annotation; it is updated through setOnline when presence changes.
     */
    private boolean isOnline;

    public boolean isOnline() {
      return isOnline;
    }

    @Override
    public void setOnline(boolean online) {
      isOnline = online;
    }

  }


  @SerializedName("list")
  ArrayList<History> histories;

  @SerializedName("next_cursor")
  String cursor;

  public String getCursor() {
    return cursor;
  }

  public ArrayList<History> getHistories() {
    return histories;
  }

  public void setHistories(ArrayList<History> histories) {
    this.histories = histories;
  }

  public void setCursor(String cursor) {
    this.cursor = cursor;
  }

  /**
   * Prints only the cursor, with a leading comma; the history list is left out.
   */
  @Override
  public String toString() {
    return "HistoryArrayResponse{" +
        ", cursor='" + cursor + '\'' +
        '}';
  }

}
