/*
 * Answers the page's request for the signed-in user's base info with a JSON object, adding the app
 * version, system language and app id; any throwable turns the reply into code "1".
 */
package app.webbridge

import app.config.SessionManager
import app.util.DeviceUtils
import app.util.GsonUtils
import bridge.BaseBridge
import app.util.TaskScheduler
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class CurrentUserInfoBridge(private val type: String) : BaseBridge() {
    override fun name(): String {
        return "getCurrentUserBaseInfo"
    }

    override fun paramsClass(): Class<out BaseParams> {
        return BaseParams::class.java
    }

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { fetchUserInfo(callback) }
    }

    private fun fetchUserInfo(callback: Callback?) {
        try {
            // With no current user the map starts empty, so the reply then holds only the three
            // added keys.
            val resultMap = SessionManager.getInstance().currentUser?.webBaseUserInfo ?: HashMap()
            // These keys are written after the user fields, so they replace any user field with
            // the same name.
            resultMap["version"] = "2.41.0"
            resultMap["language"] = DeviceUtils.getSystemLanguage()
            resultMap["app_id"] = "4"
            val result = BridgeResult("0", "", GsonUtils.toJson(resultMap))
            callback?.respond(result)
        } catch (e: Throwable) {
            val result = BridgeResult("1", "get user info fail", "")
            callback?.respond(result)
        }
    }
}
