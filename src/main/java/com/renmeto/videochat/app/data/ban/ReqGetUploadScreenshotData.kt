package com.renmeto.videochat.app.data.ban

import com.renmeto.videochat.app.data.request.BaseRequest

import com.google.gson.annotations.SerializedName

/**
 * Description：获取截图上传信息的请求
 */
data class ReqGetUploadScreenshotData(
    @SerializedName("extension")
    var extension: String = "jpeg",
    @SerializedName("gender_option")
    var genderOption: Int? = null   // 性别选项 1男 2女 0全部
):BaseRequest()
