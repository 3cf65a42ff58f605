/*
 * Shows one user's profile: a pager of video and photo cards on top and a content panel with name,
 * country, intro, rating, tags, call price and action buttons. setData stores the user and runs
 * bindData, which fills the panel, builds cardList, attaches the pager adapter and page listener,
 * wires the clicks and then runs the page listener for the current page. The adapter keeps card
 * views in two pools by type and tags each view with its CardData, so other methods find a card's
 * view with findViewWithTag. When the page changes, the page listener gives this view as player
 * provider to the new card and takes it from the old one. One lazily created player view is
 * shared, and its buffering statuses drive a delayed loading panel.
 */
package com.renmeto.videochat.app.mvp.velrivex

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import com.renmeto.videochat.app.data.request.LabelInfo
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.ThreadHelper
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.VideoPlayer
import com.renmeto.videochat.app.widget.FlexboxLayoutManagerNoScroll
import com.renmeto.videochat.databinding.UiUserProfileViewBinding
import com.renmeto.videochat.lite.R
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import analytics.isValidString
import app.analytics.setAllVisible
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.analytics.setVisibleOrInvisible
import analytics.toDisplayText
import analytics.toFloatOrDefault
import backpack.BackpackManager
import app.callback.FetchCallback
import app.callback.UserCallback
import model.CardData
import app.chat3.ConversationManager
import payment.googleplay.ResultCallback
import app.config.AppInfoManager
import app.config.SessionManager
import app.util.DimenUtils
import formatter.format
import app.util.Navigator
import app.util.PhotoSlideAnalytics
import app.util.ResourceUtils
import app.util.SayHiHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Acts as the PlayerProvider that tryBindCard hands to the current card; the init block inflates
 * the layout, so viewBinding is set before any public method can be called.
 */
class UserProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CardView2.PlayerProvider {

    private val logger: Logger = LoggerFactory.getLogger(UserProfileView::class.java)

    private lateinit var viewBinding: UiUserProfileViewBinding

    /**
     * Fraction of screen height used for the content panel: content taller than 0.4 of the screen
     * is collapsed to a top margin of 0.6 of the screen, e.g. on a 2000px screen the limit is
     * 800px and the collapsed margin is 1200px.
     */
    private val heightRatio = 0.4f
    /**
     * Read once during construction; nothing in this class reloads it, so price display and the
     * gem check both use this same coupon.
     */
    private var coupon: PcCouponTicket? = BackpackManager.getEarliestPcCoupon()
    /**
     * Source label sent with every click event and photo-slide log; "waterfall" adds a tab field
     * and "chat" makes the chat button go back instead.
     */
    private var from = ""
    /**
     * One entry per pager page, in page order; the adapter's count and every page position index
     * into this list.
     */
    private val cardList = ArrayList<CardData>(9)
    /**
     * Pools of detached card views, filled by destroyItem and drained from the front by the
     * adapter's create methods.
     */
    private val imageRecycler = ArrayList<CardView2>(2)
    private val videoRecycler = ArrayList<CardView2>(2)
    private var pendingTag = ""
    private var pendingSource = ""
    /**
     * Cached after the first successful fetch so later chat taps open it directly.
     */
    private var conversation: CombinedConversationWrapper? = null

    var userInfo: User? = null

    private var onLike: (() -> Unit)? = null
    private var onSendGift: (() -> Unit)? = null
    private var onCallPc: (() -> Unit)? = null
    private var onBack: (() -> Unit)? = null
    private var newFilter = false
    /**
     * Click guard for the call and chat buttons; once set, further taps return early until
     * setClickStatus or a failed conversation fetch clears it.
     */
    var clicked = false
    /**
     * Makes the photo-slide event fire at most once for this view.
     */
    var slided = false
    /**
     * Card of the selected page; it is the one holding this view as provider and the one that
     * buffering updates go to.
     */
    private var currentCard: CardData? = null
    /**
     * At most one delayed show-loading task exists at a time; schedulePlay checks this and
     * cancelPendingPlay clears it.
     */
    private var pendingRunnable: Runnable? = null
    var mLoadingPanel: View? = null
    private var resumed = false
    /**
     * Read by hasPendingLoads; while above zero, tryBindCard does not schedule retries and page
     * changes skip the immediate bind.
     */
    private var pendingCount = 0
    /**
     * Single player view reused for every video card; created on the first createPlayerView call.
     */
    var mPlayerView: CustomPlayerView? = null
    /**
     * Applied only inside bindData, so setCallViewHide must come before setData to affect the call
     * button.
     */
    private var callViewHidden = false

    init {
        initBinding()
    }

    /**
     * Sends one PROFILE_CLICK event. gem_enough is added only when given, and tab only for the
     * "waterfall" source. With no user, pcg_uid is "" but pcg_pc and with_dwh_app_id become the
     * text "null", because toString on a null Kotlin value returns "null".
     */
    private fun trackClick(action: String, gemEnough: String? = null) {
        val trackMap = LinkedHashMap<String, String>()
        trackMap["action"] = action
        trackMap["from"] = from
        gemEnough?.let {
            trackMap["gem_enough"] = it
        }
        trackMap["pcg_uid"] = userInfo?.id?.toString() ?: ""

        if ("waterfall" == from) {
            trackMap["tab"] = if (newFilter) "new" else "all"
        }

        trackMap["pcg_pc"] = userInfo?.talentPc.toString()
        trackMap["with_dwh_app_id"] = userInfo?.manageAppId.toString()
        EventTracker.onEvent("PROFILE_CLICK", trackMap)
    }

    /**
     * Returns the shared player, configuring it only on creation: muted, looping, centered in a
     * match-parent RelativeLayout slot and reporting to bufferListener.
     */
    override fun createPlayerView(): CustomPlayerView {
        val view = mPlayerView ?: CustomPlayerView(context).also {
            it.resizeMode = 3
            it.setMute(true)
            it.setStateListener(bufferListener)
            it.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            it.setLooping(true)
            mPlayerView = it
        }
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private fun getPlayer(): VideoPlayer? {
        return mPlayerView?.player
    }

    fun setOnBack(onBack: () -> Unit) {
        this.onBack = onBack
    }

    /**
     * Inflating with this as root appends the layout as child 0, which is then bound; the loading
     * panel is added later with addView, so it never takes index 0.
     */
    private fun initBinding() {
        View.inflate(context, R.layout.ui_user_profile_view, this)
        viewBinding = UiUserProfileViewBinding.bind(this[0])
    }

    /**
     * The pager forwards vertical drags to the scroll view, then the position picks the state: at
     * the top, draw size 100dp and toggle off; at the bottom (e.g. child 1500, height 1000,
     * scrollY 500), collapse, toggle on, draw size 0; in between, 100dp. Installed only when the
     * content was tall enough to collapse.
     */
    private fun initScrollListener() {
        viewBinding.vpPager.setOnScrollListener { dy ->
            viewBinding.scrollview.scrollBy(0, dy)
            if (viewBinding.scrollview.scrollY == 0) {
                viewBinding.etView.setDrawSize(DimenUtils.dp2px(context, 100))
                viewBinding.ivToggle.isSelected = false
            } else if (viewBinding.scrollview.getChildAt(0)?.measuredHeight == viewBinding.scrollview.scrollY + viewBinding.scrollview.height) {
                collapseContent()
                viewBinding.ivToggle.isSelected = true
                viewBinding.etView.setDrawSize(0f)
            } else {
                viewBinding.etView.setDrawSize(DimenUtils.dp2px(context, 100))
            }
        }
    }

    /**
     * Also called directly by bindData for the first page. Reselecting the same card only rebinds
     * it; a new card first unbinds the previous one so just one card holds this provider, then
     * binds the new one unless loads are pending.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            userInfo?.also {
                if (position != 0 && !slided) {
                    PhotoSlideAnalytics.logPhotoSlide(it.id.toLong(), from)
                    slided = true
                }
            }
            // Safe to index because the pager's page count is cardList.size.
            val card = cardList[position]
            if (card === currentCard) {
                tryBindCard(card, this@UserProfileView)
            } else {
                currentCard?.also { tryBindCard(it, null) }
                currentCard = card
                if (!hasPendingLoads()) {
                    tryBindCard(card, this@UserProfileView)
                }
                // Cards of type 2 are the ones built from videoUrl; they schedule the loading
                // panel, while other cards hide it and cancel any pending show.
                if (card.type == 2) {
                    schedulePlay()
                } else {
                    setLoadingVisible(false)
                }
            }
        }
    }

    /**
     * Posts itself to the main thread if needed and drops the call when a show is already pending.
     * E.g. buffering at t=0 and t=100ms gives one task, which shows the panel at t=300ms unless
     * setLoadingVisible(false) cancels it first.
     */
    private fun schedulePlay() {
        if (!ThreadHelper.isMainThread()) {
            post { schedulePlay() }
            return
        }
        if (pendingRunnable != null) {
            return
        }
        val runnable = Runnable {
            setLoadingVisible(true)
            pendingRunnable = null
        }
        pendingRunnable = runnable
        ThreadHelper.getMainHandler().postDelayed(runnable, 300)
    }

    private fun cancelPendingPlay() {
        pendingRunnable?.let {
            ThreadHelper.getMainHandler().removeCallbacks(it)
            pendingRunnable = null
        }
    }

    /**
     * Hops to the main thread and does nothing once the hosting Activity is finishing. Showing is
     * skipped while the player plays and inflates the panel only once, with attachToRoot false,
     * before addView; hiding returns early when the panel is absent or not visible.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (!ThreadHelper.isMainThread()) {
            post { setLoadingVisible(visible) }
            return
        }
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        try {
            var target = mLoadingPanel
            if (visible) {
                if (mPlayerView?.isPlayerPlaying() == true) { // no loading panel while the video plays
                    return
                }
                if (target == null) {
                    target =
                        LayoutInflater.from(context).inflate(R.layout.profile_info_loading, this, false)
                    addView(target)
                    mLoadingPanel = target
                } else if (target.visibility == VISIBLE) {
                    return  // skip if already visible
                }
                target?.setVisibility(VISIBLE)
            } else {
                // Cancel first so an earlier scheduled show cannot bring the panel back right
                // after it is hidden.
                cancelPendingPlay()
                if (target == null || target.visibility != VISIBLE) {
                    return
                }
                target.visibility = GONE
            }
        } catch (flyme: Exception) {
        }
    }

    /**
     * Shows the discount line only with a coupon that is not invalid, priced by the coupon from
     * the base fee and the user's isSelveRenFee flag; otherwise both coupon views are hidden.
     */
    private fun updateCouponPrice(price: Int, newPrice: Boolean) {
        if (coupon == null) {
            viewBinding.tvCoinsFree.setVisibleOrGone(false)
            viewBinding.tvDiscountLine.setVisibleOrGone(false)
        } else if (!coupon!!.isInvalid) {
            viewBinding.tvCoinsFree.setVisibleOrGone(true)
            viewBinding.tvDiscountLine.setVisibleOrGone(true)
            ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, viewBinding.tvDiscountLine, coupon!!.getDiscountPrice(price, newPrice))
        } else {
            viewBinding.tvCoinsFree.setVisibleOrGone(false)
            viewBinding.tvDiscountLine.setVisibleOrGone(false)
        }
    }

    /**
     * Ignored when no card is selected. Every status goes to the current card's view; statuses -1,
     * 0, 4 and 5 hide the loading panel, 2 schedules it, and any other leaves it unchanged.
     */
    private val bufferListener = object : VideoPlayer.BufferListener {
        override fun onBufferingUpdate(player: VideoPlayer?, status: Int) {
            val card = currentCard ?: return
            attachPlayerToCard(card, mPlayerView, status)
            when (status) {
                -1, 0, 4, 5 -> {
                    setLoadingVisible(false)
                }
                2 -> {
                    schedulePlay()
                }
            }
        }
    }

    /**
     * Finds the card's view through the CardData tag that instantiateItem set.
     */
    private fun attachPlayerToCard(card: CardData?, player: CustomPlayerView?, status: Int) {
        val e: View = viewBinding.vpPager.findViewWithTag(card)
        (e as CardView2).onPlayerState(player, status)
    }

    /**
     * The adapter returns the card view itself as the page object, so isViewFromObject is an
     * identity check.
     */
    private val pagerAdapter: PagerAdapter = object : PagerAdapter() {
        private fun createImageCard(): CardView2 {
            return if (imageRecycler.isNotEmpty()) {
                imageRecycler.removeAt(0)
            } else ImageCardView(context)
        }

        private fun createVideoCard(): CardView2 {
            return if (videoRecycler.isNotEmpty()) {
                videoRecycler.removeAt(0)
            } else VideoCardView(context)
        }

        // Resets the view, then pools it by getType(): 2 goes to the video pool, 1 and any other
        // type to the image pool.
        private fun recycleCard(card: CardView2) {
            card.reset()
            when (card.getType()) {
                1 -> imageRecycler.add(card)
                2 -> videoRecycler.add(card)
                else -> imageRecycler.add(card)
            }
        }

        override fun getCount(): Int {
            return cardList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        // The tag is set before the view is added, so findViewWithTag lookups from the listeners
        // match this page's CardData.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val card = cardList[position]
            val recycledView = if (card.type == 2) {
                createVideoCard()
            } else createImageCard()
            val itemView = recycledView as View
            itemView.tag = card
            recycledView.setCard(card)
            container.addView(itemView)
            return recycledView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val rcycleView = obj as View
            container.removeView(rcycleView)
            recycleCard(rcycleView as CardView2)
        }
    }

    fun setData(userInfo: User) {
        this.userInfo = userInfo
        bindData()
    }

    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    /**
     * When true, tryBindCard neither binds at once on a page change nor schedules a retry.
     */
    protected fun hasPendingLoads(): Boolean {
        return pendingCount > 0
    }

    /**
     * Builds the whole profile from userInfo. Cards are appended to cardList, and the final
     * page-listener call needs the adapter already attached.
     */
    @Suppress("MagicNumber")
    private fun bindData() {
        // Shows the full fee at once; the coupon or free-call price is filled in when the config
        // callback arrives.
        loadSelveRenFee()
        userInfo?.apply {
            viewBinding.tvName.text = firstName
            viewBinding.tvAge.text = ", $age"
            viewBinding.ivCountry.setImageResource(EventTracker.getNationFlagRes(CCApplication.getInstance(), nation))
            viewBinding.tvInformation.setVisibleOrGone(false)

            if (introduction.isValidString()) {
                viewBinding.tvInformation.setVisibleOrGone(true)
                viewBinding.tvInformation.text = introduction
            }

            viewBinding.tvCountryName.text = nation.toDisplayText()

            // The video card is added first, so it is page 0; pictures follow in list order. E.g.
            // a video plus 3 pictures gives 4 cards with the video at position 0.
            videoUrl?.also {
                cardList.add(
                    CardData(icon, 2, videoUrl)
                )
            }

            if (pictureList.isNotEmpty()) {
                for (info in pictureList) {
                    cardList.add(
                        CardData(info.fullSize)
                    )
                }
            }

            // Keeps up to 6 pages attached on each side, so with seven or fewer cards every card's
            // view stays findable by tag.
            viewBinding.vpPager.offscreenPageLimit = 6
            viewBinding.vpPager.adapter = pagerAdapter
            viewBinding.vpPager.addOnPageChangeListener(pageListener)
            viewBinding.indicator.setViewPager(viewBinding.vpPager)
            viewBinding.indicator.translationY = DimenUtils.getStatusBarHeight(context).toFloat()

            viewBinding.tvStar.setVisibleOrGone(true)
            viewBinding.ratingBar.setVisibleOrGone(true)
            viewBinding.recyclerView.setVisibleOrGone(true)

            viewBinding.vpPager.setOnCustomClickListener {
                navigatePage(it)
            }

            viewBinding.ivFollow.setThrottledClickListener {
                onLike?.also {
                    it()
                    trackClick("like")
                }
            }

            viewBinding.ivSendGift.setThrottledClickListener {
                onSendGift?.invoke()
            }

            // Invisible rather than gone, so the hidden button still takes up its layout space.
            viewBinding.flCallPCGirl.setVisibleOrInvisible(!callViewHidden)
            viewBinding.llCallPCGirl.setThrottledClickListener {
                if (clicked) {
                    return@setThrottledClickListener
                }
                clicked = true
                // The config is fetched only for tracking; onCallPc below runs at once without
                // waiting for it.
                AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback<AppConfigInformation> {
                    override fun onFetched(result: AppConfigInformation?) {
                        // A valid callUrl counts as enough gems without a balance check.
                        if (result != null && result.callUrl.isValidString()) {
                            trackClick("pc", "true")
                        } else if (userInfo != null) {
                            var coinCheck = userInfo!!.selveRenFee
                            val newPrice = userInfo!!.isSelveRenFee
                            // The coupon price replaces the fee before comparing, e.g. a fee of
                            // 200 discounted to 150 is compared against the balance as 150.
                            coupon?.also { coinCheck = coupon!!.getDiscountPrice(coinCheck, newPrice) }
                            SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                                override fun onUserLoaded(currentUser: OldUser) {
                                    // The comparison is inclusive. With a fee of 100 and a balance of
                                    // 100, gem_enough is reported as "true".
                                    trackClick("pc", (currentUser.money >= coinCheck).toString())
                                }
                            })
                        }
                    }

                    override fun onError(reason: String) {
                    }
                })

                onCallPc?.also {
                    it()
                }
            }

            viewBinding.ivStartChat.setThrottledClickListener {
                if (clicked) {
                    return@setThrottledClickListener
                }

                // From the chat screen this only goes back and leaves the guard unset, so later
                // taps still work.
                if ("chat" == from) { // go back from profile page
                    onBack?.invoke()
                    return@setThrottledClickListener
                }
                clicked = true

                // A cached conversation opens at once. Otherwise the current user is loaded, the
                // conversation for this profile's id is fetched, cached and opened; on fetch error
                // the guard is cleared so the user can tap again.
                conversation?.also {
                    Navigator.openChatFrom(context, it, "profile_chat")
                    trackClick("convo")
                } ?: run {
                    SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                        override fun onUserLoaded(currentUser: OldUser) {
                            ConversationManager.getInstance().fetchConversationByUid(this@apply.id.toLong(), object : FetchCallback<CombinedConversationWrapper> {
                                override fun onFetched(conversation: CombinedConversationWrapper?) {
                                    this@UserProfileView.conversation = conversation
                                    Navigator.openChatFrom(context, conversation, "profile_chat")
                                    trackClick("convo")
                                }

                                override fun onError(error: String?) {
                                    clicked = false
                                }
                            })
                        }
                    })
                }
            }

            // On success the say-hi button is swapped for the chat buttons; on error a toast
            // appears only when the error has a localized message.
            viewBinding.ivSayHi.setThrottledClickListener {
                userInfo?.also { user ->
                    SayHiHelper.sayHi(user.uid, "profile", object : ResultCallback<CombinedConversationWrapper?> {
                        override fun onResult(result: CombinedConversationWrapper?) {
                            showActionButtons()
                        }

                        override fun onError(e: Throwable) {
                            val message = e.localizedMessage ?: return
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }

            // The same parsed score drives both the star text and the rating bar.
            val score = totalScore.toFloatOrDefault()
            viewBinding.tvStar.text = score.format()
            viewBinding.ratingBar.rating = score
            // Tags use a non-scrolling flexbox; the count shows as " x " plus markCountStr only
            // when markCount is above 0, and the icon loads its selected image only when present.
            labels?.also { tags ->
                if (tags.isNotEmpty()) {
                    viewBinding.recyclerView.layoutManager = FlexboxLayoutManagerNoScroll(context)
                    viewBinding.recyclerView.adapter =
                        BaseRecyclerViewAdapter(context, tags.toMutableList(), R.layout.li_talent_tag) { itemView: View, item: LabelInfo, _: Int ->
                            itemView.findViewById<TextView>(R.id.tv_name).text = item.name
                            val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
                            if (item.markCount > 0) {
                                tvCount.setVisibleOrGone(true)
                                tvCount.text = " x " + item.markCountStr
                            } else {
                                tvCount.setVisibleOrGone(false)
                            }
                            val iconView = itemView.findViewById<ImageView>(R.id.iv_icon)
                            if (item.icon != null) {
                                iconView.setVisibleOrGone(true)
                                Glide.with(context)
                                    .load(item.icon!!.selected)
                                    .into(iconView)
                            } else {
                                iconView.setVisibleOrGone(false)
                            }
                        }
                }
            }

            // Waits until layout is measured before comparing heights. Content taller than
            // heightRatio of the screen is collapsed and gets the scroll listener and toggle;
            // shorter content is aligned to the bottom.
            OneShotPreDrawListener.add(viewBinding.rlContent) {
                viewBinding.rlContent.post {
                    if (viewBinding.rlContent.height > heightRatio * ColorResUtil.getScreenHeight()) {
                        collapseContent()
                        initScrollListener()
                        viewBinding.ivToggle.setVisibleOrGone(true)
                    } else {
                        alignContent()
                        viewBinding.ivToggle.setVisibleOrGone(false)
                    }
                }
            }
        }
        // Runs the listener for the pager's current item so the first card gets the provider and
        // loading handling; the empty check avoids indexing an empty cardList.
        val pos = viewBinding.vpPager.currentItem
        if (cardList.isNotEmpty()) {
            pageListener.onPageSelected(pos)
        }
    }

    /**
     * Pins the panel to the bottom: e.g. root 2000px and content 600px give a top margin of
     * 1400px.
     */
    private fun alignContent() {
        (viewBinding.rlContent.layoutParams as MarginLayoutParams).topMargin = (viewBinding.rootLayout.height - viewBinding.rlContent.height)
        viewBinding.rlContent.requestLayout()
        viewBinding.etView.setDrawSize(0f)
    }

    /**
     * Returns true only when the card's view exists now. Otherwise, while nothing is pending, it
     * retries every 100ms until the view appears; those later binds do not change the false
     * already returned.
     */
    private fun tryBindCard(card: CardData, provider: CardView2.PlayerProvider?): Boolean {
        val e = viewBinding.vpPager.findViewWithTag<View>(card)
        if (e != null) {
            (e as CardView2).setPlayerProvider(provider)
            return true
        }
        if (!hasPendingLoads()) { // not loading
            viewBinding.vpPager.postDelayed({
                if (!hasPendingLoads()) { // retry if still not loading
                    tryBindCard(card, provider)
                }
            }, 100)
        }
        return false
    }

    /**
     * Shows the plain fee first, then updates from the config: no config or no valid callUrl shows
     * the coupon price, a valid callUrl shows a price of 0, and an error falls back to the coupon
     * price.
     */
    private fun loadSelveRenFee() {
        var baseFee: Int
        userInfo?.also { user ->
            viewBinding.tvPcPrice.setVisibleOrGone(true)
            ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, viewBinding.tvPcPrice, user.selveRenFee)
            AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback<AppConfigInformation> {
                override fun onFetched(appConfig: AppConfigInformation?) {
                    if (appConfig == null || !appConfig.callUrl.isValidString()) {
                        baseFee = user.selveRenFee
                        val newPrice = user.isSelveRenFee
                        updateCouponPrice(baseFee, newPrice)
                    } else { // free call
                        viewBinding.tvCoinsFree.setVisibleOrGone(true)
                        viewBinding.tvDiscountLine.setVisibleOrGone(true)
                        ResourceUtils.setFormattedTextWithCoin(
                            R.string.pc_price,
                            viewBinding.tvDiscountLine,
                            0
                        )
                    }
                }

                override fun onError(s: String?) {
                    baseFee = user.selveRenFee
                    val newPrice = user.isSelveRenFee
                    updateCouponPrice(baseFee, newPrice)
                }
            })
        }
    }

    /**
     * Moves the panel down to (1 - heightRatio) of the screen height; assigning layoutParams back
     * to itself makes the view lay out again with the new margin.
     */
    private fun collapseContent() {
        (viewBinding.rlContent.layoutParams as MarginLayoutParams).topMargin = (ColorResUtil.getScreenHeight() * (1 - heightRatio)).toInt()
        viewBinding.rlContent.layoutParams = viewBinding.rlContent.layoutParams
        viewBinding.etView.setDrawSize(DimenUtils.dp2px(context, 100))
    }

    /**
     * Stores the inverse of the argument: true clears the click guard so call and chat taps work
     * again, false blocks them.
     */
    fun setClickStatus(clicked: Boolean) {
        this.clicked = !clicked
    }

    /**
     * Moves one page without animation and returns false at either end, e.g. with 3 cards on page
     * 2, next gives 3 >= 3 and returns false.
     */
    fun navigatePage(next: Boolean): Boolean {
        val current = viewBinding.vpPager.currentItem
        val targetPage = if (next) {
            if (current + 1 >= cardList.size) {
                return false
            }
            current + 1
        } else {
            if (current - 1 < 0) {
                return false
            }
            current - 1
        }
        if (targetPage >= 0 && current != targetPage) {
            viewBinding.vpPager.setCurrentItem(targetPage, false)
            return true
        }
        return false
    }

    /**
     * Used after a successful say-hi: shows the chat container and start-chat button and hides
     * say-hi.
     */
    fun showActionButtons() {
        setAllVisible(true, viewBinding.flChat, viewBinding.ivStartChat)
        viewBinding.ivSayHi.setVisibleOrGone(false)
    }

    fun setCallViewHide(hide: Boolean) {
        callViewHidden = hide
    }
}
