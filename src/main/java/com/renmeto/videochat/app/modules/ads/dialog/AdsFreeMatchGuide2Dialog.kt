/*
 * Shows a dialog offering a free match through a rewarded ad, filled with three random avatars
 * from the remote top-100 list and a random match count. Tapping the free-match button runs a risk
 * check, then an ad-readiness check, then a GDPR consent request, each step only after the
 * previous callback. When consent returns true, the dialog only sets rewardPending, and onResume
 * opens the reward page and dismisses. Close and cancel both track an exit, invoke the dismiss
 * callback and dismiss at once.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import util.ToastUtils
import app.config.RemoteConfigManager
import app.config3.AdConfig
import app.ads2.AdsManager
import com.renmeto.videochat.databinding.DialogAdsFreeMatchGuide2Binding
import image.ImageLoaderManager
import com.renmeto.videochat.lite.R
import java.util.Collections
import kotlin.random.Random

class AdsFreeMatchGuide2Dialog : BaseAdsDialog() {

    private lateinit var viewBinding: DialogAdsFreeMatchGuide2Binding

    /** 关闭回调 */
    private var dismissCallback: (() -> Unit)? = null

    // Set when the reward page should be opened once the dialog resumes
    private var rewardPending: Boolean = false

    companion object {
        /**
         * The arguments Bundle is attached empty; no values are passed in.
         */
        fun newInstance(): AdsFreeMatchGuide2Dialog {
            return AdsFreeMatchGuide2Dialog().apply {
                arguments = Bundle()
            }
        }
    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun getAnimationStyle(): Int = R.style.DialogSlideBottomAnimation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
        trackProgressPopShow()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the activity starts, so a later resume of this dialog cannot
        // open the reward page a second time.
        if (rewardPending) {
            rewardPending = false
            AdsRewardActivity.start(requireActivity())
            dismissNow()
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = DialogAdsFreeMatchGuide2Binding.inflate(inflater)
        return viewBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val girls = RemoteConfigManager.getInstance().top100Girls
        // Shuffling picks three random avatars; with fewer than three entries, the image views
        // keep whatever the layout gives them.
        Collections.shuffle(girls)
        if (girls.size >= 3) {
            ImageLoaderManager.getInstance()
                .loadWithSize(viewBinding.ivAvatar1, girls[0].icon, R.drawable.icon_head_80, R.drawable.icon_head_80)
            ImageLoaderManager.getInstance()
                .loadWithSize(viewBinding.ivAvatar2, girls[1].icon, R.drawable.icon_head_80, R.drawable.icon_head_80)
            ImageLoaderManager.getInstance()
                .loadWithSize(viewBinding.ivAvatar3, girls[2].icon, R.drawable.icon_head_80, R.drawable.icon_head_80)
        }

        // The range is inclusive, so count is 5000 to 9999. The same digits, such as "7342", are
        // passed to colorText so that part of the subtitle is highlighted.
        val count = (5000..9999).random(Random)
        val fullText = ResourceUtils.getFormattedString(R.string.ad_free_call_match_subtitle, count)
        val countText = count.toString()
        SpannableTextBuilder(fullText)
            .colorText(countText, Color.parseColor("#ffdc7b"))
            .into(viewBinding.tvMatchCountDes)

        viewBinding.btnFreeMatch.setOnClickListener { view ->
            Tracker.onClick(view)
            // A quick repeat tap returns here, before tracking or any network call.
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopClick()
            showActivityProgressDialog()
            // The progress dialog is hidden only inside this callback. When the check returns
            // false, nothing else happens and the dialog stays open.
            AdsManager.sendRiskCheck("5", true) { allowed ->
                if (!isAdded || isDetached) return@sendRiskCheck
                dismissActivityProgressDialog()
                if (allowed) {
                    // If the ad is not ready, only a loading toast appears and the user may tap
                    // again.
                    if (AdsManager.isRewardAdReady(AdConfig.NameType.FREE_MATCH)) {
                        AdsManager.requestGdprConsent(requireActivity()) { start ->
                            if (!isAdded || isDetached) return@requestGdprConsent
                            if (start) {
                                // The reward page is opened from onResume
                                rewardPending = true
                            } else {
                                // Without the deferred path, the reward page opens right away and
                                // the dialog closes in the same callback.
                                AdsRewardActivity.start(requireActivity(), false, false)
                                dismissNow()
                            }
                        }
                    } else {
                        ToastUtils.show(ResourceUtils.getStringById(R.string.ad_loading))
                    }
                }
            }
        }

        viewBinding.btnClose.setOnClickListener { view ->
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopExit()
            // Only the close and cancel paths invoke the callback; the reward paths dismiss
            // without it.
            dismissCallback?.invoke()
            dismissNow()
        }
        viewBinding.btnCancel.setOnClickListener { view ->
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopExit()
            dismissCallback?.invoke()
            dismissNow()
        }

        // The pulse starts after all listeners are set.
        startPulseAnimation(viewBinding.tvAnimView)
    }

}
