package com.renmeto.videochat.app.data.report

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * 发起举报
 */
data class ReqStartReport(
    /** 房间id */
    @SerializedName("room_id") var roomId: String = "",
    /** 举报平台 */
    @SerializedName("report_platform") var reportPlatform: Int = 1,
    /** 对面的id */
    @SerializedName("target_uid") var targetid: Long = 0,
    /** 视频url */
    @SerializedName("report_video_url") var reportVideoUrl: String = "",
    /** 举报来源 */
    @SerializedName("report_source") var reportSource: Int = 0,
    /** 举报原因 */
    @SerializedName("report_reason") var reportReason: Int = 0,
    /** 举报方式 */
    @SerializedName("report_mode") var reportMode: Int = 0
) : BaseRequest()
