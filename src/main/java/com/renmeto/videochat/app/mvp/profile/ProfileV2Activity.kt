/*
 * Shows one user's profile: a paged picture and video header with a thumbnail strip and a lock
 * indicator above a scrolling panel of basic info, hashtags, stories, private album and voice,
 * with chat, PC call, gift, follow and report actions. The presenter gets the user's uid and app
 * id in initData and loads data in initPresenter, then fills the screen through the ProfileView
 * callbacks such as showUserInfo, showUser and updateButtons. Scroll position fades the title bar
 * in and picks which guide tip is visible, while a main-thread handler shows the tips and then
 * hides them. The pager and the thumbnail list keep each other in step through the pagerSyncing
 * flag. Preview screens send unlocked indices back to onActivityResult under request codes 136 and
 * 137.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.FirstRechargeManager
import app.agora.AgoraActivityAdapter
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.config.SessionManager
import config.UserNameHelper
import image.ImageLoaderManager
import app.moredialog.MoreDialogItem
import app.selveren.PcCallback
import app.selveren.PcHelper
import app.profile2.LineLockType
import app.profile2.ProfileView
import app.profile2.UserProfilePresenter
import app.profile2.VoicePlayer
import app.store.StoreTip
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.Navigator
import app.util.PayReporter
import app.util.PrefsManager
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.StoreLauncher
import app.util.TaskScheduler
import app.util.TimeUtils
import util.ToastUtils
import app.util.getUserShowTipsTime
import app.util.saveUserShowTipsTime
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.follow.FollowCountBean
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.data.userprofile.GetUserBean
import com.renmeto.videochat.app.data.userprofile.PcGirlSound
import com.renmeto.videochat.app.data.userprofile.ProfileBasic
import com.renmeto.videochat.app.data.userprofile.UserIntimacyRelationResp
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.helper.online.OnlineStatusManager
import com.renmeto.videochat.app.helper.online.OnlineStatusService.BatchStatusCallback
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.intimacy.IntimacyLevelIcons
import com.renmeto.videochat.app.mvp.login.dialog.FirstRechargeDialog
import com.renmeto.videochat.app.mvp.profile.adapter.ProfilePicAdapter
import com.renmeto.videochat.app.mvp.rvc.history.view.DepthPageTransformer
import com.renmeto.videochat.app.mvp.videocall.VideoCallInReviewLauncher
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog
import com.renmeto.videochat.databinding.ActProfileV2Binding
import com.renmeto.videochat.lite.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 新版用户详情页（v2）。
 *
 * 上方是图片/视频背景轮播，下方是用户信息区，
 * 包含基本信息、爱好、动态、私密相册、语音以及聊天 / PC / 礼物 / 关注等操作入口。
 */
class ProfileV2Activity : BaseAgoraActivity(), ProfileView, ProfilePicAdapter.OnItemClickListener {

    // 操作动作标识
    private val blockAction = 1
    /**
     * These ids are paired with labels in moreOptions and unfollowItem, built in initData, so the
     * chosen entry can be identified by number rather than by text.
     */
    private val reportAction = 2
    private val unfollowAction = 3

    /**
     * Read from the "Comm_TrackSource" extra. The value "deeplink_pop" switches many tracking,
     * store and chat sources to their profile_deeplink variants, and "pre_pc" adds the tab to
     * click and enter events.
     */
    private var fromSource: String = ""
    private var typeFrom: String = ""

    /**
     * Comes from the "Comm_User" parcelable extra. When it is null, the presenter gets uid -1,
     * bindProfileInfo shows nothing, and most click handlers do nothing.
     */
    private var user: User? = null

    // pic, video
    private val picList: MutableList<UserPictureCurt> = mutableListOf()
    /**
     * Holds its own copy of the private album. This lets onActivityResult flip unlockType by index
     * for request 137 after the preview screen reports unlocked items.
     */
    private val privateList: MutableList<UserPictureCurt> = mutableListOf()

    private var followed = false
    /**
     * Seeded from followMeCount in showFollowInfo. updateButtons raises or lowers it by one only
     * for follow changes the user starts.
     */
    private var followerCount = 0

    /**
     * Starts with block and report. updateButtons inserts unfollowItem at index 0 while the user
     * is followed and removes it when they are not.
     */
    private var moreOptions: MutableList<MoreDialogItem> = mutableListOf()
    private var unfollowItem: MoreDialogItem? = null

    private val logger: Logger = LoggerFactory.getLogger(ProfileV2Activity::class.java)

    /**
     * The basic-info grid cycles through these five backgrounds by item position, in
     * bindBasicInfo.
     */
    private val basicInfoBgList =
        arrayListOf(
            R.drawable.corner_413b48_r100,
            R.drawable.corner_463b38_r100,
            R.drawable.corner_524646_r100,
            R.drawable.corner_404a46_r100,
            R.drawable.corner_3c4749_r100,
        )

    // 高度需要跟设计稿一致
    private var pageHeight: Int = (ColorResUtil.dp(463))
    /**
     * The field initializers only give placeholder values from a fixed 463dp. initData replaces
     * all three with values scaled to the screen width before any view uses them.
     */
    private var topMargin: Int = (pageHeight - ColorResUtil.dp(20))
    private var scrollThreshold: Float = (pageHeight / 2 - ColorResUtil.dp(48)).toFloat()
    private var coverPosition: Int? = null // 上个页面从第几张封面进入的

    /**
     * Lazily created when onCreate first touches it. It is initialized with this activity as both
     * context and view in initData, before initPresenter asks it to load data.
     */
    private val presenter by lazy { UserProfilePresenter() }

    private val binding by lazy { ActProfileV2Binding.inflate(layoutInflater) }

    /**
     * The order matters here. initData sets pageHeight, the handler and the presenter's uid first.
     * initImmersionBar reads those sizes and may post the tips runnable on the handler.
     * initPresenter then starts loading data once the presenter knows the user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        presenter.onCreate()

        initData()

        initImmersionBar()

        initClick()

        initPresenter()

        permissionListener = AgoraActivityAdapter(this)
        setListenerRegistered(permissionListener, true)
    }

    private fun initData() {

        handler = Handler(Looper.getMainLooper())
        // Scales the 463/360 design ratio to the real width with integer math. For example, a
        // 1080px screen gives 1080*463/360 = 1389px. At 3x density, topMargin becomes 1389-60 =
        // 1329 and tipsTopThreshold becomes 694-144 = 550.
        pageHeight = ColorResUtil.screenWidth() * 463 / 360 // 页面高度以屏幕宽度360 为基准设计
        // 需要中间透出隐信息条
        topMargin = pageHeight - ColorResUtil.dp(20)
        // 滚动阈值
        tipsTopThreshold = pageHeight / 2 - ColorResUtil.dp(48)
        scrollThreshold = tipsTopThreshold.toFloat()

        // With the 1389px example at 3x density, this is 1389-255 = 1134. refreshTips shows the
        // top tip below 550px of scroll, the bottom tip from 550 to 1133, and the title tip from
        // 1134 on.
        tipsBottomThreshold = pageHeight - ColorResUtil.dp(85)

        user = intent.getParcelableExtra("Comm_User")
        fromSource = intent.getStringExtra("Comm_TrackSource").orEmpty()
        typeFrom = intent.getStringExtra("ProfilePre_from").orEmpty()
        // Checked first so coverPosition stays null when the caller sent no index.
        // trackProfileEnter then leaves out cover_position instead of reporting 0.
        if (intent.hasExtra("Comm_CurrentIndex")) {
            coverPosition = intent.getIntExtra("Comm_CurrentIndex", 0)
        }

        // Falls back to uid -1 and app id 0 when no user was passed. checkConversation runs right
        // after, once the presenter knows the target.
        presenter.init(this, this, user?.uid ?: -1, user?.manageAppId ?: 0)
        presenter.checkConversation()

        // 更多操作列表（屏蔽、举报、取消关注）
        moreOptions =
            mutableListOf(
                MoreDialogItem(
                    getString(R.string.string_block),
                    blockAction,
                ),
                MoreDialogItem(
                    getString(R.string.string_report),
                    reportAction,
                ),
            )

        // Kept separate from moreOptions so updateButtons can add or remove this same instance by
        // equality.
        unfollowItem =
            MoreDialogItem(
                getString(R.string.unfollow_btn2),
                unfollowAction,
            )
    }

    private fun initImmersionBar() {
        // 初始化沉浸式
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .titleBar(binding.viewTopTitleBg)
            .statusBarColor(R.color.transparent)
            .init()

        // 设置图片/视频区域高度
        val lp = binding.viewPager.layoutParams as? ConstraintLayout.LayoutParams
        // Changes the params object in place before the first layout, so no second setLayoutParams
        // call is made. The pager height matches pageHeight, and the content panel's top margin
        // sits 20dp higher so the two overlap.
        lp?.height = pageHeight

        // 设置页面内容透出区域的上边距
        val cl = binding.clPageContent.layoutParams as? ConstraintLayout.LayoutParams
        cl?.topMargin = topMargin

        // Created only once and then attached to the top indicator container.
        // refreshPictureIndicator and the page callback later update it through the nullable
        // field.
        if (pictureIndicator == null){
            pictureIndicator = ProfilePictureIndicator(this, this)
        }

        pictureIndicator?.attachTo(binding.flTopIndicator)

        // 隐藏引导提示
        val guideView = binding.include.guideView
        guideView.hide()

        // 显示用户数据
        bindProfileInfo()
    }

    /**
     * 显示用户基本信息
     */
    private fun bindProfileInfo() {
        // With no user, nothing is bound and the tips are never scheduled.
        val currentUser = user ?: return
        // 当天未展示过引导 tips 时，5s 后展示
        if (!TimeUtils.isToday(getUserShowTipsTime(currentUser.uid))) {
            // Uses the handler made in initData. Because of the onCreate order, the handler
            // already exists when this runs.
            handler?.postDelayed(showTipsRunnable, 5000L)
        }
        ImageLoaderManager.getInstance().load(binding.sivUserCover, currentUser.icon)
        ImageLoaderManager.getInstance().load(binding.sivUserCoverInTitle, currentUser.icon)
        val name = currentUser.firstName.orEmpty()
        setVisibleOrGone(
            binding.include.ivQuality,
            currentUser.isQuality() && SessionManager.getInstance().isQualityEnabled(),
        )
        // Both name views are set only when UserNameHelper.isPlainName returns true. Otherwise
        // they are left as they are after the call.
        if (UserNameHelper.isPlainName(binding.tvUserName, name, currentUser.uid)) {
            binding.tvUserName.text = name
            binding.tvUserNameInTitle.text = name
        }
        binding.tvUserAge.text = "${currentUser.age}/"
        // Prefers the flag for the nation name. It falls back to nationCode only when nation is
        // null or empty.
        if (!TextUtils.isEmpty(currentUser.nation)) {
            binding.ivFlag.setImageResource(EventTracker.getFlagByNation(this, currentUser.nation.orEmpty()))
        } else {
            binding.ivFlag.setImageResource(EventTracker.getFlagByCode(this, currentUser.nationCode.orEmpty()))
        }
        binding.tvUserCountry.text = currentUser.nation.orEmpty()
        // The intro view is made visible only when there is text. Otherwise its visibility stays
        // as the layout set it.
        if (!currentUser.introduction.isNullOrBlank()) {
            setVisibleOrGone(binding.tvIntro, true)
            binding.tvIntro.text = currentUser.introduction.orEmpty()
        }
    }

    private fun initClick() {
        // Forwards every scroll of the content panel to onScrollChanged. That drives the title bar
        // fade and the tip placement.
        binding.nsvContent.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                this@ProfileV2Activity.onScrollChanged(
                    v,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY,
                )
            },
        )
        // 聊天按钮
        binding.include.ivChat.setThrottledClickListener {
            user?.let {
                presenter.refreshConversation(it)
            }
            trackProfileClick("convo")
        }

        // PC按钮
        binding.include.llcPc.setThrottledClickListener {
            // When requestBluetoothPermission() returns true, this click stops without starting
            // the call. onActivityResult starts the call again when request 135 comes back with
            // RESULT_OK.
            if (requestBluetoothPermission()) {
                return@setThrottledClickListener
            }
            startPcCall()
        }

        // 礼物按钮
        binding.include.ivGift.setThrottledClickListener {
            user?.let {
                presenter.loadConversation(it)
            }
            trackProfileClick("gift")
        }

        // 关注按钮
        binding.ivFollowBtn.setThrottledClickListener {
            // Uses the followed flag last set by updateButtons. Only a new follow is tracked as
            // "like"; unfollowing is not tracked here.
            if (followed) {
                presenter.unfollowUser()
            } else {
                trackProfileClick("like")
                presenter.followUser()
            }
        }

        // 举报按钮
        binding.ivReport.setThrottledClickListener {
            // Adds a global double-click check on top of the throttled listener, so rapid taps do
            // not open the dialog twice.
            if (ClickDebouncer.isDoubleClick()) {
                return@setThrottledClickListener
            }
            openReportDialog()
        }

        // 黑名单按钮
        binding.ivBlack.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) {
                return@setThrottledClickListener
            }
            presenter.startChat()
        }

        // 返回按钮
        binding.ivBack.setThrottledClickListener {
            this@ProfileV2Activity.onBackPressed()
        }
    }

    /**
     * 滑动时更新标题栏透明度
     */
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        newScrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Kept in a field because refreshTips, called at the end of this method, chooses the tip
        // from it.
        scrollY = newScrollY
        // 根据滑动距离，改变标题栏样式
        if (newScrollY > scrollThreshold) {
            // The fade runs from 0 at the threshold to 1 at twice the threshold, and the price
            // fades the other way. With a threshold of 550, a scroll of 825 gives (825-550)/550 =
            // 0.5 for both.
            binding.viewTopTitleBgReal.alpha = (newScrollY - scrollThreshold) / scrollThreshold
            binding.sivUserCoverInTitle.alpha = (newScrollY - scrollThreshold) / scrollThreshold
            binding.tvUserNameInTitle.alpha = (newScrollY - scrollThreshold) / scrollThreshold
            binding.tvPrice.alpha = 1 - (newScrollY - scrollThreshold) / scrollThreshold
        } else {
            binding.viewTopTitleBgReal.alpha = 0f
            binding.sivUserCoverInTitle.alpha = 0f
            binding.tvUserNameInTitle.alpha = 0f
            binding.tvPrice.alpha = 1f
        }
        refreshTips()
    }

    /**
     * 当前滚动距离
     */
    private var scrollY = 0

    // 根据滚动距离，显示不同位置的tips
    private var tipsTopThreshold: Int = 0
    private var tipsBottomThreshold: Int = 0

    private fun refreshTips() {
        // While the tips are off, all three tip views are hidden regardless of scroll position.
        if (!tipsVisible) {
            binding.tvProfileTipsTop.setVisibility(View.GONE)
            binding.tvProfileTipsBottom.setVisibility(View.GONE)
            binding.tvProfileTipsTitle.setVisibility(View.GONE)
            return
        }

        // Only one tip is visible at a time: the top tip above tipsTopThreshold, the bottom tip up
        // to tipsBottomThreshold, and the title tip past it.
        if (scrollY < tipsTopThreshold) {
            binding.tvProfileTipsTop.setVisibility(View.VISIBLE)
            binding.tvProfileTipsBottom.setVisibility(View.GONE)

            binding.tvProfileTipsTitle.setVisibility(View.GONE)
        } else if (scrollY < tipsBottomThreshold) {
            binding.tvProfileTipsTop.setVisibility(View.GONE)
            binding.tvProfileTipsBottom.setVisibility(View.VISIBLE)

            binding.tvProfileTipsTitle.setVisibility(View.GONE)
        } else {
            binding.tvProfileTipsTop.setVisibility(View.GONE)
            binding.tvProfileTipsBottom.setVisibility(View.GONE)

            binding.tvProfileTipsTitle.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 举报弹框
     */
    private var reportDialog: ReportUserDialog? = null

    private fun openReportDialog() {
        // Reuses one dialog instance across openings. The listener is set again on each call so it
        // always reports through reportUser.
        if (reportDialog == null) {
            reportDialog = ReportUserDialog()
        }
        reportDialog?.setReportListener { message -> reportUser(message) }
        reportDialog?.showDialog(supportFragmentManager)
    }

    private fun reportUser(message: String) {
        // Sends the report only when a user is present, passing that user's uid and appId to the
        // presenter.
        if (user == null) return
        presenter.reportUser(message, user!!.uid, user!!.appId)
    }

    /**
     * 显示粉丝数
     */
    override fun showFollowInfo(
        followCount: FollowCountBean,
        picList: MutableList<UserPictureCurt>,
        videoList: MutableList<CommUrlBean>,
    ) {
        // Replaces the local count with the server's followMeCount. Any earlier local increments
        // from updateButtons are overwritten.
        followerCount = followCount.followMeCount
        binding.tvFollowCount.text = followerCount.toString()
    }

    /**
     * 显示用户详情数据
     */
    override fun showUserInfo(profileFullData: GetUserBean) {
        // The private-album size goes into the one-time enter event. A null list counts as 0, so
        // "private" is reported as "0".
        val privateList = profileFullData.privateList
        trackProfileEnter(privateList?.size ?: 0)

        /**
         * 显示私密通话价格
         */
        if (profileFullData.user != null) {
            // Shows the private call price from selveRenFee as coin text. When the response
            // carries no user, the price is hidden.
            ResourceUtils.setFormattedTextWithCoin(
                R.string.pc_price,
                binding.tvPrice,
                profileFullData.user!!.selveRenFee,
            )
            binding.tvPrice.visibility = View.VISIBLE
        } else {
            binding.tvPrice.visibility = View.GONE
        }

        // Each section hides its title and list when its data is null or empty. The sections are
        // therefore bound on their own, and any of them may be missing.
        bindBasicInfo(profileFullData.profileBasic?.toMutableList())

        bindHashtags(profileFullData.profileHashTag?.toMutableList())

        bindStory(profileFullData.videoList.toMutableList())

        bindPrivateAlbum(profileFullData.privateList?.toMutableList())

        bindPictures(profileFullData.picList.toMutableList())

        bindVoice(profileFullData.mSound)
    }

    override fun showUser(user: User) {
        // Only the unlock prices are copied into the user already held, so the other fields from
        // the intent stay as they were.
        this.user?.unlockPicPrice = user.unlockPicPrice
        this.user?.unlockVideoPrice = user.unlockVideoPrice
        // The flag is true only when showLock is exactly 0. Any other value makes it false.
        picsUnlockable = user.showLock == 0
    }

    /**
     * 显示音频文件
     */
    private fun bindVoice(pcGirlSound: PcGirlSound?) {
        // The voice block shows only when a sound with a non-empty url exists. Otherwise it is
        // removed from the layout.
        if (pcGirlSound == null || TextUtils.isEmpty(pcGirlSound.url)) {
            setVisibleOrGone(binding.flVoice, false)
        } else {
            setVisibleOrGone(binding.flVoice, true)
            voicePlayer.activity = this
            voicePlayer.timeText = binding.tvVoice
            // Shows the duration followed by a ’ mark. For example, a duration of 12 shows as 12’.
            voicePlayer.timeText?.text = "${pcGirlSound.duration}’"


            voicePlayer.waveAnimation = binding.lottieVoice
            voicePlayer.playIcon = binding.ivVoice
            voicePlayer.remoteUrl = pcGirlSound.url
            // Each tap starts the shared player and reports AUDIO_PLAY. The with_uid value uses
            // the user's id field, not uid.
            binding.flVoice.setThrottledClickListener {
                voicePlayer.play()
                StatisticUtils.create("AUDIO_PLAY")
                    .putParam("with_uid", user?.id.toString())
                    .submit()
            }
        }
    }

    /**
     * A single player is created on first use. bindVoice wires views into it, onPause pauses it
     * and onDestroy releases it.
     */
    private val voicePlayer: VoicePlayer by lazy { VoicePlayer() }

    // 显示礼物动画
    override fun showGift(
        gift: AppConfigInformation.Gift?,
        bCanFreeGift: Boolean,
    ) {
        // A null gift is ignored, and bCanFreeGift is not read here.
        gift?.let { showGiftPanel(it) }
    }

    private fun showGiftPanel(gift: AppConfigInformation.Gift) {
        binding.giftDisplayView.showGift(gift, this)
    }

    override fun startCall() {
        startPcCall()
    }

    override fun showReportTip() {
        ToastUtils.showTip(R.string.report_tips)
    }

    /**
     * The screen closes as soon as the presenter reports that this user is blocked.
     */
    override fun onUserBlocked(uid: Long) = finish()

    /**
     * 余额不足时：可首充时弹首充弹框，否则打开商店
     */
    override fun showConversationAction(
        storeTip: StoreTip?,
        source: ChatActionListener?,
    ) {
        // While first recharge is active, its dialog is shown instead of the store. The source is
        // "profile_deeplink" for deeplink entries, "gift" for convoGift, and "get_coins" in every
        // other case.
        if (FirstRechargeManager.getInstance().isActive) {
            val defaultSource = if (ChatActionListener.convoGift == source) "gift" else "get_coins"
            val dialogSource = if ("deeplink_pop" == fromSource) "profile_deeplink" else defaultSource
            val dialog: FirstRechargeDialog? =
                FirstRechargeManager.getInstance().showDialog(dialogSource, this, "gift_sent", "gift")
            dialog?.showDialog(supportFragmentManager)
        } else {
            // The deeplink source wins over the caller's source, and gift_send is the fallback
            // when the caller gave none.
            val storeSource =
                if ("deeplink_pop" == fromSource) {
                    ChatActionListener.profile_deeplink
                } else {
                    source ?: ChatActionListener.gift_send
                }
            StoreLauncher.Builder()
                .setStoreChannel(storeSource)
                .setStoreTip(storeTip ?: StoreTip.common)
                .setFg(false)
                .setBackendStoreSource("gift_sent")
                .setRechargeReason("gift")
                .build()
                .launch(this)
        }
    }

    // showLock 为 0 时为 true
    private var picsUnlockable = true

    // 引导 tips 是否显示
    private var tipsVisible = false

    /**
     * Created in initData and set to null in releaseHandlers. All posts go through handler?, so
     * they are skipped once the handler is released.
     */
    private var handler: Handler? = null

    // 展示 tips，5s 后自动隐藏
    private val showTipsRunnable: Runnable by lazy {
        Runnable {
            user?.let { saveUserShowTipsTime(it.uid) }
            // This toggles instead of setting true. It depends on the show and hide runnables
            // alternating, starting from false.
            tipsVisible = !tipsVisible
            binding.include.guideView.show()
            refreshTips()
            EventTracker.trackEvent("PROFILE_POP_SHOW")
            // Saves today's date for this uid before showing, so bindProfileInfo will not schedule
            // the tips again that day. The hide runnable is then queued for 5 seconds later.
            handler?.postDelayed(hideTipsRunnable, 5000L)
        }
    }

    // 隐藏 tips
    private val hideTipsRunnable: Runnable by lazy {
        Runnable {
            // Flips tipsVisible back to false, hides the guide, and refreshTips then hides all
            // three tip views.
            tipsVisible = !tipsVisible
            binding.include.guideView.hide()
            refreshTips()
        }
    }

    private fun startPcCall() {
        // 引导 tips 展示中点击 PC
        if (binding.include.guideView.isShowing()) {
            trackProfileClick("guide_pc")
        }

        // The guide_pc event above is still tracked even when there is no user to call.
        if (user == null) {
            return
        }

        // Accounts for which isFaker() returns true go through VideoCallInReviewLauncher with
        // their uid, and the normal builder is skipped.
        if (user!!.isFaker()) {
            // 审核账号，调用审核pc接口
            VideoCallInReviewLauncher.startReview(user!!.uid)
            return
        }

        val source = getTrackFromValue()
        // A deeplink entry changes the age value passed to the builder (24 instead of 4), the
        // backend store place, the dialog source, and the PC source from getTrackFromValue.
        val age = if ("deeplink_pop" == fromSource) 24 else 4
        val place = if ("deeplink_pop" == fromSource) "profile_deeplink" else "convo_pc"
        PcHelper.createBuilder(user!!)
            .setAge(age)
            .apply {
                if ("deeplink_pop" == fromSource) {
                    setDialogSource("profile_deeplink")
                }
            }
            .setSelveRen(user!!.isQuality())
            .setBackendStoreSource(place)
            .setPcSource(source)
            .setExtraCode(fromSource)
            .setStoreChannel(chatActionListener)
            .setPcCallback(object : PcCallback {
                // Whichever balance check the helper reports, a "pc" click is tracked with
                // gem_enough set to "false" or "true".
                override fun onBalanceLow() {
                    trackProfileClick("pc", Pair("gem_enough", "false"))
                }

                override fun onBalanceEnough() {
                    trackProfileClick("pc", Pair("gem_enough", "true"))
                }
            })
            .build()
            .startCall(this)
    }

    private fun trackProfileClick(
        action: String?,
        vararg pairs: Pair<String, String?>,
    ) {
        // Builds the PROFILE_CLICK payload. The tab is added only for "pre_pc" entries, and
        // pcg_uid is an empty string when there is no user.
        val map = mutableMapOf<String, String?>()
        map["action"] = action
        map["from"] = fromSource
        map["pcg_uid"] = user?.uid?.toString() ?: ""
        if ("pre_pc" == fromSource) {
            map["tab"] = typeFrom
        }
        // Extra pairs are written after the base keys, so a pair can override action, from or
        // pcg_uid.
        for (pair in pairs) {
            map[pair.first] = pair.second
        }

        map["pcg_pc"] = user?.talentPc.toString()
        map["with_dwh_app_id"] = user?.manageAppId.toString()

        EventTracker.trackEventMap("PROFILE_CLICK", map)
    }

    private var enterTracked = false

    // 数据请求完成时，上报进入事件，只上报一次
    private fun trackProfileEnter(privateNum: Int) {
        // Reported at most once per activity, no matter how many times showUserInfo runs.
        if (enterTracked) {
            return
        }
        enterTracked = true

        // The flag is set before this check, so a missing user uses up the single report without
        // sending anything.
        val user = user ?: return
        val map = mutableMapOf<String, String>()
        map["from"] = fromSource
        map["pcg_uid"] = "" + user.id
        map["pcg_age"] = "" + user.age
        map["pcg_country"] = user.nation ?: ""
        map["pcg_ver"] = user.appVersion ?: ""
        map["pcg_os"] = user.deviceType ?: ""
        map["talent_etp"] = user.talentEtp.toString()
        // An online value of 0 is reported as "in_call", and any other value as "available".
        map["pcg_state"] = if (user.online == 0) "in_call" else "available"
        // A newTalent of -1 maps to "unknown", 1 to "true", and any other value to "false".
        map["new_pcg"] =
            if (-1 == user.newTalent) {
                "unknown"
            } else {
                (user.newTalent == 1).toString()
            }

        map["pcg_pc"] = user.talentPc.toString()
        map["private"] = if (privateNum > 0) "1" else "0"

        if ("pre_pc" == fromSource) {
            map["tab"] = typeFrom
            coverPosition?.let {
                map["cover_position"] = it.toString()
            }
        }
        map["with_dwh_app_id"] = user.manageAppId.toString()

        EventTracker.trackEventWithMap("PROFILE_ENTER", map)
    }

    private fun getTrackFromValue(): String {
        // getChatSource and chatActionListener apply the same deeplink rule, so all of them switch
        // together.
        return if ("deeplink_pop" == fromSource) "profile_deeplink" else "profile"
    }

    /**
     * Passed to PcHelper as the store channel. It is profile_deeplink for "deeplink_pop" entries
     * and profile otherwise.
     */
    override val chatActionListener: ChatActionListener
        get() = if ("deeplink_pop" == fromSource) {
            ChatActionListener.profile_deeplink
        } else {
            ChatActionListener.profile
        }

    override fun showConversations(
        conversations: CombinedConversationWrapper,
        isNewSayHi: Boolean,
    ) {
        val source = getChatSource(isNewSayHi)
        Navigator.openChatFrom(this, conversations, source)
    }

    private fun getChatSource(isNewSayHi: Boolean): String {
        // The deeplink check comes first, so a deeplink entry never reports profile_hi_chat, even
        // for a new say-hi.
        return if ("deeplink_pop" == fromSource) {
            "profile_deeplink"
        } else if (isNewSayHi) {
            "profile_hi_chat"
        } else {
            "profile_chat"
        }
    }

    // 防止多次埋点
    private var sayHiShown = false

    override fun showBlocked(isBlocked: Boolean) {
        // SAY_HI_BUTTON_SHOW is sent only the first time the user is reported as not blocked. The
        // chat icon is updated on every call.
        if (!isBlocked && !sayHiShown) {
            StatisticUtils.create("SAY_HI_BUTTON_SHOW").putAllParams(buildTrackParams()).submit()
            sayHiShown = true
        }
        binding.include.ivChat.setImageResource(
            if (isBlocked) R.drawable.icon_message_history_48 else R.drawable.icon_profile_say_hi,
        )
    }

    override fun showIntimacy(relation: UserIntimacyRelationResp) {
        val intimacyIcon = binding.ivIntimacy
        val level = relation.userIntimacyRelationLevel
        val levelCount = IntimacyLevelIcons.levelIconRes.size
        // Levels from 1 to the number of icons show icon level-1. For example, with 5 icons, level
        // 3 shows index 2. Level 0 or below is invisible but keeps the click listener, and levels
        // above the count are invisible with no listener.
        if (level <= levelCount) {
            var visibleCode = View.INVISIBLE
            if (level > 0) {
                intimacyIcon.setImageResource(IntimacyLevelIcons.levelIconRes[level - 1])
                visibleCode = View.VISIBLE
            }
            intimacyIcon.visibility = visibleCode
            intimacyIcon.setThrottledClickListener {
                if (ClickDebouncer.isDoubleClick()) {
                    return@setThrottledClickListener
                }
                EventTracker.trackEventWithParam(
                    "INTIMACY_BTN_CLICK",
                    "source",
                    "profile",
                )
                user?.let {
                    Navigator.openWebViewWithUid(this, it.uid, "profile")
                }
            }
        } else {
            intimacyIcon.visibility = View.INVISIBLE
        }
    }

    fun buildTrackParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["source"] = "profile"
        // Writes the literal string "null" when there is no uid. The app id also goes through
        // toString on a nullable value.
        map["with_uid"] = if (user?.uid == null) "null" else user!!.uid.toString()
        map["with_dwh_app_id"] =
            user?.manageAppId.toString()
        map["with_country"] = user?.nation ?: ""
        return map
    }



    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // After request 135 returns OK, the PC call is started again from the beginning. Every
        // other OK result carrying data is handled as an unlock list.
        if (requestCode == 135 && resultCode == RESULT_OK) {
            // 返回后继续拉起pc
            startPcCall()
        } else if (resultCode == RESULT_OK && data != null) {
            // 上一个页面的解锁结果回传
            val unlockPositionArray = data.getIntArrayExtra("unlock_list")
            val unLocklist = unlockPositionArray?.toList()
            if (!unLocklist.isNullOrEmpty()) {
                when (requestCode) {
                    137 -> {
                        val listCount = privateList.size
                        unLocklist.forEach {
                            // Indices outside the current list are skipped. For example, with 3
                            // private items, an index of 3 or -1 changes nothing.
                            if (it in 0..<listCount) {
                                privateList[it].unlockType = true
                            }
                            albumAdapter?.notifyDataSetChanged()
                        }
                    }

                    136 -> {
                        val listCount = picList.size
                        unLocklist.forEach {
                            if (it in 0..<listCount) {
                                picList[it].unlockType = true
                            }
                            backgroundAdapter?.notifyDataSetChanged()
                            picAdapter?.notifyDataSetChanged()
                        }

                        // Called after the loop, so the lock or line marks match the new
                        // unlockType of each picture.
                        refreshPictureIndicator(picList)
                    }
                }
            }
        }
    }

    /**
     * Profile页面释放操作
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops online status updates first. The presenter, the voice player and the pending tip
        // runnables are then released, and the permission listener is unregistered last.
        OnlineStatusManager.getInstance().removeListener(onlineListener)

        presenter.onDestroy()
        voicePlayer.release()

        releaseHandlers()

        setListenerRegistered(permissionListener, false)
    }

    override fun onPause() {
        // The ad banner is paused before super.onPause, and the voice player after it.
        binding.adsBannerView.pause()
        super.onPause()
        voicePlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.adsBannerView.resume()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onBackPressed() {
        // Hides the guide after the back press has been handled.
        super.onBackPressed()
        // 隐藏tips
        binding.include.guideView.hide()
    }

    override fun updateButtons(
        isFollowing: Boolean,
        userTriggered: Boolean,
    ) {
        followed = isFollowing
        if (isFollowing) {
            // The contains check keeps unfollowItem from being added twice when updateButtons
            // repeats the same state.
            if (!moreOptions.contains(unfollowItem)) {
                unfollowItem?.let { moreOptions.add(0, it) }
            }
            // Only follow changes the user triggers change the visible count by one. Server-driven
            // state leaves the count alone.
            if (userTriggered) {
                followerCount++
                binding.tvFollowCount.text = followerCount.toString()
            }
        } else {
            if (moreOptions.contains(unfollowItem)) {
                moreOptions.remove(unfollowItem)
            }
            if (userTriggered) {
                followerCount--
                binding.tvFollowCount.text = followerCount.toString()
            }
        }
        binding.ivFollowBtn.setImageResource(
            if (isFollowing) R.drawable.ic_followed_32 else R.drawable.ic_follow_32,
        )
        // Only the very first follow the user makes shows the special toast. The FIRST_ROOM_FOLLOW
        // flag is then stored as false for all later follows.
        if (isFollowing && userTriggered) {
            val isFirstFollow: Boolean =
                PrefsManager.getInstance().getBoolean("FIRST_ROOM_FOLLOW", true)
            if (isFirstFollow) {
                ToastUtils.showToast(R.string.string_first_followed_success)
                PrefsManager.getInstance().putBoolean("FIRST_ROOM_FOLLOW", false)
            } else {
                ToastUtils.showToast(R.string.string_followed_success)
            }
        }
    }

    /**
     * 显示爱好数据
     */
    private fun bindHashtags(userProfileHashtag: MutableList<String>?) {
        // A null or empty list hides both the title and the list.
        if (userProfileHashtag.isNullOrEmpty()) {
            binding.tvHashtagsTitle.setVisibility(View.GONE)
            binding.rvHashtags.setVisibility(View.GONE)
            return
        }
        binding.rvHashtags.layoutManager = FlexboxLayoutManager(this)
        binding.rvHashtags.adapter =
            BaseRecyclerViewAdapter<String>(
                this,
                userProfileHashtag,
                R.layout.li_profile_hashtags,
            ) { view: View, item, position ->
                (view as TextView).text = item
            }

        binding.tvHashtagsTitle.visibility = View.VISIBLE
        binding.rvHashtags.visibility = View.VISIBLE
    }

    /**
     * 绑定不同bg，根据位置
     */
    private fun bindBasicInfo(profileBasicList: MutableList<ProfileBasic>?) {
        if (profileBasicList.isNullOrEmpty()) {
            binding.tvBaseInfoTitle.setVisibility(View.GONE)
            binding.rvBaseInfo.setVisibility(View.GONE)
            return
        }

        binding.rvBaseInfo.layoutManager = GridLayoutManager(this, 2)
        binding.rvBaseInfo.adapter =
            BaseRecyclerViewAdapter<ProfileBasic>(
                this,
                profileBasicList,
                R.layout.li_profile_basic_info,
            ) { view, item, position ->
                val llcParent = view.findViewById<LinearLayoutCompat>(R.id.llc_root)
                // Cycles the backgrounds by position modulo 5. For example, the sixth item
                // (position 5) reuses the first background.
                llcParent.setBackgroundResource(
                    basicInfoBgList[position % basicInfoBgList.size],
                )
                Glide.with(this).load(item.icon)
                    .into(view.findViewById<ImageView>(R.id.iv_icon))
                view.findViewById<TextView>(R.id.tv_content).text = item.value
            }

        binding.tvBaseInfoTitle.setVisibility(View.VISIBLE)
        binding.rvBaseInfo.setVisibility(View.VISIBLE)
    }

    /**
     * 设置动态（story）数据
     */
    private fun bindStory(videoList: MutableList<CommUrlBean>?) {
        if (videoList.isNullOrEmpty()) {
            binding.tvStoryTitle.setVisibility(View.GONE)
            binding.rvStory.setVisibility(View.GONE)
            return
        }
        // Every story item is marked as a video before the adapter and the preview screen see it.
        videoList.forEach {
            it.isVideo = true
        }
        binding.rvStory.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvStory.adapter =
            ProfileStoryAdapter(videoList) { index ->
                // 点击动态埋点上报
                user?.let {
                    // The view_story click is tracked only on the first tap, but every tap opens
                    // the preview. The preview here passes request code 0, so onActivityResult's
                    // unlock handling ignores it.
                    if (!storyTracked) {
                        storyTracked = true
                        trackProfileClick(
                            "view_story",
                            Pair("story_num", videoList.size.toString()),
                        )
                    }
                    // Opens the preview at the tapped index with a copy of the list, so later
                    // changes to videoList do not reach the preview.
                    Navigator.openVideoPreview(
                        this,
                        it,
                        videoList.toList(),
                        index,
                        -1,
                        fromSource,
                        0,
                    )
                }
            }

        binding.tvStoryTitle.visibility = View.VISIBLE
        binding.rvStory.visibility = View.VISIBLE
    }

    private fun bindPrivateAlbum(privateList: MutableList<UserPictureCurt>?) {
        if (privateList.isNullOrEmpty()) {
            binding.tvPrivateTitle.setVisibility(View.GONE)
            binding.rvPrivate.setVisibility(View.GONE)
            return
        }
        // Copied into the field so onActivityResult can mark unlocked items. An empty or null
        // input returns before this, so the field keeps its old contents.
        this.privateList.clear()
        this.privateList.addAll(privateList)

        binding.rvPrivate.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter is built only on the first bind. Its click lambda keeps the list from that
        // first call, while later binds reuse the same adapter.
        if (albumAdapter == null) {
            albumAdapter =
                ProfileAlbumAdapter(privateList) { index ->
                    if (user != null && privateList.isNotEmpty()) {
                        val videoList = mutableListOf<CommUrlBean>()
                        privateList.forEach {
                            videoList.add(CommUrlBean(it.picUrl, false, it.isVideo,it.isLocked,it.mediaId))
                        }
                        user?.apply {
                            PayReporter.reportTalentStart(
                                "10",
                                uid
                            )
                        }
                        // Request 137 ties the preview's unlock result back to privateList in
                        // onActivityResult.
                        Navigator.openVideoPreview(
                            this,
                            user,
                            videoList.toList(),
                            index,
                            -1,
                            fromSource,
                            137,
                        )
                    }
                }
        }
        binding.rvPrivate.adapter = albumAdapter

        binding.tvPrivateTitle.visibility = View.VISIBLE
        binding.rvPrivate.visibility = View.VISIBLE
    }

    /**
     * 更新在线状态UI
     */
    private fun setOnlineStatus(online: Boolean) {
        // Writes the status back into the held user. Showing the online label also adds an 8dp
        // start margin to the age text.
        user?.setOnline(if (online) 1 else 0)
        binding.tvUserOnline.visibility = if (online) View.VISIBLE else View.GONE

        val lp = binding.tvUserAge.layoutParams as? ConstraintLayout.LayoutParams
        // The params are set again after the change so the new margin is applied to the layout.
        lp?.setMarginStart(if (online) DimenUtils.dpToPx(8f) else 0)
        binding.tvUserAge.layoutParams = lp
    }

    private fun bindPictures(picList: MutableList<UserPictureCurt>?) {
        if (picList.isNullOrEmpty()) {
            // A null list leaves the header untouched. An empty list gets one placeholder picture
            // that uses the avatar as its thumbnail, as long as a user exists.
            if (picList == null) {
                return
            }
            // 没有照片时用头像代替
            val currentUser = user ?: return
            val userPic = UserPictureCurt()
            userPic.thumbnail = currentUser.icon
            picList.add(userPic)
        }

        // The field copy is what the page callback, the click lambda and onActivityResult read by
        // index.
        this.picList.clear()
        this.picList.addAll(picList)

        // 设置照片指示器
        refreshPictureIndicator(picList)

        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        backgroundAdapter =
            ProfileBackgroundVPAdapter(picList) { index ->
                // 图片点击预览
                if (user != null) {
                    try {
                        // Looks up the tapped picture in the field copy. The empty catch keeps a
                        // bad index from stopping the preview from opening.
                        if (this.picList[index].isPrivate) {
                            if (this.picList[index].isVideo) {
                                trackProfileClick("private_albums")
                            } else {
                                trackProfileClick("top_photo")
                            }
                        }
                    } catch (ignore: Exception) {
                    }

                    // 开启预览页面
                    val videoList = mutableListOf<CommUrlBean>()
                    this.picList.forEach {
                        videoList.add(CommUrlBean(it.picUrl, false, it.isVideo, it.isLocked, it.mediaId))
                    }
                    user?.let {
                        PayReporter.reportTalentStart(
                            "10",
                            it.uid
                        )
                    }
                    // Request 136 ties the preview's unlock result back to picList in
                    // onActivityResult.
                    Navigator.openVideoPreview(
                        this,
                        user,
                        videoList.toList(),
                        index,
                        -1,
                        fromSource,
                        136,
                    )
                }
            }

        binding.viewPager.adapter = backgroundAdapter
        // PageTransformation
        binding.viewPager.setPageTransformer(DepthPageTransformer())
        // 默认显示第一张
        binding.viewPager.setCurrentItem(0, false)

        // Unregistering first keeps a repeated bindPictures call from attaching the same callback
        // twice. The catch only protects the first call.
        try {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        } catch (_: Exception) {
        }

        // 添加监听器
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        val layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.HORIZONTAL}
        binding.recyclerView.layoutManager = layoutManager
        // This activity is the thumbnail click listener, so a tap reaches onItemClick, which moves
        // the pager.
        picAdapter = ProfilePicAdapter(this)
        binding.recyclerView.adapter = picAdapter
        picAdapter?.setItems(picList)
    }

    private fun refreshPictureIndicator(picList: List<UserPictureCurt>) {
        val lineLockTypeList = mutableListOf<LineLockType>()
        // Builds one indicator mark per picture: TypeLock when the picture is locked and TypeLine
        // otherwise.
        picList.forEach {
            if (it.isLocked){
                lineLockTypeList.add(LineLockType.TypeLock)
            }else{
                lineLockTypeList.add(LineLockType.TypeLine)
            }
        }
        pictureIndicator?.setItems(lineLockTypeList)
    }

    // 当前显示的图片index
    private var currentPicIndex = 0

    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Maps the pager position onto a picture index. For example, position 5 with 3
                // pictures gives index 2.
                val picIndex = position % picList.size
                // 更新左上角指示器
                pictureIndicator?.setSelectedIndex(picIndex)

                backgroundAdapter?.let { videoAdapter->
                    val previousIndex = currentPicIndex
                    // Takes the previous index before currentPicIndex is updated. The playback
                    // update is posted so it runs after the pager finishes handling the page
                    // change.
                    binding.viewPager.post {
                        videoAdapter.updatePlaybackPositions(previousIndex, position)
                    }
                }
                // 更新当前索引
                currentPicIndex = position
                try {
                    if (picList[picIndex].isPrivate) {
                        EventTracker.trackEventWithParam(PROFILE_PRIVATEPHOTO_SHOW, "from", "top_photo")
                    }
                } catch (ignore: Exception) {
                }

                // When the change came from a thumbnail tap, onItemClick has already set
                // pagerSyncing, so the strip is not moved a second time. Otherwise the flag is
                // held until the strip's next frame.
                if (!pagerSyncing) {
                    pagerSyncing = true
                    picAdapter?.selectItem(picIndex)
                    // Scrolls the strip by one step of (44+8)dp per index moved. For example,
                    // going from index 1 to index 3 scrolls 2 steps to the right, and going back
                    // scrolls left.
                    binding.recyclerView.smoothScrollBy((picIndex - lastPageIndex) * DimenUtils.dpToPx(44f +8f), 0)
                    binding.recyclerView.post {
                        pagerSyncing = false
                    }
                }
                // Stored even when syncing was skipped, so the next scroll step is measured from
                // the page now shown.
                lastPageIndex = picIndex
            }
        }
    private var lastPageIndex = 0

    /**
     * ViewPager 与 RecyclerView 正在互相同步
     */
    private var pagerSyncing = false
    private var albumAdapter: ProfileAlbumAdapter? = null
    private var backgroundAdapter: ProfileBackgroundVPAdapter? = null
    private var picAdapter: ProfilePicAdapter? = null
    private var storyTracked = false // 动态点击是否已上报
    private var pictureIndicator: ProfilePictureIndicator? = null

    /**
     * A thumbnail tap selects that thumbnail, then moves the pager unless a sync is already
     * running. The flag is cleared on the pager's next frame, so onPageSelected skips moving the
     * strip back.
     */
    override fun onItemClick(position: Int) {
        try {
            // 缩略图点击选中
            picAdapter?.selectItem(position)
            // 避免循环调用
            if (!pagerSyncing) {
                pagerSyncing = true
                binding.viewPager.setCurrentItem(position)
                binding.viewPager.post { pagerSyncing = false }
            }

            logger.debug("updateSelect{}", position)
        }catch (_:Exception){

        }
    }



    /**
     * Removes both tip runnables and any other pending messages, then sets the handler to null so
     * later handler?. calls do nothing.
     */
    private fun releaseHandlers(){
        handler?.removeCallbacks(showTipsRunnable)
        handler?.removeCallbacks(hideTipsRunnable)
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initPresenter() {
        presenter.loadData()

        // The online listener is added and the user subscribed only when a user exists. onDestroy
        // removes the listener through the same field.
        if (user != null) {
            /**
             * 设置在线监听
             */
            onlineListener = BatchStatusCallback { statuses ->
                TaskScheduler.runOnMainThread {
                    try {
                        // Batch results are keyed by mbxUid. A missing entry leaves the online
                        // label unchanged, and the update runs on the main thread because it
                        // touches views.
                        val isOnline = statuses[user?.mbxUid]
                        isOnline?.let {
                            setOnlineStatus(isOnline)
                        }
                    } catch (e: Exception) {
                    }
                }
            }.also { OnlineStatusManager.getInstance().addListener(it) }

            // 订阅用户在线状态
            OnlineStatusManager.getInstance().subscribeUser(user?.mbxUid)
        }
    }

    private var onlineListener: BatchStatusCallback? = null

    private var permissionListener: AgoraActivityAdapter? = null

    companion object {
        /**
         * Event name sent when a private picture becomes the selected page in the header pager.
         */
        private const val PROFILE_PRIVATEPHOTO_SHOW = "PROFILE_PRIVATEPHOTO_SHOW"
    }

}
