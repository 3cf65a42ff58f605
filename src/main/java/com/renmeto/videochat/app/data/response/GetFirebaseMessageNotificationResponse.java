package com.renmeto.videochat.app.data.response;

import sa.c;

/**
 * Notification payload fields. None has a default value, so any of them may be null, and callers
 * must check before use.
 */
public class GetFirebaseMessageNotificationResponse {
    @c("content")
    private String content;
    @c("image")
    private String image;
    @c("sound")
    private String sound;
    @c("title")
    private String title;
    @c("type")
    private String type;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
