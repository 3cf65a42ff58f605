/*
 * A dialog that offers a reward for watching an ad, using the FREE ad type with the "exit_app"
 * business name set when the dialog is constructed. It can be cancelled with back but not by
 * tapping outside, and it records a show event on create. Confirm runs a risk check. If that
 * returns true and a FREE reward ad is ready, it starts the GDPR consent request, whose result
 * opens AdsRewardActivity either at once or on the next onResume. Cancel records an exit event and
 * closes. A host can hook both buttons through setCallbacks.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ads2.AdsManager
import app.config3.AdConfig
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import app.util.ClickDebouncer
import util.ToastUtils
import com.renmeto.videochat.databinding.DialogAdsRewardExitConfirmBinding
import com.renmeto.videochat.lite.R

class AdsExitConfirmDialog : BaseAdsDialog() {

    private lateinit var binding: DialogAdsRewardExitConfirmBinding

    /**
     * Optional hooks set by setCallbacks. Each one runs on every tap of its button, before
     * ClickDebouncer is consulted.
     */
    private var onConfirmCallback: (() -> Unit)? = null
    private var onCancelCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(): AdsExitConfirmDialog {
            return AdsExitConfirmDialog()
        }
    }

    override fun getAnimationStyle(): Int = R.style.DialogFadeAnimation

    /**
     * Runs at construction, so newInstance alone sets the business type, before the dialog is ever
     * shown.
     */
    init {
        AdsManager.setBusinessType(AdConfig.NameType.FREE, "exit_app")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelOnTouchOutside = false
        isCancelOnBack = true
        trackProgressPopShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogAdsRewardExitConfirmBinding.inflate(inflater)
        return binding
    }

    private fun setupViews() {
        // The reward count gets a plus sign in front, so a count of 50 shows as "+50".
        binding.rewardCount.text = "+" + AdsManager.adsRewardCount
        binding.goAds.setOnClickListener { onConfirmClick(it) }
        binding.miss.setOnClickListener { onCancelClick(it) }
        startPulseAnimation(binding.animView)
    }

    private fun onConfirmClick(view: View) {
        onConfirmCallback?.invoke()
        if (ClickDebouncer.isDoubleClick()) return
        trackProgressPopClick()
        showActivityProgressDialog()
        // The activity progress dialog stays up until ExitConfirmCallback dismisses it.
        AdsManager.sendRiskCheck("1", true, ExitConfirmCallback(this))
    }

    private fun onCancelClick(view: View) {
        trackProgressPopExit()
        onCancelCallback?.invoke()
        if (ClickDebouncer.isDoubleClick()) return
        closeDialog()
    }

    fun setCallbacks(onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?) {
        this.onConfirmCallback = onConfirm
        this.onCancelCallback = onCancel
    }

    /**
     * Every step checks isAdded and not detached because the result can arrive after the dialog is
     * gone. When shown is false, only the progress dialog is dismissed and the dialog stays open.
     */
    private class ExitConfirmCallback(private val dialog: AdsExitConfirmDialog) : (Boolean) -> Unit {
        override fun invoke(shown: Boolean) {
            if (dialog.isAdded && !dialog.isDetached) {
                dialog.dismissActivityProgressDialog()
                if (shown) {
                    // If a reward ad is ready, the consent request runs and reports to
                    // RewardResultHandler. If not, a toast appears and the dialog stays open.
                    if (AdsManager.isRewardAdReady(AdConfig.NameType.FREE)) {
                        AdsManager.requestGdprConsent(dialog.requireActivity(), RewardResultHandler(dialog))
                    } else {
                        ToastUtils.show(R.string.ad_loading)
                    }
                }
            }
        }

        /**
         * When rewarded is true, the flag defers starting AdsRewardActivity until this dialog
         * resumes. When it is false, the activity starts and the dialog closes right away.
         */
        private class RewardResultHandler(private val dialog: AdsExitConfirmDialog) : (Boolean) -> Unit {
            override fun invoke(rewarded: Boolean) {
                if (dialog.isAdded && !dialog.isDetached) {
                    if (rewarded) {
                        dialog.pendingReward = true
                    } else {
                        AdsRewardActivity.start(dialog.requireActivity())
                        dialog.closeDialog()
                    }
                }
            }
        }
    }

    /**
     * Set only by RewardResultHandler and read only in onResume.
     */
    private var pendingReward = false

    override fun onResume() {
        super.onResume()
        // Cleared before starting, so AdsRewardActivity is launched once even if the dialog
        // resumes again.
        if (pendingReward) {
            pendingReward = false
            AdsRewardActivity.start(requireActivity())
            closeDialog()
        }
    }
}
