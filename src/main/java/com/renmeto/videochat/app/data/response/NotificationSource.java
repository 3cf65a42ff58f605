/*
 * Holds a notification's attributes as parsed by Gson: a link, a source string, and the name,
 * icon, content and user id of an online notification. For callers, the three online-notification
 * strings are never null: their getters turn null into an empty string, and their setters store an
 * empty string in place of null. Link and source get no such handling and can be returned as null.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * 通知属性
 */
public class NotificationSource {

    @SerializedName("link")
    private String link;

    @SerializedName("onlineNotification_content")
    private String onlineNotificationContent;

    @SerializedName("onlineNotification_icon")
    private String onlineNotificationIcon;

    @SerializedName("onlineNotification_name")
    private String onlineNotificationName;

    //在线通知用户uid
    @SerializedName("onlineNotification_userid")
    private long onlineNotificationUserid;

    @SerializedName("source")
    private String source;

    public String getLink() {
        return link;
    }

    public String getOnlineNotificationContent() {
        // Gson writes fields directly without calling the setters, so a missing key still leaves
        // this field null; this check is what turns that case into an empty string.
        return onlineNotificationContent != null ? onlineNotificationContent : "";
    }

    public String getOnlineNotificationIcon() {
        return onlineNotificationIcon != null ? onlineNotificationIcon : "";
    }

    public String getOnlineNotificationName() {
        return onlineNotificationName != null ? onlineNotificationName : "";
    }

    /**
     * A primitive long, so a missing key reads as 0 rather than null.
     */
    public long getOnlineNotificationUserid() {
        return onlineNotificationUserid;
    }

    public String getSource() {
        return source;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOnlineNotificationContent(String onlineNotificationContent) {
        this.onlineNotificationContent = onlineNotificationContent != null
                ? onlineNotificationContent : "";
    }

    public void setOnlineNotificationIcon(String onlineNotificationIcon) {
        this.onlineNotificationIcon = onlineNotificationIcon != null
                ? onlineNotificationIcon : "";
    }

    public void setOnlineNotificationName(String onlineNotificationName) {
        this.onlineNotificationName = onlineNotificationName != null
                ? onlineNotificationName : "";
    }

    public void setOnlineNotificationUserid(long onlineNotificationUserid) {
        this.onlineNotificationUserid = onlineNotificationUserid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Prints the raw fields. An online-notification string missing from the parsed JSON therefore
     * shows as null here, even though its getter returns an empty string.
     */
    @Override
    public String toString() {
        return "NotificationSource{" +
                "source='" + source + '\'' +
                ", link='" + link + '\'' +
                ", onlineNotificationUserid=" + onlineNotificationUserid +
                ", onlineNotificationName='" + onlineNotificationName + '\'' +
                ", onlineNotificationIcon='" + onlineNotificationIcon + '\'' +
                ", onlineNotificationContent='" + onlineNotificationContent + '\'' +
                '}';
    }
}
