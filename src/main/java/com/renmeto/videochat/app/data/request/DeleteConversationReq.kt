/*
 * Identifies by target_uid whose conversation to delete; the id is fixed at construction.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class DeleteConversationReq(
        @field:SerializedName("target_uid")
        val targetUid: Long
) : BaseRequest()
