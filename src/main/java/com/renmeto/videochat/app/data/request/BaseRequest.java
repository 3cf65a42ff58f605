package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body every API request starts from: the session token the backend reads, and the client's
 * language. Subclasses set both directly.
 */
public class BaseRequest {

    @SerializedName("token")
    protected String token;

    @SerializedName("language")
    protected String language;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
