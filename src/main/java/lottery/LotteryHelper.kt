/*
 * Keeps the signed-in user's lucky-draw campaign state in one process-wide object: whether the
 * user may take part, the server config, and store items derived from it. After init() registers
 * for EventBus and IM match notices, the first qualifying app-config event decides
 * luckDrawEnabled. refresh() then fetches the config, looks up store prices for its products
 * through Google Play billing, and only then publishes the result to config. Each published or
 * cleared config is announced with LotteryConfigChangeEvent, and another refresh is scheduled
 * shortly after the campaign ends. Buying a listed product clears the config, release() undoes
 * init(), and the remaining methods read config for UI, payment tagging and analytics.
 */
package lottery

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.text.TextUtils

import app.callback.FetchCallback
import app.config.ImMessageManager
import app.config.SessionManager
import app.im2.IMCommandDispatcher
import app.util.ApiClient2
import app.util.GsonUtils
import app.util.PrefsManager
import app.util.StatisticUtils
import app.util.TaskScheduler
import app.util.TimeUtils

import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.PayInfo
import com.renmeto.videochat.app.data.ProductDetailsWrapper
import com.renmeto.videochat.app.data.request.AddUserLuckDrawThresholdRequest
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.LotteryConfigResponse

import common.AppMapper

import event.AppConfigChangedEvent
import event.BuyProductEvent

import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory

import payment.googleplay.GooglePlayPurchaseHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LotteryHelper {
    /**
     * Null until the first qualifying config event. It is then true only for a user in the
     * lucky-draw group outside review, and both refresh() and isActive() require true.
     */
    private var luckDrawEnabled: Boolean? = null

    @Volatile
    var config: LotteryConfigResponse? = null
        private set

    private val logger = LoggerFactory.getLogger(LotteryHelper::class.java)

    // 用户当前选中的商品标识
    private var selectedProductId: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppConfigFinish(event: AppConfigChangedEvent) {
        // Only the first config event of a signed-in user is acted on (a request without a token
        // gets 1001). Later events are ignored.
        if (luckDrawEnabled == null && !TextUtils.isEmpty(SessionManager.getInstance().storedToken)) {
            logger.debug(
                "lottery 抽奖开关是否开启: {}",
                event.config.isLuckDrawGroup
            )
            // Review mode turns the feature off even for group members, while the statistic below
            // still reports the raw group flag.
            luckDrawEnabled = event.config.isLuckDrawGroup && !event.config.isInReview
            refresh()
            StatisticUtils.create("LUCKY_DRAW")
                .putParam(
                    "lucky_draw_user", if (event.config.isLuckDrawGroup) {
                        "1"
                    } else {
                        "0"
                    }
                )
                .submit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyProductSuccess(event: BuyProductEvent) {
        logger.debug(
            "lottery LotteryHelper收到支付成功通知 支付商品id: {}",
            event.productId
        )
        if (!event.productId.isNullOrEmpty()) {
            resetOnPurchase(event.productId)
        }
    }

    /**
     * Keeps the id, stamps the chosen expiry on the current config and uses up one chance, so
     * surplusNum 3 becomes 2. Without a config, only the id is kept.
     */
    fun selectProduct(productId: String, expireTime: Long) {
        selectedProductId = productId
        config?.apply {
            this.selectProdExpire = expireTime
            this.surplusNum--
        }
    }

    /**
     * Clears the config only when the bought product is a lottery product. The posted flag is then
     * false, because isActive() on a null config sees a negative time left.
     */
    fun resetOnPurchase(productId: String) {
        if (config?.productItemList?.any { TextUtils.equals(productId, it.productId) } == true) {
            logger.debug(
                "lottery 抽奖商品购买成功， 重置抽奖信息"
            )
            config = null
            EventBus.getDefault().post(LotteryConfigChangeEvent(isActive()))
        }
    }

    /**
     * Starts the chain LuckDrawConfigCallback → queryLocalPrices → ProductDetailsCallback, the
     * only place that stores fetched data in config. Nothing is requested while luckDrawEnabled
     * isn't true.
     */
    fun refresh() {
        if (luckDrawEnabled != true) {
            return
        }
        logger.debug(
            "lottery 开始刷新抽奖配置信息"
        )
        val requestData = BaseRequest().apply {
            token = SessionManager.getInstance().storedToken
        }

        ApiClient2.getApiService().getLuckDrawConfig(requestData)
            .enqueue(LuckDrawConfigCallback())
    }

    /**
     * Undoes init() and drops the config and any pending delayed refresh. luckDrawEnabled keeps
     * its value, so refresh() stays gated by the earlier decision.
     */
    fun release() {
        config = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        ImMessageManager.getInstance().listenerRegistry.removeMatchListener(refreshListener)
        TaskScheduler.cancel(refreshRunnable)
    }

    /**
     * Elvis binds tighter than !=, so remaining and total chances are compared with missing values
     * read as 0. For example, 3 of 5 left while active gives true.
     */
    fun hasSpentChance(): Boolean {
        return isActive() && config?.surplusNum ?: 0 != config?.allNum ?: 0
    }

    /**
     * Time left is counted in server seconds and must exceed 5. With expiry 1000, server time 994
     * leaves 6 and passes, while 995 leaves 5 and fails. A null config reads as expiry 0 and is
     * never active.
     */
    fun isActive(): Boolean {
        val duration = (config?.activityExpire ?: 0) - TimeUtils.getServerUnixSeconds()
        return luckDrawEnabled == true
                && duration > 5
                && (config?.surplusNum ?: 0) > 0
    }

    /**
     * Returns an item only once the campaign is no longer active, for the server's selectProd,
     * when its sortNumber isn't 1 and at least 5 seconds of the selection expiry remain. With
     * expiry 2000, time 1995 passes and 1996 does not.
     */
    fun getSelectedStoreItem(): GetStoreItemResponse? {
        if (isActive()) {
            return null
        }
        val prodId = config?.selectProd ?: ""
        if (prodId.isNullOrEmpty()) {
            return null
        }
        // config was non-null when selectProd was read above, because a null config yields an
        // empty id.
        val prod = config!!.productItemList.firstOrNull { TextUtils.equals(prodId, it.productId) }
        var storeItem: GetStoreItemResponse? = null
        if (prod != null) {
            val remain = (config?.selectProdExpire ?: 0) - TimeUtils.getServerUnixSeconds()
            logger.debug(
                "lottery 活动商品是否已过期 过期时间:{} 当前时间：{}",
                (config?.selectProdExpire ?: 0), TimeUtils.getServerUnixSeconds()
            )
            if (prod.sortNumber != 1 && remain >= 5) {
                storeItem = prod.convertToStoreItem()
            }
            storeItem?.expireTime = config?.selectProdExpire ?: 0
        }
        return storeItem
    }

    /**
     * True only when the id matches a lottery product flagged isGemMax; with no config it is
     * false.
     */
    fun isGemMaxProduct(productId: String): Boolean {
        return config?.productItemList?.any { TextUtils.equals(productId, it.productId) && it.isGemMax } == true
    }

    /**
     * Converts the first lottery product with this id, or returns null for an empty or unmatched
     * id.
     */
    fun getStoreItem(productId: String): GetStoreItemResponse? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        for (prod in config!!.productItemList) {
            if (TextUtils.equals(productId, prod.productId)) {
                return prod.convertToStoreItem()
            }
        }
        return null
    }

    /**
     * Builds analytics values from the current config, or returns an empty map when there is none.
     * times is the number of chances used, so allNum 5 and surplusNum 3 give "2"; price comes from
     * the first product only.
     */
    fun getTrackingParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        config?.apply {
            params["cumu_recharge_amount"] = totalAmount.toString()
            params["doorsill"] = thresholdAmount.toString()
            if (!productItemList.isNullOrEmpty()) {
                params["price"] = productItemList[0].dollarPrice.toString()
            }
            params["chance"] = totalChance.toString()

            params["times"] = (allNum - surplusNum).toString()
        }

        return params
    }

    fun getCurrentConfig(): LotteryConfigResponse? = config

    fun refreshConfig() = refresh()

    fun markLotteryProduct(payInfo: PayInfo) = tagPayInfo(payInfo)

    fun tagPayInfo(payInfo: PayInfo) {
        val purchaseChannel = AppConstants.ChatActionListener.lucky_draw
        payInfo.storeChannel = purchaseChannel
        val sourceParams = payInfo.backendStoreSourceParams
        // extraMap gets its own map without "from". The second map built below adds the channel
        // tag only for the backend JSON.
        payInfo.extraMap = getTrackingParams()
        val copy = getTrackingParams().apply {
            put("from", purchaseChannel.tag)
        }

        // With no existing source JSON, the params become it; otherwise they are merged into it.
        if (TextUtils.isEmpty(sourceParams)) {
            payInfo.backendStoreSourceParams = GsonUtils.toJson(copy)
        } else {
            payInfo.backendStoreSourceParams = GsonUtils.mergeJson(
                sourceParams,
                GsonUtils.toJson(copy)
            )
        }
    }

    /**
     * onAppConfigFinish only sees events posted after this registration. The isRegistered check
     * keeps repeated calls from registering twice.
     */
    fun init() {
        logger.debug(
            "lottery 抽奖相关初始化"
        )
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ImMessageManager.getInstance().listenerRegistry.addMatchListener(refreshListener)
    }

    /**
     * A match notice from IM triggers a refresh, which still does nothing unless luckDrawEnabled
     * is true.
     */
    private val refreshListener = object :
        IMCommandDispatcher.NoOpMatchListener() {
        override fun onMatchNotice() {
            super.onMatchNotice()
            logger.debug(
                "lottery 收到刷新抽奖信息的commond消息"
            )
            refresh()
        }
    }

    /**
     * Held as one instance so that release() can cancel the delayed refresh posted after a config
     * arrives.
     */
    private val refreshRunnable: Runnable = Runnable { refreshConfigTask() }

    private fun refreshConfigTask() {
        refresh()
    }

    /**
     * Without a product list there is nothing to price, so the config is cleared and listeners are
     * told false. Otherwise all product ids are queried in one billing call.
     */
    private fun queryLocalPrices(response: LotteryConfigResponse?) {
        if (response == null || response.productItemList == null) {
            config = null
            EventBus.getDefault().post(LotteryConfigChangeEvent(false))
            return
        }
        val productIds = ArrayList<String>()
        for (productItem in response.productItemList) {
            productIds.add(productItem.productId)
        }
        logger.debug(
            "lottery 开始查询抽奖商品的本地价格"
        )
        GooglePlayPurchaseHelper.getInstance()
            .queryProducts(false, ProductDetailsCallback(response), *productIds.toTypedArray())
    }

    /**
     * On success, the body's data, possibly null, goes on to pricing. A failure is only logged and
     * leaves config as it was.
     */
    class LuckDrawConfigCallback : Callback<HttpResponse<LotteryConfigResponse>> {
        override fun onResponse(
            call: Call<HttpResponse<LotteryConfigResponse>>,
            response: Response<HttpResponse<LotteryConfigResponse>>
        ) {
            logger.debug(
                "lottery 获取抽奖配置信息成功：{}",
                GsonUtils.toJson(response.body()?.data)
            )
            queryLocalPrices(response.body()?.data)
        }

        override fun onFailure(
            call: Call<HttpResponse<LotteryConfigResponse>>,
            t: Throwable
        ) {
            logger.debug(
                "lottery 开始刷新抽奖配置信息失败: {}",
                AppMapper.errorMessage(t)
            )
        }
    }

    class ProductDetailsCallback(private val response: LotteryConfigResponse?) :
        FetchCallback<List<ProductDetailsWrapper>> {
        override fun onFetched(productDetailsWrapperList: List<ProductDetailsWrapper>) {
            // An empty billing result clears the config just like a missing product list.
            if (productDetailsWrapperList.isEmpty() || response == null) {
                config = null
                EventBus.getDefault().post(LotteryConfigChangeEvent(false))
                return
            }
            val productDetailsMap = HashMap<String, ProductDetailsWrapper>()
            // Details are keyed by productId; if ids repeat, the last entry wins.
            for (productDetailsWrapper in productDetailsWrapperList) {
                productDetailsMap[productDetailsWrapper.productId] = productDetailsWrapper
            }
            for (productItem in response.productItemList) {
                val productDetails = productDetailsMap[productItem.productId]
                // Products that billing did not return keep the price and details they arrived
                // with.
                if (productDetails != null) {
                    productItem.storePrice = productDetails.price
                    productItem.productDetailsWrapper = productDetails
                }
                logger.debug(
                    "lottery 查询抽奖信息的本地价格信息 details：{}",
                    productDetails
                )
            }
            // config is set before posting, so subscribers and isActive() read the new data.
            config = response
            EventBus.getDefault().post(LotteryConfigChangeEvent(isActive()))

            // Schedules one refresh 5 seconds after the campaign ends; for example, 60 s left
            // gives a delay of 65000 ms.
            val duration = (config?.activityExpire ?: 0) - TimeUtils.getServerUnixSeconds()
            if (duration > 5) {
                TaskScheduler.postDelayed(refreshRunnable, (duration + 5) * 1000)
            }
            logger.debug(
                "lottery 开始通知页面刷新抽奖配置信息"
            )
        }

        override fun onError(reason: String) {
        }
    }

    /**
     * Uploads the current totalChance once per level for each user. If "2" is stored and
     * totalChance is 3, "3" is sent; a missing config counts as "0".
     */
    fun uploadThreshold() {
        val uploadedLevelString = PrefsManager.getInstance().getStringForUser(
            SessionManager.getInstance().storedUid,
            "UPLOAD_LOTTERY_THRESHOLD_LEVEL"
        )
        val curLevelString = config?.totalChance?.toString() ?: "0"
        if (TextUtils.equals(uploadedLevelString, curLevelString)) {
            return
        }
        logger.debug(
            "lottery 现实抽奖转盘时上报用户当前的门槛 当前门槛为: {}",
            curLevelString
        )
        val request = AddUserLuckDrawThresholdRequest()
        request.token = SessionManager.getInstance().storedToken
        request.totalChance = curLevelString
        ApiClient2.getApiService()
            .addUserLuckDrawThreshold(request)
            .enqueue(ApiClient2.IgnoreResponseCallback())
        // The level is saved as soon as the call is queued, not when a response arrives.
        PrefsManager.getInstance().putStringForUser(
            SessionManager.getInstance().storedUid,
            "UPLOAD_LOTTERY_THRESHOLD_LEVEL", curLevelString
        )
    }

}
