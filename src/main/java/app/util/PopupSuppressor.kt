/*
 * Process-wide popup gate: shouldSuppress is true once a match stage has started or after
 * suppress(). reset() clears only the manual flag and refreshes PC coupon backpack data when a
 * coupon is selected.
 */
package app.util

import app.match.MatchStageTracker
import backpack.BackpackManager
import com.renmeto.videochat.app.data.backpack.BackpackConstant

object PopupSuppressor {

    private var suppressed = false

    fun suppress() {
        suppressed = true
    }

    fun isSuppressed(): Boolean = suppressed

    fun shouldSuppress(): Boolean {
        return MatchStageTracker.getInstance().hasStarted() || suppressed
    }

    fun reset() {
        suppressed = false
        // 确保背包PC Coupon数据是最新的
        if (BackpackManager.selectedPcCoupon != null) {
            BackpackManager.fetchBackpackList(BackpackConstant.TYPE_PC_COUPON)
        }
    }
}
