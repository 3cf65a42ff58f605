/*
 * Request data for fetching a VelriVex list, adding count, filters, refresh and tab fields to
 * BaseRequest.
 */
package com.renmeto.videochat.app.data.velrivex

import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.request.CardFilterRequest

/**
 * Every field has a default; number starts at 12.
 */
data class FetchVelriVexListReq(
    var number: Int = 12,
    var filters: CardFilterRequest = CardFilterRequest(),
    var refresh: String = "",
    var tab_type: String = "",

    var is_show: Int = 0   //是否需要show框    0：否   1：是

) : BaseRequest()
