/*
 * Shows a reward dialog with the reward points and the current point balance, working in one of
 * two modes chosen by the is_double_reward argument that createInstance stores. onCreate reads
 * that flag before onViewCreated calls refreshViews, which uses it to pick the button text, the
 * tag visibility and whether the pulse animation runs. Clicks go to handlers in the companion that
 * receive the fragment explicitly. The reward handler either opens the points exchange screen or
 * runs an asynchronous risk check before starting AdsRewardActivity. The skip handler posts a
 * BooleanHolder event when the reward scene is "match_over".
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import app.ads2.AdsManager
import app.config3.AdConfig
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import util.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity
import com.renmeto.videochat.databinding.DialogAdsRewardDoubleBinding
import com.renmeto.videochat.lite.R
import event.BooleanHolder

class AdsRewardDoubleDialog : BaseAdsDialog() {

    companion object {
        /**
         * The flag travels in the arguments bundle rather than a constructor parameter, and its
         * key must match the one read back in onCreate.
         */
        fun createInstance(isDoubleReward: Boolean): AdsRewardDoubleDialog {
            return AdsRewardDoubleDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("is_double_reward", isDoubleReward)
                }
            }
        }

        private fun onRewardClick(fragment: AdsRewardDoubleDialog, view: View) {
            // The click is logged before the debounce check, so repeated taps that are then
            // ignored are still tracked.
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) {
                return
            }
            fragment.trackProgressPopClick()
            // In this mode no risk check or ad is involved. If isPointsNoviceReady is true it
            // opens PointsExchangeActivity, otherwise it shows a toast, and in both cases it
            // closes the dialog at once.
            if (fragment.isDoubleReward) {
                if (AdsManager.isPointsNoviceReady()) {
                    PointsExchangeActivity.start(fragment.requireActivity(), "mult_rewards")
                } else {
                    ToastUtils.showRes(R.string.points_pop_exchage_close)
                }
                fragment.dismissNow()
                return
            }

            // Paired with dismissActivityProgressDialog in the risk-check callback, covering the wait for
            // the async result.
            fragment.showActivityProgressDialog()
            // The callback may run after the dialog has been removed, so the guard returns before
            // requireActivity, which would throw on a fragment that is no longer added.
            AdsManager.sendRiskCheck("2", true) free@{ pass: Boolean ->
                if (!fragment.isAdded || fragment.isDetached) return@free

                fragment.dismissActivityProgressDialog()
                // A failed check does nothing more and leaves the dialog open. A passed check with
                // no FREE reward ad loaded only shows a loading toast, so the user can tap again.
                if (pass) {
                    if (AdsManager.isRewardAdReady(AdConfig.NameType.FREE)) {
                        AdsRewardActivity.start(
                            fragment.requireActivity(),
                            false,
                            true
                        )
                        fragment.dismissNow()
                    } else {
                        ToastUtils.showText(ResourceUtils.getString(R.string.ad_loading))
                    }
                }
            }
        }

        private fun onSkipClick(fragment: AdsRewardDoubleDialog, view: View) {
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) {
                return
            }
            fragment.trackProgressPopExit()
            // TextUtils.equals returns false when only one side is null, so a null scene never
            // posts the event.
            if (TextUtils.equals(AdsManager.getRewardScene(), "match_over")) {
                val finishMatchEvent = BooleanHolder()
                finishMatchEvent.flag = true
                EventBus.getDefault().post(finishMatchEvent)
            }
            fragment.dismissNow()
        }
    }

    /**
     * Assigned only in createBinding, so refreshViews must not run before the layout has been
     * inflated there.
     */
    private lateinit var viewBinding: DialogAdsRewardDoubleBinding
    // true:多倍奖励 false:首次奖励
    private var isDoubleReward = false

    private fun refreshViews() {

        // With no reward parameter the label falls back to "+0".
        viewBinding.rewardCount.text = "+${AdsManager.getRewardParameter()?.rewardPoints ?: 0}"

        val iconSize = DimenUtils.dpToPx(16f)

        // The [pointspic] token is replaced by a 16dp icon, and the amount is coloured. For
        // example, 30 points renders as the label, ": 30", then the icon, with "30" highlighted.
        val subTitle = "${ResourceUtils.getString(R.string.points_pop_bottom)}: ${AdsManager.getRewardParameter()?.points ?: 0} [pointspic]"
        val amount = AdsManager.getRewardParameter()?.points ?: 0

        SpannableTextBuilder(subTitle)
            .colorText(amount.toString(), Color.parseColor("#ffdc7b"))
            .replaceIconTokens(iconSize)
            .into(viewBinding.subtitle)

        // In double mode the button shows the exchange text and the ad tag is hidden. In
        // first-reward mode the button text gets a 20dp inline icon and the tag is shown.
        if (isDoubleReward) {
            viewBinding.goAds.text = ResourceUtils.getString(R.string.ad_points_exchange)
            viewBinding.adsTag.visibility = View.GONE
        } else {
            val buttonText = ResourceUtils.getString(R.string.points_pop_mult_times)

            SpannableTextBuilder(buttonText)
                .replaceIconTokens(DimenUtils.dpToPx(20f))
                .into(viewBinding.goAds)

            viewBinding.adsTag.visibility = View.VISIBLE
        }
        viewBinding.goAds.setOnClickListener { view -> onRewardClick(this, view) }
        viewBinding.miss.setOnClickListener { view -> onSkipClick(this, view) }

        if (!isDoubleReward) {
            startPulseAnimation(viewBinding.animView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the flag keeps its default of false, which gives first-reward mode.
        arguments?.let {
            isDoubleReward = it.getBoolean("is_double_reward")
        }

        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
        trackProgressPopShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding = DialogAdsRewardDoubleBinding.inflate(inflater).also { viewBinding = it }

    override fun getAnimationStyle(): Int =
        R.style.DialogFadeAnimation

}
