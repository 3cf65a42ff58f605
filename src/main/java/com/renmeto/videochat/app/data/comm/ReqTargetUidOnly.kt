/*
 * Request carrying only a target user id, serialized as "target_uid" and 0 by default.
 */
package com.renmeto.videochat.app.data.comm

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReqTargetUidOnly(@SerializedName("target_uid") var targetUid: Long = 0) :
    BaseRequest()
