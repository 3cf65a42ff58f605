/*
 * Request body for going online to match, holding app version, match options, super match token
 * and cost type. The nested options class has the same shape and JSON keys as the one in
 * SetOnlineOptionRequest. It is a separate type, though, so an instance of one cannot be passed
 * for the other.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SendOnlineMatchRequest extends BaseRequest {

    /**
     * Nested options print through their own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "SendOnlineMatchRequest{" +
                "appVersion='" + appVersion + '\'' +
                ", mSetOnlineOptiion=" + mSetOnlineOptiion +
                ", superMatchToken='" + superMatchToken + '\'' +
                ", costType=" + costType +
                '}';
    }

    @SerializedName("app_version")
    private String appVersion;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public static class SetOnlineOptiion {
        @SerializedName("gender")
        private String gender;
        @SerializedName("preferred_regions")
        private List<String> regionList;
        @SerializedName("preferred_location")
        private String location;
        @SerializedName("preferred_tags")
        private int[] tags;

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setRegionList(List<String> regionList) {
            this.regionList = regionList;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTags(int[] tags) {
            this.tags = tags;
        }

        @Override
        public String toString() {
            // Arrays.toString shows the tag values, where a bare array would print only its type
            // and hash.
            return "SetOnlineOptiion{" +
                    "gender='" + gender + '\'' +
                    ", location='" + location + '\'' +
                    ", regionList=" + regionList +
                    ", tags=" + Arrays.toString(tags) +
                    '}';
        }
    }

    /**
     * Package-private, unlike appVersion, so classes in this package can read it directly.
     */
    @SerializedName("match_options")
    SetOnlineOptiion mSetOnlineOptiion;
    @SerializedName("super_match_token")
    String superMatchToken;
    /**
     * Boxed, so null is possible and stays distinct from 0.
     */
    @SerializedName("cost_type")
    private Integer costType;

    public void setSetOnlineOptiion(SetOnlineOptiion setOnlineOptiion) {
        mSetOnlineOptiion = setOnlineOptiion;
    }

    public void setSuperMatchToken(String superMatchToken) {
        this.superMatchToken = superMatchToken;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }
}
