package com.renmeto.videochat.app.data;

import sa.c;

/**
 * There are no setters; every getter returns null until the fields are populated from outside this
 * class.
 */
public class AccountConfig {

    @c("rank_url")
    private String rankUrl;

    @c("male_rank_icons")
    private String[] likesEntryPics;

    @c("zendesk_jwt")
    private String zendeskJwt;

    public String[] getLikesEntryPics() {
        return likesEntryPics;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public String getZendeskJwt() {
        return zendeskJwt;
    }

}
