/*
 * Shows the details of one backpack gift coupon in a dialog that slides in from the bottom.
 * newInstance packs the ticket and an expired flag into the arguments bundle. onViewCreated reads
 * them back, and showTicket fills in the name, both prices, the expiry line and the icon. Create
 * the dialog through newInstance, because without a ticket it dismisses itself at once.
 */
package com.renmeto.videochat.app.modules.backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.data.backpack.GiftTicket
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogBackpackGiftCouponDetailBinding
import image.ImageLoaderManager
import app.util.ResourceUtils
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.lite.R

class GiftCouponDetailDialog : BaseDialog() {
    private lateinit var binding: DialogBackpackGiftCouponDetailBinding
    /**
     * Read from the arguments in onViewCreated. It is non-null whenever showTicket runs, which the
     * !! calls there rely on.
     */
    private var ticket: GiftTicket?=null
    private var isInvalid:Boolean=false
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding=DialogBackpackGiftCouponDetailBinding.inflate(layoutInflater)
        return binding
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogSlideBottomAnimation
    }

    companion object {
        private const val KEY_TICKET = "KEY_TICKET"
        private const val KEY_IS_INVALID="is_invalid"
        /**
         * Both values go into the arguments bundle rather than fields, so onViewCreated reads them
         * back the same way each time the view is created.
         */
        fun newInstance(ticket: GiftTicket,isInvalid: Boolean): GiftCouponDetailDialog {
            val dialog = GiftCouponDetailDialog()
            val arg = Bundle()
            arg.putParcelable(KEY_TICKET, ticket)
            arg.putBoolean(KEY_IS_INVALID,isInvalid)
            dialog.arguments = arg

            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelOnTouchOutside(true)
        binding.close.setThrottledClickListener { dismissNow() }

        ticket = arguments?.getParcelable(KEY_TICKET)
        // With no arguments the flag falls back to false, so the coupon is shown as still valid.
        isInvalid=arguments?.getBoolean(KEY_IS_INVALID)?:false
        // Dismissing before showTicket keeps the !! dereferences there from ever seeing null.
        if (ticket == null) {
            dismissNow()
            return
        }
        showTicket()
    }

    private fun showTicket(){
        binding.name.text=ticket!!.extras.giftTitle
        binding.offPrice.text=ticket!!.extras.discountPrice.toString()
        binding.oriPrice.text=ticket!!.extras.price.toString()
        // An expired coupon shows only the expired text in red. A valid one puts the formatted
        // expiry directly after the label, with no separator added here, in the white50 colour.
        if (isInvalid){
            binding.expireAt.text=ResourceUtils.getStringById(R.string.string_backpack_expired_des)
            binding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.red_f66146))
        } else {
            binding.expireAt.text= ResourceUtils.getStringById(R.string.string_backpack_expirydate)+ticket!!.expiredFmtAt
            binding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.white50))
        }
        ImageLoaderManager.getInstance().load(binding.icon, ticket!!.extras.giftIcon)
    }
}
