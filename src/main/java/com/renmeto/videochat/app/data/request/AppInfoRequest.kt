/*
 * Builds the app and device description sent to the server. Each new instance reads the device id,
 * UTC offset and phone model afresh. The app id, version and bundle id start as fixed values.
 */
package com.renmeto.videochat.app.data.request

import app.util.TimeUtils
import app.util.DeviceUtils
import com.google.gson.annotations.SerializedName

class AppInfoRequest : BaseRequest() {
    @field:SerializedName("device_id")
    var deviceId: String? = DeviceUtils.getDeviceId()
    @field:SerializedName("app_id")
    var appId: Int? = 4
    @field:SerializedName("app_version")
    var appVersion: String? = "2.41.0"
    @field:SerializedName("bundle_id")
    var bundleId: String? = "com.renmeto.videochat.lite"
    @field:SerializedName("timezone")
    var timezone: Int? = TimeUtils.getUtcOffsetHours()
    @field:SerializedName("phone_model_name")
    var phoneModelName: String? = DeviceUtils.getDeviceModel()
}
