/*
 * Shows a web page inside a deployment dialog and lets that page reach native features. show()
 * configures the WebView only when data.link is non-empty, then loads that link. Configuring means
 * setting its settings, exposing JsBridge under jsInterfaceName, routing links and attaching a
 * chrome client. Links the page opens are split four ways: mail links become a send intent, market
 * and app-scheme links go to native navigation, other-host links open outside, and same-host links
 * load in place. Script calls on JsBridge start a chat call, follow a user, buy on Google Play,
 * open the gift dialog, run a button action or close. Several of these hop to the main thread,
 * since WebView runs interface methods on a background thread. hide() removes the interface again.
 */
package app.deployment

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import app.analytics.EventTracker
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.callback.UserCallback
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.PayInfo
import com.renmeto.videochat.app.data.ProductDetailsWrapper
import com.renmeto.videochat.app.data.PurchaseResult
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.DialogDeploymentWebLayoutBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.SessionManager
import event.GiftSelectionState
import follow.FollowActions
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import payment.googleplay.GooglePlayPurchaseHelper
import payment.googleplay.ResultCallback
import app.selveren.PcHelper
import app.service.UserService
import app.util.DisplayUtils
import app.util.GsonUtils
import app.util.Navigator
import app.util.TaskScheduler
import app.webbridge.WebJsBridge

class WebDialogPresenter(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val data: BasicDeploymentDialogMessage,
    private val closeListener: DeploymentListener?
) : DeploymentViewer {

    val logger: Logger = LoggerFactory.getLogger(WebDialogPresenter::class.java)

    /**
     * Binds to the existing container views. It is first used when show configures the WebView.
     */
    val binding by lazy {
        DialogDeploymentWebLayoutBinding.bind(container)
    }

    private var webOpened = false
    /**
     * Page script reaches JsBridge under this global name. hide passes the same name to remove it,
     * so the two must match.
     */
    private val jsInterfaceName = "nativeClient"

    /**
     * Page-load progress is reported to Tracker before the default handling runs.
     */
    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Tracker.onProgressChanged(this, view, newProgress)
            super.onProgressChanged(view, newProgress)
        }

        // Returning true tells the WebView that this client has taken the file-chooser request.
        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            logger.debug("onShowFileChooser：()")
            return true
        }
    }

    /**
     * Runs from show before the first load. It stretches the WebView to the full screen size
     * reported by DisplayUtils.
     */
    private fun configureWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        var params = binding.webView.layoutParams
        params.width = DisplayUtils.getScreenWidth()
        params.height = DisplayUtils.getScreenHeight()
        binding.webView.layoutParams = params
        binding.webView.setInitialScale(25)
        // A zero color is fully transparent, so the dialog backdrop shows behind the page.
        binding.webView.setBackgroundColor(0)
        binding.webView.setBackgroundColor(0)
        val webSettings = binding.webView.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //webview上配置JS
        webSettings.javaScriptEnabled = true
        //开启DOM storage API功能(本地存储)
        webSettings.domStorageEnabled = true
        //开启数据库API功能
        webSettings.databaseEnabled = true
        //WebView 是否应启用文件访问。
        webSettings.allowFileAccess = true
        // This later assignment replaces LOAD_NO_CACHE set above, so pages load with the default
        // cache mode.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportZoom(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // it to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //加载JS方法
        binding.webView.addJavascriptInterface(JsBridge(), jsInterfaceName)
        binding.webView.webViewClient = object : WebViewClient() {
            //页面开始加载
            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                logger.debug("onPageStarted：{}", s)
                super.onPageStarted(webView, s, bitmap)
            }

            // Returning true keeps the WebView from loading the URL itself. Only the final branch
            // returns false.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                logger.debug("shouldOverrideUrlLoading：{}", url)
                // The mailto fields are copied into an ACTION_SEND intent, then the page reloads.
                if (url.startsWith(WebView.SCHEME_MAILTO)) {
                    val mail = MailTo.parse(url)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("message/rfc822")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail.to))
                    intent.putExtra(Intent.EXTRA_SUBJECT, mail.subject)
                    intent.putExtra(Intent.EXTRA_CC, arrayOf(mail.cc))
                    intent.putExtra(Intent.EXTRA_TEXT, mail.body)
                    activity.startActivity(intent)
                    view.reload()
                } else if (url.startsWith("market://")) { //判断是否跳转到系统浏览器
                    if (activity != null && !activity.isFinishing) {
                        Navigator.openUrl(activity, url)
                    }
                } else if (url.startsWith("renmeto://")) {
                    (activity as? BaseTwoPInviteActivity)?.handleDeepLink(url)
                } else if (!Uri.parse(url).host.equals(Uri.parse(data.link ?: "").host, true)) {
                    if (!activity.isFinishing) {
                        Navigator.openUrl(activity, url)
                    }
                } else {
                    // A same-host link loads inside the dialog.
                    return false
                }
                return true
            }

            override fun onPageFinished(webView: WebView, s: String) {
                logger.debug("onPageFinished：{}", s)
                super.onPageFinished(webView, s)
            }
        }
        binding.webView.setWebChromeClient(chromeClient)
    }


    //自定义类  h5与原生通信的方法必须在这写
    inner class JsBridge : WebJsBridge() {
        @JavascriptInterface
        fun PcCall(girlUid: String, source: String) {
            logger.debug("PcCall():girlUid = {}, source = {}", girlUid, source)
            startChatPopup(girlUid, source)
        }

        @JavascriptInterface
        fun followUser(targetUid: String, notifySuccess: Boolean, source: String) {
            val properties = HashMap<String, String>()
            properties["source"] = source
            properties["receiver_id"] = targetUid
            EventTracker.trackEvent(
                "FOLLOW_BUTTON_CLICK",
                properties
            )
            FollowActions.getInstance().follow(targetUid.toLong(), null) {
                if (binding.webView != null && notifySuccess) Tracker.loadUrl(binding.webView, "javascript:followUserSuccess()")
            }
        }

        @JavascriptInterface
        fun launchGoogleBuy(source: String, productId: String) {
            logger.debug("launchGoogleBuy :{}", productId)
            try {
                GooglePlayPurchaseHelper.getInstance().queryProducts(
                    false,
                    object : FetchCallback<List<ProductDetailsWrapper?>> {
                        override fun onFetched(result: List<ProductDetailsWrapper?>?) {
                            // A null or empty product list ends the flow with no callback to the
                            // page.
                            if (result == null || result.isEmpty()) return
                            val details = result[0]
                            if (details != null) {

                                val payInfo = PayInfo()
                                payInfo.setProductDetailsWrapper(details)
                                payInfo.setProductId(details.productId)
                                payInfo.setStoreChannelStr(source)
                                val from = BackendStoreParamsBean()
                                from.setFrom(source)
                                val fromSource = GsonUtils.toJson(from)
                                payInfo.setBackendStoreSourceParams(fromSource)
                                GooglePlayPurchaseHelper.getInstance().buyProduct(
                                    Navigator.getTopActivity(),
                                    payInfo,
                                    object : FinishCallback<PurchaseResult?> {
                                        override fun onFinished(result: PurchaseResult?) {
                                            if (result != null) {
                                                SessionManager.getInstance()
                                                    .loadCurrentUser(object :
                                                        UserCallback.UserCallbackBase() {
                                                        override fun onUserLoaded(oldUser: OldUser) {
                                                            oldUser.money = result.money
                                                            SessionManager.getInstance().setUser(
                                                                oldUser,
                                                                FinishCallback.DebugFinishCallback()
                                                            )
                                                            val giftSelectionState =
                                                                GiftSelectionState()
                                                            giftSelectionState.setGiftId(result.money)
                                                            giftSelectionState.setSending(true)
                                                            EventBus.getDefault()
                                                                .post(giftSelectionState)
                                                        }
                                                    })
                                            }
                                        }

                                        override fun onError(result: String) {
                                            Log.e(
                                                "BasicDeploymentDialog",
                                                ("GoogleBuy -> buy :error" + result)
                                            )

                                        }
                                    })
                            }
                        }

                        override fun onError(result: String?) {
                            Log.e(
                                "BasicDeploymentDialog",
                                ("GoogleBuy -> querySkuDetails :error" + result)
                            )
                        }
                    }, productId
                )
            } catch (e: Exception) {
                // Only exceptions thrown while starting the query are recorded. Errors reported
                // later arrive in the onError callbacks.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        @JavascriptInterface
        fun openwebView(opened: Boolean) {
            logger.debug("openwebView :{}", opened)
            webOpened = opened
        }


        @JavascriptInterface
        override fun toNativeUrl(url: String) {
            logger.debug("toNativeUrl:{}", url)
            TaskScheduler.runOnMainThread {
                handleNativeUrl(
                    url,
                    this@WebDialogPresenter
                )
            }
        }

        @JavascriptInterface
        fun closeBrower() {
            TaskScheduler.runOnMainThread { closeFromMain(this@WebDialogPresenter) }
        }

        @JavascriptInterface
        fun closeBrowser() {
            TaskScheduler.runOnMainThread { closeFromBrowser(this@WebDialogPresenter) }
        }

        @JavascriptInterface
        fun showGiftPage(uid: String, showtab: Boolean, receiver: String?) {
            TaskScheduler.runOnMainThread { openGiftPage(uid, showtab, receiver) }
        }
    }

    /**
     * Tags the call with this popup's id. Parsing a non-numeric uid, or a top activity that is not
     * a BaseActivity, throws here; the exception is recorded and no call starts. The call starts
     * only after UserService returns a non-null user.
     */
    private fun startChatPopup(girlUid: String, pcSource: String) {
        try {
            val source = "general_popup_id_${data.id}"
            val uid = girlUid.toLong()
            val topActivity = Navigator.getTopActivity() as BaseActivity
            UserService.getInstance().getUser(
                uid, object : ResultCallback<User> {
                    override fun onResult(result: User?) {
                        result?.let {
                            val age = 33
                            val channel = AppConstants.ChatActionListener.h5_activity
                            val backendTag = channel.tag
                            PcHelper.createBuilder(it)
                                .setAge(age)
                                .setStoreChannel(channel)
                                .setPcSource(source)
                                .setBackendStoreSource(backendTag)
                                .build()
                                .startCall(topActivity)
                        }
                    }

                    override fun onError(error: Throwable) {}
                }
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * closeFromMain and closeFromBrowser behave the same. Both receive the presenter and delegate
     * to its listener.
     */
    private fun closeFromMain(view: WebDialogPresenter) {
        view.closeListener?.onClose()
    }

    private fun closeFromBrowser(view: WebDialogPresenter) {
        view.closeListener?.onClose()
    }

    private fun openGiftPage(uid: String, showtab: Boolean, receiver: String?) {
        val activity = Navigator.getTopActivity()
        // Skips the dialog when there is no top activity or it is finishing.
        if (activity != null && !activity.isFinishing) {
            Navigator.openGiftDialog(activity, uid.toLong(), showtab, receiver)
        }
    }

    /**
     * An empty string is ignored. A parse failure or a null bean is recorded and logged. A valid
     * bean goes to onButtonClick as index 0.
     */
    private fun handleNativeUrl(nativeUrl: String, view: WebDialogPresenter) {
        if (!TextUtils.isEmpty(nativeUrl)) {
            try {
                val btnBean: BasicDeploymentBtnBean? =
                    GsonUtils.fromJson(nativeUrl, BasicDeploymentBtnBean::class.java)
                checkNotNull(btnBean)
                view.closeListener?.onButtonClick(btnBean, 0)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                view.logger.error("web toNativeUrl e = " + e.localizedMessage)
            }
        }
    }

    override fun show() {
        // A null or empty link leaves the WebView unconfigured and blank.
        data.link.takeIf { !it.isNullOrEmpty() }?.let { url ->
            configureWebView()
            Tracker.loadUrl(binding.webView, url)
        }
    }

    override fun hide() {
        // Only the JS bridge is removed. The page stays loaded, and WebView applies the removal on
        // the next page load.
        binding.webView.removeJavascriptInterface(jsInterfaceName)
    }
}
