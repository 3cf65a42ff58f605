package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * All four fields are nullable with no defaults, so callers supply each.
 */
class SubmitAnswerRequest(
        @field:JsonFieldName("agent_id") var agentId: String?,
        @field:JsonFieldName("route_index") var routeIndex: Int?,
        @field:JsonFieldName("answer_index") var answerIndex: Int?,
        @field:JsonFieldName("target_uid") var targetUid: Long?
) : BaseRequest()
