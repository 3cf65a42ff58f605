/*
 * Parses a check result holding a register token and an optional login user. The user's id and
 * first name are exposed only through getters that tolerate a missing user.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Part of account migration
 */

public class MigrationCheckResponse {

    /**
     * Gson fills id and first_name. The outer getters hide this type and return null for the name
     * and 0 for the id when "login_user" is absent.
     */
    class MiniUser {
        public long id;

        @SerializedName("first_name")
        public String name;
    }

    @SerializedName("register_token")
    private String registerToken;
    @SerializedName("login_user")
    private MiniUser loginUser;

    public String getLoginUser() {
        return loginUser != null ? loginUser.name : null;
    }

    public long getLoginUserId() {
        return loginUser != null ? loginUser.id : 0;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    @Override
    public String toString() {
        return "MigrationCheckResponse{" +
                "registerToken='" + registerToken + '\'' +
                ", loginUser='" + loginUser + '\'' +
                '}';
    }
}
