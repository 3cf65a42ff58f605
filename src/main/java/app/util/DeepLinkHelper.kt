/*
 * Turns link strings into in-app actions. handleDeepLink dispatches by scheme; the custom scheme
 * and the deep-link website host both end in routeNativeLink, which switches on a target name and
 * acts through Navigator on the current top activity. Targets that need remote data
 * (conversations, users, products) start an asynchronous lookup and return true before it ends.
 * Order links run through startCreateOrder, which prefers the payment page and falls back to
 * launchGooglePurchase.
 */
package app.util

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.callback.UserCallback
import app.chat3.ConversationManager
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.PayInfo
import com.renmeto.videochat.app.data.ProductDetailsWrapper
import com.renmeto.videochat.app.data.PurchaseResult
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.webview.WebLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.PaymentPageManager
import app.config.SessionManager
import event.GiftSelectionState
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import payment.googleplay.GooglePlayPurchaseHelper
import payment.googleplay.ResultCallback
import app.selveren.PcHelper
import app.service.UserService

object DeepLinkHelper {

    private val logger: Logger = LoggerFactory.getLogger("ARouterHelper")

    fun getLogger(): Logger = logger

    /**
     * 处理链接，出现异常时返回 false
     */
    fun handleUrlSafely(url: String): Boolean {
        // Turns any Exception into false. The email and web branches of handleDeepLink have no try
        // there, so this catch also covers them.
        return try {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            handleDeepLink(url)
        } catch (e: Exception) {
            false
        }
    }


    /**
     * 处理深度链接
     * @param url
     * @return 是否成功处理
     */
    fun handleDeepLink(url: String?): Boolean {
        if (url == null || TextUtils.isEmpty(url)) {
            return false
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path

        // 检查 scheme 和主机名是否有效
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            // A link such as "nativeLink:store", written without "//", has no host and is rejected
            // here.
            return false
        }
        if (scheme == "nativeLink") {
            return try {
                // A non-numeric type or target_uid makes toInt or toLong throw inside
                // routeNativeLink, and this catch reports that as false.
                routeNativeLink(host!!, uri)
            } catch (e: Throwable) {
                false
            }
        }//website
        else if (scheme == "https" && (host == "www.deeplink.example")) {
        // This branch must stay ahead of the generic http/https branch, or URLs on the deep-link
        // host would open in the web launcher. A missing goto becomes an empty target, which
        // matches no case and gives false.
        return try {
            logger.debug("ARouterHelper deep link uri: $url")
            var gotoStr = uri.getQueryParameter("goto")
            gotoStr = gotoStr ?: ""
            logger.debug("ARouterHelper deep link gotoStr: $gotoStr")

            routeNativeLink(gotoStr, uri)
        } catch (e: Throwable) {
            false
        }
    } else if (scheme == "email") {
        val activity = Navigator.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return false
        }
        Navigator.sendSupportEmail(activity)
        return true
    } else if (scheme == "https" || scheme == "http") {
        // Returns true once the URL is handed off, whatever happens to the page afterwards.
        WebLauncher.open(url)
        return true
    } else {
        return false
    }
    }

    /**
     * Returns false when there is no live top activity or when the target is unknown. The activity
     * check runs before the target is examined. Every known target returns true, even when its
     * asynchronous work fails later or a missing uid skips it.
     */
    fun routeNativeLink(target: String, uri: Uri): Boolean {
        // An absent source becomes an empty string, which is passed on unchanged to every target
        // that takes one.
        val source = uri.getQueryParameter("source") ?: ""
        val activity = Navigator.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return false
        }
        when (target) {
            "main" -> {
                // An absent type gives 0. Only 4 takes the auto-start path; any other value goes
                // to openMainTab unchanged.
                val mainType = uri.getQueryParameter("type")?.toInt() ?: 0
                logger.debug("type = $mainType")

                // 特殊处理 type = 4 的情况
                if (mainType == 4) {
                    Navigator.openMainAutoStart(activity, "GO_TO_VIDEO", true)
                } else {
                    Navigator.openMainTab(activity, mainType)
                }

                return true
            }
            "backpack" -> {
                val type = uri.getQueryParameter("type")?.toInt() ?: 0
                Navigator.openBackpack(activity, type)
                return true
            }
            "store" -> {
                // The default is 1, so the boolean is true only for an explicit type=0; no type
                // and type=1 both pass false.
                val type = uri.getQueryParameter("type")?.toInt() ?: 1
                Navigator.openStore(activity, ChatActionListener.h5_activity, type == 0, source)
                return true
            }
            "intimacy" -> {
                Navigator.openChatTab(activity, 1)
                // Only this target finishes the top activity after navigating.
                activity.finish()
                return true
            }
            "waterfall" -> {
                Navigator.openWaterfallDefault(activity)
                return true
            }
            "messageGreeting" -> {
                Navigator.openPersonGreeting(activity)
                return true
            }
            "conversationdetail" -> {
                val uidStr = uri.getQueryParameter("target_uid")
                // An absent target_uid gives 0. Non-positive ids skip the lookup but still count
                // as handled.
                val targetUid = uidStr?.toLong() ?: 0L
                if (targetUid > 0) {
                    // The lookup is asynchronous, and a null wrapper or an error does nothing.
                    // Flagged wrappers open the notification center and all others open the chat
                    // screen, both on the activity captured above.
                    ConversationManager.getInstance().loadConversationByUid(targetUid, object : FetchCallback<CombinedConversationWrapper?> {
                        override fun onFetched(wrapper: CombinedConversationWrapper?) {
                            if (wrapper != null) {
                                if (wrapper.isHollaTeam) {
                                    Navigator.openNotificationCenter(activity, wrapper)
                                } else {
                                    Navigator.openChat(activity, wrapper)
                                }
                            }
                        }
                        override fun onError(reason: String) {
                        }
                    })
                }
                return true
            }
            "PointsExchange" -> {
                PointsExchangeActivity.start(activity, source)
                return true
            }
            "pcgirl" -> {
                val uidStr = uri.getQueryParameter("target_uid")
                val targetUid = uidStr?.toLong() ?: 0L
                // Same positive-uid rule as conversationdetail.
                if (targetUid > 0) {
                    openPcCall(targetUid, source)
                }
                return true
            }

            "vipstore" -> {
                Navigator.openVipStoreNormal(activity, false, source, source)
                return true
            }
            "Profile" -> {
                val uidStr = uri.getQueryParameter("target_uid")
                val targetUid = uidStr?.toLong() ?: 0L
                if (targetUid > 0) {
                    openProfile(targetUid, source, activity)
                }
                return true
            }

            "recommend" -> {
                val type = uri.getQueryParameter("type")?.toInt() ?: 0
                Navigator.openWaterfall(activity, type)
                return true
            }
            "createOrder" -> {
                val productId = uri.getQueryParameter("product_id") ?: ""
                // startCreateOrder returns early for an empty product_id, yet this target still
                // returns true.
                startCreateOrder(source, productId)
                return true
            }
            "ads_free_match" -> {
                Navigator.showFreeMatchGuide("team_msg")
                return true
            }

            "login" -> {
                Navigator.openBindAccount(activity, source)
                return true
            }
            else -> return false
        }
    }

    /**
     * Opens the profile with whatever the callback delivers, which can be null. Fetch errors are
     * ignored, and only exceptions thrown synchronously reach Crashlytics.
     */
    private fun openProfile(targetUid: Long, source: String, activity: Activity){
        try {
            UserService.getInstance().getUser(targetUid, object : ResultCallback<User> {
                override fun onResult(user: User?) {
                    Navigator.openProfile(activity, user, source)
                }

                override fun onError(e: Throwable) {
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun openPcCall(targetUid: Long, source: String)  {
        try {
            // If the top activity is null or is not a BaseActivity, this cast throws and the
            // exception is recorded instead of starting a call. The same reference is used later,
            // when the user arrives.
            val activity = Navigator.getTopActivity() as BaseActivity
            UserService.getInstance().getUser(targetUid, object : ResultCallback<User> {
                override fun onResult(user: User?) {
                    if (user != null) {
                        // source feeds both the call source and the backend store source.
                        PcHelper.createBuilder(user)
                            .setPageCode(33)
                            .setStoreChannel(ChatActionListener.general_popup_id)
                            .setPcSource(source)
                            .setBackendStoreSource(source)
                            .build()
                            .startCall(activity)
                    }
                }
                override fun onError(e: Throwable) {
                    // Errors are only logged at debug level.
                    getLogger().debug("pcCallWrap error: " + e.message)
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Does nothing if act is finishing. On a non-null result it reloads the current user, sets its
     * money from the result, saves the user and posts a sending GiftSelectionState on EventBus.
     * The pending pay info is cleared on both outcomes.
     */
    fun launchGooglePurchase(payInfo: PayInfo, act: Activity) {
        if (act.isFinishing) return
        GooglePlayPurchaseHelper.getInstance().buyProduct(act, payInfo, object : FinishCallback<PurchaseResult?> {
            override fun onFinished(result: PurchaseResult?) {
                if (result != null) {
                    SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                        override fun onUserLoaded(user: OldUser) {
                            user.money = result.money
                            SessionManager.getInstance().setUser(user, FinishCallback.DebugFinishCallback())
                            val state = GiftSelectionState()
                            state.giftId = result.money
                            state.setSending(true)
                            EventBus.getDefault().post(state)
                        }
                    })
                }
                PaymentPageManager.getInstance().clearPayInfo()
            }

            override fun onError(requestError: String) {
                Log.e("BasicDeploymentDialog", "GoogleBuy -> buy :error$requestError")
                PaymentPageManager.getInstance().clearPayInfo()
            }
        })
    }

    /**
     * Needs a live top activity and a non-empty productId. Synchronous exceptions go to
     * Crashlytics, while query errors are only logged.
     */
    fun startCreateOrder(source: String, productId: String){
        try {
            val activity = Navigator.getTopActivity()
            if (activity == null || activity.isFinishing) return
            if (TextUtils.isEmpty(productId)) return
            GooglePlayPurchaseHelper.getInstance().queryProducts(false, object : FetchCallback<List<ProductDetailsWrapper?>?> {
                override fun onFetched(productDetails: List<ProductDetailsWrapper?>?) {
                    if (productDetails == null || productDetails.isEmpty()) {
                        return
                    }
                    // Only the first entry is used, and a null first entry ends the flow silently.
                    val product = productDetails[0]
                    if (product != null) {
                        val payInfo = PayInfo()
                        payInfo.productDetailsWrapper = product // google play
                        payInfo.productId = product.productId
                        payInfo.storeChannelStr = source // 商品来源
                        // Only from is set on the backend parameters before they are serialised to
                        // JSON.
                        val bean: BackendStoreParamsBean = BackendStoreParamsBean()
                        bean.from=source
                        val paramsToJson = GsonUtils.toJson(bean)
                        payInfo.backendStoreSourceParams=paramsToJson

                        // online 支付
                        if (PaymentPageManager.getInstance().openPaymentPage(activity, payInfo)) {
                            return
                        }
                        // google play支付
                        launchGooglePurchase(payInfo, activity)
                    }
                }

                override fun onError(requestError: String) {
                    Log.e("BasicDeploymentDialog", "GoogleBuy -> querySkuDetails :error$requestError")
                }
            },productId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
