/*
 * Report reason entry read from JSON: a display title plus integer treatment and reason codes,
 * each starting empty or at zero.
 */
package com.renmeto.videochat.app.data.report

import com.google.gson.annotations.SerializedName

data class ReportReason(
        /** 描述文字 */
        @SerializedName("title") var title: String = "",
        /** 处罚类型 */
        @SerializedName("treatment") var treatment: Int = 0,
        /** 原因 */
        @SerializedName("report_reason") var reportReason: Int = 0) {

    companion object {
        const val Type_Upload = 0
        const val Type_Normal = 1
    }
}
