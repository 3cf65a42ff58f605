/*
 * Keeps one shared per-call countdown. On each tick it works out the seconds left in the current
 * minute and, while the user's gems fall short of the required amount, sends warnings to a single
 * listener. initialize must run first to set the required gems, the initial shortfall and the
 * thresholds from remote config. updateBalance re-checks the balance during the call. Because the
 * instance is a singleton, this state carries over between calls until initialize runs again.
 */
package com.renmeto.videochat.app.mvp.videocall

import app.config.RemoteConfigManager2
import com.renmeto.videochat.app.data.OldUser
import org.slf4j.LoggerFactory

/**
 * Counts down each minute of a call and notifies the listener while the
 * user's gems don't cover the required amount.
 *
 */
class VideoCallGemTimer private constructor() {
    companion object {
        @JvmStatic
        val instance: VideoCallGemTimer = VideoCallGemTimer()
    }

    private val logger = LoggerFactory.getLogger(VideoCallGemTimer::class.java)

    /**
     * The three thresholds are counted in seconds left in the current minute, not in elapsed
     * seconds.
     */
    private var alertSeconds = 0L
    private var gemWindowSeconds = 0L
    private var freeAlertSeconds = 0L
    private var requiredGems = 0
    private var insufficientFunds = false
    private var freeMode: Boolean = false
    private var listener: GemOutListener? = null


    fun initialize(
        minimumGems: Int,
        oldUser: OldUser,
    ) {
        requiredGems = minimumGems;
        // Short only when the required gems exceed the balance; an equal balance counts as enough.
        insufficientFunds = requiredGems > oldUser.money;
        gemWindowSeconds = RemoteConfigManager2.getInstance().pcCommodityEntrance
        alertSeconds = RemoteConfigManager2.getInstance().strongReminder
        freeAlertSeconds = RemoteConfigManager2.getInstance().halfScreenStorePopupTiming
        freeMode =  RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled
    }

    fun updateBalance(
        oldUser: OldUser,
    ) {
        insufficientFunds = requiredGems > oldUser.money;
        // Fires on every update that finds enough gems, not only when the state changes from short
        // to enough.
        if(insufficientFunds == false) {listener?.onBalanceRestored()}
    }

    fun onTick(seconds: Long) {
        // Seconds left in the current minute: 125 elapsed seconds give 60 - 5 = 55, and a whole
        // minute such as 120 gives 60.
        val remainingSeconds = 60 - seconds % 60;

        if (remainingSeconds<=0) {
            listener?.onFinish()
        }

        // While the balance covers the requirement, no warnings are raised at all.
        if (!insufficientFunds) {
            return
        }

        if (remainingSeconds in 1..gemWindowSeconds) {
            listener?.onGemWarning(remainingSeconds)
        }

        // freeMode decides which of the free and alert warnings can fire, and that warning may
        // fire on the same tick as the gem warning.
        if (freeMode) {
            if (remainingSeconds <= freeAlertSeconds) {
                listener?.onFreeWarning(remainingSeconds)
            }
        } else {
            if (remainingSeconds <= alertSeconds) {
                listener?.onAlertWarning(remainingSeconds)
            }
        }
    }

    fun setListener(listener: GemOutListener) {
        this.listener = listener
    }

    interface GemOutListener {
        fun onBalanceRestored()
        fun onGemWarning(seconds: Long)
        fun onFreeWarning(seconds: Long)
        fun onAlertWarning(seconds: Long)
        fun onFinish()
    }
}
