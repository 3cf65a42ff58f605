package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.renmeto.videochat.app.data.user.UserInfo;

import java.util.List;

/** Users recommended for the tags a deep link carried. */
public class DeepLinkRecommendResponse extends BaseResponse {

    @SerializedName("list")
    private List<UserInfo> userInfoList;

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }
}
