/*
 * Request body holding only the match options under match_options: gender, preferred regions,
 * preferred location and preferred tags.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SetOnlineOptionRequest extends BaseRequest {

    @SerializedName("match_options")
    SetOnlineOptiion mSetOnlineOptiion;


    /**
     * The options stay null until this setter runs.
     */
    public void setSetOnlineOptiion(SetOnlineOptiion setOnlineOptiion) {
        mSetOnlineOptiion = setOnlineOptiion;
    }

    /**
     * Has no toString, unlike the copy in SendOnlineMatchRequest.
     */
    public static class SetOnlineOptiion {
        @SerializedName("gender")
        private String gender;
        @SerializedName("preferred_regions")
        private List<String> regionList;
        @SerializedName("preferred_location")
        private String location;
        /**
         * The setters store the caller's array and list themselves, so later changes to them show
         * up when serialized.
         */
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
    }
}
