package com.renmeto.videochat.app.data;

import json.JsonFieldName;

/**
 * Holds the super match token read from JSON. There is no setter.
 */
public class GirlSupMatchInfo {
    @JsonFieldName("super_match_token")
    private String superMatchToken;

    public String getSuperMatchToken() {
        return superMatchToken;
    }
}
