/*
 * Shows a bottom-sliding popup that compares what the user has paid with an unlock goal, then
 * either opens the waterfall page or opens the store. onCreate reads the paid amount, goal and
 * avatar URL from the arguments and sets the unlocked flag, and onViewCreated renders that state
 * through refreshContent. While the view exists the dialog is subscribed on the default EventBus.
 * A GiftSelectionState event refetches the paid amount, recomputes the flag and renders again.
 * onDismiss drops the subscription.
 */
package com.renmeto.videochat.app.mvp.waterfall.dialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import app.analytics.EventTracker
import app.callback.FetchCallback
import app.config.RemoteConfigManager
import app.config.SessionManager
import app.store.StoreTip
import app.util.ClickDebouncer
import app.util.Navigator
import app.util.PrefsManager
import app.util.ResourceUtils
import app.util.SpanUtils
import app.util.StoreLauncher

import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.WaterFallShowInfo
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogWaterFallHintBinding
import com.renmeto.videochat.lite.R

import event.GiftSelectionState

import flowstatus.FlowStatusReporter

import com.bumptech.glide.request.RequestOptions

import org.greenrobot.eventbus.ThreadMode

class WaterFallHintDialog : BaseDialog() {

    /**
     * Assigned only in createBinding, so refreshContent must not run before the layout is
     * inflated.
     */
    private lateinit var mBinding: DialogWaterFallHintBinding
    /**
     * Amount paid so far; after a purchase event it is replaced by userPayAmount from the remote
     * fetch.
     */
    private var number: Float = 0F
    private var unlocked: Boolean = false
    /**
     * Goal amount; 0 is logged as the auto entry and is turned into 5 before the locked view
     * divides by it.
     */
    private var conditionNum: Int = 5
    private var avatarUrl: String = ""

    @Suppress("DEPRECATION")
    private val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_profile_placeholder_58)
        .error(R.drawable.ic_profile_placeholder_58)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        number = arguments?.getFloat("number") ?: 0F
        // Bundle.getInt returns 0 for a missing key, so the 5 fallback applies only when there are
        // no arguments at all.
        conditionNum = arguments?.getInt("conditionNum") ?: 5
        avatarUrl = arguments?.getString("avatar") ?: ""
        // Example: 2.5 paid against a goal of 5 stays locked, and 5.0 or more unlocks.
        unlocked = number >= conditionNum
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
            // Touches outside the window do not close it, so the user leaves through the dialog's
            // own views.
            setCancelOnTouchOutside(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: GiftSelectionState?) {
        // The event's content is not read; it only triggers a fresh fetch of the paid amount.
        RemoteConfigManager.getInstance().getWaterFallShowInfo(object : FetchCallback<WaterFallShowInfo> {
            override fun onFetched(info: WaterFallShowInfo?) {
                // A null result or an error leaves the current state and view unchanged.
                if (info != null) {
                    number = info.userPayAmount
                    unlocked = number >= conditionNum
                    refreshContent()
                }
            }

            override fun onError(message: String?) {
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshContent()
        // EventBus throws on a second registration of the same subscriber, so a recreated view
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Renders one of two states from unlocked and sets all three click listeners again, replacing
     * any from an earlier call; the show event is logged on every call, including refreshes after
     * a purchase.
     */
    private fun refreshContent() {
        EventTracker.logEvent("WATERFALL_UNLOCK_POPUP_SHOW", "from", if (conditionNum == 0) "auto" else "match_pendant", "is_unlock", if (unlocked) "yes" else "no")
        if (unlocked) {
            mBinding.rechargeProgress.visibility = View.GONE
            mBinding.progressText.visibility = View.GONE
            mBinding.descText.text = ResourceUtils.getStringById(R.string.hot_profiles_content_unlocked)
            FlowStatusReporter.reportFlowShowStatus()
            // Stores a per-user flag, keyed by the stored uid, recording that the unlocked popup
            // was shown.
            PrefsManager.getInstance().putBooleanForUser(SessionManager.getInstance().storedUid, "WATER_UNLOCK_SHOW", true)
            mBinding.startText.text = ResourceUtils.getStringById(R.string.string_go_now)
        } else {
            // The first $ is a literal dollar sign; 2.5 paid toward 5 renders as $2.5 / $5.
            val goalText = "$${conditionNum}"
            val paidText = "$${number}"
            mBinding.progressText.text = paidText + " / " + goalText
            mBinding.progressText.visibility = View.VISIBLE
            mBinding.rechargeProgress.visibility = View.VISIBLE
            mBinding.rechargeProgress.max = 100
            // Zero is replaced before dividing; goalText keeps the original value, and the field
            // keeps 5 for later refreshes and unlock checks.
            if (conditionNum == 0) {
                conditionNum = 5
            }
            // Example: 2.5 paid toward 5 gives 250 / 5 = 50 on the 0 to 100 bar.
            val progress = (number * 100 / conditionNum).toInt()
            mBinding.rechargeProgress.progress = progress

            val string = ResourceUtils.getFormattedString(R.string.hot_profiles_content_locked, goalText)
            // Colors the goal amount within the formatted locked message.
            val colorString = SpanUtils.colorSubstring(string, goalText, ResourceUtils.getColorValue(R.color.yellow_ffe12d))
            mBinding.descText.text = colorString
            mBinding.startText.text = ResourceUtils.getStringById(R.string.recharge_to_unlock_btn)
        }
        // Skips loading when there is no URL or the fragment has no activity, since
        // requireActivity would throw.
        if (avatarUrl.isNotEmpty() && activity != null) {
            Glide.with(requireActivity())
                .load(avatarUrl)
                .apply(requestOptions)
                .into(mBinding.avatarImage)
        }
        mBinding.startText.setOnClickListener { view ->
            Tracker.onClick(view)
            // Repeated taps are dropped after the tap is tracked, but before navigation, the store
            // or the click log.
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            if (unlocked) {
                // navigate to waterfall page
                Navigator.openWaterfallDefault(requireActivity())
                dismiss()
            } else {
                // The store is tagged with the waterfall popup as channel and backend source, and
                // the dialog stays open so onPurchaseSuccess can refresh it.
                val launcher = StoreLauncher.Builder()
                    .setStoreChannel(
                        AppConstants.ChatActionListener.waterfall_unlock_popup
                    )
                    .setStoreTip(StoreTip.common)
                    .setFg(false)
                    .setBackendStoreSource("waterfall_unlock_popup")
                    .setRechargeReason("recharge")
                    .build()
                launcher.launch(requireActivity())
            }
            EventTracker.logEvent("WATERFALL_UNLOCK_POPUP_CLICK", "action", "btn", "is_unlock", if (unlocked) "yes" else "no")
        }
        mBinding.backgroundView.setOnClickListener { view ->
            Tracker.onClick(view)
            // The backdrop logs a close click before dismissing, while the close icon only
            // dismisses.
            EventTracker.logEvent("WATERFALL_UNLOCK_POPUP_CLICK", "action", "close", "is_unlock", if (unlocked) "yes" else "no")
            dismiss()
        }
        mBinding.closeImage.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
        }
    }

    /**
     * Inflates the layout and keeps the binding for refreshContent.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding =
        DialogWaterFallHintBinding.inflate(inflater).apply { mBinding = this }

    override fun showDialog(manager: FragmentManager?) {
        super.showDialog(manager)
    }

    companion object
}
