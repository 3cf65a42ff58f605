/*
 * Answers the getDeviceInfo call with a Gson-encoded map of the platform, the Build model and
 * release, and the default locale's language code, passed to the callback.
 */
package bridge

import android.os.Build
import com.google.gson.Gson
import java.util.Locale
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

/** Tells the page about the device: platform, model, system version and language. */
class DeviceInfoBridge : BaseBridge() {

    override fun name(): String = "getDeviceInfo"

    override fun paramsClass(): Class<out BaseParams> = BaseParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        // Unlike the app-info call this needs no web view, so it still answers when jsBridge is
        // null; a null callback simply drops the answer.
        val info = mapOf(
            "platform" to "android",
            "model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE,
            "language" to Locale.getDefault().language
        )
        callback?.respond(BridgeResult("0", "", Gson().toJson(info)))
    }
}
