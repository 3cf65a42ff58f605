package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * 运营弹窗通知
 */

public class HollaTeamThumbnailJumpMessageParameter {
    /**
     * This class has the same keys as the image-jump message, plus body. It has no setters or
     * constructor, so fields stay null unless filled from outside.
     */
    @c(value = "image")
    private String imageUrl;

    @c(value = "title")
    private String title;

    @c(value = "jump_url")
    private String jumpUrl;

    @c(value = "body")
    private String body;

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
