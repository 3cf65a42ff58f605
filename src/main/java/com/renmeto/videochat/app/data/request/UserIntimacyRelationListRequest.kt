package com.renmeto.videochat.app.data.request

import sa.c

class UserIntimacyRelationListRequest : BaseRequest() {
    /**
     * Defaults to 0 and is an Int, while other requests use Long ids.
     */
    @c("next_id_ts")
    var nextIdTs: Int = 0
}
