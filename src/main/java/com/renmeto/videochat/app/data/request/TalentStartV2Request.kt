/*
 * Carries an action and a string target_uid, both null unless given.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class TalentStartV2Request(
        @field:SerializedName("action")
        var action: String? = null,
        @field:SerializedName("target_uid")
        var targetUid: String? = null
) : BaseRequest()
