/*
 * Gson-mapped version record for the gift config, pairing a numeric gift version with the address
 * of the gift JSON. Values come only through the constructor or deserialization, since there are
 * no setters.
 */
package com.renmeto.videochat.app.data.gift;

import com.google.gson.annotations.SerializedName;

/**
 * 礼物config接口version数据结构信息
 */

public class GiftVersionInfo {
    @SerializedName(value = "gift_version")
    private long mGiftVersion;

    @SerializedName(value = "gift_json")
    private String mGiftJsonUrl;


    public String getGiftJsonUrl() {
        return mGiftJsonUrl;
    }

    public long getGiftVersion() {
        return mGiftVersion;
    }


    public GiftVersionInfo(long giftVersion, String jsonUrl) {
        mGiftVersion = giftVersion;
        mGiftJsonUrl = jsonUrl;
    }

    /**
     * Prints both fields for logging; a null address shows as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "GiftVersionInfo{" +
                "mGiftVersion=" + mGiftVersion +
                ", mGiftJsonUrl='" + mGiftJsonUrl + '\'' +
                '}';
    }
}
