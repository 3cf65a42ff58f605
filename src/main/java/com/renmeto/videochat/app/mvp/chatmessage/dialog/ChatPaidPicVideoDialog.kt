/*
 * Presents a dialog that slides in from the bottom and offers to unlock a paid photo or video in a
 * chat. It shows the cover, blurred for video, along with the sender's name and the price.
 * configure must run before the dialog is shown, because bindViews and unlock read the fields it
 * fills. On reveal, the current user is loaded. If the user's money covers the price, the media is
 * unlocked at once with the user's token. Otherwise the first-recharge offer or the store opens.
 * While shown, the dialog listens on EventBus for BuyProductEvent, and a purchase retries the
 * unlock with the session's stored token. The unlock result, or null on error, goes to the
 * caller's callback, and the dialog then closes.
 */
package com.renmeto.videochat.app.mvp.chatmessage.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.callback.UserCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.Media
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogChatPaidPicVideoBinding
import com.renmeto.videochat.lite.R
import event.BuyProductEvent
import app.analytics.ColorResUtil
import app.analytics.setDrawableText
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ads.FirstRechargeManager
import payment.googleplay.ResultCallback
import app.service.SecretMediaService
import app.config.SessionManager
import app.store.StoreTip
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util.AnalyticsEventLogger
import app.util.StoreLauncher

class ChatPaidPicVideoDialog : BaseDialog() {

    private lateinit var binding: DialogChatPaidPicVideoBinding

    /**
     * Until configure runs, these hold their defaults: empty strings, receiver 0 and price 0.
     */
    private var isVideo: Boolean = false
    private var cover = ""
    private var coverId = ""
    private var nickname = ""
    private var receiverId = 0L
    private var msgId = ""
    private var avatarUrl: String? = null
    private var unlockPrice: Int = 0
    /**
     * Set only in onChargeSuccessEvent. While it is null, a purchase event does not unlock
     * anything.
     */
    private var unlockToken: String? = null
    /**
     * Receives the unlocked Media, or null when the request fails or returns nothing.
     */
    private var unlockCallback: ((Media?) -> Unit)? = null

    override fun showDialog(manager: FragmentManager) {
        super.showDialog(manager)
        // Pairs with the unregister in dismiss, so purchase events arrive only between showing and
        // dismissing.
        EventBus.getDefault().register(this)
    }

    fun configure(
        msgId: String?,
        isVideo: Boolean,
        cover: String,
        user: User,
        receiverName: String?,
        coverId: String,
        onUnlockCallback: (Media?) -> Unit,
    ): ChatPaidPicVideoDialog {
        // Logs the popup as shown when configure runs, before the dialog is displayed.
        AnalyticsEventLogger.getInstance().trackEventWithTwoParams(
            "PAID_MSG_POPUP_SHOW",
            "type", if (isVideo) "video" else "photo",
            "receiver_id", user.id.toString()
        )
        this@ChatPaidPicVideoDialog.isVideo = isVideo
        this.cover = cover
        this.coverId = coverId
        this.nickname = receiverName ?: ""
        this.receiverId = user.id.toLong()
        this.msgId = msgId.orEmpty()
        // The price depends on the media type. For example, a video with unlockVideoPrice 50
        // displays and checks 50, whatever the photo price is.
        this.unlockPrice = if (isVideo) user.unlockVideoPrice else user.unlockPicPrice
        this.avatarUrl = user.miniAvatar
        this.unlockCallback = onUnlockCallback
        return this@ChatPaidPicVideoDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The isRegistered check keeps dismiss from unregistering a subscriber that is not
        // registered, for example when dismiss runs twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread for every BuyProductEvent while registered. It does not check which
     * product was bought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargeSuccessEvent(event: BuyProductEvent) {
        // The token is loaded from the session when none is held yet. If it is still null, the
        // unlock below does nothing.
        if (unlockToken == null) {
            unlockToken = SessionManager.getInstance().storedToken
        }
        unlockWithCachedToken()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelText.setThrottledClickListener {
            AnalyticsEventLogger.getInstance().trackEventWithThreeParams(
                "PAID_MSG_POPUP_CLICK",
                "type", if (isVideo) "video" else "photo",
                "receiver_id", receiverId.toString(),
                "click", "cancel"
            )
            // Cancel logs its click, then closes without unlocking.
            dismiss()
        }

        // Reads the fields filled by configure, so configure must have run before the view is
        // created.
        bindViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogChatPaidPicVideoBinding.inflate(inflater)
        return binding
    }

    private fun bindViews() {
        // These binding views are nullable, so each is bound only if the layout has it. The cover
        // is also skipped when the fragment has no activity.
        binding.coverImage?.let { imageView ->
            activity?.let { act ->
                if (isVideo) {
                    // Video covers get BlurTransformation. Photo covers load unblurred with the
                    // same crop.
                    Glide.with(act)
                        .load(cover)
                        .apply(
                            RequestOptions().centerCrop().transform(BlurTransformation(4, 3))
                                .dontAnimate()
                        ).into(imageView)
                } else {
                    Glide.with(act)
                        .load(cover)
                        .apply(
                            RequestOptions().centerCrop().dontAnimate()
                        ).into(imageView)
                }

            }
        }

        binding.playIcon?.run {
            setVisibleOrGone(isVideo)
        }

        binding.revealText?.setThrottledClickListener {
            // The user is loaded on every tap, so the balance check uses the current money value
            // and token.
            SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                override fun onUserLoaded(user: OldUser?) {
                    if (user != null) {

                        var hasEnoughGem = false

                        // Any exception from the check, the unlock call, the store launch or the
                        // logging is caught and dropped, so the tap then has no visible effect.
                        try {
                            // For example, money 30 with price 50 gives false and leads to the
                            // store path, while money 50 with price 50 unlocks.
                            hasEnoughGem = user.money >= unlockPrice
                            if (hasEnoughGem) {
                                // 如是金币足够, 直接解锁
                                unlock(user.token)
                            } else {

                                // 如果首冲还活着
                                if (FirstRechargeManager.getInstance().isActive) {
                                    // The first-recharge dialog, when one is returned, is shown on
                                    // this dialog's childFragmentManager, and coverId is passed as
                                    // the conversation ID.
                                    FirstRechargeManager.getInstance().showDialogWithConvId(
                                        "unlock_private",
                                        activity,
                                        "first_recharge_unlock_private",
                                        "recharge",
                                        coverId
                                    )?.showDialog(childFragmentManager)
                                } else {
                                    activity?.let {
                                        // Without an active first-recharge offer, the store opens
                                        // on the paid_msg channel, using the same source, reason
                                        // and coverId as the offer path.
                                        StoreLauncher.Builder()
                                            .setStoreChannel(AppConstants.ChatActionListener.paid_msg)
                                            .setStoreTip(StoreTip.common)
                                            .setBackendStoreSource("first_recharge_unlock_private")
                                            .setRechargeReason("recharge")
                                            .setConvId(coverId)
                                            .build().launch(it)
                                    }
                                }
                            }

                            // track
                            AnalyticsEventLogger.getInstance().trackEventWithFourParams(
                                "PAID_MSG_POPUP_CLICK",
                                "type", if (isVideo) "video" else "photo",
                                "receiver_id", receiverId.toString(),
                                "click", "reveal",
                                "gem_enough", hasEnoughGem.toString()
                            )

                        } catch (_: Exception) {
                        }
                    }
                }
            })
        }

        binding.descText?.run {
            // Two lines, each chosen by media type: the title with the nickname, then the
            // description with the unlock price.
            text =
                "${if (isVideo) ColorResUtil.getFormattedString(R.string.private_video_title, nickname) else ColorResUtil.getFormattedString(R.string.private_photo_title, nickname)}\n${if (isVideo) ColorResUtil.getFormattedString(R.string.private_video_des, unlockPrice) else ColorResUtil.getFormattedString(R.string.private_photo_des, unlockPrice)}"
            setDrawableText(R.drawable.icon_coin_40, 16)
        }
    }

    /**
     * Shared by the reveal path, which passes the user's token, and the purchase path, which
     * passes the cached token. It sends receiverId and msgId with that token.
     */
    fun unlock(token: String) {
        SecretMediaService.getInstance().unlockMedia(
            receiverId,
            msgId,
            token,
            object : ResultCallback<Media> {
                override fun onResult(result: Media?) {
                    try {
                        // An exception from the caller's callback is caught so that closeDialog
                        // still runs.
                        unlockCallback?.invoke(result)
                    } catch (_: Exception) {
                    }
                    closeDialog()
                }

                override fun onError(error: Throwable?) {
                    try {
                        // On error the caller gets null, the same value as an empty result, so the
                        // callback cannot tell a failure from a missing media.
                        unlockCallback?.invoke(null)
                    } catch (_: Exception) {
                    }
                    closeDialog()
                }
            })
    }

    private fun unlockWithCachedToken() {
        // Does nothing while no token is cached.
        unlockToken?.let {
            unlock(it)
        }
    }
}
