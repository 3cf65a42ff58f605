package bridge

import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

/** A native function a web page can call by [name]; its parameters are parsed as [paramsClass]. */
abstract class BaseBridge {

    /** Takes the bridge's answer back to the page. */
    interface Callback {
        fun respond(result: BridgeResult)
    }

    abstract fun name(): String

    abstract fun paramsClass(): Class<out BaseParams>

    abstract fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?)
}
