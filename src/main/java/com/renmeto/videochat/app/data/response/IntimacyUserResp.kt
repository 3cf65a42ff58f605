package com.renmeto.videochat.app.data.response

import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.OnlineUser
import com.google.gson.annotations.SerializedName as c

class IntimacyUserResp : OnlineUser {
    @c("age")
    var age: Int = 0

    @c("id")
    var id: Int = 0

    @c("intimacy_relation_level")
    var intimacyRelationLevel: Int = 0

    @c("intimacy_relation_score")
    var intimacyRelationScore: Int = 0

    @c("is_private_call_fee")
    var isSelveRenFee: Boolean = false

    @c("private_call_fee")
    var selveRenFee: Int = 0

    @c("target_user_id")
    var targetUserId: Long = 0

    @c("icon")
    var icon: String = ""

    @c("icon_mini")
    var iconMini: String = ""

    @c("first_name")
    var firstName: String = ""

    @c("nation_code")
    var nationCode: String = ""

    @c("mbx_uid")
    var mbxId: String = ""

    /**
     * Has no key annotation; here only setOnline changes it.
     */
    var onlineStatus = false



    /**
     * Builds a User from the target's fields; the intimacy score is not copied.
     */
    fun toUser(): User {
        val user = User()
        // The User id is targetUserId, not this record's own id.
        user.id = targetUserId
        user.firstName = firstName
        user.age = age
        user.nationCode = nationCode
        // Only the mini icon goes to User; the full icon is dropped.
        user.icon = iconMini
        user.selveRenFee = selveRenFee
        user.setIsSelveRenFee(isSelveRenFee)
        user.mbxUid = getMbxUid()
        user.intimacyLevel = intimacyRelationLevel
        return user
    }

    override fun getMbxUid(): String {
        return mbxId
    }

    val isOnline: Boolean
        get() = onlineStatus

    override fun setOnline(online: Boolean) {
        this.onlineStatus = online
    }
}
