/*
 * Maps one intimacy-relation entry from JSON and converts it into a User for the rest of the app.
 * It also acts as an OnlineUser, whose online flag is set from outside through setOnline and read
 * back through isOnline.
 */
package com.renmeto.videochat.app.data.response

import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.OnlineUser
import com.google.gson.annotations.SerializedName

class IntimacyUserResp : OnlineUser {
    @SerializedName("age")
    var age: Int = 0

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("intimacy_relation_level")
    var intimacyRelationLevel: Int = 0

    @SerializedName("intimacy_relation_score")
    var intimacyRelationScore: Int = 0

    @SerializedName("is_private_call_fee")
    var isSelveRenFee: Boolean = false

    @SerializedName("private_call_fee")
    var selveRenFee: Int = 0

    @SerializedName("target_user_id")
    var targetUserId: Long = 0

    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("icon_mini")
    var iconMini: String = ""

    @SerializedName("first_name")
    var firstName: String = ""

    @SerializedName("nation_code")
    var nationCode: String = ""

    @SerializedName("mbx_uid")
    var mbxId: String = ""

    var onlineStatus = false



    /**
     * The User's id comes from targetUserId, not id, and its icon is the mini icon rather than the
     * full one.
     */
    fun toUser(): User {
        val user = User()
        user.id = targetUserId
        user.firstName = firstName
        user.age = age
        user.nationCode = nationCode
        user.icon = iconMini
        user.selveRenFee = selveRenFee
        user.setIsSelveRenFee(isSelveRenFee)
        user.mbxUid = getMbxUid()
        user.intimacyLevel = intimacyRelationLevel
        return user
    }

    /**
     * Gives OnlineUser the identity read from mbx_uid.
     */
    override fun getMbxUid(): String {
        return mbxId
    }

    val isOnline: Boolean
        get() = onlineStatus

    /**
     * Only changes the local flag that isOnline reports.
     */
    override fun setOnline(online: Boolean) {
        this.onlineStatus = online
    }
}
