package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * 跳转类
 */

public class HollaTeamRedirectMessageParameter {
    /**
     * With getters only and no constructor, every field is null unless filled from outside.
     * Callers must handle a missing jump_url.
     */
    @c(value = "jump_url")
    private String jumpUrl;

    @c(value = "title")
    private String title;

    @c(value = "body")
    private String body;

    @c(value = "button_title")
    private String buttonTitle;


    public String getBody() {
        return body;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
