/*
 * Response holder for one user's profile. Its Gson names match most of the section names
 * GetUserReq can request. Any section the server leaves out keeps its default: an empty list, a
 * new FollowCountBean or null. The helper methods read these sections with fallbacks, so missing
 * data does not make them fail.
 */
package com.renmeto.videochat.app.data.userprofile

import com.renmeto.videochat.app.data.follow.FollowCountBean
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.app.data.user.User

import com.google.gson.annotations.SerializedName

data class GetUserBean(
        @field:SerializedName("user") var user: User? = null,
        @field:SerializedName("pic_list") var picList: List<UserPictureCurt> = ArrayList(),
        @field:SerializedName("follow_count") var followCount: FollowCountBean = FollowCountBean(),
        @field:SerializedName("video_list") var videoList: List<CommUrlBean> = ArrayList(),
        @field:SerializedName("user_intimacy_relation") var userIntimacyRelation: UserIntimacyRelationResp? = null,
        @field:SerializedName("private_list") var privateList: List<UserPictureCurt>? = null/*私图*/,
        @field:SerializedName("profile_more") var profileBasic: List<ProfileBasic>? = null/*基本信息*/,
        @field:SerializedName("profile_hash_tag") var profileHashTag: List<String>? = null/*interest*/,
        @field:SerializedName("pc_girl_speech_sounds") var mSound: PcGirlSound? = null/*优质主播打招呼语*/
) {

    /**
     * Returns an empty string instead of throwing when videoList is empty, so an empty list yields
     * "".
     */
    fun getFirstVideoUrl(): String = if (videoList.isNotEmpty()) videoList[0].url else ""

    /**
     * Pictures that are neither private nor videos.
     */
    fun getPicListForConv(): List<UserPictureCurt> {
        return picList.filter { !it.isPrivate && !it.isVideo }

    }

    /**
     * Yields 0L when user is null.
     */
    fun getUid() = user?.uid ?: 0L

}
