/*
 * Shows a full-screen guide page offering a paid call with the user passed to launch. The page has
 * swipeable pictures, a price line with an optional coupon discount, a random tip and a 60-second
 * countdown that closes the page by itself. Tapping call loads the coin balance through
 * SessionManager. If the balance is above the price, the call starts through PcHelper; otherwise a
 * half-screen store opens. After a purchase, an activity result with code 135, a
 * GiftSelectionState event or the purchase callback triggers a balance recheck, which starts the
 * call once the money is enough. The pending profile deeplink is set on the call click and cleared
 * on skip, on a failed purchase or when the call starts.
 */
package com.renmeto.videochat.app.mvp.rvc

import app.analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backpack.BackpackManager
import app.callback.FinishCallback
import app.callback.UserCallback
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.BackendStoreParamsBean
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.PurchaseResult
import com.renmeto.videochat.app.data.request.ReCallRetainMessageRequest
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.data.response.UserPicture
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.app.widget.dialog.halfstore.HalfScreenStoreDialog
import com.renmeto.videochat.databinding.ActRvcTopcGuideBinding
import com.renmeto.videochat.databinding.ItemRvc2pcPicBinding
import com.renmeto.videochat.lite.R
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import app.config.SessionManager
import event.GiftSelectionState
import event.PurchaseFailedEvent
import org.greenrobot.eventbus.Subscribe
import image.ImageLoaderManager
import kotlin.random.Random
import lottery.LotteryHelper
import app.match.ProfileDeeplinkHelper
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import app.selveren.PcCallback
import app.selveren.PcHelper
import app.util.ApiClient2
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.GradientHelper
import app.util.ResourceUtils
import app.util.SpanUtils
import app.util.StatusBarUtils
import app.util.TaskScheduler

class Rvc2PcActivity : BaseAgoraActivity() {
    /**
     * Created at most once by startCountdown and cancelled in onDestroy, so onFinish cannot run
     * exitActivity and trackEvent on a destroyed page.
     */
    private var skipTimer: CountDownTimer? = null
    /**
     * Read from the intent in onCreate, which exits early when it is null; every later user!!
     * relies on that early return.
     */
    private var user: User? = null
    private var storeDialog: HalfScreenStoreDialog? = null
    private var redeemDialog: BaseCommonDialog? = null
    /**
     * Set to true only when the retain dialog is confirmed and never reset, so every later
     * purchase from this page reports is_redeem_popup as true.
     */
    private var redeemConfirmed = false
    private val logger = LoggerFactory.getLogger(Rvc2PcActivity::class.java)
    /**
     * Comes from the launch intent, falls back to an empty string, and is attached to every
     * tracked event as with_os.
     */
    private var withOs: String = ""
    /**
     * initPriceAndTips shows one of these seven strings, picked at random.
     */
    private val tipList = arrayListOf(
            R.string.pc_guide_page_content1,
            R.string.pc_guide_page_content2,
            R.string.pc_guide_page_content3,
            R.string.pc_guide_page_content4,
            R.string.pc_guide_page_content5,
            R.string.pc_guide_page_content6,
            R.string.pc_guide_page_content7
    )
    /**
     * Read once when the activity is constructed, so the price display and every balance check use
     * this same coupon.
     */
    private var couponTicket = BackpackManager.getEarliestPcCoupon()

    companion object Launcher {
        // The extra keys written here must match the ones onCreate reads back. The fade animations
        // replace the default transition.
        fun launch(activity: Activity, user: User, withOs: String) {
            val intent = Intent(activity, Rvc2PcActivity::class.java).apply {
                putExtra("key_user", user)
                putExtra("key_with_os", withOs)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.fade_in_keep,
                R.anim.fade_out_keep
            )
        }
    }

    private val viewBinding: ActRvcTopcGuideBinding by lazy {
        ActRvcTopcGuideBinding.inflate(layoutInflater)
    }

    private val adapter: RvcToPcAdapter by lazy {
        RvcToPcAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent and content draws under it, which is why initViews
        // pads the indicator and the price block by the status bar height.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .init()
        setContentView(viewBinding.root)
        user = intent?.getParcelableExtra<User?>("key_user")
        withOs = intent?.getStringExtra("key_with_os") ?: ""
        if (user == null) {
            exitActivity()
            return
        }
        // All later price logic reads selveRenFee, so the guide fee has to be copied in before
        // initViews and initPriceAndTips run. A missing rvcToPcFee becomes 0.
        user?.selveRenFee = user?.rvcToPcFee ?: 0
        initViews()
        initPriceAndTips()
        trackEvent("MATCH_PC_GUIDE_PAGE_SHOW", hashMapOf())
    }

    override fun onDestroy() {
        // The countdown timer and any pending delayed balance check are both stopped here, so
        // neither runs after the page is gone.
        skipTimer?.cancel()
        skipTimer = null
        TaskScheduler.cancel(balanceCheckRunnable)
        super.onDestroy()
    }

    private fun exitActivity() {
        finish()
        overridePendingTransition(
            R.anim.fade_in_300,
            R.anim.fade_out_300
        )
    }

    /**
     * A new dialog is built and shown only while storeDialog is null, so repeated low-balance
     * clicks never stack stores. The price becomes the recharge amount. productSrc is passed on to
     * purchaseProduct as its logSource, where it ends up as from in the backend params.
     */
    private fun showHalfScreenStore(
        countdownMillis: Long,
        actionListener: AppConstants.ChatActionListener,
        logSource: String,
        productSrc: String,
        price: Int,
    ) {
        if (storeDialog == null) {
            storeDialog = HalfScreenStoreDialog()
                .withCountdown(countdownMillis)
                .withSource(logSource)
                .withRoomType("")
                .withDisplayMode(3)
                .withCloseOnBack(true)
                .withRechargeAmount(price)
                .withPcGirlAvatar(user?.getMiniAvatar() ?: "")
                .withListener(object : HalfScreenStoreDialog.StoreListener {
                    override fun onItemBuy(product: GetStoreItemResponse) {
                        purchaseProduct(
                            product,
                            actionListener,
                            productSrc,
                        )
                    }

                    // Builds a non-closable retain dialog. Confirm sets redeemConfirmed and
                    // re-tracks the store show. Cancel dismisses the store, drops its reference
                    // and sends a type 1 recall retain message for the target uid, ignoring the
                    // response.
                    override fun onRetainShown(index: Int) {
                        val retainDialogBuilder = BaseCommonDialog.Builder()
                        retainDialogBuilder.setTitle(ResourceUtils.getStringById(R.string.video_retention_tips_1))
                        retainDialogBuilder
                            .confirmButton(
                                ResourceUtils.getStringById(R.string.retention_button_1)
                            ) {
                                EventTracker.track(
                                    "STORE_REDEEM_POPUP_ACTION",
                                    "action",
                                    "yes"
                                )
                                redeemConfirmed = true
                                if (storeDialog != null) {
                                    storeDialog?.trackStoreShow(true)
                                }
                            }
                            .cancelButton(
                                ResourceUtils.getStringById(
                                    R.string.retention_button_2
                                )
                            ) {
                                if (storeDialog != null) {
                                    storeDialog?.dismissNow()
                                    storeDialog = null
                                }
                                EventTracker.track(
                                    "STORE_REDEEM_POPUP_ACTION",
                                    "action",
                                    "no"
                                )
                                // Nothing is sent when user is null.
                                user?.let {
                                    val retainMsgReq = ReCallRetainMessageRequest().apply {
                                        token = SessionManager.getInstance().storedToken
                                        type = 1
                                        targetUid = it.uid
                                    }
                                    ApiClient2.getApiService().recallRetainMessage(
                                        retainMsgReq
                                    )
                                        .enqueue(ApiClient2.IgnoreResponseCallback())
                                }
                            }.setClosable(false).build()
                        redeemDialog = BaseCommonDialog(retainDialogBuilder)
                        redeemDialog?.showDialog(supportFragmentManager)
                        EventTracker.track(
                            "STORE_REDEEM_POPUP_SHOW",
                            "source",
                            logSource
                        )
                    }

                    // Clearing storeDialog lets the next low-balance click build a fresh store;
                    // any retain dialog still open is dismissed with it.
                    override fun onClosed() {
                        if (storeDialog != null) {
                            storeDialog = null
                        }
                        if (redeemDialog != null) {
                            redeemDialog?.dismissNow()
                            redeemDialog = null
                        }
                    }

                })
            storeDialog?.showDialog(supportFragmentManager)
        }
    }


    private fun initPriceAndTips() {
        // The countdown starts before the price is read, so the page closes after 60 seconds even
        // if nothing else is tapped.
        startCountdown(60_000L)
        val currentUser = user!!
        val originalPrice = currentUser.selveRenFee
        var discountPrice = 0
        // The discount is only shown when isSelveRenFee is false. A discount that works out to
        // 0 is displayed as no discount by showPrice.
        if (!currentUser.isSelveRenFee) {
            if (couponTicket?.isValid() == true) {
                discountPrice = couponTicket!!.getDiscountPrice(
                    originalPrice,
                    currentUser.isSelveRenFee
                )
            }
        }
        showPrice(originalPrice, discountPrice)
        // nextInt's upper bound is exclusive, so the index falls in 0..6 for the seven tips.
        val position = Random.nextInt(0, tipList.size).run {
            if (this < tipList.size) this else 0
        }
        viewBinding.tvCallGuideTip.text = ResourceUtils.getStringById(tipList[position])
    }

    private fun initViews() {
        // The 12 dp and 26 dp offsets are added to the status bar height because the status bar is
        // drawn over the content.
        StatusBarUtils.setPadding(viewBinding.indicator,0,DimenUtils.dpToPx(12f) + DimenUtils.getStatusBarHeight(this),0,0)
        StatusBarUtils.setPadding(viewBinding.clPrice,0,DimenUtils.dpToPx(26f) + DimenUtils.getStatusBarHeight(this),0,0)
        viewBinding.viewTopShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM, 0,
            ResourceUtils.getColorValue(R.color.black_opacity_30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        viewBinding.viewBottomShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.BOTTOM_TOP, 0,
            ResourceUtils.getColorValue(R.color.black_opacity_30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        val currentUser = user!!
        // The indicator has one dot per picture, and the page callback keeps the selected dot in
        // step with swipes.
        viewBinding.indicator.setCount(currentUser.pictureList.size)
        viewBinding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.indicator.selectPage(position)
            }
        })
        adapter.setPictures(currentUser.pictureList)
        viewBinding.viewpager.adapter = adapter
        viewBinding.tvCallPc.setOnClickListener {
            onMatchClick(it)
        }
        viewBinding.tvSkip.setOnClickListener {
            onSkipClick(it)
        }
    }

    private fun onMatchClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        // The deeplink is marked pending before the balance check. Skip, a failed purchase or a
        // successful call start clears it again.
        ProfileDeeplinkHelper.setPending(user!!)
        // true lets a low balance open the half-screen store.
        checkBalanceAndPurchase(true)
        trackEvent(
            "MATCH_PC_GUIDE_PAGE_CLICK", hashMapOf(
                "click" to "pc"
            )
        )
    }

    private fun onSkipClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        ProfileDeeplinkHelper.clear()
        exitActivity()
        trackEvent(
            "MATCH_PC_GUIDE_PAGE_CLICK", hashMapOf(
                "click" to "skip"
            )
        )
    }


    private fun trackEvent(eventName: String, params: HashMap<String, String>) {
        val currentUser = user!!
        // The caller's map is changed in place: uid, country and withOs are added before the event
        // is sent.
        params.apply {
            put("with_uid", currentUser.uid.toString())
            put("with_country", currentUser.nation)
            put("with_os", withOs)
            EventTracker.trackEvent(eventName, params)
        }
    }


    private fun purchaseProduct(
        item: GetStoreItemResponse?,
        actionListener: AppConstants.ChatActionListener,
        logSource: String,
    ) {
        // A null item does nothing. The pay info carries the store channel, the dollar price and a
        // JSON blob of backend source params with recharge_reason "pc" and store_type
        // "half_screen_store".
        item?.let {
            val payInfo = it.convertPayInfo("match_product")
            payInfo.storeChannel = actionListener
            payInfo.dollarPrice = it.dollarPrice
            payInfo.backendStoreSourceParams = Gson().toJson(
                BackendStoreParamsBean().apply {
                    from = logSource
                    recharge_reason = "pc"
                    store_type = "half_screen_store"
                    is_redeem_popup = redeemConfirmed
                }
            )
            // Lottery products get their pay info tagged by LotteryHelper before purchase.
            if (item.isLotteryProduct) {
                LotteryHelper.tagPayInfo(payInfo)
            }
            paymentManager.purchase(
                this,
                payInfo,
                object : FinishCallback<PurchaseResult> {
                    override fun onFinished(purchaseResult: PurchaseResult?) {
                        // Skips the recheck when the page is already closing.
                        if (isFinishing)return

                        // false means a balance that is still too low does not reopen the store;
                        // the call starts only if the new balance is enough.
                        checkBalanceAndPurchase(isAutoJump = false)
                    }

                    // A purchase error leaves the page as it is; onPurchaseFailed clears the
                    // deeplink separately.
                    override fun onError(reason: String) {

                    }

                })
        }
    }


    private fun showPrice(originalPrice: Int, discountPrice: Int) {
        viewBinding.clPrice.visibility = View.VISIBLE
        // Only a positive discount shows the discount layout: the discounted price at size 16,
        // plus the original price at size 12 with the strike flag set. A discount of 0 shows just
        // the original price at size 16.
        if (discountPrice > 0) {
            viewBinding.tvOriginalPrice.visibility = View.VISIBLE
            viewBinding.ivOffIcon.visibility = View.VISIBLE
            SpanUtils.setPriceText(
                viewBinding.tvOffPrice, "${discountPrice}[coin]${
                    ResourceUtils.getStringById(
                        R.string.pc_price_min
                    )
                }", 16,
                false,
                discountPrice,
                0,
                DimenUtils.dpToPx(16f),
                DimenUtils.dpToPx(16f)
            )
            SpanUtils.setPriceText(
                viewBinding.tvOriginalPrice, "${originalPrice}[coin_dis]${
                    ResourceUtils.getStringById(
                        R.string.pc_price_min
                    )
                }", 12,
                true,
                originalPrice,
                0,
                DimenUtils.dpToPx(16f),
                DimenUtils.dpToPx(16f)
            )
        } else {
            viewBinding.tvOriginalPrice.visibility = View.GONE
            viewBinding.ivOffIcon.visibility = View.GONE
            SpanUtils.setPriceText(
                viewBinding.tvOffPrice, "${originalPrice}[coin]${
                    ResourceUtils.getStringById(
                        R.string.pc_price_min
                    )
                }", 16,
                false,
                originalPrice,
                0,
                DimenUtils.dpToPx(16f),
                DimenUtils.dpToPx(16f)
            )
        }
    }

    private fun startCountdown(duration: Long) {
        // Because the timer is built only once, calling this again restarts the same timer instead
        // of creating another one.
        if (skipTimer == null) {
            skipTimer = object : CountDownTimer(duration, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Seconds are rounded up for display: 59_400 ms left gives 59 + 1 = 60, so the
                    // label never shows 0 until onFinish.
                    viewBinding.tvSkip.text = ResourceUtils.getFormattedString(
                        R.string.string_skip_in,
                        (millisUntilFinished / 1000 + 1)
                    )
                }

                // Reaching zero closes the page and logs it as an auto_skip click, unlike the
                // manual skip.
                override fun onFinish() {
                    viewBinding.tvSkip.text =
                        ResourceUtils.getFormattedString(R.string.string_skip_in, (0))
                    exitActivity()
                    trackEvent(
                        "MATCH_PC_GUIDE_PAGE_CLICK", hashMapOf(
                            "click" to "auto_skip"
                        )
                    )
                }
            }
        }
        skipTimer?.start()
    }

    private fun showPurchaseDialog() {
        val currentUser = user!!
        // Page code 26, the source and the store channel identify this guide page to PcHelper when
        // the call starts.
        PcHelper.createBuilder(currentUser)
            .setPageCode(26)
            .setPcSource("match_pc_guide_page")
            .setStoreChannel(AppConstants.ChatActionListener.match_pc_guide_page)
            .setPcCallback(object : PcCallback {
                // Enough balance means the call goes ahead, so the pending deeplink is dropped and
                // the guide page closes.
                override fun onBalanceEnough() {
                    ProfileDeeplinkHelper.clear()
                    exitActivity()
                }

                // A low balance reported here does nothing; low balance is handled before this in
                // checkBalanceAndPurchase.
                override fun onBalanceLow() {

                }
            }).build().startCall(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a successful result for request 135, any queued check is cancelled first, so only one
        // delayed check stays pending. The 250 ms delay runs it after the result is handled.
        if (requestCode == 135 && resultCode == RESULT_OK) {
            logger.debug("rvc2pc onActivityResult 支付成功回掉")
            TaskScheduler.cancel(balanceCheckRunnable)
            TaskScheduler.postDelayed(balanceCheckRunnable, 250L)
        }
    }

    /**
     * Queues the same delayed balance check as onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: GiftSelectionState) {
        logger.debug("rvc2pc onPurchaseSuccess 支付成功回掉")
        TaskScheduler.postDelayed(balanceCheckRunnable, 250L)
    }



    // 检查余额并拉起购买页
    private fun checkBalanceAndPurchase(isAutoJump: Boolean) {
        // The fresh balance comes from loadCurrentUser. A valid coupon prices the call through
        // getDiscountPrice; an invalid or missing coupon uses the full selveRenFee.
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(oldUser: OldUser) {
                val currentUser = user!!
                val originalPrice = currentUser.selveRenFee
                // A valid coupon gives the coupon price, and otherwise the full fee is used. This
                // differs from initPriceAndTips, where 0 means "no discount" and the discount is
                // only computed when isSelveRenFee is false.
                val discountPrice =
                    couponTicket?.run {
                        if (isValid) {
                            getDiscountPrice(
                                originalPrice, currentUser.isSelveRenFee
                            )
                        } else {
                            originalPrice
                        }
                    } ?: originalPrice
                // The comparison is strict. With a price of 45, money 50 starts the call, while
                // money 45 opens the store only when isAutoJump is true and otherwise does
                // nothing.
                if (oldUser.money > discountPrice) {
                    showPurchaseDialog()
                } else if (isAutoJump) {
                    showHalfScreenStore(
                        -1L,
                        AppConstants.ChatActionListener.match_pc_guide_page,
                        "match_pc_guide_page",
                        "match_pc_guide_page",
                        originalPrice
                    )
                }
            }
        })
    }

    // 检查余额，足够时直接购买
    private val balanceCheckRunnable = Runnable { checkBalance() }

    /**
     * Uses the same price rule as checkBalanceAndPurchase but never opens the store; it only
     * starts the call when money exceeds the price. It is run through balanceCheckRunnable, a
     * single stored instance, so TaskScheduler can cancel it by reference.
     */
    private fun checkBalance() {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(oldUser: OldUser) {
                val currentUser = user!!
                val originalPrice = currentUser.selveRenFee
                val discountPrice =
                    couponTicket?.run {
                        if (isValid) {
                            getDiscountPrice(
                                originalPrice, currentUser.isSelveRenFee
                            )
                        } else {
                            originalPrice
                        }
                    } ?: originalPrice
                if (oldUser.money > discountPrice) {
                    showPurchaseDialog()
                }
            }
        })
    }

    override fun onBackPressed() {
        // Back is ignored; the page closes through skip or the countdown.
    }

    /**
     * A failed purchase drops the deeplink that was set when the call button was tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseFailed(event: PurchaseFailedEvent) {
        ProfileDeeplinkHelper.clear()
    }

    /**
     * Feeds the ViewPager2 one page per user picture.
     */
    class RvcToPcAdapter : RecyclerView.Adapter<RvcToPcAdapter.Holder>() {
        class Holder(val binding: ItemRvc2pcPicBinding) : RecyclerView.ViewHolder(binding.root)

        private val pictures = mutableListOf<UserPicture>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemRvc2pcPicBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val picture = pictures[position]
            // Each page loads the picture's fullSize image into the avatar view.
            ImageLoaderManager.getInstance().load(holder.binding.avatar, picture.fullSize)
        }

        override fun getItemCount(): Int = pictures.size

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * do not affect the pages. The whole set is then refreshed.
         */
        fun setPictures(list: MutableList<UserPicture>) {
            pictures.clear()
            pictures.addAll(list)
            notifyDataSetChanged()
        }
    }
}
