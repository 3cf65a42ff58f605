/*
 * Hosts the lottery H5 page in a WebView and connects it to native code in both directions.
 * loadLotteryPage stores the config and listener, registers a JsBridge under the name
 * nativeClient, installs a client that reports page start and finish, and loads the activity URL.
 * The page calls the bridge to report clicks, results, purchases and the end of the countdown, and
 * it pulls the config as JSON through reloadLuckDrawData. updateLotteryConfig pushes a new config
 * to the page by calling the page's own reloadLuckDrawData function.
 */
package com.renmeto.videochat.app.modules.lottery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.applog.tracker.Tracker
import app.config.SessionManager
import com.renmeto.videochat.app.data.response.LotteryConfigResponse
import app.util.DeviceUtils
import app.util.GsonUtils
import app.util.TimeUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Lottery WebView wrapper
 */
class LotteryWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private val logger = LoggerFactory.getLogger(LotteryWebView::class.java)

    /**
     * The latest config passed to loadLotteryPage or updateLotteryConfig. The bridge holds its own
     * reference, which updateLotteryConfig keeps in step.
     */
    private var lotteryConfig: LotteryConfigResponse? = null
    private var listener: LotteryListener? = null
    /**
     * Null until loadLotteryPage creates it, so an earlier updateLotteryConfig skips the bridge
     * and only pushes the config to the page.
     */
    private var jsBridge: JsBridge? = null

    /**
     * The callbacks relayed by JsBridge run on the thread WebView uses for JavaScript interface
     * calls, not the main thread. The page start and finish callbacks come from the WebViewClient.
     */
    interface LotteryListener {
        fun onStartClick()
        fun onRuleClick()
        fun onPageStarted()
        fun onPageFinished()
        fun onCountdownFinish()
        fun onBuy(productId: String)
        fun onResult(productId: String, selectProdExpire: Long)
    }

    init {
        val webSettings = settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //Set whether JavaScript is allowed to be loaded (it has security risks, so the default is false)
        webSettings.javaScriptEnabled = true
        //Set the DOM storage API to be available
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.allowFileAccess = false
        //缓存加载标志
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //设置可缩放
        webSettings.setSupportZoom(true)
        webSettings.defaultTextEncodingName = "UTF-8"

        settings.javaScriptCanOpenWindowsAutomatically = true // 允许JS打开新窗口
        settings.useWideViewPort = true // 使用宽视窗
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 优先排版MetaNorm, 如果没有MetaNorm，就调整为一个单栏显示
        settings.loadWithOverviewMode = true // 缩小以适应屏幕

        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Configure lottery config
     * @param config Lottery configuration
     */
    fun updateLotteryConfig(config: LotteryConfigResponse) {
        this.lotteryConfig = config
        // The bridge is updated first, but it shares this same config object, so the countdown
        // written on the next line is also visible to its reloadLuckDrawData.
        jsBridge?.updateConfig(config)
        // This is the seconds left by server time. An expire of 1,700,000,600 with a server time
        // of 1,700,000,000 gives 600, and an activity that has already ended gives a negative
        // value.
        config.activityCountdown = config.activityExpire.minus(TimeUtils.getServerUnixSeconds())
        val dataJson = GsonUtils.toJson(config)
        // The JSON is placed inline as the argument to the page's function, and the script result
        // is ignored.
        evaluateJavascript("javascript:reloadLuckDrawData($dataJson)", null)
        logger.debug("lottery \u62bd\u5956\u914d\u7f6e\u6570\u636e\u66f4\u65b0 \u901a\u77e5h5\u9875\u9762\u66f4\u65b0 dataJson: {}", dataJson)
    }

    /**
     * Configure lottery page
     * @param source Source
     * @param config Lottery configuration
     * @param listener Lottery pont back listener
     */
    fun loadLotteryPage(
        source: String,
        config: LotteryConfigResponse,
        listener: LotteryListener
    ) {
        this.lotteryConfig = config
        this.listener = listener

        // Each call creates a new bridge and registers it under the same name, nativeClient, which
        // replaces the earlier one for pages loaded afterwards.
        jsBridge = JsBridge(logger, config, listener).also { addJavascriptInterface(it, "nativeClient") }
        webViewClient = LotteryWebViewClient(listener, this)
        val token = SessionManager.getInstance().getStoredToken()
        // The page receives the caller's source, the stored session token and the device language
        // code as query parameters appended to activityUrl.
        val url = "${config.activityUrl}?source=$source&token=$token&lang=${DeviceUtils.getLanguageCode()}"
        // The session token is masked in the log output
        logger.debug("lottery \u5f00\u59cb\u52a0\u8f7dh5 \u9875\u9762 url: {}", url.replace("token=$token", "token=***"))
        Tracker.loadUrl(this, url)
    }

    /**
     * JS桥接类
     */
    private class JsBridge(
        private val logger: Logger,
        @Volatile private var lotteryConfig: LotteryConfigResponse?,
        private val listener: LotteryListener?,
    ) {

        fun updateConfig(config: LotteryConfigResponse) {
            lotteryConfig = config
        }

        /**
         * Lottery start
         */
        @JavascriptInterface
        fun lotteryStart() {
            logger.debug("lottery h5\u56de\u6389 lotteryStart")
            listener?.onStartClick()
        }

        /**
         * Lottery rule
         */
        @JavascriptInterface
        fun lotteryRule() {
            logger.debug("lottery h5\u56de\u6389 lotteryRule")
            listener?.onRuleClick()
        }

        /**
         * Lottery result
         * @param productId Product id
         * @param selectProdExpire Select product expire
         */
        @JavascriptInterface
        fun lotteryResult(
            productId: String,
            selectProdExpire: Long
        ) {
            logger.debug("lottery h5\u56de\u6389 lotteryResult productId: {}  selectProdExpire\uff1a{}", productId, selectProdExpire)
            listener?.onResult(productId, selectProdExpire)
        }

        /**
         * Lottery count down finish
         */
        @JavascriptInterface
        fun lotteryCountDownFinish() {
            logger.debug("lottery h5\u56de\u6389 lotteryCountDownFinish")
            listener?.onCountdownFinish()
        }

        /**
         * Lottery buy
         * @param productId Product id
         */
        @JavascriptInterface
        fun lotteryBuy(productId: String) {
            logger.debug("lottery h5\u56de\u6389 lotteryBuy productId: {}", productId)
            listener?.onBuy(productId)
        }

        /**
         * Reload lottery data
         * @return Lottery configuration as JSON
         */
        @JavascriptInterface
        fun reloadLuckDrawData(): String {
            // The seconds remaining are recomputed on every call, so the page gets a fresh
            // countdown rather than the one stored at the last update. With no config the
            // assignment is skipped.
            lotteryConfig?.activityCountdown = lotteryConfig?.activityExpire?.minus(TimeUtils.getServerUnixSeconds()) ?: 0L
            val dataJson = GsonUtils.toJson(lotteryConfig)
            logger.debug("lottery h5\u83b7\u53d6\u6570\u636e reloadLuckDrawData dataJson: {}", dataJson)
            // The string is returned synchronously to the calling JavaScript.
            return dataJson
        }

    }

    class LotteryWebViewClient(private val listener: LotteryListener, private val webView: LotteryWebView) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listener.onPageFinished()
            webView.logger.debug("lottery h5\u52a0\u8f7d\u56de\u8c03 onPageFinished url: {}", url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            listener.onPageStarted()
            webView.logger.debug("lottery h5\u52a0\u8f7d\u56de\u8c03 onPageStarted url: {}", url)
        }

    }

}
