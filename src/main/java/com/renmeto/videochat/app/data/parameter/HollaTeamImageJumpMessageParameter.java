package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * gcm解析类
 */

public class HollaTeamImageJumpMessageParameter {
    /**
     * The key is image but the field is imageUrl. When renaming the field, keep the key value
     * unchanged.
     */
    @c(value = "image")
    private String imageUrl;

    @c(value = "title")
    private String title;

    @c(value = "jump_url")
    private String jumpUrl;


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
