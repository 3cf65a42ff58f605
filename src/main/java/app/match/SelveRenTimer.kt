package app.match

import android.os.Handler
import backpack.BackpackManager
import app.callback.UserCallback
import app.config.RemoteConfigManager2
import app.config.SessionManager
import app.util.TimeUtils
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.user.User
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SelveRenTimer private constructor() {
    private val logger: Logger = LoggerFactory.getLogger(SelveRenTimer::class.java)

    /**
     * Listener for call timer events.
     */
    interface CallTimerListener {
        /**
         * Called when the call time limit is reached.
         * @param user The [User] object containing call information.
         */
        fun onLimitReached(user: User)

        /**
         * Called when a warning threshold is reached.
         * @param maxCount [Boolean] the current pause state of the timer.
         * @param count [Long] representing the count value that triggered the warning.
         */
        fun onWarning(maxCount: Boolean, count: Long)

        /**
         * Called when the call time is up (remaining time has reached 0).
         */
        fun onTimeUp()

        /**
         * Called with the remaining call time in seconds.
         * @param count [Long] representing the remaining time.
         */
        fun onRemaining(count: Long)

        /**
         * Called periodically during countdown with the current countdown value.
         * @param count [Long] representing the current countdown value.
         */
        fun onCountdown(count: Long)

        /**
         * Called when user money is checked.
         * @param user The [OldUser] object with updated user information.
         */
        fun onMoneyChecked(user: OldUser)

        /**
         * Called when the call limit is reached while the balance is sufficient.
         */
        fun onFreeLimit()

        /**
         * Called when the timer is reset or the balance is sufficient again.
         */
        fun onReset()
    }

    private var startTime: Long = 0 // Timestamp when the call started.
    private var pauseStart: Long = 0 // Timestamp when the call was paused.
    private var callLimit: Long = 0 // Maximum call duration.
    private var warnAt: Long = 0 // Time to trigger the first warning.
    private var maxCount: Long = 0 // Time window for warnings near the first threshold.
    private var pauseMaxCount: Long = 0 // Countdown window while paused.
    private var isHalfScreenStorePopupEnabled = false // Half screen store popup switch.
    private var halfScreenStorePopupTiming: Long = 0 // Half screen store popup timing.
    private var limitReached = false // Indicates if the balance is below the call fee.
    private var isPause = false // Indicates if the call is paused.
    private var needMoney = 0
    private var isEnableFeeSelveRen = false
    private var user: User = User()
    private var listener: CallTimerListener? = null
    /**
     * Handler() binds to the Looper of the thread that creates the singleton, so ticks run on that
     * thread.
     */
    private val handler = Handler()
    private var runnable: Runnable? = Runnable { tick() }

    /**
     * Resets the timer and removes the listener.
     */
    fun reset() {
        // onReset is sent before the listener is dropped, so the current listener still hears it.
        listener?.onReset()
        listener = null
        runnable?.let { handler.removeCallbacks(it) }
        limitReached = false
        isPause = false
        startTime = 0
        pauseStart = 0
        runnable = null
    }

    /**
     * Marks the timer as paused and records when the pause started.
     */
    fun pause() {
        // Only the first pause is recorded; later calls keep the original pauseStart until reset()
        // clears it.
        if (0L == pauseStart) {
            pauseStart = TimeUtils.getNanoTimeSeconds()
            isPause = true
        }
    }

    /**
     * Starts the user timer.
     * @param user The [User] object containing call information.
     */
    fun start(user: User, oldUser: OldUser) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(oldUser: OldUser) {
                callLimit = RemoteConfigManager2.getInstance().rvcAutomaticPc
                warnAt = RemoteConfigManager2.getInstance().matchCommodityEntrance
                maxCount = RemoteConfigManager2.getInstance().strongReminder
                pauseMaxCount = RemoteConfigManager2.getInstance().pcCommodityEntrance
                halfScreenStorePopupTiming = RemoteConfigManager2.getInstance().halfScreenStorePopupTiming
                isHalfScreenStorePopupEnabled = RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled
                isPause = false
                this@SelveRenTimer.user = user
                needMoney = user.rvcToPcFee
                isEnableFeeSelveRen = user.isSelveRenFee
                val selectedPcCoupon = BackpackManager.selectedPcCoupon
                var tempNeedMoney = needMoney
                if (selectedPcCoupon != null) {
                    tempNeedMoney = selectedPcCoupon.getDiscountPrice(needMoney, isEnableFeeSelveRen)
                }
                // A balance equal to the discounted fee counts as enough; only a strictly higher
                // fee sets limitReached.
                limitReached = tempNeedMoney > oldUser.money
                // Keeps an existing startTime, so a repeated start() continues the current clock;
                // markStart() overrides it.
                if (startTime == 0L) {
                    startTime = TimeUtils.getNanoTimeSeconds()
                }
                // A new runnable is needed because reset() leaves it null.
                runnable = Runnable {
                    tick()
                }
                tick()
            }
        })
    }

    /**
     * Refreshes the user money.
     */
    fun refresh(oldUser: OldUser) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(oldUser: OldUser) {
                val selectedPcCoupon = BackpackManager.selectedPcCoupon
                var tempNeedMoney = needMoney
                if (selectedPcCoupon != null) {
                    tempNeedMoney = selectedPcCoupon.getDiscountPrice(needMoney, isEnableFeeSelveRen)
                }
                limitReached = tempNeedMoney > oldUser.money
                // onMoneyChecked is always sent; onReset only when the balance now covers the fee.
                // Ticking and config are not changed here.
                listener?.onMoneyChecked(oldUser)
                if (!limitReached) {
                    listener?.onReset()
                }
            }
        })
    }

    /**
     * Marks the start time of the call.
     */
    fun markStart() {
        startTime = TimeUtils.getNanoTimeSeconds()
    }

    /**
     * Returns whether the timer is paused.
     * @return `true` if the timer is paused, `false` otherwise.
     */
    fun isPaused(): Boolean {
        return isPause
    }

    fun setListener(onMatchPre2PcListener: CallTimerListener) {
        this.listener = onMatchPre2PcListener
    }

    /**
     * Cancels any queued tick first, so calling tick() directly never leaves two loops running.
     */
    private fun tick() {
        runnable?.let { handler.removeCallbacks(it) }
        val now = TimeUtils.getNanoTimeSeconds()
        // Seconds since startTime; pausing does not shift startTime, so paused time still counts
        // toward used and remaining.
        val used = now - startTime
        val remaining = callLimit - used
        if (remaining > 0L) {
            listener?.onRemaining(remaining)
        } else {
            listener?.onTimeUp()
        }
        if (limitReached) {
            if (!isPause) {
                if (used >= warnAt && remaining > 0) {
                    listener?.onCountdown(remaining)
                }
                if (used >= callLimit) {
                    listener?.onLimitReached(user)
                    // reset() nulls runnable, so the postDelayed at the end of this tick is
                    // skipped and the loop stops after the limit.
                    reset()
                }
                val rvcPopupOpen = RemoteConfigManager2.getInstance().rvcPurchasePopupSwitch.toInt() == 1
                // The warning fires only when the remote switch equals 1 and 1 <= remaining <=
                // maxCount.
                if (rvcPopupOpen && 1L <= remaining && remaining <= maxCount) {
                    listener?.onWarning(isPause, remaining)
                }
            } else {
                val pauseUsed = TimeUtils.getNanoTimeSeconds() - pauseStart
                // The paused countdown repeats every 60 s: pauseUsed 75 gives exceed60 15 and
                // remain60 45. remain60 stays in 1..60 and never reaches 0.
                val exceed60 = pauseUsed % 60L
                val remain60 = 60L - exceed60
                if (1L <= remain60 && remain60 <= pauseMaxCount) {
                    listener?.onCountdown(remain60)
                }
                if (isHalfScreenStorePopupEnabled) {
                    // When the half-screen popup is enabled, its timing replaces maxCount as the
                    // paused warning threshold.
                    if (remain60 <= halfScreenStorePopupTiming) {
                        listener?.onWarning(isPause, remain60)
                    }
                } else {
                    if (remain60 <= maxCount) {
                        listener?.onWarning(isPause, remain60)
                    }
                }
            }
        } else if (!isPause && used >= callLimit) {
            listener?.onFreeLimit()
        }
        // Reschedules one second later only while runnable is set; after reset() no further ticks
        // run.
        runnable?.let { handler.postDelayed(it, 1000L) }
    }

    companion object {
        /**
         * Returns the singleton instance of [SelveRenTimer].
         * @return The singleton [SelveRenTimer] instance.
         */
        val instance: SelveRenTimer = InstanceHolder.instance
    }

    /**
     * Singleton holder for [SelveRenTimer].
     */
    private object InstanceHolder {
        val instance: SelveRenTimer = SelveRenTimer()
    }
}
