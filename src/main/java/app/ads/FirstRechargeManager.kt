/*
 * Decides whether an unpaid user is offered a first-recharge store item, runs a countdown for the
 * time-limited variant and builds the purchase dialog for it. fetchStoreList loads the current
 * user. Paid users get the offer hidden. Other users trigger a store-list fetch whose result goes
 * to onStoreListFetched, which chooses the item, starts the countdown, prefetches its video and
 * notifies listeners. When the countdown finishes, the list is fetched again. A successful
 * purchase updates the user's money, posts an event and hides the offer for good. All of this
 * state lives in the single instance returned by getInstance.
 */
package app.ads

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import app.analytics.MatchDetailMapper
import app.callback.FetchCallback
import app.callback.FinishCallback
import app.callback.UserCallback
import app.config.SessionManager
import app.download.DownloadListener
import app.download.DownloadManager
import app.util.CacheUtils
import app.util.PrefsManager
import app.util.TimeUtils
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.PayInfo
import com.renmeto.videochat.app.data.PurchaseResult
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.data.response.GetStoreListResponse
import com.renmeto.videochat.app.mvp.login.dialog.FirstRechargeDialog
import com.google.gson.Gson
import event.ErrorReporter
import event.GiftSelectionState
import java.io.File
import org.slf4j.LoggerFactory
import payment.googleplay.GooglePlayPurchaseHelper
import payment.googleplay.StoreRepository
import contact.ContactTracker

/**
 * 首充弹窗与倒计时管理
 */
class FirstRechargeManager private constructor() {
    private val logger = LoggerFactory.getLogger(FirstRechargeManager::class.java)

    private var countDownTimer: CountDownTimer? = null

    /**
     * True while the timer ticks with at least 999 ms left; every hide resets it.
     */
    private var countingDown = false

    /**
     * Set when an offer item is found; only a hide with clear set resets it, so it outlives a
     * finished countdown.
     */
    private var hasFirstRecharge = false

    var storeItem: GetStoreItemResponse? = null
        private set
    private var dialog: FirstRechargeDialog? = null

    val isActive: Boolean
        get() = countingDown || hasFirstRecharge

    val isShowing: Boolean
        get() {
            // Reflects only the dialog most recently built by showDialog or showDialogWithConvId.
            return dialog?.isPendingShow == true
        }
    private val listeners: MutableList<FirstRechargeListener> = ArrayList()

    private var tempRoot = ""

    /**
     * Name of the last video whose download succeeded; a repeat request for it is skipped.
     */
    private var loadedVideo = ""
    private var videoPath = ""
    var source = ""
        private set

    /**
     * 下载视频
     */
    private fun downloadVideo(fileName: String?) {
        if (fileName == null || fileName.isEmpty()) {
            return
        }

        if (!TextUtils.isEmpty(fileName) && fileName == loadedVideo) {
            return
        }

        // A file already present under tempRoot with this exact name also skips the download.
        val file = File(tempRoot, fileName)
        if (file.exists()) {
            return
        }

        DownloadManager.getInstance().run {
            enqueue(fileName, tempRoot, MatchDetailMapper.buildFileName(fileName), 10, object : DownloadListener {
                // Timeout and failure leave loadedVideo unchanged, so a later fetch retries the
                // same video.
                override fun onTimeout(message: String) {

                }

                override fun onFailed(message: String) {
                }

                override fun onSuccess(path: String) {
                    loadedVideo = fileName

                    videoPath = path
                }
            })
            resume(fileName)
        }
    }


    /**
     * 隐藏UI
     */
    private fun hideFirstRecharge(clear: Boolean) {
        // State is reset before listeners are told, so a listener reading isActive in onHidden
        // sees the new values.
        try {
            countingDown = false
            if (clear) {
                hasFirstRecharge = false
            }
            // Every hide clears source, including a hide caused by a finished countdown.
            source = ""
            listeners.forEach {
                it.onHidden(clear)
            }
            countDownTimer?.cancel()
        } catch (e: Exception) {
            logger.debug("hideFirstRecharge error:{}", e.message)
        }
    }


    private var endTime : Long = 0

    //试用剩余时长换算
    private fun computeRemainingTime(time: Long) : Long {

        var futureTime = time

        val now = TimeUtils.getServerTime()

        //获取本地缓存的时间
        val cacheTime = PrefsManager.getInstance().getLong("SHOW_POP_FIRST_RECHARGE" + SessionManager.getInstance().storedUid)

        //如果没有缓存时间，获取服务器时间并缓存本地
        if (cacheTime == 0L){
            futureTime += now
            PrefsManager.getInstance().putLong("SHOW_POP_FIRST_RECHARGE" + SessionManager.getInstance().storedUid, now)
        }else{//如果有缓存时间，直接用过期时间 减去 当前时间
            futureTime += cacheTime
        }

        endTime = futureTime

        return endTime - TimeUtils.getServerTime()
    }

    /**
     * Dismisses any previous dialog at once and returns the new one without showing it. Its buy
     * action tags the product, attaches the store parameters as JSON and starts the purchase in
     * the given activity.
     */
    fun showDialog(from: String, activity: Activity?, backendStoreSource:String, backendReason:String): FirstRechargeDialog? {
        dialog?.dismissNow()
        val dialog = FirstRechargeDialog()
        this.dialog = dialog
        storeItem?.let {
            dialog.setStoreItem(it)
        }
        dialog.setFrom(from)
        dialog.setBuyListener { product ->
            val info = product.convertPayInfo("match_product")

            val params = BackendStoreParamsBean()
            params.setRecharge_reason(backendReason)
            params.setStore_type("first_recharge_popup")
            params.setFrom(backendStoreSource)

            logger.debug("StartStoreActivityUtils params : {}", Gson().toJson(params))

            info.setBackendStoreSourceParams(Gson().toJson(params))
            info.setStoreChannel(AppConstants.ChatActionListener.first_recharge_popup)


            startPurchase(info, activity)
        }
        return dialog
    }

    /**
     * Same as showDialog, except the conversation id is also put on the PayInfo passed to the
     * purchase.
     */
    fun showDialogWithConvId(from: String, activity: Activity?, backendStoreSource:String, backendReason:String, convId: String?): FirstRechargeDialog? {
        dialog?.dismissNow()
        val dialog = FirstRechargeDialog()
        this.dialog = dialog
        storeItem?.let {
            dialog.setStoreItem(it)
        }
        dialog.setFrom(from)
        dialog.setBuyListener { product ->
            val info = product.convertPayInfo("match_product")

            val params = BackendStoreParamsBean()
            params.setRecharge_reason(backendReason)
            params.setStore_type("first_recharge_popup")
            params.setFrom(backendStoreSource)

            logger.debug("StartStoreActivityUtils params : {}", Gson().toJson(params))

            info.setBackendStoreSourceParams(Gson().toJson(params))
            info.setStoreChannel(AppConstants.ChatActionListener.first_recharge_popup)
            info.setConvId(convId)

            startPurchase(info, activity)
        }
        return dialog
    }

    fun init() {
        // tempRoot is the folder downloadVideo checks and saves into, so it is set before the
        // first fetch.
        tempRoot = CacheUtils.getTempRoot(CCApplication.getInstance()).absolutePath

        fetchStoreList()
    }

    /**
     * Prefers an item flagged isLimitOneLife, then one flagged isNoLimitOneLife. If the response
     * is null or has neither item, the callback runs and the offer is hidden with clear set. The
     * callback is not invoked when an offer is found.
     */
    fun onStoreListFetched(response: GetStoreListResponse?, callback: (() -> Unit)?) {
        if (null != response) {
            val free = response.storeList.firstOrNull { it.isLimitOneLife }

            if (free != null) {

                val time = computeRemainingTime(free.duration)
                // A negative remaining time, meaning the offer has expired, starts no countdown,
                // yet the item is still stored and listeners are still told it is shown.
                if (time >= 0) startCountdown(time)

                source = "first_time"
                hasFirstRecharge = true
                storeItem = free
                free.video?.let {
                    if (it.isNotEmpty()) downloadVideo(it)
                }

                listeners.forEach {
                    it.onShown()
                }

                return
            }

            // The fallback item sets no countdown, so only hasFirstRecharge keeps isActive true.
            val pay = response.storeList.firstOrNull { it.isNoLimitOneLife }

            if (pay != null) {
                source = "first"
                hasFirstRecharge = true
                storeItem = pay
                pay.video?.let {
                    if (it.isNotEmpty()) downloadVideo(it)
                }


                listeners.forEach {
                    it.onShown()
                }
                return
            }
        }
        callback?.invoke()
        hideFirstRecharge(true)
    }

    fun startCountdown(duration: Long) {
        // The earlier timer is cancelled first, so at most one countdown notifies listeners.
        countDownTimer?.cancel()

        val timer = object : CountDownTimer(duration, 1000L) {
            override fun onFinish() {
                fetchStoreList()
                // Hiding without clear keeps hasFirstRecharge and storeItem, so the offer stays
                // active until the refetch decides otherwise.
                hideFirstRecharge(false)
            }

            override fun onTick(milliseconds: Long) {
                countingDown = milliseconds >= 999L
                // An exception from one listener stops the remaining listeners for that tick but
                // does not stop the timer.
                try {
                    listeners.forEach {
                        it.onTick(milliseconds)
                    }
                } catch (e: Exception) {
                }
            }
        }

        countDownTimer = timer
        timer.start()
    }

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    fun addListener(listener: FirstRechargeListener?) {
        if (listener != null) {
            // Duplicates are not checked, so a listener added twice is notified twice.
            listeners.add(listener)
        }
    }

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    fun removeListener(listener: FirstRechargeListener?) {
        if (null != listener) {
            try {
                // ArrayList.remove drops only the first matching entry.
                listeners.remove(listener)
            } catch (ignored: Exception) {
            }
        }
    }

    fun startPurchase(product: PayInfo, activity: Activity?) {
        GooglePlayPurchaseHelper.getInstance().buyProduct(activity, product,
                object : FinishCallback<PurchaseResult> {
                    override fun onFinished(result: PurchaseResult?) {
                        // A null result, such as a purchase without an outcome, changes nothing.
                        if (result != null) {
                            SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                                override fun onUserLoaded(oldUser: OldUser) {
                                    // The money from the purchase result replaces the loaded
                                    // user's balance before the user is saved. The same value is
                                    // also posted as giftId on a GiftSelectionState event.
                                    oldUser.setMoney(result.money)
                                    SessionManager.getInstance().setUser(oldUser, FinishCallback.DebugFinishCallback())
                                    val event = GiftSelectionState()
                                    event.giftId = result.money
                                    event.isSending = true
                                    EventBus.getDefault().post(event)
                                    PrefsManager.getInstance().putInt("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);
                                    // A completed purchase clears the offer permanently for this
                                    // session's state.
                                    hideFirstRecharge(true)
                                    ContactTracker.update(false)
                                }
                            })
                        }
                    }
                    override fun onError(reason: String) {
                        ErrorReporter.report(reason)
                    }
                });
    }

    fun fetchStoreList(callback: (() -> Unit)? = null) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(currentUser: OldUser?) {
                // A null user counts as unpaid and still gets the store list.
                if (currentUser != null && currentUser.hasPaid()) {
                    hideFirstRecharge(true)
                } else {
                    StoreRepository.getInstance().fetchStoreList(object : FetchCallback<GetStoreListResponse?> {
                        override fun onFetched(result: GetStoreListResponse?) {
                            onStoreListFetched(result, callback)
                        }

                        override fun onError(reason: String) {
                            // On a fetch error the offer is hidden, but the callback passed to
                            // fetchStoreList is not invoked.
                            hideFirstRecharge(true)
                        }
                    })
                }

            }
        })
    }

    companion object {
        /**
         * The holder object creates the instance on first access, and every caller shares it.
         */
        fun getInstance(): FirstRechargeManager = InstanceHolder.manager
    }

    private object InstanceHolder {
        val manager = FirstRechargeManager()
    }
}
