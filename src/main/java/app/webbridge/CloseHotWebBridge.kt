/*
 * Handles the page's close request by emptying and collapsing the container that holds the web
 * view, then replies with code "0".
 */
package app.webbridge

import android.view.View
import android.view.ViewGroup
import bridge.BaseBridge
import app.util.TaskScheduler
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class CloseHotWebBridge : BaseBridge() {

    override fun name(): String = "closeHotWeb"

    override fun paramsClass(): Class<out BaseParams> = BaseParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { closeWeb(jsBridge, callback) }
    }

    private fun closeWeb(jsBridge: BridgeWebView?, callback: Callback?) {
        // With no web view there is nothing to close, and the page gets no reply.
        if (jsBridge == null) {
            return
        }

        val parent = jsBridge.parent as? ViewGroup
        // Removes every child of the container, including the web view itself.
        parent?.removeAllViews()
        parent?.visibility = View.GONE
        if (parent != null) {
            // Collapse the container so it no longer takes any space
            val params = parent.layoutParams as ViewGroup.MarginLayoutParams
            params.apply {
                height = 0
                topMargin = 0
                bottomMargin = 0
            }
            // Reassigning the params makes the view lay itself out again with the zeroed values.
            parent.layoutParams = params
        }
        callback?.respond(BridgeResult("0", "", ""))
    }
}
