/*
 * Opens one half-screen store dialog on the current top activity and starts a Google Play purchase
 * when the user buys an item from it. show stores the activity and the dialog in fields that
 * startPurchase reads later, so a purchase only goes ahead while that activity is still alive. The
 * dialog field is cleared when the dialog closes, which lets the next show build a new one.
 */
package com.renmeto.videochat.app.widget.dialog.halfstore

import android.app.Activity
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import app.callback.FinishCallback
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.data.PayInfo
import com.renmeto.videochat.app.data.PurchaseResult
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import lottery.LotteryHelper
import com.renmeto.videochat.app.mvp.common.BaseActivity
import app.util.Navigator
import payment.googleplay.GooglePlayPurchaseHelper
import com.google.gson.Gson

class HalfStoreDialogController {

    companion object

    /**
     * Set by show only when the top activity is a BaseActivity that is not finishing;
     * startPurchase uses it both to host the progress dialog and to host the purchase.
     */
    private var activity: BaseActivity? = null
    /**
     * Stops show from stacking a second dialog; the dialog's onClosed callback sets it back to
     * null.
     */
    private var dialog: HalfScreenStoreDialog? = null

    fun show(source: ChatActionListener) {
        val act: Activity? = Navigator.getTopActivity()
        if (act != null && !act.isFinishing && act is BaseActivity) {
            activity = act
            if (dialog == null) {
                val d = HalfScreenStoreDialog()
                    .withCountdown(-1L)
                    .withSource(source.tag)
                    .withRoomType("")
                    .withDisplayMode(0)
                    .withPcGirlAvatar("")
                    .withListener(object : HalfScreenStoreDialog.StoreListener {
                        override fun onItemBuy(item: GetStoreItemResponse) {
                            startPurchase(item, source)
                        }

                        override fun onClosed() {
                            dialog?.let {
                                dialog = null
                            }
                        }

                        override fun onRetainShown(type: Int) {}

                    })
                dialog = d
                d.showDialog(act.supportFragmentManager)
            }
        }
    }

    private fun startPurchase(item: GetStoreItemResponse?, source: ChatActionListener) {
        val act = activity
        // Returns before the progress dialog is shown if the host activity is gone or finishing.
        if (act == null || act.isFinishing) {
            return
        }
        activity?.showProgressDialog()
        item?.let {
            // The item becomes a PayInfo tagged with the store channel and the dollar price, and
            // the backend source fields are turned into a JSON string carried on it.
            val payInfo: PayInfo = it.convertPayInfo("match_product")
            payInfo.storeChannel = source
            payInfo.dollarPrice = it.dollarPrice
            val backendStoreParamsBean = BackendStoreParamsBean()
            backendStoreParamsBean.from = source.tag
            backendStoreParamsBean.recharge_reason = "pc"
            backendStoreParamsBean.store_type = "half_screen_store"
            payInfo.backendStoreSourceParams = Gson().toJson(backendStoreParamsBean)
            if (it.isLotteryProduct) {
                LotteryHelper.tagPayInfo(payInfo)
            }
            GooglePlayPurchaseHelper.getInstance().buyProduct(act, payInfo, object : FinishCallback<PurchaseResult?> {
                override fun onFinished(result: PurchaseResult?) {
                    // On success both the progress dialog and the store dialog close; on error
                    // only the progress dialog closes, so the store stays open for another pick.
                    activity?.dismissProgressDialog()
                    dialog?.dismissNow()
                }

                override fun onError(reason: String) {
                    activity?.dismissProgressDialog()
                }
            })
        }
    }

}
