/*
 * Base for ad dialogs that lets only one dialog of each concrete class show at a time and ties the
 * dialog's life to AdsManager. Showing goes through showIfAllowed, which checks a per-class count,
 * whether the ads activity is up, and the popup suppressor. onCreate registers an ads listener and
 * raises AdsManager's exit page count. onDestroyView reverses both, lowers the class count and
 * stores the close time.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import app.ads2.AdsManager
import app.config3.UserRewardConfig
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import app.util.Navigator
import app.util.PopupSuppressor
import app.util.StatisticUtils
import app.util.TimeUtils

open class BaseAdsDialog : BaseDialog() {
    /**
     * Forwards AdsManager callbacks to the open hooks. It is added in onCreate and removed in
     * onDestroyView, so it only fires between those two calls.
     */
    private val adsListener = object : AdsManager.AdsListenerAdapter() {
        override fun onAdsStart() {
            onAdDismissed()
        }

        // Once an ad is on screen, the dialog closes straight after onAdReady runs, even if a
        // subclass overrides onAdReady without calling super.
        override fun onAdsShown() {
            onAdReady()
            dismissNow()
        }

        override fun onAdsConfigChanged(e: UserRewardConfig) {
            onAdEvent(e)
        }
    }

    open fun onAdEvent(e: UserRewardConfig) {}
    open fun onAdReady() {
        dismissNow()
    }

    open fun onAdDismissed() {}
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * Counts are keyed by the concrete class name and shared by every instance. Two different
     * subclasses can be open together, but two of the same class cannot.
     */
    companion object {
        // 每个弹窗类当前显示的数量
        private val showCounts = HashMap<String, Int>()
    }

    /**
     * The three track methods report the same source, type and ad type, read from AdsManager at
     * call time, and differ only in the event name.
     */
    fun trackProgressPopExit() {
        StatisticUtils.create("ad_progress_pop_exit")
            .putParam("source", AdsManager.getAdsSource())
            .putParam("type", AdsManager.getFreeMatchEventType())
            .putParam("ad_type", AdsManager.getAdsTypeName())
            .reportAll()
    }

    fun trackProgressPopShow() {
        StatisticUtils.create("ad_progress_pop_show")
            .putParam("source", AdsManager.getAdsSource())
            .putParam("type", AdsManager.getFreeMatchEventType())
            .putParam("ad_type", AdsManager.getAdsTypeName())
            .reportAll()
    }

    fun trackProgressPopClick() {
        StatisticUtils.create("ad_progress_pop_click")
            .putParam("source", AdsManager.getAdsSource())
            .putParam("type", AdsManager.getFreeMatchEventType())
            .putParam("ad_type", AdsManager.getAdsTypeName())
            .reportAll()
    }

    /**
     * Cancels any running pulse first, so only one animator drives the view. The last three
     * keyframes are equal, so the view stretches and fades over the first third of each cycle's
     * progress and holds there until the 1600 ms cycle restarts.
     */
    fun startPulseAnimation(view: View) {
        pulseAnimator?.cancel()
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1.1f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1.4f, 1.4f),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 0f, 0f)
        ).apply {
            duration = 1600
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    fun stopPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    /**
     * Each guard returns silently, so the caller cannot tell whether the dialog appeared. The
     * count is raised only after showDialog, and onDestroyView takes it back down.
     */
    fun showIfAllowed(manager: FragmentManager, ignoreSuppressor: Boolean) {
        if ((showCounts[this.javaClass.name] ?: 0) > 0) return
        if (Navigator.isAdsActivityShowing()) return
        if (!ignoreSuppressor && PopupSuppressor.shouldSuppress()) return
        super.showDialog(manager)
        showCounts[this.javaClass.name] = (showCounts[this.javaClass.name] ?: 0) + 1
    }

    /**
     * A plain showDialog always respects the suppressor. Only showIfAllowed(manager, true) skips
     * it.
     */
    override fun showDialog(manager: FragmentManager) {
        showIfAllowed(manager, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager.addListener(adsListener)
        AdsManager.setExitPageCount(AdsManager.getExitPageCount() + 1)
        // The flag is true only for the two reward-double dialogs. AdsFreeMatchGuide2Dialog
        // reports "free_match_1" and every other subclass reports "free_match_2".
        AdsManager.setFreeMatchEventType(
            this is AdsRewardDoubleDialog || this is AdsRewardDoubleNoFinishDialog,
            if (this is AdsFreeMatchGuide2Dialog) "free_match_1" else "free_match_2"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pulseAnimator?.cancel()
        AdsManager.removeListener(adsListener)
        AdsManager.setExitPageCount(AdsManager.getExitPageCount() - 1)
        // Clamped at zero. If the count reached -1, the next show would raise it only to 0, and a
        // second dialog of the class could then open.
        showCounts[this.javaClass.name] = (showCounts[this.javaClass.name] ?: 0).minus(1).coerceAtLeast(0)
        AdsManager.setLastCloseTime(TimeUtils.getServerMillis())
    }
}
