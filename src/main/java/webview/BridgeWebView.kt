/*
 * Exposes the host's bridges to page script. The JsInterface call method finds a bridge by name,
 * parses the params JSON into the bridge's params class, and posts the bridge's handle call to the
 * main thread. The callback it passes in writes the result back to the page using the caller's
 * callback id. Every script run, for answers and for pushed messages, also goes through the
 * main-thread handler, so work that arrives on the JavaScript binder thread never touches the
 * WebView directly.
 */
package webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bridge.BaseBridge
import com.google.gson.Gson
import message.BaseParams
import message.DispatchMessage
import org.slf4j.LoggerFactory
import result.BridgeResult

/**
 * A web view whose page calls the host's bridges through `window.nativeBridge.call(name,
 * paramsJson, callbackId)`. An answer comes back as `window.nativeBridgeCallback(callbackId,
 * result)`, and messages the app pushes as `window.nativeBridgeDispatch(message)`.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class BridgeWebView(context: Context, private val host: BridgeHost) : WebView(context) {

    /**
     * Methods marked JavascriptInterface run on a background thread, and WebView calls must happen
     * on the UI thread. So both evaluate and bridge handling are posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(JsInterface(), "nativeBridge")
    }

    /** Pushes a message to the page. */
    fun dispatch(message: DispatchMessage) {
        // The page-side guard turns the push into a no-op on pages that define no dispatch
        // handler.
        evaluate("window.nativeBridgeDispatch && window.nativeBridgeDispatch(${gson.toJson(message)})")
    }

    private fun evaluate(script: String) {
        mainHandler.post { evaluateJavascript(script, null) }
    }

    private inner class JsInterface {
        @JavascriptInterface
        fun call(name: String?, paramsJson: String?, callbackId: String?) {
            // A disabled host hides every bridge. If two bridges share a name, the first in the
            // set's iteration order wins, and an unknown name is only logged, with no callback.
            val bridge = if (host.isEnabled()) host.getBridges().firstOrNull { it.name() == name } else null
            if (bridge == null) {
                logger.warn("no bridge {}", name)
                return
            }
            val params: BaseParams? = try {
                // A missing params string becomes "{}", so the bridge gets an object with default
                // fields. Malformed JSON yields null params, and the call still goes ahead.
                gson.fromJson(paramsJson ?: "{}", bridge.paramsClass())
            } catch (e: RuntimeException) {
                logger.warn("bad params for {}: {}", name, paramsJson, e)
                null
            }
            val callback = object : BaseBridge.Callback {
                override fun respond(result: BridgeResult) {
                    // Without a callback id, the page cannot be answered, so the result is
                    // dropped.
                    if (callbackId != null) {
                        // Passing the id through toJson writes it into the script as a quoted,
                        // escaped string literal.
                        evaluate("window.nativeBridgeCallback && window.nativeBridgeCallback(" +
                                "${gson.toJson(callbackId)}, ${gson.toJson(result)})")
                    }
                }
            }
            mainHandler.post { bridge.handle(this@BridgeWebView, params, callback) }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(BridgeWebView::class.java)
    }
}
