/*
 * Carries one ticket_id for a backpack privilege request, zero unless set.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class BackpackPrivilegeRequest : BaseRequest() {
    @field:SerializedName("ticket_id")
    var ticketId: Long = 0
}
