/*
 * Gson reply that carries a Media object and an int money value, next to BaseResponse's own
 * fields. The setters let callers replace either value after parsing.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.Media;

import com.google.gson.annotations.SerializedName;

/**
 * 获取阅后即焚媒体响应结果
 */

public class SecretMediaResponse extends BaseResponse {

    @SerializedName("media") private Media media;
    @SerializedName("money") private int money;

    public Media getMedia() {
        return media;
    }

    public int getMoney() {
        return money;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Media is printed through its own toString, and a null media prints as "null".
     */
    @Override
    public String toString() {
        return "SecretMediaResponse{"
                + "media=" + media
                + ", money=" + money
                + '}';
    }
}
