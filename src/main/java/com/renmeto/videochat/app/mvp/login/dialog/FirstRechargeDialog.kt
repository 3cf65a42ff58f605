/*
 * Shows a discounted store item as a popup that slides from the bottom, in one of three layouts,
 * and keeps its countdown in sync with FirstRechargeManager. createBinding inflates the ads layout
 * when from equals "ad_native_closed" and the regular layout otherwise. onViewCreated then fills
 * that binding from storeItem, and a remote config flag picks the new or old regular layout.
 * showDialog registers countdownListener with the manager, and onDismiss removes it. setFrom and
 * setStoreItem must be called before the popup is shown, because the binding choice and all view
 * filling read them.
 */
package com.renmeto.videochat.app.mvp.login.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.ads.FirstRechargeListener
import app.ads.FirstRechargeManager
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.config.RemoteConfigManager2
import contact.ContactTracker
import app.util.PayReporter
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import app.util.StringUtils
import app.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogFirstRechargeAdsBinding
import com.renmeto.videochat.databinding.DialogFirstRechargeBinding
import com.renmeto.videochat.lite.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * In every layout the close and buy buttons log DISCOUNT_POPUP_CLICK with from and the manager's
 * source, and then dismiss. Buy also passes storeItem to buyListener.
 */
class FirstRechargeDialog : BaseDialog() {
    /**
     * Stays null until setStoreItem is called; while it is null, each bind method leaves the views
     * unfilled and sets no click listeners.
     */
    private var storeItem: GetStoreItemResponse? = null
    /**
     * Starts true and is reassigned only in onViewCreated in regular mode, so a tick that arrives
     * before that is handled as the new layout.
     */
    private var useNewLayout: Boolean = true
    private var buyListener: ((GetStoreItemResponse) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * After createBinding, at most one of viewBinding and adsBinding is non-null, depending on
     * isAdMode at inflation time.
     */
    private var viewBinding: DialogFirstRechargeBinding? = null
    private var adsBinding: DialogFirstRechargeAdsBinding? = null
    private val logger: Logger = LoggerFactory.getLogger(FirstRechargeDialog::class.java)
    /**
     * Placeholder and error use the same drawable, so ivBgNew shows that background both while
     * bigImg loads and when the load fails.
     */
    private val requestOptions = RequestOptions().dontAnimate().placeholder(R.drawable.bg_new_first_rechage).error(R.drawable.bg_new_first_rechage)
    /**
     * Empty by default, which isAdMode treats as regular mode.
     */
    private var from = ""
    private var closeListener: (() -> Unit)? = null
    /**
     * Receives countdown events from FirstRechargeManager between showDialog and onDismiss.
     */
    private val countdownListener = object : FirstRechargeListener{
        override fun onShown() {
        }

        // Dismisses whatever the value of hidden is.
        override fun onHidden(hidden: Boolean) {
            dismissAllowingStateLoss()
        }

        // remaining is in milliseconds. It goes to the updater for the layout chosen by the same
        // isAdMode check that createBinding used.
        override fun onTick(remaining: Long) {
            if (isAdMode()) {
                updateAdsCountdown(remaining)
            } else {
                updateCountdown(remaining)
            }
        }
    }

    /**
     * 判断是否处于广告模式
     */
    private fun isAdMode(): Boolean {
        // Exact, case-sensitive match, so any other value, including an empty one, selects the
        // regular layouts.
        return TextUtils.equals(from, "ad_native_closed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelOnBack(true)
        // This must agree with the mode createBinding saw; if from changed in between, the
        // matching binding is null and binding does nothing.
        if (isAdMode()) {

            bindAdsLayout()

        } else {

            // Read once per view creation, and kept in useNewLayout so updateCountdown updates the
            // same layout.
            useNewLayout = RemoteConfigManager2.getInstance().isLimitDiscountPopupEnabled()

            if (useNewLayout) {
                bindProductLayout()
            } else {
                bindOldProductLayout()
            }

        }
        // Sent on every view creation, in all three layouts.
        PayReporter.reportTalentStart("26" ,null)
    }
    

    private fun bindAdsLayout() {

        adsBinding?.let { binding ->
            // limit_one_life=0，should hide timesCountText
            storeItem?.let { item ->
                if (item.isLimitOneLife) {
                    binding.tvTimesCount.visibility = View.VISIBLE
                    // duration is in milliseconds, so 86,400,000 gives 86,400,000 / 3600 / 1000 =
                    // 24 before the hour label.
                    binding.tvTimesCount.text = "${item.duration / 3600 / 1000} ${
                        ResourceUtils.getStringById(R.string.string_hour)
                    }"
                    // 缩小字体
                    binding.tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                } else {
                    // 放大字体
                    binding.tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    binding.tvTimesCount.visibility = View.GONE
                }
                binding.tvNowGem.text = item.gemcount.toString()
                // The factor is the share kept after the discount; for example, a
                // discountProportion of 0.25 passes 0.75.
                val discountPrice = StringUtils.formatDiscountedValue(item.storePrice, 1 - item.discountProportion)
                // When the formatter returns an empty value, only the store price is shown, with
                // no second value and no spans.
                if (TextUtils.isEmpty(discountPrice)) {
                    binding.tvMoney.text = item.storePrice.toString()
                } else {
                    // The price comes first and the formatted value follows after a space; the
                    // builder styles only the discountPrice part.
                    val originalPrice = "${item.storePrice} $discountPrice"
                    val builder = SpannableTextBuilder(originalPrice)
                        .sizeText(discountPrice, 12)
                        .strikeText(discountPrice)
                    builder.into(binding.tvMoney)
                }

                binding.ivClose.setThrottledClickListener {
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "close",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )

                    // closeListener only runs from the close icon. A back press dismisses through
                    // onDismiss, which only calls dismissCallback.
                    closeListener?.invoke()
                    dismissAllowingStateLoss()
                }

                // 直接购买按钮监听
                binding.tvMoney.setThrottledClickListener {
                    // The buy callback runs before the click event is logged and before the dialog
                    // is dismissed.
                    buyListener?.invoke(item)
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "buy",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )
                    dismissAllowingStateLoss()

                }
            }
        }
    }

    // 新版普通布局
    private fun bindProductLayout() {
        viewBinding?.let { binding ->
            storeItem?.let { item ->
                binding.clProduct.visibility = View.VISIBLE
                // Both containers are in one layout, so each bind method shows its own container
                // and hides the other.
                binding.clOldProduct.visibility = View.GONE
                // The image loads only when bigImg is non-empty and the fragment still has an
                // activity; otherwise ivBgNew keeps its layout background.
                if (!item.bigImg.isNullOrEmpty()) {
                    activity?.let { activity ->
                        Glide.with(activity)
                            .load(item.bigImg)
                            .apply(requestOptions)
                            .into(binding.ivBgNew)
                    }
                }
                if (item.isLimitOneLife) {
                    binding.descText.visibility = View.VISIBLE
                    binding.timesCountText.visibility = View.VISIBLE
                    // The trailing space is part of hourText and goes into the formatted string.
                    val hourText = "${item.duration / 3600 / 1000} ${
                        ResourceUtils.getStringById(R.string.string_hour)
                    } "
                    // Arguments are gems, percent and hours, in that order. newDiscountProportion
                    // is shown as a percent (30 becomes "30%"), while the price math uses
                    // discountProportion as a fraction.
                    val copy = ResourceUtils.getFormattedString(
                        R.string.firstcharge_popup_discount_content,
                        item.gemcount.toString(),
                        item.newDiscountProportion.toString() + "%",
                        hourText
                    )
                    // In the new layout the copy is set as plain text, without the color or bold
                    // spans the old layout uses.
                    binding.descText.text = copy

                } else {
                    binding.descText.visibility = View.GONE
                    binding.timesCountText.visibility = View.GONE
                }
                binding.nowGemText.text = item.gemcount.toString()
                binding.moneyText.text = item.storePrice
                binding.originalPriceText.text =
                    StringUtils.formatDiscountedValue(item.storePrice, 1 - item.discountProportion)
                binding.ivClose.setThrottledClickListener {
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "close",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )

                    closeListener?.invoke()
                    dismissAllowingStateLoss()
                }
                binding.buyNowLayout.setThrottledClickListener {
                    buyListener?.invoke(item)
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "buy",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    // 老版普通布局
    private fun bindOldProductLayout() {
        viewBinding?.let { binding ->
            storeItem?.let { item ->
                binding.clOldProduct.visibility = View.VISIBLE
                binding.clProduct.visibility = View.GONE
                binding.oldNowGemText.text = item.gemcount.toString()
                if (item.isLimitOneLife) {
                    binding.oldDescText.visibility = View.VISIBLE
                    binding.timeLayout.visibility = View.VISIBLE
                    val hourText = "${item.duration / 3600 / 1000} ${
                        ResourceUtils.getStringById(R.string.string_hour)
                    } "
                    val copy = ResourceUtils.getFormattedString(
                        R.string.first_charge_popup_copy,
                        item.gemcount.toString(),
                        item.newDiscountProportion.toString() + "%",
                        hourText
                    )
                    // Both spans cover hourText.length characters, ending one before the end of
                    // copy. For a 40-character copy with an 8-character hourText, start = 40 − 8 −
                    // 1 = 31 and end = 39 (exclusive), so characters 31 to 38 are styled.
                    val spannableBuilder = SpannableStringBuilder(copy)
                    // 设置时长部分的颜色
                    spannableBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ffcf18")),
                        (copy.length - hourText.length) - 1,
                        copy.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The bold span uses the same range as the color span, so both styles apply to
                    // the same characters.
                    spannableBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        (copy.length - hourText.length) - 1,
                        copy.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.oldDescText.setText(spannableBuilder)
                } else {
                    binding.oldDescText.visibility = View.GONE
                    binding.timeLayout.visibility = View.GONE
                }
                binding.oldMoneyText.text = item.storePrice
                binding.oldOriginalPriceText.text =
                    StringUtils.formatDiscountedValue(item.storePrice, 1 - item.discountProportion)
                // The old layout has its own close and buy views, with the same logging and
                // dismissal as the other layouts.
                binding.ivOldClose.setThrottledClickListener {
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "close",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )

                    closeListener?.invoke()
                    dismissAllowingStateLoss()
                }
                binding.oldBuyNowText.setThrottledClickListener {
                    buyListener?.invoke(item)
                    EventTracker.trackWithThreeParams(
                        "DISCOUNT_POPUP_CLICK",
                        "from",
                        from,
                        "click",
                        "buy",
                        "discount_type",
                        FirstRechargeManager.getInstance().source
                    )
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 显示弹窗
     */
    override fun showDialog(manager: FragmentManager) {
        // The show event and the listener registration below run after super.showDialog, so they
        // happen each time showDialog is called.
        if (isPendingShow()) {
            dismiss()
        }
        super.showDialog(manager)
        EventTracker.trackWithTwoParams(
            "DISCOUNT_POPUP_SHOW",
            "from",
            from,
            "discount_type",
            FirstRechargeManager.getInstance().source
        )

        val firstChargeManager = FirstRechargeManager.getInstance()
        // This is balanced by removeListener in onDismiss, so ticks stop once the popup is gone.
        firstChargeManager.addListener(countdownListener)
    }


    /**
     * @param remaining
     * 更新广告模式的倒计时展示
     */
    fun updateAdsCountdown(remaining: Long) {
        // Does nothing when the popup was inflated in regular mode, because adsBinding is then
        // null.
        adsBinding?.let { binding ->
            if (remaining > 0) {
                binding.tvTimesCount.visibility = View.VISIBLE
                // Milliseconds become whole seconds before formatting: 3,725,000 becomes 3,725.
                binding.tvTimesCount.text = TimeUtils.formatDurationHms(remaining.div(1000))
            } else {
                // 放大字体
                binding.tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.tvTimesCount.visibility = View.GONE
            }
        }
    }

    /**
     * Updates whichever regular layout useNewLayout selected: timesCountText in the new layout,
     * and timeLayout with oldCountText in the old one.
     */
    fun updateCountdown(remaining: Long) {
        viewBinding?.let { binding ->
            if (useNewLayout) {
                // A remaining value of zero or less hides the countdown instead of showing a zero
                // time.
                if (remaining > 0) {
                    binding.timesCountText?.let {
                        it.visibility = View.VISIBLE
                    }
                    binding.timesCountText?.let {
                        it.text = TimeUtils.formatDurationHms(remaining.div(1000))
                    }
                } else {
                    binding.timesCountText?.let {
                        it.visibility = View.GONE
                    }
                }
            } else {
                if (remaining > 0) {
                    binding.timeLayout?.let {
                        it.visibility = View.VISIBLE
                    }
                    binding.oldCountText?.let {
                        it.text = TimeUtils.formatDurationHms(remaining.div(1000))
                    }
                } else {
                    binding.timeLayout?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The slide animation is set on the dialog's window, so it applies to every layout.
        dialog.window?.attributes?.windowAnimations =
            R.style.DialogSlideBottomMiddleAnimation
        // Taps outside never close the popup, but back presses do (setCancelOnBack in
        // onViewCreated), and both end in onDismiss.
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // This decides which binding field is filled; the bind and countdown methods check that
        // field for null to tell which layout is active.
        return if (isAdMode()) {
            DialogFirstRechargeAdsBinding.inflate(inflater).also {
                // 保存两个 binding 的引用
                adsBinding = it
            }
        } else {
            DialogFirstRechargeBinding.inflate(inflater).also {
                viewBinding = it
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Contact tracking is finished only for the conv_card_pc source and only while tracking is
        // active.
        if (ContactTracker.isTracking() && from == "conv_card_pc") {
            ContactTracker.finishTracking()
        }
        // Runs for every dismissal path: close, buy, onHidden and back.
        dismissCallback?.invoke()
        val firstChargeManager = FirstRechargeManager.getInstance()
        firstChargeManager.removeListener(countdownListener)
    }

    /**
     * Stores the callback that onDismiss invokes; a later call replaces the earlier one.
     */
    fun setDismissListener(listener: () -> Unit) {
        dismissCallback = listener
    }

    /**
     * Must be set before the binding is created, because it decides between the ads and regular
     * layouts and is logged with every event.
     */
    fun setFrom(from: String) {
        this.from = from
    }

    /**
     * Invoked with storeItem when buy is tapped, before the dialog is dismissed.
     */
    fun setBuyListener(listener: (GetStoreItemResponse) -> Unit) {
        buyListener = listener
    }

    /**
     * Must be set before onViewCreated; a later call does not rebind views that are already shown.
     */
    fun setStoreItem(resp: GetStoreItemResponse) {
        storeItem = resp
    }


}
