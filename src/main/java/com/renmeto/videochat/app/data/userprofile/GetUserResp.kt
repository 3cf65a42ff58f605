package com.renmeto.videochat.app.data.userprofile

import sa.JsonFieldName

/**
 * Starts as an empty mutable list, so callers can append without a null check.
 */
data class GetUserResp(
    @JsonFieldName("list")
    var list: MutableList<GetUserBean> = mutableListOf()
)
