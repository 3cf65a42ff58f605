/*
 * Sends the ids to accept as the JSON array target_uids, empty by default.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

data class AgreeAddFriendRequest(
        @field:SerializedName("target_uids")
        var ids: MutableList<Long> = mutableListOf()
) : BaseRequest()
