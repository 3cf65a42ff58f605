/*
 * Submits one answer, given by route_index and answer_index, for agent_id and target_uid. Every
 * field is nullable, and Gson drops the null ones.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class SubmitAnswerRequest(
        @field:SerializedName("agent_id") var agentId: String?,
        @field:SerializedName("route_index") var routeIndex: Int?,
        @field:SerializedName("answer_index") var answerIndex: Int?,
        @field:SerializedName("target_uid") var targetUid: Long?
) : BaseRequest()
