/*
 * Holds one deeplinked user until show() can start a paid call flow for them from the current
 * activity. show reads the pending user without clearing it. Only the callback's onBalanceEnough
 * clears it, so after a low-balance result the user stays pending for a later show().
 */
package app.match

import app.selveren.PcCallback
import app.selveren.PcHelper
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity

/**
 * 用于暂存通过 deeplink 跳转过来的 PC 目标用户。
 */
object ProfileDeeplinkHelper {
    /**
     * Single slot: a second setPending replaces any earlier user.
     */
    private var pendingUser: User? = null

    fun setPending(pendingUser: User) {
        this.pendingUser = pendingUser
    }

    fun hasPending(): Boolean {
        return pendingUser != null
    }

    fun clear() {
        pendingUser = null
    }

    fun show() {
        // Returns without side effects when nothing is pending, or when there is no live
        // BaseActivity, so the user stays stored.
        val user = pendingUser ?: return
        val ctx = CCApplication.getInstance().getCurrentActivity()
        val activity = ctx as? BaseActivity ?: return
        if (activity.isFinishing) return
        val pager = PcHelper.createBuilder(user)
            .setPageCode(24)
            .setPcSource("profile_deeplink")
            .setWaterPageType("profile_deeplink")
            .setStoreChannel(AppConstants.ChatActionListener.profile_deeplink)
            .setFee(3)
            .setPcCallback(DeeplinkCallback())
            .build()
        pager.startCall(activity)
    }

    private class DeeplinkCallback : PcCallback {
        override fun onBalanceLow() {
        }

        override fun onBalanceEnough() {
            clear()
        }
    }
}
