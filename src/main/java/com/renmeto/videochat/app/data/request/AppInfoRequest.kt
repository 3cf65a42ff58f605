package com.renmeto.videochat.app.data.request

import app.util.TimeUtils
import app.util.DeviceUtils
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every default is read when the object is built, so device id, model and timezone reflect that
 * moment.
 */
class AppInfoRequest : BaseRequest() {
    @field:JsonFieldName("device_id")
    var deviceId: String? = DeviceUtils.getDeviceId()
    @field:JsonFieldName("app_id")
    var appId: Int? = 4
    @field:JsonFieldName("app_version")
    var appVersion: String? = "2.41.0"
    @field:JsonFieldName("bundle_id")
    var bundleId: String? = "com.renmeto.videochat.lite"
    @field:JsonFieldName("timezone")
    var timezone: Int? = TimeUtils.getUtcOffsetHours()
    @field:JsonFieldName("phone_model_name")
    var phoneModelName: String? = DeviceUtils.getDeviceModel()
}
