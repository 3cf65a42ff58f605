/*
 * Request naming which users to fetch and which profile sections to return. fields defaults to
 * four sections, and the companion lists are preset section sets to assign to fields.
 */
package com.renmeto.videochat.app.data.userprofile

import com.renmeto.videochat.app.data.request.BaseRequest

import com.google.gson.annotations.SerializedName

data class GetUserReq(@field:SerializedName("target_uids") var targetUIds: List<Long> = ArrayList(),
                      @field:SerializedName("fields") var fields: List<String> = listOf("pic_list", "video_list", "follow_count", "pc_unlock_info")) : BaseRequest() {
    companion object {
        /**
         * private_list: 私图
         * profile_more：基本信息
         * pc_girl_speech_sounds：语音信息及打招呼语
         * follow_count：关注数，粉丝数，相册数
         * pic_list：头像
         * video_list：视频头像
         */
        val USER_PROFILE = listOf("private_list", "profile_more",
                "profile_hash_tag", "video_list", "follow_count", "pic_list", "pc_girl_speech_sounds", "user_intimacy_relation")
        @JvmField
        val CHAT_MESSAGE = listOf("pic_list", "user_intimacy_relation")
        val CONVERSATION_INTIMACY = listOf("user_intimacy_relation")
    }
}
