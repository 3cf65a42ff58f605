/*
 * Gson holder for one string read from the super_match_token JSON key.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class GirlSupMatchInfo {
    @SerializedName("super_match_token")
    private String superMatchToken;

    public String getSuperMatchToken() {
        return superMatchToken;
    }
}
