/*
 * Opens the store screen with extras assembled from a builder. Callers set optional fields on
 * Builder, call build(), then call one of the launch methods. Each launch method runs buildExtras
 * to turn the builder's non-null fields into bundle entries plus a JSON backend-params string,
 * prepares the transition, starts StoreActivity for a result and applies the slide-in animation.
 * The launcher keeps a reference to the builder, so fields set on it after build() still change
 * what later launches send.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.store.StoreTip
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.mvp.store.StoreActivity
import com.renmeto.videochat.lite.R
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import app.util.ResourceUtils

class StoreLauncher(builder: Builder) {
    private var builder = builder
    private val logger = LoggerFactory.getLogger(StoreLauncher::class.java)

    /**
     * Only non-null builder fields become extras, so the store screen can tell an unset option
     * from a default value. STORE_CHANNEL is the exception and is put even when null.
     */
    fun buildExtras(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(
            "STORE_CHANNEL",
            builder.storeChannel
        )
        builder.discountType?.let {
            bundle.putString(
                "discount_type",
                it
            )
        }
        builder.storeTip?.let { bundle.putSerializable("STORE_TIP", it) }
        builder.fg?.let { bundle.putBoolean("IS_FG", it) }
        builder.pcGirlName?.let { bundle.putString("PC_GIRL_NAME", it) }
        builder.gift?.let { bundle.putSerializable("STORE_GIFT", it) }
        builder.pageFrom?.let { bundle.putSerializable("PAGE_FROM", it) }
        builder.pcFee?.let { bundle.putInt("PC_FEE", it) }
        builder.showType?.let { bundle.putInt("STORE_SHOW_TYPE", it) }
        builder.isRetain?.let { bundle.putBoolean("STORE_IS_RETAIN", it) }
        builder.retainString?.let {
            bundle.putString(
                "STORE_RETAIN_STRING",
                it
            )
        }
        builder.pcGirlAvatar?.let {
            bundle.putString(
                "STORE_PC_GIRL_AVATAR",
                it
            )
        }
        builder.targetUid?.let {
            bundle.putLong("STORE_PC_TARGET_UID", it)
        }
        builder.convId?.let { bundle.putString("CONV_ID", it) }
        // store_type is fixed to full_store. convo_id falls back to an empty string when no
        // conversation id was set, while from and recharge_reason pass through as null.
        val params = BackendStoreParamsBean().apply {
            from = builder.backendStoreSource
            store_type = "full_store"
            recharge_reason = builder.rechargeReason
            convo_id = builder.convId ?: ""
        }
        // The params travel as one JSON string under BACK_END_STORESOURCE. The debug log below
        // serializes the same params a second time.
        bundle.putString("BACK_END_STORESOURCE", Gson().toJson(params))
        logger.debug("params : {}", Gson().toJson(params))
        return bundle
    }

    /**
     * Uses the fixed request code 111; callers that must tell results apart by code use
     * launchForResult instead.
     */
    fun launch(activity: Activity) {
        val intent = Intent(activity, StoreActivity::class.java)
        intent.putExtras(buildExtras())
        // The transition is prepared before the activity starts, and overridePendingTransition
        // runs right after startActivityForResult so the slide-in animation applies to this
        // launch.
        ActivityUtils.prepareTransition(activity)
        activity.startActivityForResult(intent, 111)
        activity.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place)
    }

    fun launchForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, StoreActivity::class.java)
        intent.putExtras(buildExtras())
        ActivityUtils.prepareTransition(activity)
        activity.startActivityForResult(intent, requestCode)
        activity.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place)
    }

    /**
     * The intent is built from the application context rather than the fragment's activity.
     * Results return to the fragment with request code 135, and the animation override is skipped
     * when fragment.activity is null.
     */
    fun launchFromFragment(fragment: Fragment) {
        val intent = Intent(CCApplication.getAppContext(), StoreActivity::class.java)
        intent.putExtras(buildExtras())
        ActivityUtils.prepareTransition(fragment.activity)
        fragment.startActivityForResult(intent, 135)
        fragment.activity
            ?.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place)
    }

    /**
     * Each field is held privately and exposed read-only, so it can be set only through the
     * chained setters, each returning this Builder via apply. Fields left unset stay null and are
     * omitted from the extras.
     */
    class Builder {
        private var _storeChannel: AppConstants.ChatActionListener? = null
        val storeChannel: AppConstants.ChatActionListener? get() = _storeChannel
        private var _backendStoreSource: String? = null
        val backendStoreSource: String? get() = _backendStoreSource
        private var _rechargeReason: String? = null
        val rechargeReason: String? get() = _rechargeReason
        private var _storeTip: StoreTip? = null
        val storeTip: StoreTip? get() = _storeTip
        private var _pcGirlName: String? = null
        val pcGirlName: String? get() = _pcGirlName
        private var _fg: Boolean? = null
        val fg: Boolean? get() = _fg
        private var _gift: AppConfigInformation.Gift? = null
        val gift: AppConfigInformation.Gift? get() = _gift
        private var _discountType: String? = null
        val discountType: String? get() = _discountType
        private var _pageFrom: AppConstants.PageFrom? = null
        val pageFrom: AppConstants.PageFrom? get() = _pageFrom
        private var _pcFee: Int? = null
        val pcFee: Int? get() = _pcFee
        private var _showType: Int? = null
        val showType: Int? get() = _showType
        private var _isRetain: Boolean? = null
        val isRetain: Boolean? get() = _isRetain
        private var _retainString: String? = null
        val retainString: String? get() = _retainString
        private var _pcGirlAvatar: String? = null
        val pcGirlAvatar: String? get() = _pcGirlAvatar
        private var _targetUid: Long? = null
        val targetUid: Long? get() = _targetUid
        private var _convId: String? = null
        val convId: String? get() = _convId

        fun setPcGirlName(pcGirlName: String) = apply { this._pcGirlName = pcGirlName }

        fun setRetainString(retainString: String) = apply { this._retainString = retainString }

        fun setShowType(showType: Int) = apply { this._showType = showType }

        fun setStoreChannel(storeChannel: AppConstants.ChatActionListener) =
            apply { this._storeChannel = storeChannel }

        /**
         * Unlike most setters, setStoreTip and setGift accept null, which clears a value set
         * earlier.
         */
        fun setStoreTip(storeTip: StoreTip?) = apply { this._storeTip = storeTip }

        fun setTargetUid(targetUid: Long) = apply { this._targetUid = targetUid }

        fun setRechargeReason(backendRechargeReason: String) = apply { this._rechargeReason = backendRechargeReason }

        fun setBackendStoreSource(backendStoreSource: String) = apply { this._backendStoreSource = backendStoreSource }

        fun build() = StoreLauncher(this)

        fun setConvId(convId: String) = apply { this._convId = convId }
        fun setDiscountType(discountType: String) = apply { this._discountType = discountType }
        fun setFg(fg: Boolean) = apply { this._fg = fg }
        fun setGift(gift: AppConfigInformation.Gift?) = apply { this._gift = gift }
        fun setIsRetain(isRetain: Boolean) = apply { this._isRetain = isRetain }
        fun setPageFrom(pageFrom: AppConstants.PageFrom) = apply { this._pageFrom = pageFrom }
        fun setPcFee(pcFee: Int) = apply { this._pcFee = pcFee }
        fun setPcGirlAvatar(pcGirlAvatar: String) = apply { this._pcGirlAvatar = pcGirlAvatar }

    }

    companion object {
        /**
         * Preset for the unlock-chat store. The channel and backend source both come from
         * unlockChat, the show type is 5, and the retention text is video_retention_tips_6
         * formatted with accumulatedTimeSec. It opens through launch, so the result arrives with
         * request code 111.
         */
        fun showUnlockChatStore(accumulatedTimeSec: Int, convId: String, activity: Activity) {
            StoreLauncher.Builder()
                .setStoreChannel(AppConstants.ChatActionListener.unlockChat)
                .setStoreTip(StoreTip.common)
                .setFg(true)
                .setBackendStoreSource(AppConstants.ChatActionListener.unlockChat.tag)
                .setRechargeReason("recharge")
                .setIsRetain(true)
                .setRetainString(ResourceUtils.getFormattedString(R.string.video_retention_tips_6, accumulatedTimeSec))
                .setShowType(5)
                .setConvId(convId)
                .build()
                .launch(activity)
        }
    }
}
