/*
 * Answers the page's getAppInfo call with JSON of three fields: a fixed app id, the package name
 * and the installed versionName.
 */
package bridge

import com.google.gson.Gson
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

/** Tells the page which app and version it runs in. */
class AppInfoBridge : BaseBridge() {

    override fun name(): String = "getAppInfo"

    override fun paramsClass(): Class<out BaseParams> = BaseParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        // Without a web view there is no context to read the package from, so the callback is
        // never answered.
        val context = jsBridge?.context ?: return
        val info = mapOf(
            "app_id" to "4",
            "bundle_id" to context.packageName,
            "version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        callback?.respond(BridgeResult("0", "", Gson().toJson(info)))
    }
}
