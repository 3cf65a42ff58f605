package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * nextIdTs defaults to 0; list has no default and is required.
 */
class UserIntimacyRelationListResponse(@c("next_id_ts")
                                 var nextIdTs: Int = 0,

                                 @c("list")
                                 var list: ArrayList<IntimacyUserResp>)
    : BaseResponse()
