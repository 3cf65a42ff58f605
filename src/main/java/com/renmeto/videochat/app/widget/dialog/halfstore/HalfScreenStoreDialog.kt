/*
 * Shows a bottom-sheet store whose products come from StoreProductCache, laid out in pages of
 * three with a selected item, a buy button and an optional close countdown. Setup runs in this
 * order: the with* builders store options, onViewCreated sizes the items and calls initData,
 * loadStoreData rebuilds storeItems, and initRecyclerView binds the list. Buying hands the
 * selected product to StoreListener, and a BuyProductEvent from EventBus closes the dialog. A
 * one-second CountDownTimer refreshes lottery rows, and FirstRechargeManager listeners drive the
 * one-life row. When closeOnBack is set, the first back press or outside tap records a retention
 * instead of closing.
 */
package com.renmeto.videochat.app.widget.dialog.halfstore

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogHalfScreenStoreBinding
import com.renmeto.videochat.lite.R
import app.callback.UserCallback
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import event.BuyProductEvent
import app.ads.FirstRechargeListener
import app.ads.FirstRechargeManager
import lottery.LotteryHelper
import app.config.RemoteConfigManager2
import app.config.SessionManager
import com.renmeto.videochat.app.widget.dialog.halfstore.StoreProductCache
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.PayReporter
import app.util.PrefsManager
import app.util.ResourceUtils
import app.util.SpanUtils
import app.util.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import java.util.HashMap
import kotlin.math.ceil

class HalfScreenStoreDialog : BaseDialog() {

    private var listener: StoreListener? = null
    private var adapter: BaseRecyclerViewAdapter<GetStoreItemResponse>? = null
    private lateinit var mBinding: DialogHalfScreenStoreBinding

    private var storeDismissListener: DismissListener? = null

    private val logger = LoggerFactory.getLogger(HalfScreenStoreDialog::class.java)

    /**
     * Target gem count from setStoreCount. In loadStoreData, a value of 0 or less means no target,
     * and the default selection then ignores the balance.
     */
    private var storeCount: Int = 0
    /**
     * Filled from the loaded user in initData. If products arrive before that callback, the
     * selection math in loadStoreData uses 0.
     */
    private var gemBalance: Int = 0
    /**
     * Set in onViewCreated before initData runs, because the row binder sizes every item from it.
     */
    private var itemWidth = 0

    /**
     * One timer shared by all lottery rows. startItemTimer creates it, and onDestroyView cancels
     * it and sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Passed to notifyItemChanged so the payload binder rewrites only the expiry text instead of
     * rebinding the whole row.
     */
    private val countdownPayload = "payloads_lottery_countdown"
    /**
     * Product ids that have already triggered an expiry reload. Set.add returns false for a repeat
     * id, so each id reloads at most once. A null id counts as one entry.
     */
    private val expiredReloadIds = mutableSetOf<String?>()
    /**
     * Passed unchanged to CountdownWidget.startCountdown. initRecyclerView shows the widget only
     * when this is above 0.
     */
    private var countdownDuration: Long = 25
    private val storeItems = mutableListOf<GetStoreItemResponse>()
    /**
     * Index into storeItems of the highlighted row, which the buy button uses. loadStoreData
     * recomputes it on each successful load.
     */
    private var selectedIndex = 1
    private var source: String = "click_gift"
    /**
     * Modes 3 and 4 show the recharge retention tips, and setContentVisible hides those tips again
     * when the empty state appears.
     */
    private var displayMode: Int = 0

    private var roomType: String = "pc_room"
    private var pcGirlAvatar: String = ""

    private var convId = ""

    private var rechargeAmount: Int = 0
    /**
     * Latest one-life countdown text, written by OneLifeCountdownListener.onTick. A rebound row
     * starts from this value instead of the initial 00:00.
     */
    private var remainTime: String = "00:00"
    /**
     * Position where loadStoreData inserted the one-life product, or -1 before any insertion. The
     * item timer notifies this position, and the payload binder acts only if the row there is a
     * lottery product.
     */
    private var oneLifeIndex = -1

    /**
     * While true, the first close tap or back press with the list showing calls recordRetain and
     * keeps the dialog open. Pressing buy also clears it.
     */
    private var closeOnBack = false


    /**
     * Runs after every successful load and builds a new adapter over storeItems each time. It also
     * wires the buy button, sets up the page indicator, payload refresh and countdown, and shows
     * the content.
     */
    private fun initRecyclerView() {


        mBinding.tvGoBuy?.setThrottledClickListener {
            // Guards the empty list case: with no products, selectedIndex keeps its default of 1
            // while the size is 0.
            if (selectedIndex < storeItems.size) {
                closeOnBack = false
                listener?.onItemBuy(storeItems[selectedIndex])
            }
        }
        context?.let { ctx ->
            adapter = BaseRecyclerViewAdapter<GetStoreItemResponse>(ctx,
                storeItems,
                R.layout.item_half_screen_store,
                binder@{ item, data, position ->
                    val params = item.layoutParams as RecyclerView.LayoutParams
                    params.width = itemWidth
                    // Integer division runs first, so itemWidth 335 gives 33 * 13 = 429 pixels,
                    // not 435.
                    params.height = (itemWidth / 10) * 13
                    item.layoutParams = params
                    // Padding rows appended by loadStoreData have no productId. They stay
                    // INVISIBLE to hold their grid slot, and the empty listener replaces any
                    // selection listener a recycled row still carries.
                    if (data.productId.isNullOrEmpty()) {
                        item.visibility = View.INVISIBLE
                        item.setThrottledClickListener { }
                        return@binder
                    }
                    item.visibility = View.VISIBLE
                    val tvCoinsCount = item.findViewById<TextView>(R.id.tv_coins_count)
                    val tvPriceOff = item.findViewById<TextView>(R.id.tv_price_off)
                    tvCoinsCount.text =
                        if (data.specialType == 1) data.specialText else data.gemcount.toString()
                    val tvPrice = item.findViewById<TextView>(R.id.tv_price)
                    tvPrice.text = data.storePrice
                    val tvTag = item.findViewById<TextView>(R.id.tv_tag)
                    val tvTime = item.findViewById<TextView>(R.id.tv_time)
                    val ivCoinsIcon = item.findViewById<AppCompatImageView>(R.id.iv_coins_icon)

                    // Rows are recycled, and the lottery branch enlarges these values, so every
                    // bind resets them first.
                    tvPriceOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    tvPriceOff.minWidth = 0
                    tvPriceOff.minHeight = 0

                    // One-life rows use fixed brown colours and a local coin icon. Only limited
                    // one-life rows show the remaining time from FirstRechargeManager.
                    if (data.isOneLife) {
                        if (data.isLimitOneLife) {
                            /// 显示剩余时间
                            tvPriceOff.visibility = View.VISIBLE
                            tvTime.visibility = View.VISIBLE
                            tvTime.text = remainTime
                            // The listener is stored as a tag on the TextView so a rebound row
                            // does not register a second FirstRechargeManager listener. It is
                            // removed when the dialog's view lifecycle reaches ON_DESTROY, and it
                            // keeps the dialog and the view referenced until then.
                            val listener = (tvTime.getTag(R.id.app_onelife_countdown_tag)
                                    as? FirstRechargeListener)
                            if (listener == null) {
                                val listener =
                                    OneLifeCountdownListener(this@HalfScreenStoreDialog, tvTime, data)
                                FirstRechargeManager.getInstance().addListener(listener)
                                tvTime.setTag(R.id.app_onelife_countdown_tag, listener)
                                val owner = viewLifecycleOwner
                                if (owner is LifecycleOwner) {
                                    owner.lifecycle.addObserver(LifecycleEventObserver { _, event: Lifecycle.Event ->
                                        if (event == Lifecycle.Event.ON_DESTROY) {
                                            FirstRechargeManager.getInstance()
                                                .removeListener(listener)
                                        }
                                    })
                                }
                            }
                        } else {
                            tvPriceOff.visibility = View.GONE
                            tvTag.visibility = View.GONE
                            tvTime.visibility = View.GONE
                        }
                        item.setBackgroundResource(
                            if (position == selectedIndex) {
                                R.drawable.bg_item_half_store_on_new
                            } else {
                                R.drawable.corner_f7b750_fedd75_r16
                            }
                        )
                        ivCoinsIcon.setImageResource(R.drawable.ic_half_store_only_coins)
                        tvCoinsCount.setTextColor(
                            ResourceUtils.getIntColor(R.color.brown_62340a)
                        )
                        tvPrice.setTextColor(
                            ResourceUtils.getIntColor(R.color.brown_62340a)
                        )
                        tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                        tvPriceOff.setTextColor(
                            ResourceUtils.getIntColor(R.color.brown_b362340a)
                        )
                        // A non-empty discountNoBr takes priority over discount, and the chosen
                        // string is rendered as HTML.
                        val discount = if (!data.discountNoBr.isNullOrEmpty()) {
                            data.discountNoBr
                        } else {
                            data.discount
                        }
                        tvPriceOff.text = Html.fromHtml(discount)
                    } else if (data.isLotteryProduct) {
                        tvTag.visibility = View.VISIBLE
                        tvTag.text = ResourceUtils.getStringById(R.string.string_lucky)
                        tvTime.visibility = View.GONE
                        activity?.let {
                            Glide.with(it).load(data.icon).into(ivCoinsIcon)
                        }
                        val lotteryBackgroundRes = R.drawable.bg_lottery_product_item2
                        item.setBackgroundResource(lotteryBackgroundRes)
                        if (data.extraGem > 0) {
                            tvCoinsCount.text =
                                "" + data.originGem + "+" + data.extraGem
                        } else {
                            tvCoinsCount.text = data.gemcount.toString()
                        }
                        tvPriceOff.visibility = View.VISIBLE
                        val icon = ResourceUtils.getDrawableById(R.drawable.ic_store_only_time)!!
                        icon.setTint(ResourceUtils.getIntColor(R.color.white80))
                        tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            icon,
                            null,
                            null,
                            null
                        )
                        tvPriceOff.compoundDrawablePadding = DimenUtils.dp2px(2.0f)
                        tvPriceOff.setTextColor(ResourceUtils.getIntColor(R.color.white80))

                        item.setBackgroundResource(
                            if (position == selectedIndex) {
                                R.drawable.bg_lottery_product_item2_checked
                            } else {
                                lotteryBackgroundRes
                            }
                        )

                        tvPriceOff.background =
                            ResourceUtils.getDrawableById(R.drawable.bg_4b521360_r10)
                        tvPriceOff.setPadding(
                            DimenUtils.dp2px(4.0f), 0,
                            DimenUtils.dp2px(4.0f), 0
                        )
                        tvPriceOff.minWidth = DimenUtils.dp2px(65.0f)
                        tvPriceOff.minHeight = DimenUtils.dp2px(20.0f)

                        // Remaining seconds are expireTime minus the server clock, turned into
                        // milliseconds. An expiry 90 seconds ahead passes 90000.
                        tvPriceOff.text =
                            TimeUtils.formatHhMmSs((data.expireTime - TimeUtils.getServerUnixSeconds()) * 1000)

                        tvPriceOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

                        // Every lottery bind calls this. The timer object is created once, and
                        // start() is called on it again each time.
                        startItemTimer()
                    } else {
                        tvTime.visibility = View.GONE
                        tvCoinsCount.setTextColor(
                            ResourceUtils.getIntColor(R.color.white_normal)
                        )
                        tvPrice.setTextColor(ResourceUtils.getIntColor(R.color.white_70))
                        item.setBackgroundResource(
                            if (position == selectedIndex) R.drawable.bg_item_half_store_on
                            else R.drawable.bg_item_half_store_off
                        )
                        activity?.let {
                            Glide.with(it).load(data.icon).into(ivCoinsIcon)
                        }

                        tvPriceOff.visibility = View.GONE
                        tvPriceOff.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                        tvTag.text =
                            if (data.isBest) ResourceUtils.getStringById(R.string.string_best)
                            else ResourceUtils.getStringById(R.string.string_popular)

                        tvTag.visibility =
                            if (data.isBest || data.isHot) View.VISIBLE else View.GONE
                    }

                    // Moves the selection and rebinds every row so the old and new backgrounds
                    // swap.
                    item.setThrottledClickListener {
                        selectedIndex = position
                        adapter?.notifyDataSetChanged()
                    }
                })
            // Pages hold three items. For example, 7 products padded to 9 give 3 pages, and
            // selectedIndex 4 lands on page 1.
            val pageCount = ceil(storeItems.size / 3.0).toInt()
            val curPagePos = selectedIndex / 3
            mBinding.indicator.setItemCount(pageCount, curPagePos)
            mBinding.rvStoreProduct?.setIndicator(mBinding.indicator)
            mBinding.rvStoreProduct?.setTotalPage(pageCount)
            mBinding.rvStoreProduct?.adapter = adapter
            // Posted with a 200 ms delay, so the page jump runs after this method has returned and
            // the new adapter is attached.
            mBinding.rvStoreProduct?.postDelayed({
                mBinding.rvStoreProduct?.setCurrentPage(curPagePos)
            }, 200L)
        }
        // Handles only the countdown payload on lottery rows. It recomputes the time left from the
        // server clock and, once that reaches 0 or below, reloads the store.
        adapter?.setPayloadBinder({ itemView, bean, index, payloads ->
            val tvTime = itemView.findViewById<TextView>(R.id.tv_price_off)
            if (payloads.isNotEmpty()) {
                payloads.forEach {
                    if (it is String && it == countdownPayload && bean.isLotteryProduct) {
                        val expireSeconds = (bean.expireTime - TimeUtils.getServerUnixSeconds())
                        tvTime.text = TimeUtils.formatHhMmSs(expireSeconds * 1000)
                        // An expired lottery product triggers one reload, but only while the
                        // fragment is still attached.
                        if (isAdded && !isDetached && expireSeconds <= 0 && expiredReloadIds.add(bean.productId)) {
                            loadStoreData()
                        }
                    }
                }
            }
        })
        // A non-positive duration, as set by withCountdown(0), leaves the countdown widget hidden
        // and countdownEnabled false.
        if (countdownDuration > 0L) {
            countdownEnabled = true
            mBinding.constraintCountDown?.visibility = View.VISIBLE
            startCountdown()
        } else {
            countdownEnabled = false
        }

        mBinding.tvMineCoins?.text = gemBalance.toString()
        mBinding.pbProductLoading?.visibility = View.GONE
        setContentVisible(true)
        if (3 == displayMode || 4 == displayMode) {
            showRechargeTips()
        }

    }


    /**
     * Connects FirstRechargeManager callbacks to one row's time view and to the dialog's
     * remainTime. It holds strong references to both until it is removed.
     */
    private class OneLifeCountdownListener(
        private val dialog: HalfScreenStoreDialog,
        private val view: TextView,
        private val response: GetStoreItemResponse
    ) : FirstRechargeListener {
        override fun onShown() {
            // no-op
        }

        override fun onTick(millis: Long) {
            // The value is converted to whole seconds before formatting, so 90500 ms becomes 90.
            val value = TimeUtils.formatDurationHms(millis / 1000)
            dialog.remainTime = value
            view.text = value
        }

        override fun onHidden(isAvailable: Boolean) {
            if (!isAvailable) {
                // When the offer is no longer available, the product is removed from the cache's
                // product list and the store is reloaded.
                StoreProductCache.getInstance().getProducts().remove(response)
                dialog.loadStoreData()
            }
        }
    }

    /**
     * Outer-area tap. The debouncer drops quick repeats, and in the empty state the dialog closes
     * even when closeOnBack is set.
     */
    private fun onCloseClick(view: View?) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        if (closeOnBack) {
            if (mBinding.llEmpty.visibility != View.VISIBLE) {
                closeOnBack = false
                recordRetain()
                return
            }
        }
        closeDialog()
    }

    /**
     * Tapping the empty view retries the product load.
     */
    private fun onRechargeClick(view: View?) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        loadStoreData()

    }

    /**
     * Fills the retention hint with the recharge amount and the recharge word, both coloured, and
     * loads the avatar with a placeholder.
     */
    private fun showRechargeTips() {
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.swipe_icon_placeholder)
        mBinding?.let { b ->
            b.lyRetentionTips.visibility = View.VISIBLE
            b.ivPcAvatar.visibility = View.VISIBLE
            b.tvPcRetentionHint.visibility = View.VISIBLE
            val recharge = ResourceUtils.getStringById(R.string.video_recharge_to)
            val amount = "$rechargeAmount"
            val tips =
                ResourceUtils.getFormattedString(R.string.video_recharge_tips, rechargeAmount, recharge)
            val hint = SpanUtils.colorTwoSubstrings(
                tips,
                amount,
                recharge,
                ResourceUtils.getIntColor(R.color.color_dfc03f),
                ResourceUtils.getIntColor(R.color.color_dfc03f)
            )
            b.tvRetentionTipsHint.text = hint
            activity?.let {
                Glide.with(it).load(pcGirlAvatar).apply(options).into(b.ivPcAvatar)
            }

        }
    }

    /**
     * Keeps a per-user counter in prefs, capped by retentionPopupTimes from remote config. With a
     * cap of 2, calls move the count 0 to 1 and then 1 to 2, and the third call does nothing. The
     * dialog stays open in every case.
     */
    private fun recordRetain() {
        var count = PrefsManager.getInstance()
            .getInt("STORE_RETAIN_NUM" + SessionManager.getInstance().storedUid, 0)
        if (count < RemoteConfigManager2.getInstance().retentionPopupTimes) {
            count += 1
            PrefsManager.getInstance()
                .putInt("STORE_RETAIN_NUM" + SessionManager.getInstance().storedUid, count)
            PrefsManager.getInstance().putLong(
                "STORE_RETAIN_TIME" + SessionManager.getInstance().storedUid,
                TimeUtils.getServerTime()
            )
            listener?.onRetainShown(displayMode)
        }
    }

    /**
     * Stops a second listener or start while the widget is running. It is cleared on finish and by
     * stopCountdown.
     */
    private var countdownRunning = false

    private fun startCountdown() {
        if (!countdownRunning) {
            mBinding.countdownWidgetRoom?.let { countdownWidget ->
                countdownWidget.setCountdownListener(object : CountdownWidget.CountdownListener {
                    override fun onTick(remainingMillis: Long) {
                        // Shows the remaining value exactly as the widget reports it, without
                        // formatting.
                        mBinding.tvTime?.text = "$remainingMillis"
                    }

                    // When the countdown runs out, the dialog closes itself.
                    override fun onFinished() {
                        countdownRunning = false
                        closeDialog()
                    }
                })
                countdownWidget.startCountdown(countdownDuration)
                countdownRunning = true
            }
        }
    }

    /**
     * Does nothing until createBinding has assigned mBinding, so closeDialog can be called early.
     */
    fun stopCountdown() {
        if (::mBinding.isInitialized) {
            mBinding.countdownWidgetRoom?.resetCountdown()
            countdownRunning = false
        }
    }

    /**
     * Reads mBinding without a guard, so it needs the view to exist. Unlike withCountdown it does
     * not clamp the value, and if a countdown is already running the new duration is not applied.
     */
    fun setCountdownDuration(durationInMillis: Long) {
        countdownDuration = durationInMillis
        mBinding.constraintCountDown?.visibility = View.VISIBLE
        countdownEnabled = true
        startCountdown()
    }

    /**
     * The countdown stops before the base close, and StoreListener.onClosed runs last.
     */
    override fun closeDialog() {
        stopCountdown()
        super.closeDialog()
        listener?.onClosed()
    }


    /**
     * Shows the spinner and fetches the products. On success it rebuilds storeItems and rebinds
     * the list. On failure it hides the spinner and shows the empty view.
     */
    fun loadStoreData() {
        mBinding.pbProductLoading?.visibility = View.VISIBLE
        StoreProductCache.getInstance().fetchStoreList({ products ->
            storeItems.clear()
            val listData = mutableListOf<GetStoreItemResponse>()
            listData.addAll(products)
            // The one-life product goes before the last product with the same non-empty
            // storePrice, or at 0 if none matches. With prices 0.99, 1.99 and 4.99 and a one-life
            // price of 1.99, it is inserted at 1.
            val oneLifeProduct = LotteryHelper.getSelectedStoreItem()
            oneLifeProduct?.let {
                oneLifeIndex = 0
                listData.forEachIndexed { idx, data ->
                    if (!it.storePrice.isNullOrEmpty() && TextUtils.equals(
                            it.storePrice,
                            data.storePrice
                        )
                    ) {
                        oneLifeIndex = idx
                    }
                }
                listData.add(oneLifeIndex, it)
            }
            storeItems.addAll(listData)
            // The shortfall is storeCount minus gemBalance. With storeCount 500 and balance 100
            // the shortfall is 400, so among gem counts 100, 300 and 600 index 2 is chosen.
            // Shortfalls under 150, or no target, pick 0 when a one-life item exists and 1
            // otherwise.
            if (storeCount <= 0) {
                selectedIndex = if (storeItems.firstOrNull { it.isOneLife } != null) 0 else 1
            } else {
                selectedIndex = if (storeCount - gemBalance < 150) { // 剩余的，在显示一价tab的时候，要选择一价购买
                    if (storeItems.firstOrNull { it.isOneLife } != null) 0 else 1
                } else {
                    val index =
                        storeItems.indexOfFirst { it.gemcount > (storeCount - gemBalance) }
                    if (index > -1) index else 1
                }
            }
            // 补位
            val addItemsCount = when (storeItems.size % 3) {
                2 -> 1
                1 -> 2
                else -> 0
            }
            for (i in 1..addItemsCount) {
                storeItems.add(GetStoreItemResponse())
            }
            initRecyclerView()
        }, {
            mBinding.pbProductLoading?.visibility = View.GONE
            setContentVisible(false)
        })
    }


    /**
     * Fetches the balance through a callback, hides the list until the load ends, and starts the
     * product load.
     */
    @SuppressLint("SetTextI18n")
    fun initData() {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(oldUser: OldUser) {
                gemBalance = oldUser.money
                mBinding.tvMineCoins?.text = "$gemBalance"
            }
        })
        mBinding.rvStoreProduct?.visibility = View.GONE
        loadStoreData()
    }

    /**
     * Runs on the main thread for any BuyProductEvent posted while registered. It resets the
     * product cache and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyProductSuccess(event: BuyProductEvent) {
        StoreProductCache.getInstance().reset()
        closeDialog()
    }

    /**
     * Adds the slide-from-bottom animation and turns off dismissal by touching outside, because
     * outside taps go through onCloseClick instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        setCancelOnTouchOutside(false)
        return dialog

    }

    /**
     * Cancelled here so no later tick notifies an adapter whose views are gone. Setting it to null
     * lets a later startItemTimer create a fresh timer.
     */
    override fun onDestroyView() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        super.onDestroyView()
    }


    /**
     * Unregisters the EventBus subscription made in onViewCreated and tells the dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        storeDismissListener?.onDismiss()
        EventBus.getDefault().unregister(this)
    }


    /**
     * itemWidth is computed before initData, because the row binder reads it. EventBus
     * registration is checked first, since registering twice throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackStoreShow(false)
        // One third of the screen width after 36 dp of margins. For example, 1080 px minus 108 px
        // at 3x density gives 324 px.
        itemWidth = (ColorResUtil.getScreenWidth() - DimenUtils.dp2px(36.0f)) / 3
        initData()
        setCancelOnBack(true)
        mBinding.constraintStore.setOnClickListener(this::onCloseClick)
        // Taps on the inner container reach only the tracker, so they do not close the dialog.
        mBinding.lyContainer.setOnClickListener(this::onNoopClick)
        mBinding.llEmpty.setOnClickListener(this::onRechargeClick)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        PayReporter.reportTalentStart("26", null)
    }

    /**
     * Stores the binding that every other method reads through mBinding.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogHalfScreenStoreBinding.inflate(inflater)
        return mBinding
    }

    /**
     * Hiding uses INVISIBLE, so the list and recharge row keep their space, and the empty view
     * takes the opposite state.
     */
    fun setContentVisible(visibility: Boolean) {
        val contentVisibility =
            if (!visibility) {
                if (3 == displayMode || 4 == displayMode) {
                    mBinding.lyRetentionTips?.visibility = View.INVISIBLE
                }
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        mBinding.rvStoreProduct?.visibility = contentVisibility
        mBinding.rlRecharge?.visibility = contentVisibility
        mBinding.llEmpty.visibility = if (visibility) View.GONE else View.VISIBLE

    }

    /**
     * Sends the show event and the STORE_ENTER event with origin, conversation id and the empty
     * flag as "true" or "false".
     */
    fun trackStoreShow(isempty: Boolean) {
        // 充值商店展示
        EventTracker.trackEvent(
            "HALF_SCREEN_STORE_SHOW",
            "source",
            source,
            "room_type",
            roomType
        )
        val params = HashMap<String, String>()
        params["origin"] = source
        params["convo_id"] = convId
        params["is_redeem_popup"] = if (isempty) "true" else "false"
        EventTracker.trackEventWithParams("STORE_ENTER", params)
    }

    /**
     * Implemented by the caller: onItemBuy gets the selected product, onClosed follows
     * closeDialog, and onRetainShown gets the display mode.
     */
    interface StoreListener {
        fun onItemBuy(product: GetStoreItemResponse)
        fun onClosed()
        fun onRetainShown(type: Int)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Same retention rule as onCloseClick, but without tracking or debounce.
     */
    override fun onBackPressed() {
        if (closeOnBack) {
            if (mBinding.llEmpty.visibility != View.VISIBLE) {
                closeOnBack = false
                recordRetain()
                return
            }
        }
        closeDialog()
    }

    /**
     * A 24-hour timer with one-second ticks. Each tick sends the countdown payload to oneLifeIndex
     * if that index is within the adapter's range and the fragment is attached. Ticks stop after
     * 24 hours because onFinish does nothing.
     */
    fun startItemTimer() {
        if (!isAdded || isDetached) return
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(24 * 60 * 60 * 1000L, 1 * 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    if (!isAdded || isDetached) return
                    if (oneLifeIndex < 0 || oneLifeIndex >= (adapter?.itemCount ?: 0)) return
                    adapter?.notifyItemChanged(oneLifeIndex, countdownPayload)
                }

                override fun onFinish() {

                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * The with* setters return this for chaining and are meant to be called before the dialog
     * shows. Their values are read in onViewCreated, initRecyclerView and trackStoreShow.
     */
    fun withConvId(convId: String): HalfScreenStoreDialog {
        this.convId = convId
        return this
    }

    fun withCloseOnBack(closeOnBack: Boolean): HalfScreenStoreDialog {
        this.closeOnBack = closeOnBack
        return this
    }

    /**
     * Takes effect on the next loadStoreData.
     */
    fun setStoreCount(count: Int) {
        this.storeCount = count
    }

    fun withListener(callBack: StoreListener): HalfScreenStoreDialog {
        this.listener = callBack
        return this
    }

    fun withDismissListener(dismissListener: DismissListener?): HalfScreenStoreDialog {
        this.storeDismissListener = dismissListener
        return this
    }

    fun withPcGirlAvatar(pcGirlAvatar: String): HalfScreenStoreDialog {
        this.pcGirlAvatar = pcGirlAvatar
        return this
    }

    fun withRoomType(roomType: String): HalfScreenStoreDialog {
        this.roomType = roomType
        return this
    }


    fun withDisplayMode(mode: Int): HalfScreenStoreDialog {
        this.displayMode = mode
        return this
    }

    fun withSource(source: String): HalfScreenStoreDialog {
        this.source = source
        return this
    }

    fun withCountdown(durationMillis: Long): HalfScreenStoreDialog {
        // if zero or negative, disable countdown display
        this.countdownDuration = if (durationMillis <= 0) 0 else durationMillis
        return this
    }


    fun withRechargeAmount(amount: Int): HalfScreenStoreDialog {
        this.rechargeAmount = amount
        return this
    }

    /**
     * Set by initRecyclerView and setCountdownDuration, and exposed read-only as
     * isCountdownEnabled.
     */
    private var countdownEnabled = false

    val isCountdownEnabled: Boolean
        get() = countdownEnabled

    private fun onNoopClick(view: View?) {
        Tracker.onClick(view)
    }
}
