/*
 * Shows a prompt offering another rewarded ad, with the current user's match score displayed as
 * the point balance. onViewCreated calls setupViews, which loads the user through SessionManager
 * to fill the subtitle, sets the button text with an inline icon, wires both click handlers and
 * starts the pulse animation. The reward handler runs the risk check and, when it passes and a
 * FREE reward ad is ready, starts AdsRewardActivity and closes the dialog. The skip handler logs
 * the exit and closes the dialog. Both handlers drop repeated taps through ClickDebouncer.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ads2.AdsManager
import app.callback.UserCallback
import app.config.SessionManager
import app.config3.AdConfig
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import util.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import com.renmeto.videochat.databinding.DialogAdsRewardDoubleNoFinishBinding
import com.renmeto.videochat.lite.R

class AdsRewardDoubleNoFinishDialog : BaseAdsDialog() {

    companion object {
        fun createInstance(): AdsRewardDoubleNoFinishDialog {
            return AdsRewardDoubleNoFinishDialog()
        }

        private fun onRewardClick(fragment: AdsRewardDoubleNoFinishDialog, view: View) {
            // The click is tracked before the debounce check, so ignored repeat taps are still
            // logged.
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) {
                return
            }
            fragment.trackProgressPopClick()
            fragment.showActivityProgressDialog()
            // The result may arrive after the dialog has gone; it then returns early, because
            // requireActivity would throw. showActivityProgressDialog above pairs with
            // dismissActivityProgressDialog here.
            AdsManager.sendRiskCheck("2", true) free@{ pass: Boolean ->
                if (!fragment.isAdded || fragment.isDetached) return@free

                fragment.dismissActivityProgressDialog()
                // A failed check leaves the dialog open with nothing shown. If no FREE reward ad
                // is loaded, only a loading toast appears, so the user can retry.
                if (pass) {
                    if (AdsManager.isRewardAdReady(AdConfig.NameType.FREE)) {
                        AdsRewardActivity.start(
                            fragment.requireActivity(),
                            false,
                            true
                        )
                        fragment.dismissNow()
                    } else {
                        ToastUtils.showText(
                            ResourceUtils.getString(R.string.ad_loading)
                        )
                    }
                }
            }
        }

        private fun onSkipClick(fragment: AdsRewardDoubleNoFinishDialog, view: View) {
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) {
                return
            }
            fragment.trackProgressPopExit()
            fragment.dismissNow()
        }
    }

    private lateinit var viewBinding: DialogAdsRewardDoubleNoFinishBinding

    private fun setupViews() {
        // The subtitle is set only inside onUserLoaded. On onLoginRequired or onError it keeps
        // whatever the layout holds.
        SessionManager.getInstance().loadCurrentUser(object : UserCallback {
            override fun onUserLoaded(user: OldUser?) {
                // A null user, or one without a score, displays 0.
                val amount = user?.matchScore ?: 0
                // For a score of 120 this builds the label, ": 120", then the [pointspic] token.
                // The builder colours "120" and swaps the token for a 16dp icon.
                val subTitle = "${
                    ResourceUtils.getString(R.string.points_pop_bottom)
                }: $amount [pointspic]"

                SpannableTextBuilder(subTitle)
                    .colorText(amount.toString(), Color.parseColor("#ffdc7b"))
                    .replaceIconTokens(DimenUtils.dpToPx(16f))
                    .into(viewBinding.subtitle)
            }

            override fun onLoginRequired() = Unit

            override fun onError() = Unit

        })

        // Unlike the subtitle, the button text does not depend on the user load and is set right
        // away, with any icon token rendered at 20dp.
        val buttonText = ResourceUtils.getString(R.string.points_pop_mult_times)

        SpannableTextBuilder(buttonText)
            .replaceIconTokens(DimenUtils.dpToPx(20f))
            .into(viewBinding.goAds)

        viewBinding.goAds.setOnClickListener { view -> onRewardClick(this, view) }
        viewBinding.miss.setOnClickListener { view -> onSkipClick(this, view) }

        startPulseAnimation(viewBinding.animView)
    }

    /**
     * No arguments are read, because this dialog has only a single mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Touching outside does not close the dialog, but the back key does.
        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
        trackProgressPopShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }


    /**
     * Keeps a reference to the inflated binding, because setupViews and the user callback write
     * into it later.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding =
        DialogAdsRewardDoubleNoFinishBinding.inflate(inflater).also { viewBinding = it }

    override fun getAnimationStyle(): Int =
        R.style.DialogFadeAnimation
}
