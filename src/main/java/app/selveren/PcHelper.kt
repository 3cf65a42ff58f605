/*
 * Runs the balance check before a paid call to one user, then either starts the call or sends the
 * caller to recharge. startCall shows a progress dialog and loads the current user through
 * SessionManager. processUser then compares the user's money with the fee, which may be discounted
 * by the earliest backpack coupon. A low balance leads to the first-recharge dialog or the store,
 * and an enough balance leads to Navigator.openVideoCall; the optional PcCallback hears which case
 * was hit. All settings come from the nested Builder, and one progress dialog field is shared so
 * the result paths can dismiss it.
 */
package app.selveren

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.ads.FirstRechargeManager
import app.callback.UserCallback
import app.config.SessionManager
import app.store.StoreTip
import app.util.ApiClient2
import app.util.Navigator
import app.util.PayReporter
import app.util.ProgressDialogFactory
import app.util.StoreLauncher
import backpack.BackpackManager
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import com.renmeto.videochat.app.data.request.SetFirstTalentRequest
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.login.dialog.FirstRechargeDialog
import org.slf4j.LoggerFactory

class PcHelper(mBuilder: Builder) {
    private val builder: Builder
    /**
     * Progress dialog created by startCall; the result paths dismiss it, and release closes it if
     * the screen goes away first.
     */
    private var dialog: Dialog? = null
    private val logger = LoggerFactory.getLogger(PcHelper::class.java)
    /**
     * Read once when the helper is built, so a coupon gained or used afterwards is not seen by
     * this instance; null means no coupon to apply.
     */
    private var ticket: PcCouponTicket? =
        BackpackManager.getEarliestPcCoupon()
    /**
     * Decides the outcome once the user is loaded. Example: with selveRenFee 100, a valid coupon
     * bringing it to 60 and money 50, 60 > 50 sends the flow down the low-balance path. The
     * exception is when isSelveRen is set and the session still has a free trial; then the call
     * opens anyway.
     */
    private fun processUser(activity: BaseActivity?, ticket: PcCouponTicket?, user: OldUser?) {
        if (!isActivityAlive(activity)) return
        if (user != null) {
            var fee = builder.user.selveRenFee
            val isPrivateFee = builder.user.isSelveRenFee
            val isSelveRenFee = builder.user.isSelveRenFee
            // The coupon only applies to users not on the selveRen fee, when the builder allows it
            // and the ticket reports itself valid; otherwise the full fee stands.
            if (!isSelveRenFee && builder.isAllowSelveRen && ticket != null && ticket.isValid) fee =
                ticket.getDiscountPrice(fee, isPrivateFee)
            if (fee > user.money
                && (!builder.isSelveRen || !SessionManager.getInstance().hasFreeTrial())
            ) {
                // Only these four store channels report the start of a recharge for this target.
                if (ChatActionListener.profile_deeplink == builder.storeChannel
                    || ChatActionListener.profile == builder.storeChannel
                    || ChatActionListener.private_pc == builder.storeChannel
                    || ChatActionListener.waterfall_list == builder.storeChannel
                ) PayReporter.reportTalentStart("3", builder.user.uid)
                if (builder.pcCallback != null) builder.pcCallback!!.onBalanceLow()
                if (builder.isShowDialog) {
                    // When the first-recharge offer is active, its dialog replaces the store; a
                    // null dialog from the manager means nothing is shown.
                    if (builder.isFirstRechargeEnabled && FirstRechargeManager.getInstance().isActive) {
                        val firstRechargeDialog: FirstRechargeDialog? =
                            FirstRechargeManager.getInstance()
                                .showDialogWithConvId(
                                    builder.dialogSource,
                                    activity, builder.backendStoreSource, "pc", builder.convId
                                )
                        firstRechargeDialog?.showDialog(activity!!.supportFragmentManager)
                    } else if (activity != null) {
                        // 135 is the request code of the store result
                        StoreLauncher.Builder()
                            .setStoreChannel(builder.storeChannel)
                            .setStoreTip(StoreTip.common)
                            .setFg(false)
                            .setPcFee(fee)
                            .setShowType(builder.fee ?: 0)
                            .setIsRetain(builder.useDiscount ?: false)
                            .setPcGirlAvatar(builder.user.miniAvatar ?: "")
                            .setTargetUid(builder.user.uid)
                            .setBackendStoreSource(builder.backendStoreSource)
                            .setRechargeReason("pc")
                            .setConvId(builder.convId ?: "")
                            .build()
                            .launchForResult(activity, 135)
                    }
                } else if (activity != null) {
                    StoreLauncher.Builder()
                        .setStoreChannel(builder.storeChannel)
                        .setStoreTip(StoreTip.common)
                        .setFg(false)
                        .setPcFee(fee)
                        .setShowType(builder.fee ?: 0)
                        .setIsRetain(builder.useDiscount ?: false)
                        .setPcGirlAvatar(builder.user.miniAvatar ?: "")
                        .setTargetUid(builder.user.uid)
                        .setBackendStoreSource(builder.backendStoreSource)
                        .setRechargeReason("pc")
                        .setConvId(builder.convId ?: "")
                        .build()
                        .launch(activity)
                }
                // Closed after the recharge UI has been started, so the progress dialog does not
                // stay over it.
                dialog?.dismiss()
            } else {
                // Balance covers the fee, or a free trial applies, so the call opens right away.
                if (builder.pcCallback != null) builder.pcCallback!!.onBalanceEnough()
                openStorePage(activity!!)
            }
        } else {
            // No user was loaded: close the progress dialog and stop, with no callback.
            dialog?.dismiss()
            logger.error("PCHelper.CurrentUserHelper.onFetched OldUser==null")
        }
    }

    /**
     * Opens the video call screen with the builder's settings after closing the progress dialog;
     * convId falls back to an empty string.
     */
    private fun openStorePage(activity: BaseActivity) {
        dialog?.dismiss()
        Navigator.openVideoCall(
            activity,
            builder.user,
            builder.age,
            builder.pcSource,
            builder.freeTrail,
            builder.pageCode.toString(),
            builder.waterPageType,
            builder.extraCode,
            builder.convId ?: "",
            builder.isSelveRen
        )
    }

    /**
     * Uses the coupon read at construction; checkUserAndCoupon repeats the activity check because
     * it is also called directly.
     */
    private fun startCheckWithCoupon(privateActivity: BaseActivity?) {
        if (!isActivityAlive(privateActivity)) return
        checkUserAndCoupon(privateActivity, ticket)
    }

    private fun checkUserAndCoupon(activity: BaseActivity?, ticket: PcCouponTicket?) {
        if (!isActivityAlive(activity)) return
        // User loading reports back through this callback; each outcome either hands off to
        // processUser or closes the dialog and logs.
        SessionManager.getInstance().loadCurrentUser(object : UserCallback {

            override fun onUserLoaded(user: OldUser?) {
                processUser(activity, ticket, user)
            }

            override fun onLoginRequired() {
                // The dialog is dismissed only while it is showing and its owner activity exists
                // and is not finishing.
                if (dialog!= null && dialog!!.isShowing && dialog!!.ownerActivity != null && !dialog!!.ownerActivity!!.isFinishing) {
                    dialog?.dismiss()
                }
                logger.error("PCHelper.CurrentUserHelper.onNeedLogin")
            }

            override fun onError() {
                if (dialog!= null && dialog!!.isShowing && dialog!!.ownerActivity != null && !dialog!!.ownerActivity!!.isFinishing) {
                    dialog?.dismiss()
                }
                logger.error("PCHelper.CurrentUserHelper.onError")
            }
        })
    }

    /**
     * Sends the target's id and the stored token to the server; the response is ignored, so
     * failures pass silently.
     */
    private fun updateFirstTalent() {
        val request = SetFirstTalentRequest()
        request.targetId = builder.user.id.toString()
        request.token = SessionManager.getInstance().storedToken
        ApiClient2.getApiService().setFirstTalent(request).enqueue(ApiClient2.IgnoreResponseCallback())
    }

    /**
     * Entry point for a checked call. The coupon path is taken only when the builder allows
     * selveRen discounts and the target's fee is not already the selveRen fee. Otherwise no ticket
     * is passed and the full fee is used.
     */
    fun startCall(activity: BaseActivity?) {
        dialog = ProgressDialogFactory.getInstance().createProgressDialog(activity)
        dialog?.show()
        if (builder.isAllowSelveRen && !builder.user.isSelveRenFee) {
            startCheckWithCoupon(activity)
        } else {
            checkUserAndCoupon(activity, null)
        }
        // Sent as soon as the check has been started, whatever its later outcome.
        updateFirstTalent()
    }

    /**
     * Skips the progress dialog and the balance check and opens the call directly.
     */
    fun startSelveRenWithoutCheck(activity: BaseActivity) {
        openStorePage(activity)
        updateFirstTalent()
    }

    /**
     * The screen that started the call is being destroyed; a progress dialog still open from
     * startCall is closed with it.
     */
    fun release(activity: Activity) {
        dialog?.dismiss()
    }

    /**
     * Null or finishing activities count as dead, so the check steps return early for them and
     * leave any shown progress dialog for release to close.
     */
    private fun isActivityAlive(activity: FragmentActivity?): Boolean {
        return activity != null && !activity.isFinishing
    }

    /**
     * Collects call settings; setters return the builder for chaining, and fields are read-only
     * from outside. Defaults are store channel none, backend store source "none", dialog source
     * "pc", age 18, with selveRen discounts allowed.
     */
    class Builder(val user: User) {
        /**
         * Fixed at true with no setter, as is isFirstRechargeEnabled.
         */
        val isShowDialog = true
        var pcCallback: PcCallback? = null
            private set
        /**
         * Passed to the store as the show type, 0 when unset; the price itself comes from the
         * user's selveRenFee.
         */
        var fee: Int? = null
            private set
        var useDiscount: Boolean? = null
            private set
        var pcSource: String? = null
            private set
        var storeChannel: ChatActionListener = ChatActionListener.none
            private set
        var isAllowSelveRen = true
            private set
        var isSelveRen = false
            private set
        var pageCode: Int? = null
            private set
        var waterPageType: String? = null
            private set
        var freeTrail: List<Int>? = null
            private set
        val isFirstRechargeEnabled = true
        var dialogSource = "pc"
            private set
        var convId: String? = null
            private set
        var backendStoreSource: String = "none"
            private set
        var age = 18
            private set
        var extraCode: String? = null
            private set
        fun setPcCallback(pcCallback: PcCallback): Builder {
            this.pcCallback = pcCallback
            return this
        }

        fun setPcSource(pcSource: String): Builder {
            this.pcSource = pcSource
            return this
        }

        fun setSelveRen(selveRen: Boolean): Builder {
            this.isSelveRen = selveRen
            return this
        }

        fun setAge(age: Int): Builder {
            this.age = age
            return this
        }

        fun setExtraCode(extraCode: String?): Builder {
            this.extraCode = extraCode
            return this
        }

        fun setFee(fee: Int): Builder {
            this.fee = fee
            return this
        }

        fun setStoreChannel(storeChannel: ChatActionListener): Builder {
            this.storeChannel = storeChannel
            return this
        }

        fun setAllowSelveRen(allowSelveRen: Boolean): Builder {
            this.isAllowSelveRen = allowSelveRen
            return this
        }

        fun setUseDiscount(useDiscount: Boolean): Builder {
            this.useDiscount = useDiscount
            return this
        }

        fun setPageCode(pageCode: Int): Builder {
            this.pageCode = pageCode
            return this
        }

        fun setWaterPageType(waterPageType: String): Builder {
            this.waterPageType = waterPageType
            return this
        }

        fun setFreeTrail(freeTrail: List<Int>): Builder {
            this.freeTrail = freeTrail
            return this
        }

        fun setBackendStoreSource(bankendStroeSource: String): Builder {
            backendStoreSource = bankendStroeSource
            return this
        }

        fun build(): PcHelper {
            return PcHelper(this)
        }

        fun setConvId(convId: String): Builder {
            this.convId = convId
            return this
        }

        fun setDialogSource(firstRechargeDialogOpen: String): Builder {
            dialogSource = firstRechargeDialogOpen
            return this
        }

    }

    /**
     * Same as calling the Builder constructor directly.
     */
    companion object {
        fun createBuilder(user: User): Builder {
            return Builder(user)
        }
    }

    init {
        builder = mBuilder
    }
}
