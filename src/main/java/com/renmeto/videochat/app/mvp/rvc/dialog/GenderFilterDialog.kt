/*
 * Shows a gender filter for matching, with Both, Female and Male options, the coin price of a
 * pick, a count of free uses and the account balance. Callers set callbacks, gender and price info
 * through chained setters before the view is built. onViewCreated then runs initViews, which sizes
 * the option tiles, highlights the current gender, wires the clicks and fills in the price text. A
 * tile click asks onSelect first, and only a true answer stores the gender, re-highlights the
 * tiles and dismisses the dialog.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.config.AppInfoManager
import app.util.DimenUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogGenderFilterBinding
import com.renmeto.videochat.lite.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GenderFilterDialog : BaseDialog() {
    private val logger: Logger = LoggerFactory.getLogger(GenderFilterDialog::class.java)
    private lateinit var binding: DialogGenderFilterBinding
    // 0 = both, 1 = female, 2 = male
    private var selectedGender: Int = 0
    private var balance: Int = 0
    /**
     * Defaults to 10 coins until setPriceInfo supplies the real price.
     */
    private var price: Int = 10
    private var freeCount: Int = 0

    /**
     * This must be set through setCallbacks before any tile is clicked, since reading an unset
     * lateinit throws. A true result accepts the choice.
     */
    private lateinit var onSelect: (gender: Int) -> Boolean
    private var onOpenStore: (() -> Unit)? = null

    /**
     * Each setter returns this for chaining. Only initViews reads the stored values, so a setter
     * called after the view exists does not change the UI.
     */
    fun setCallbacks(onSelect: (gender: Int) -> Boolean, onOpenStore: () -> Unit): GenderFilterDialog {
        this.onSelect = onSelect
        this.onOpenStore = onOpenStore
        return this
    }

    fun setGender(gender: Int): GenderFilterDialog {
        selectedGender = gender
        return this
    }

    /**
     * Takes effect only if called before the view is created, because updateCoinInfo runs once,
     * from initViews.
     */
    fun setPriceInfo(balance: Int, price: Int, freeCount: Int): GenderFilterDialog {
        this.balance = balance
        this.price = price
        this.freeCount = freeCount
        return this
    }

    /**
     * Unlike the other setters this writes the view at once. It needs binding to exist, so calling
     * it before createBinding throws.
     */
    fun setBalance(balance: Int) {
        this.balance = balance
        binding.tvAccountMoney?.text = "$balance"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        setCancelOnTouchOutside(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogGenderFilterBinding.inflate(inflater)
        return binding
    }

    private fun initViews() {
        // The Both tile is hidden when the app config removes the Both option.
        if(!AppInfoManager.getInstance().isRemoveMatchBoth()) {
            binding.llBoth.visibility = View.VISIBLE
        } else {
            binding.llBoth.visibility = View.GONE
        }

        if(AppInfoManager.getInstance().isRemoveMatchBoth()) {
            // Two tiles share the width. With a screen width of 1080 and dp(38f) giving 114, itemW
            // is 483 and itemH is 425 (483 × 0.88 = 425.04, truncated).
            val itemW = (DisplayUtils.getScreenWidth() - DimenUtils.dp(38f)) / 2f
            val itemH = (itemW * 0.88f).toInt()
            var lp1 = binding.llFemale.layoutParams as ConstraintLayout.LayoutParams
            lp1.width = itemW.toInt()
            lp1.height = itemH
            lp1.marginStart = 0
            lp1.marginEnd = DimenUtils.dp(8f)
            binding.llFemale.layoutParams = lp1
            // No cast is needed here, because only width and height are changed and the base
            // LayoutParams has both.
            var lp2 = binding.llMale.layoutParams
            lp2.width = itemW.toInt()
            lp2.height = itemH
            binding.llMale.layoutParams = lp2
        } else {
            // Three tiles share the width. With a screen width of 1080 and dp(36f) giving 108,
            // itemW is 324 and itemH is 424 (324 × 1.31 = 424.44).
            val itemW = (DisplayUtils.getScreenWidth() - DimenUtils.dp(36f)) / 3f
            val itemH = (itemW * 1.31f).toInt()
            var lp0 = binding.llBoth.layoutParams as ConstraintLayout.LayoutParams
            lp0.width = itemW.toInt()
            lp0.height = itemH
            binding.llBoth.layoutParams = lp0
            var lp1 = binding.llFemale.layoutParams as ConstraintLayout.LayoutParams
            lp1.width = itemW.toInt()
            lp1.height = itemH
            lp1.marginStart = DimenUtils.dp(3f)
            lp1.marginEnd = DimenUtils.dp(3f)
            binding.llFemale.layoutParams = lp1
            var lp2 = binding.llMale.layoutParams
            lp2.width = itemW.toInt()
            lp2.height = itemH
            binding.llMale.layoutParams = lp2
        }

        // This highlights the gender passed to setGender. The when has no else branch, so a value
        // outside 0 to 2 leaves every tile unselected.
        updateGenderSelection()
        binding.llBoth.setThrottledClickListener {
            // If onSelect returns false, the dialog stays open and selectedGender keeps its old
            // value.
            if (onSelect(0)) {
                applyGender(0)
                refreshGender()
                dismiss()
            }
        }
        binding.llFemale.setThrottledClickListener {
            if (onSelect(1)) {
                applyGender(1)
                refreshGender()
                dismiss()
            }
        }
        binding.llMale.setThrottledClickListener {
            if (onSelect(2)) {
                applyGender(2)
                refreshGender()
                dismiss()
            }
        }

        // The balance shown is not refreshed here. The caller has to call setBalance after a
        // purchase.
        binding.flCoins.setThrottledClickListener {
            onOpenStore?.invoke()
        }

        updateCoinInfo()
    }

    private fun updateCoinInfo() {
        // In review mode both prices read as free, with their icons removed. The free-uses badge
        // still follows freeCount.
        if (AppInfoManager.getInstance().isInReview()) {
            binding.tvFemaleMatchCoins?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            binding.tvFemaleMatchCoins?.text = ResourceUtils.getStringById(R.string.string_free)
            binding.tvMaleMatchCoins?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            binding.tvMaleMatchCoins?.text = ResourceUtils.getStringById(R.string.string_free)
            if (freeCount > 0) {
                binding.llFreeTimes?.visibility = View.VISIBLE;
                binding.tvFreeTimes?.text = "x$freeCount"
            } else {
                binding.llFreeTimes?.visibility = View.GONE;
            }
        } else {
            // When free uses remain, the normal price goes into the Delete text views and the
            // payable price reads 0. For example, with price 10 and freeCount 3 the badge shows
            // x3, the Delete text shows 10 and the price shows 0.
            if (freeCount > 0) {
                binding.llFreeTimes?.visibility = View.VISIBLE;
                binding.tvFreeTimes?.text = "x$freeCount"

                binding.flFemalePrice?.setVisibleOrGone(true)
                binding.tvFemaleMatchCoinsDelete?.text = "$price";
                binding.flMalePrice?.setVisibleOrGone(true)
                binding.tvFemaleMatchCoins?.text = "0";

                binding.tvMaleMatchCoinsDelete?.text = "$price";
                binding.tvMaleMatchCoins?.text = "0";
            } else {
                binding.llFreeTimes?.visibility = View.GONE;
                binding.flFemalePrice?.setVisibleOrGone(false)
                binding.tvFemaleMatchCoins?.text = "$price";
                binding.flMalePrice?.setVisibleOrGone(false)
                binding.tvMaleMatchCoins?.text = "$price";
            }
        }
        // The balance is written on every path, including review mode.
        binding.tvAccountMoney?.text = "$balance"
    }

    private fun updateGenderSelection() {
        when (selectedGender) {
            0 -> {
                binding.llBoth.isSelected = true
                binding.llFemale.isSelected = false
                binding.llMale.isSelected = false
            }

            1 -> {
                binding.llBoth.isSelected = false
                binding.llFemale.isSelected = true
                binding.llMale.isSelected = false
            }

            2 -> {
                binding.llBoth.isSelected = false
                binding.llFemale.isSelected = false
                binding.llMale.isSelected = true
            }
        }
    }

    private fun applyGender(gender: Int) {
        selectedGender = gender
    }

    /**
     * This only re-applies the highlight from selectedGender, which applyGender has just updated.
     */
    private fun refreshGender() {
        updateGenderSelection()
    }
}
