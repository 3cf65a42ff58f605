/*
 * Base response pairing a list of IntimacyUserResp entries with the integer next_id_ts, which
 * defaults to 0.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

class UserIntimacyRelationListResponse(@SerializedName("next_id_ts")
                                 var nextIdTs: Int = 0,

                                 @SerializedName("list")
                                 var list: ArrayList<IntimacyUserResp>)
    : BaseResponse()
