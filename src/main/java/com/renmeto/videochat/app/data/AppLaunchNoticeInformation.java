/*
 * Holds one launch notice's image, link, text, display window and version. Every field is filled
 * through its setter, and only the end time can be read back, through getEndAt.
 */
package com.renmeto.videochat.app.data;

/**
 * One launch notice as kept in the stored APP_NOTICE information. Start and end are in seconds.
 */
public class AppLaunchNoticeInformation {

    /**
     * A primitive long, so a notice whose id is never set keeps 0 rather than null.
     */
    private long id;
    private String image;
    private String link;
    private String text;
    private long startAt;
    private long endAt;
    private String version;

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
