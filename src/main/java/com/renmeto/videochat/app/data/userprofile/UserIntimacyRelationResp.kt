/*
 * Gson response model with two intimacy integers read from the user_intimacy_relation_score and
 * user_intimacy_relation_level keys.
 */
package com.renmeto.videochat.app.data.userprofile

import com.google.gson.annotations.SerializedName

data class UserIntimacyRelationResp(
        // 亲密分数
        @SerializedName("user_intimacy_relation_score")
        var userIntimacyRelationScore: Int,
        // 亲密等级
        @SerializedName("user_intimacy_relation_level")
        var userIntimacyRelationLevel: Int
)
