package app.config

import app.util.DeviceUtils

/** The device fingerprint reported with analytics and risk checks: the app's own device id. */
object ShumeiDeviceHelper {
    fun getDeviceId(): String = DeviceUtils.getDeviceId()
}
