/*
 * Shows a user's photos and videos full-screen in a horizontal pager, with a thumbnail strip and a
 * top indicator kept in step with it. It also offers call, gift, chat, report and block actions.
 * The media list, start index, user and lock boundary come from the launching Intent. Locked items
 * open a paid unlock dialog, and private items show a tip banner at most once a day per user.
 * Unlocking loads the current user's coins, then either asks the server or opens the store; a
 * later sticky BuyProductEvent retries the pending unlock. Positions unlocked here go back to the
 * caller as "unlock_list" when Back is pressed.
 */
package com.renmeto.videochat.app.mvp.profile.videopreview

import app.ads.FirstRechargeManager
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback.FetchCallback
import app.callback.UserCallback
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.Media
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.profile.ProfilePictureIndicator
import com.renmeto.videochat.app.mvp.profile.UnlcokDialog
import com.renmeto.videochat.app.mvp.profile.adapter.ProfilePreviewAdapter
import com.renmeto.videochat.app.mvp.rvc.history.view.DepthPageTransformer
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog
import com.renmeto.videochat.databinding.ActProfileVideoPreviewBinding
import com.renmeto.videochat.databinding.UiProfileBottomBtnBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import app.config.SessionManager as UserManager
import app.chat3.ConversationManager
import event.BuyProductEvent
import app.profile2.LineLockType
import app.service.SecretMediaService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import payment.googleplay.ResultCallback
import app.selveren.PcHelper
import app.store.StoreTip
import app.obralor.SwipeDismissLayout
import app.block.BlockCase
import app.chat2.ConversationView
import graphics.transform.UserSession
import app.chat2.UserProfilePresenter
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.Navigator
import app.util.PayReporter
import app.util.StoreLauncher
import app.util.TimeUtils
import util.ToastUtils
import app.util.getUserShowTipsTimeInSecond
import app.util.saveUserShowTipsTimeInSecond

class VideoPreviewActivity : BaseAgoraActivity(), ConversationView, BaseAgoraActivity.PermissionListener,
    ProfilePreviewAdapter.OnItemClickListener {
    private val logger = LoggerFactory.getLogger(VideoPreviewActivity::class.java)

    private val viewBinding: ActProfileVideoPreviewBinding by lazy {
        ActProfileVideoPreviewBinding.inflate(layoutInflater)
    }

    private val bottomBinding: UiProfileBottomBtnBinding by lazy {
        UiProfileBottomBtnBinding.bind(viewBinding.bottomBtn.root)
    }

    private var mediaList: ArrayList<CommUrlBean> = arrayListOf()
    private var currentIndex = 0
    private var reportDialog: ReportUserDialog? = null
    private val presenter: UserProfilePresenter by lazy {
        UserProfilePresenter()
    }
    private lateinit var mediaAdapter: VideoPreviewVPAdapter
    private var profileAdapter: ProfilePreviewAdapter? = null
    private var lastSelectedPosition = 0
    private var scrolling = false
    private var user: User? = null
    private var initialPageLoaded = true
    private var lockPosition = -1
    private var unlockPicPrice = 10
    private var unlockVideoPrice = 20
    private var swipeStoryShown = false
    private var storyEnabled = true
    private var fromSource: String? = null
    private var unlockDialogShown = false
    private var mainHandler: Handler? = null
    private var unlockDialog: UnlcokDialog? = null
    private var picIndicator: ProfilePictureIndicator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate on every Android version except 8.0 (API
        // 26), which keeps its declared orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        SwipeDismissLayout(this).attachToActivity(this)
        presenter.onCreate()
        // initIntentData must run before initViews: it fills mediaList, currentIndex,
        // lockPosition, user and prices, and creates mainHandler, which initViews may use through
        // showTipsIfLocked.
        this.initIntentData()
        this.initViews()
        // Registered with true here and undone with false in onDestroy.
        setListenerRegistered(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // mediaAdapter is lateinit and is assigned in initViews, which onCreate always reaches
        // before this point.
        mediaAdapter.releasePlayers()
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        releaseHandlers()
        setListenerRegistered(this, false)
    }

    override fun onBackPressed() {
        // Only when something was unlocked here does the caller get RESULT_OK with the unlocked
        // pager positions as an int array, in unlock order.
        if (unlockedPositions.isNotEmpty()) {
            setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra("unlock_list", unlockedPositions.toIntArray())
            })
        }
        super.onBackPressed()
    }

    /**
     * The time is saved for this uid before the banner appears, so showTipsIfLocked posts nothing
     * more for this user today. The banner hides itself 3000 ms later.
     */
    private val showTipsTask = Runnable {
        user?.also {
            saveUserShowTipsTimeInSecond(it.uid)
        }
        viewBinding.tipsTop.visibility = View.VISIBLE
        mainHandler?.postDelayed(hideTipsTask, 3000)
    }

    private val hideTipsTask = Runnable {
        viewBinding.tipsTop.visibility = View.GONE
    }

    /**
     * Delivered sticky on the main thread. Removing the sticky event stops a second delivery from
     * repeating the retry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChargeSuccessUnlockMediaEvent(event: BuyProductEvent?) {
        if (event == null) {
            return
        }
        EventBus.getDefault().removeStickyEvent(event)
        // A retry only happens while an unlock is pending. requestMediaUnlock clears the index and
        // id on success or error.
        if (unlockingIndex >= 0 && unlockingMediaId.isNotEmpty()) {
            unlockMedia(unlockingIndex, unlockingMediaId)
        }
    }

    private fun releaseHandlers() {
        mainHandler?.removeCallbacks(showTipsTask)
        mainHandler?.removeCallbacks(hideTipsTask)
        // removeCallbacksAndMessages(null) clears every pending runnable. Nulling the handler
        // turns later postDelayed calls through ?. into no-ops after destroy.
        mainHandler?.removeCallbacksAndMessages(null)
        this.mainHandler = null
    }

    private fun initIntentData() {
        // A missing list becomes empty, so later code sees size 0 rather than null.
        mediaList = intent.getParcelableArrayListExtra("VideoList") ?: arrayListOf()
        currentIndex = intent.getIntExtra("Comm_CurrentIndex", 0)
        user = intent.getParcelableExtra("Comm_User")
        // -1 means there is no lock boundary. Otherwise items at or after this index count as
        // behind the story lock for tracking and call mode.
        lockPosition = intent.getIntExtra("ViedoLockPos", -1)
        fromSource = intent.getStringExtra("PROFILE_FROM")
        // The presenter is attached with uid -1 when no user was passed.
        presenter.attach(this, this, user?.uid ?: -1)
        mainHandler = Handler(Looper.getMainLooper())

        // User prices replace the defaults of 10 (picture) and 20 (video) only when positive. A
        // price of 0 keeps the default.
        user?.also { targetUser ->
            if (targetUser.unlockPicPrice > 0) {
                unlockPicPrice = targetUser.unlockPicPrice
            }
            if (targetUser.unlockVideoPrice > 0) {
                unlockVideoPrice = targetUser.unlockVideoPrice
            }
        }

    }

    @Suppress("DEPRECATION")
    private fun initViews() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .titleBar(viewBinding.titleLayout)
            .statusBarColor(R.color.transparent)
            .init()
        val statusHeight = ImmersionBar.getStatusBarHeight(this)

        val hasLock = lockPosition != -1
        // Selecting an item in the pager adapter goes through the same unlockMedia path as the
        // unlock dialog's pay button.
        val videoListener = object : VideoPreviewVPAdapter.OnVideoItemListener {
            override fun onItemSelected(position: Int, item: CommUrlBean) {
                user?.also {
                    PayReporter.reportTalentStart("12", it.uid)
                }
                unlockMedia(position, item.mid)
            }
        }

        mediaAdapter = VideoPreviewVPAdapter(
            statusHeight, mediaList, currentIndex, hasLock, lockPosition, videoListener
        )
        viewBinding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewBinding.viewPager.adapter = mediaAdapter
        viewBinding.viewPager.setPageTransformer(DepthPageTransformer())
        // The start page is set without animation before the callback is registered.
        viewBinding.viewPager.setCurrentItem(currentIndex, false)
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.HORIZONTAL
        viewBinding.recyclerView.setLayoutManager(mLayoutManager)
        // The strip gets the same list instance as the pager, so positions match one to one
        // between them.
        profileAdapter = ProfilePreviewAdapter(this)
        viewBinding.recyclerView.adapter = profileAdapter
        profileAdapter?.setItems(mediaList)

        user?.also {
            viewBinding.nameAndAge.text = it.firstName
            Glide.with(this).load(it.icon).into(viewBinding.avatar)
        }
        // When requestBluetoothPermission returns true, the call is started later by
        // onBluetoothPermissionResult instead of here.
        bottomBinding.llcPc.setThrottledClickListener {
            // ClickDebouncer is checked inside the throttled listener as a second guard against
            // repeated taps.
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            trackPrivateClick("pc")
            if (!requestBluetoothPermission()) {
                openPcCall()
            }
        }
        bottomBinding.ivGift.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            openChatWithUser()
            trackPrivateClick("gift")
        }
        viewBinding.backBtn.setThrottledClickListener {
            onBackPressed()
            trackPrivateClick("back")
        }
        bottomBinding.ivChat.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            trackPrivateClick("chat")
            // The chat tap is dropped when no user was passed.
            presenter.checkConversation(user ?: return@setThrottledClickListener)
        }
        viewBinding.reportBtn.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            openReportDialog()
        }
        viewBinding.blackBtn.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            user?.also {
                // When the presenter later reports the block through onUserBlocked, the activity
                // finishes.
                BlockCase("profile ", it.uid, UserSession.from(this)).showBlockDialog()
            }
        }

        // The shared bottom call button is restyled for this screen: vertical layout, 23 dp icon,
        // no text margin, 13 sp label.
        bottomBinding.llcPc.orientation = LinearLayout.VERTICAL
        (bottomBinding.ivIcon.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
            width = ColorResUtil.dp(23)
            height = ColorResUtil.dp(23)
        }
        (bottomBinding.tvPc.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
            marginStart = 0
        }
        bottomBinding.tvPc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        user?.also {
            bottomBinding.tvPc.text = ColorResUtil.getString(R.string.price_rvc_pc, it.selveRenFee)
        }

        if (picIndicator == null) {
            picIndicator = ProfilePictureIndicator(this, this)
        }
        picIndicator?.attachTo(viewBinding.topIndicator)
        // One TypeLine segment is made per media item, so the indicator size always equals
        // mediaList.size.
        picIndicator?.setItems(ArrayList<LineLockType>().also { items ->
            repeat(mediaList.size) {
                items.add(LineLockType.TypeLine)
            }
        })
        val selected = currentIndex
        // The indicator is only told to select an index inside the list. A start index of 5 in a
        // 3-item list leaves it unselected.
        if (selected in 0..<mediaList.size) {
            picIndicator?.setSelectedIndex(selected)
        }

        // An out-of-range index, including any index on an empty list, returns early and skips the
        // first item's lock and tip check.
        val currentItem = try {
            mediaList[currentIndex]
        } catch (e: Exception) {
            null
        } ?: return

        // A locked item opens the unlock dialog. The private tip applies only to items that are
        // private but not locked.
        if (currentItem.isLocked) {
            showUnlockDialog(currentIndex, currentItem)
        } else if (currentItem.isPrivate) {
            showTipsIfLocked()
        }
    }

    private fun openReportDialog() {
        // The dialog is reused across taps, and its listener is set again each time.
        if (reportDialog == null) {
            reportDialog = ReportUserDialog()
        }
        reportDialog?.apply { setReportListener { reason -> submitReport(reason) } }
        reportDialog?.showDialog(supportFragmentManager)
    }

    private fun submitReport(reason: String) {
        user?.also {
            // manageAppId falls back to 0 when absent.
            presenter.reportUserWhenReady(reason, it.uid, user?.manageAppId ?: 0)
        }
    }

    private fun showGiftDialog(gift: AppConfigInformation.Gift?) {
        // Nothing is shown when there is no gift.
        if (viewBinding.giftDisplayView == null || gift == null) {
            return
        }
        viewBinding.giftDisplayView.showGift(gift, this)
    }

    /**
     * The conversation is fetched first, then the current user is loaded, and only then is the
     * gift dialog requested. A fetch error or a null wrapper ends the flow silently.
     */
    private fun openChatWithUser() {
        if (user == null) return
        ConversationManager.getInstance().fetchConversationByUid(user!!.uid, object : FetchCallback<CombinedConversationWrapper> {
            override fun onFetched(combinedConversationWrapper: CombinedConversationWrapper?) {
                combinedConversationWrapper?.also {
                    UserManager.getInstance().loadCurrentUser(ChatUserCallback(this@VideoPreviewActivity, it))
                }
            }

            override fun onError(msg: String) {
            }
        })
    }
    /**
     * A nested class holding the activity and the fetched conversation. It only acts when the
     * current user loads non-null.
     */
    private class ChatUserCallback(private val activity: VideoPreviewActivity, private val wrapper: CombinedConversationWrapper) : UserCallback.UserCallbackBase() {
        override fun onUserLoaded(user: OldUser?) {
            if (user != null) {
                activity.giftSender.setConversation(user, wrapper, "")
                activity.giftSender.requestGiftDialog("ChatMsg")
            }
        }
    }

    /**
     * Keeps the player, indicator, unlock dialog, tips and thumbnail strip in step with the pager
     * page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            picIndicator?.setSelectedIndex(position)
            // The first callback with currentIndex 0 skips the switch, since the adapter was built
            // with that index playing. Otherwise, for example from 2 to 3, playback switches with
            // setPlayingPosition(2, 3) and currentIndex becomes 3.
            if (!initialPageLoaded || currentIndex != 0) {
                mediaAdapter.setPlayingPosition(currentIndex, position)
                currentIndex = position
            }
            initialPageLoaded = false
            // storyEnabled starts true and is cleared after every selection, so the first
            // selection never tracks. With lockPosition 3, the first later swipe landing on 3 or
            // beyond tracks once, and swipeStoryShown blocks any repeat.
            if (!storyEnabled && !swipeStoryShown && lockPosition != -1 && position >= lockPosition) {
                trackUnlockClick("swipe_story", "Stories")
                swipeStoryShown = true
            }
            storyEnabled = false
            if (mediaList[position].isLocked) {
                showUnlockDialog(position, mediaList[position])
            } else if (mediaList[position].isPrivate) {
                showTipsIfLocked()
            }
            // scrolling is true when onItemClick caused this change, so the strip is not moved
            // twice. Otherwise it scrolls 52 dp per step: from 1 to 4 it scrolls 3 × 52 dp right.
            // The flag is cleared on the next main-loop post.
            if (!scrolling) {
                scrolling = true
                profileAdapter?.selectItem(position)
                viewBinding.recyclerView.smoothScrollBy(
                    (position - lastSelectedPosition) * DimenUtils.dp2px(52f),
                    0
                )
                viewBinding.recyclerView.post { scrolling = false }
            }
            // Stored as the base for the next strip scroll delta.
            lastSelectedPosition = position
        }
    }

    private fun showUnlockDialog(position: Int, item: CommUrlBean) {
        // unlockDialogShown is only ever set to true, so this dialog opens at most once per
        // activity instance. Later locked pages skip it.
        if (unlockDialogShown) {
            return
        }
        unlockDialog = UnlcokDialog()
            .setAmount(if (item.isVideo) unlockVideoPrice else unlockPicPrice)
            .setTarget(position, item.mid)
            .setListener(object : UnlcokDialog.UnlockListener {
                override fun onUnlock(position: Int, mediaId: String) {
                    user?.also {
                        PayReporter.reportTalentStart("12", it.uid)
                    }
                    unlockMedia(position, mediaId)
                    trackPrivateClick("pay")
                }

                override fun onCancel() {
                    trackPrivateClick("no")
                }

                override fun onDismiss() {
                    // Clearing the reference stops dismissNow calls from reaching a dialog that is
                    // already gone.
                    unlockDialog = null
                }
            })
        unlockDialog?.showDialog(supportFragmentManager)
        unlockDialogShown = true
    }

    fun openPcCall() {
        user?.also { targetUser ->
            val mode =
                if (lockPosition != -1 && currentIndex >= lockPosition) "profile_story_unlock" else "profile_story"
            PcHelper.createBuilder(targetUser)
                .setPageCode(30)
                .setStoreChannel(AppConstants.ChatActionListener.private_pc)
                .setPcSource("private_pc")
                .setBackendStoreSource(mode)
                .setExtraCode(fromSource)
                .build()
                .startCall(this)
        }
    }

    /**
     * Insertion-ordered and duplicate-free, so unlocking the same position twice reports it once
     * in "unlock_list".
     */
    private val unlockedPositions = LinkedHashSet<Int>()
    /**
     * The pending unlock stays stored across the store trip for onChargeSuccessUnlockMediaEvent.
     * -1 and an empty id mean none is pending.
     */
    private var unlockingIndex = -1
    private var unlockingMediaId: String = ""

    fun unlockMedia(position: Int, mediaId: String) {
        if (user == null) {
            return
        }
        // A position outside mediaList ends the call before any pending state is stored.
        val item = try {
            mediaList[position]
        } catch (e: Exception) {
            null
        } ?: return

        // Stored before the coin check, so a recharge made from the store launched below can
        // resume this exact item.
        unlockingIndex = position
        unlockingMediaId = mediaId
        val required = if (item.isVideo) unlockVideoPrice else unlockPicPrice
        UserManager.getInstance().loadCurrentUser(UnlockCheckCallback(required, this, position, mediaId))
    }
    /**
     * Compares the loaded coin balance with the price captured when unlockMedia was called, not
     * with prices read later.
     */
    private class UnlockCheckCallback(
        private val required: Int,
        private val activity: VideoPreviewActivity,
        private val position: Int,
        private val mediaId: String
    ) : UserCallback.UserCallbackBase() {

        override fun onUserLoaded(user: OldUser?) {
            if (user == null) {
                return
            }
            // With enough coins the server unlock is requested. Otherwise the store opens asking
            // for the missing amount, and a later BuyProductEvent retries this unlock.
            if (user.money >= required) {
                activity.requestMediaUnlock(position, mediaId)
                // The dialog closes as soon as the coin check passes, before the server answers.
                // onResult dismisses it again if still referenced.
                activity.unlockDialog?.dismissNow()
            } else {
                // The store gets the full price as the fee and the current user's uid. Pending
                // state stays stored so the purchase event can retry.
                StoreLauncher
                    .Builder()
                    .setStoreChannel(AppConstants.ChatActionListener.private_locked)
                    .setStoreTip(StoreTip.common)
                    .setFg(false)
                    .setPcFee(required)
                    .setTargetUid(user.uid)
                    .setBackendStoreSource(AppConstants.ChatActionListener.private_locked.tag)
                    .setRechargeReason("pc")
                    .build()
                    .launch(activity)
            }
        }
    }

    private fun requestMediaUnlock(position: Int, mediaId: String) {
        // Reached only through UnlockCheckCallback, after unlockMedia has returned early when user
        // is null.
        val user = user!!
        SecretMediaService.getInstance().unlockMedia(user.uid, mediaId, UserManager.getInstance().storedToken, object : ResultCallback<Media> {
            override fun onResult(media: Media?) {
                unlockDialog?.dismissNow()

                try {
                    // The item is flagged unlocked in the shared list, and both adapters redraw
                    // that position. An index error is swallowed so the bookkeeping below still
                    // runs.
                    mediaList[position].isLocked = false
                    mediaAdapter.notifyItemChanged(position)
                    profileAdapter?.notifyItemChanged(position)
                } catch (e: Exception) {
                }

                // The position is recorded for the Back result, and the pending unlock is cleared
                // so a later purchase event does not repeat it.
                unlockedPositions.add(position)
                unlockingIndex = -1
                unlockingMediaId = ""
                this@VideoPreviewActivity.showTipsIfLocked()
            }

            // The pending unlock is cleared on failure as well, so a later purchase event does not
            // retry it.
            override fun onError(e: Throwable?) {
                logger.warn("unlockMedia failed", e)
                unlockingIndex = -1
                unlockingMediaId = ""
            }
        })
    }

    /**
     * The banner is posted 1000 ms later unless this uid's saved show time falls on today. It
     * needs a user and a live handler.
     */
    private fun showTipsIfLocked() {
        user?.also { target ->
            val shownTime = getUserShowTipsTimeInSecond(target.uid)
            if (!TimeUtils.isToday(shownTime)) {
                mainHandler?.postDelayed(showTipsTask, 1000)
            }
        }
    }

    private fun trackUnlockClick(mode: String, source: String) {
        val params = linkedMapOf<String, String>(
            "pcg_uid" to (user?.uid ?: "").toString(),
            "entrance" to source,
            "enter_mode" to mode,
        )
        EventTracker.trackEvent("PCG_PROFILE_UNLOCK_CLICK", params)
    }

    private fun trackPrivateClick(action: String) {
        EventTracker.trackEventWithParam(
            "PRIVATE_CLICK",
            "action",
            action,
        )
    }

    /**
     * A thumbnail tap moves the pager with animation. The scrolling flag makes the page callback
     * skip its own strip scroll, and the post clears the flag afterward. Exceptions are ignored.
     */
    override fun onItemClick(position: Int) {
        try {
            profileAdapter?.selectItem(position)
            if (!scrolling) {
                scrolling = true
                viewBinding.viewPager.setCurrentItem(position)
                viewBinding.viewPager.post { scrolling = false }
            }
            logger.debug("updateSelect{}", position)
        } catch (e: Exception) {
        }
    }

    /**
     * The success flag is not used: the gift animation plays either way.
     */
    private fun onGiftSend(gift: AppConfigInformation.Gift, success: Boolean) {
        showGiftDialog(gift)
    }

    /**
     * This gift presenter is used by ChatUserCallback. Results play the gift animation, and a
     * payment request goes to showGiftPayment.
     */
    private val giftSender: SendGiftPresenter = SendGiftPresenter.create(
        object : SendGiftPresenter.SendGiftHost {
            override fun showGiftResult(gift: AppConfigInformation.Gift, isMine: Boolean) {
                onGiftSend(gift, isMine)
            }

            override fun navigateToSendGift(tip: StoreTip, channel: AppConstants.ChatActionListener, gift: AppConfigInformation.Gift) {
                showGiftPayment(channel)
            }
        },
        false,
        "profile_story",
        AppConstants.ChatActionListener.private_gift,
        "profile_story",
    )

    private fun showGiftPayment(channel: AppConstants.ChatActionListener?) {
        val first = FirstRechargeManager.getInstance()
        // While the first-recharge offer is active, its dialog is shown instead of the store. The
        // type is "gift" for the convoGift channel and "get_coins" for others.
        if (first.isActive) {
            val type = if (AppConstants.ChatActionListener.convoGift == channel) "gift" else "get_coins"
            first.showDialog(type, this, "gift_sent", "gift")?.showDialog(supportFragmentManager)
        } else {
            // A null channel falls back to private_gift.
            StoreLauncher.Builder()
                .setStoreChannel(channel ?: AppConstants.ChatActionListener.private_gift)
                .setStoreTip(StoreTip.common)
                .setFg(false)
                .setBackendStoreSource("private_gift")
                .setRechargeReason("private_gift")
                .build()
                .launch(this)
        }
    }

    /**
     * The call continues here when permission handling finishes through the click listener's
     * requestBluetoothPermission path.
     */
    override fun onBluetoothPermissionResult() {
        openPcCall()
    }

    // Only the Bluetooth result starts the call; the other permission callbacks are not used here.
    override fun onAgoraReady() {}
    override fun onAgoraPermissionsGranted() {}
    override fun onAudioPermissionGranted() {}
    override fun onAgoraPermissionChanged() {}
    override fun onCameraPermissionGranted() {}
    override fun onLocationPermissionGranted() {}
    override fun onPermissionDenied() {}
    override fun onAudioPermissionDenied() {}
    override fun onAudioPermissionBlocked() {}
    override fun onCameraPermissionBlocked() {}
    override fun onLocationPermissionBlocked() {}
    override fun onLocationPermissionDenied() {}
    override fun onLocationPermissionChanged() {}

    override fun showReportTip() {
        ToastUtils.showToast(R.string.report_tips)
    }

    override fun showSayHiResult(combinedConversationWrapper: CombinedConversationWrapper, success: Boolean) {
        // The chat opens with source "profile_hi_chat" on success, or "profile_chat" otherwise.
        Navigator.openChatFrom(this, combinedConversationWrapper, if (success) "profile_hi_chat" else "profile_chat")
    }

    /**
     * Once the user is blocked, the activity closes.
     */
    override fun onUserBlocked(uid: Long) {
        finish()
    }
}
