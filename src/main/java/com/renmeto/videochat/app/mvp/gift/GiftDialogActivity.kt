/*
 * Shows a gift picker whose logic lives in a presenter. The activity creates that presenter,
 * passes it the target uid and source from the intent, and forwards onCreate, onStart, onStop and
 * onDestroy to it. When a gift is selected, it plays in the display view and the activity finishes
 * once that view's callback fires. Sending a gift either shows the first-recharge dialog, when
 * that offer is active, or launches the store.
 */
package com.renmeto.videochat.app.mvp.gift

import android.os.Bundle
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActGiftDialogBinding
import gift.GiftPresenter
import gift.GiftPresenterImpl
import app.ads.FirstRechargeManager
import app.store.StoreTip
import app.util.StoreLauncher

class GiftDialogActivity : BaseTwoPInviteActivity() {

    private lateinit var binding: ActGiftDialogBinding
    private lateinit var presenter: GiftPresenter
    private var successBack = false
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActGiftDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = GiftPresenterImpl()
        // A missing extra gives -1.
        val targetUid = intent.getLongExtra("targetUid", -1)
        successBack = intent.getBooleanExtra("isSuccessBack", false)
        // When the extra is missing, calling toString() on the null result gives the text "null",
        // not an empty string.
        source = intent.getStringExtra("source").toString()
        // The presenter gets the activity, target and source through attach before its own
        // onCreate runs.
        presenter.attach(this, targetUid, source)
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    private fun playGift(gift: AppConfigInformation.Gift?) {
        // The activity closes only when the display view calls back, not when this call returns.
        binding.giftDisplayView.showGiftWithCallback(gift, this) { finishActivity(this) }
    }

    private fun finishActivity(activity: GiftDialogActivity) {
        activity.finish()
    }

    fun onGiftSelected(gift: AppConfigInformation.Gift?, isSelected: Boolean) {
        playGift(gift)
    }

    fun closeDialog() {
        finish()
    }

    /**
     * Always reports intimacy_details, whatever the caller.
     */
    fun getEntryType(): AppConstants.ChatActionListener {
        return AppConstants.ChatActionListener.intimacy_details
    }
    fun sendGift(giftInfo: StoreTip?, callback: AppConstants.ChatActionListener?) {
        // While the first-recharge offer is active, its dialog is shown instead of the store.
        if (FirstRechargeManager.getInstance().isActive) {
            // Only a convoGift callback maps to "gift"; any other value, null included, maps to
            // "get_coins".
            val source = if (AppConstants.ChatActionListener.convoGift == callback) "gift" else "get_coins"
            val dialog = FirstRechargeManager.getInstance().showDialog(source, this, "gift_sent", "gift")
            // A null dialog means nothing is shown.
            dialog?.showDialog(supportFragmentManager)
        }else{
            // A null callback falls back to gift_send as the channel, and the tip is always
            // StoreTip.common.
            StoreLauncher.Builder()
                .setStoreChannel(callback ?: AppConstants.ChatActionListener.gift_send)
                .setStoreTip(StoreTip.common)
                .setFg(false)
                .setBackendStoreSource("gift_sent")
                .setRechargeReason("gift")
                .build()
                .launch(this)
        }
    }
}
