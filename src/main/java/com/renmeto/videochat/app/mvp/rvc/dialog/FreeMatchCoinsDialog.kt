/*
 * Shows a popup that slides in from the bottom and announces a free coin amount, which comes from
 * the constructor and is written into two text views once the view exists. Opening it through
 * showDialog also calls markFreeMatchTipsShown. Both buttons close it, and the start button first
 * calls UserPropertyUtils.onFreeMatchStart.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.util.ResourceUtils
import app.util.markFreeMatchTipsShown
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogFreeMatchCoinsBinding
import event.UserPropertyUtils
import com.renmeto.videochat.lite.R

class FreeMatchCoinsDialog(private var coins: Int) : BaseManagedDialog() {

    private lateinit var binding: DialogFreeMatchCoinsBinding

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogFreeMatchCoinsBinding.inflate(inflater)
        return binding
    }

    override fun showDialog(manager: FragmentManager) {
        super.showDialog(manager)
        // Runs after super.showDialog, so only shows made through this method reach it.
        markFreeMatchTipsShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        // Taps outside do not close the popup; the two buttons below dismiss it explicitly.
        setCancelOnTouchOutside(false)
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // With coins = 50 the label reads "+50", and the same number fills the format argument of
        // the description below.
        binding.tvCoinsNum.text = "+$coins"
        binding.tvCoinsDes.text = ResourceUtils.getFormattedString(R.string.newuser_freecoins_popup_content, coins)
        setThrottledClickListener(binding.ivClose) {
            dismiss()
        }
        setThrottledClickListener(binding.tvStart) {
            UserPropertyUtils.onFreeMatchStart()
            dismiss()
        }
    }
}
