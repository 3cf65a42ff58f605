/*
 * Holds three numeric ids, m_id, target_uid and uid, each sent as 0 unless set.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class CommonReq : BaseRequest() {
    @field:SerializedName("m_id")
    var mId: Long = 0

    // 目标用户ID
    @field:SerializedName("target_uid")
    var targetUid: Long = 0

    // 用户ID
    @field:SerializedName("uid")
    var uid: Long = 0
}
