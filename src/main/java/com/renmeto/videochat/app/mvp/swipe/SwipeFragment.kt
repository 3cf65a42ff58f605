/*
 * Runs the swipe card screen, which can be a tab inside MainActivity or be hosted by
 * SwipeActivity. SwipePresenter fetches cards and reports back through the SwipeView callbacks,
 * which fill a SwipeCardAdapter laid out by CardLayoutManager and swiped through an
 * ItemTouchHelper. Every pass, auto pass, charge action or trial-bubble tap goes through
 * onSwipeResult. That method counts consecutive auto passes to queue a reminder dialog and
 * refetches when the deck runs low. A video progress bar auto-passes the current card when it
 * finishes, and a CameraView preview in videoCallMe is paused, resumed and reattached as the
 * screen hides and shows.
 */
package com.renmeto.videochat.app.mvp.swipe

import agora.SwipeAgoraHandler
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.block.BlockCase
import callback.SwipeCallback
import camera.CameraView
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.user.CardUserInfo
import com.renmeto.videochat.app.mvp.carddiscover.view.CardLayoutManager
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.mvp.videocall.VideoCallInReviewLauncher
import com.renmeto.videochat.app.mvp.waterfall.dialog.SwipeChooseGirlDialog
import com.renmeto.videochat.app.mvp.waterfall.dialog.SwipeFilterDialog
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog
import com.renmeto.videochat.databinding.FragSwipeBinding
import com.renmeto.videochat.lite.R
import app.config.RemoteConfigManager2
import app.config.SessionManager
import app.filter.LanguageFilter
import org.slf4j.LoggerFactory
import outline.RoundedOutlineProvider
import prime.PrimeManager
import app.selveren.PcHelper
import dialog.queue.DialogQueueManager
import dialog.queue.QueuedDialog
import app.ads.FirstRechargeManager
import graphics.transform.UserSession
import app.swipe.SwipePresenter
import app.swipe.SwipeView
import app.util.DimenUtils
import app.util.Navigator
import app.util.PermissionUtils
import util.ViewUtils
import app.util.PrefsManager
import app.util.ResourceUtils
import util.ToastUtils

class SwipeFragment : MainActivity.AbstractMainFragment(), SwipeView {

    private val logger = LoggerFactory.getLogger(SwipeActivity::class.java)
    private lateinit var viewBinding: FragSwipeBinding
    private lateinit var mPresent: SwipePresenter
    private var cardAdapter: SwipeCardAdapter? = null
    private var swipeCallback: SwipeCallback<CardUserInfo>? = null
    private var cardGlView: CameraView? = null
    /**
     * Built once in initAutoPassDialog and reused for every reminder; onSwipeResult checks
     * isPendingShow so the same instance is not queued twice.
     */
    private lateinit var autoPassRemindDialog: BaseCommonDialog
    private val reportDialog: ReportUserDialog by lazy { ReportUserDialog() }
    /**
     * True between showGuestLoginIfNeeded and onMainTabHidden. autoPassCard returns early while it
     * is false, so a progress bar finishing on a hidden screen passes nothing, and the reminder
     * also waits for it.
     */
    private var isViewShown = false
    /**
     * Counts consecutive auto passes. A manual result, a non-current item swipe, hiding the screen
     * and showing the reminder all set it back to 0.
     */
    private var autoPassCount = 0
    /**
     * With 5, the reminder is queued on the fifth auto pass in a row that has no manual swipe in
     * between.
     */
    private var autoPassLimit = 5
    /**
     * Replaced from remote config in initPresenter. After a result, if the adapter holds this many
     * cards or fewer, more are fetched; with 2, a deck left with 2 cards triggers a fetch.
     */
    private var loadMoreThreshold = 2
    /**
     * Stays 0 until the screen is first hidden, so the first appearance always does a full fetch.
     */
    private var lastHiddenTime = 0L
    /**
     * Never reset, so only the third counted swipe of this fragment instance can open the trial
     * filter dialog.
     */
    private var swipeCount = 0
    /**
     * Persisted under the same preference key that showIntroOnce writes; it also gates the free
     * trial tip in showFreeTrailTip.
     */
    private var introShown = false
    /**
     * True while the auto-pass reminder is queued or showing. showGuestLoginIfNeeded stops early
     * while it is set, so it neither resumes video nor refetches; the dialog's dismiss action
     * clears it.
     */
    private var reminderShown = false
    /**
     * Set from the isAuto argument of showChargeDialog and read in onResume, which then
     * auto-passes the current card.
     */
    private var pendingAutoPass = false
    private var isMainPage = false

    /**
     * A charge request held back by tryShowChargeDialog while the host activity shows a dialog;
     * only the latest one is kept, and dismissProgress replays it.
     */
    private var pendingInfo: CardUserInfo? = null
    private var pendingFlag = false

    /**
     * Registered on a BaseAgoraActivity host in onViewCreated and unregistered in onDestroyView.
     */
    private var agoraListener: SwipeAgoraHandler? = null

    /**
     * Lets only the first empty result in a free trial session open the girl chooser; later empty
     * results go straight to onFetchFailed.
     */
    private var girlChooserPending = true

    /**
     * Runs for manual passes and finished auto passes but not for charge actions. Because of the
     * equality check, it opens the dialog at most once per instance, and only if the session has a
     * free trial when the third swipe lands.
     */
    private fun onSwipeCounted() {
        swipeCount++
        if (swipeCount != 3) return
        if (!SessionManager.getInstance().hasFreeTrial()) return
        showFreeTrialFilterDialog()
    }

    /**
     * The host activity must be a BaseAgoraActivity, because the cast throws otherwise.
     */
    private fun initPresenter() {
        mPresent = SwipePresenter()
        mPresent.attach(this,activity as BaseAgoraActivity)
        mPresent.onCreate()

        // toInt truncates a fractional config value, for example 2.7 becomes 2.
        loadMoreThreshold = RemoteConfigManager2.getInstance().swipeCardPreloading.toInt()
        introShown = PrefsManager.getInstance().getBoolean("CARD_INTROTUCE_FIRST", false)

    }

    /**
     * The dismiss action resumes the card video that onSwipeResult paused and clears
     * reminderShown, so later appearances of the screen behave normally again.
     */
    private fun initAutoPassDialog() {
        val autoPassRemindBuilder = BaseCommonDialog.Builder()
        autoPassRemindBuilder
            .setSubtitle(getString(R.string.swipe_notice_title))
            .setFooter(getString(R.string.swipe_notice_des))
            .confirmButton(getString(R.string.string_ok)) { autoPassRemindDialog.dismissAllowingStateLoss() }
            .setCloseAction { }
            .setDismissAction {
                resumeCardView()
                reminderShown = false
            }.build()
        autoPassRemindDialog = BaseCommonDialog(autoPassRemindBuilder)
        // Touching outside does not dismiss the reminder, so the video stays paused until the user
        // confirms or closes it.
        autoPassRemindDialog.setCancelOnTouchOutside(false)
    }

    private fun initSwipeCallback() {
        swipeCallback = object : SwipeCallback<CardUserInfo> {
            // Shows the loading state, hides the report and block icons, and asks the presenter
            // for a fresh batch.
            override fun onReset() {
                viewBinding.loadingView.loading(0)
                hideEmptyViews()
                mPresent.fetchCard()
            }

            override fun onCardSelected(info: CardUserInfo?, type: Int) {
                // Resetting on every selection makes the countdown start over for the next card
                // instead of carrying over the old one.
                viewBinding.videoPlayProgress.reset()

                // 1: passed, 4: private call
                if (type == 1) {
                    val map = mutableMapOf<String, String>()
                    map["action"] = "pass"
                    map["with_dwh_app_id"] = info?.manageAppId.toString()
                    map["with_uid"] = info?.uid.toString()
                    map["with_country"] = info?.nation ?: ""
                    // This flag is true when the presenter holds any card ids; the session's
                    // hasFreeTrial check is not used here.
                    map["free_trial"] = (!mPresent.cardIds.isNullOrEmpty()).toString()
                    // putUserTrackingInfo runs after the base fields, so its with_uid (taken from
                    // info.id) and with_country replace the values set just above.
                    info?.let { putUserTrackingInfo(info, map) }
                    EventTracker.trackEvent("SWIPE_CARD_PAGE_CLICK", map)

                    // Passing no argument counts as a manual result, which sets autoPassCount back
                    // to 0 before the deck refill check.
                    onSwipeResult()
                    onSwipeCounted()
                }
                if (type == 4) {
                    val map = mutableMapOf<String, String>()
                    map["action"] = "pc"
                    map["with_dwh_app_id"] = info?.manageAppId.toString()
                    map["with_uid"] = info?.uid.toString()
                    map["with_country"] = info?.nation ?: ""
                    map["free_trial"] = (!mPresent.cardIds.isNullOrEmpty()).toString()
                    info?.let { putUserTrackingInfo(info, map) }
                    EventTracker.trackEvent("SWIPE_CARD_PAGE_CLICK", map)

                    onSwipeResult()
                    // The charge path does not call onSwipeCounted, and tryShowChargeDialog may
                    // hold the request until the host's dialog is gone.
                    tryShowChargeDialog(info)
                }
            }

            // The intro, card-back and auto-pass animations in this class always pass
            // isCurrentItem as true, so only callers that pass false set the auto-pass count back
            // to 0.
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, translation: Float, state: Int, isCurrentItem: Boolean) {
                viewHolder?.let {
                    // Assumes every holder from the adapter is a MyViewHolder; any other type
                    // throws ClassCastException.
                    val swipeViewHolder = viewHolder as SwipeCardAdapter.MyViewHolder
                    swipeViewHolder.onSwipeProgress(state, translation)
                }

                if (!isCurrentItem) {
                    autoPassCount = 0
                }
            }
        }

        // When the video progress bar completes, the current card is auto-passed. An empty adapter
        // does nothing, and any exception is only logged at debug level.
        viewBinding.videoPlayProgress.setOnBothLineProgressFinishListener {
            try {
                if (cardAdapter != null && cardAdapter!!.itemCount == 0) return@setOnBothLineProgressFinishListener
                cardAdapter?.getCurrentHolder()?.let { v ->
                    autoPassCard(v)
                }
            } catch (e: Exception) {
                logger.debug("initListener:{}", e.message)
            }
        }
    }

    private fun initViews() {
        val lpSetting = viewBinding.clTitle.layoutParams as ConstraintLayout.LayoutParams
        var statusbar = 0
        activity?.apply {
            statusbar = DimenUtils.getStatusBarHeight(this)
            // Falls back to 28 dp when the reported status bar height is zero or negative.
            if (statusbar <= 0) { statusbar = DimenUtils.dpToPx(28F) }
            lpSetting.setMargins(0, statusbar, 0, 0)
        }
        viewBinding.clTitle.layoutParams = lpSetting

        cardAdapter = SwipeCardAdapter(this,isMainPage)
        // Without an item animator, the default RecyclerView change and remove animations do not
        // run on top of the card stack's own swipe animations.
        viewBinding.cardContentRl.itemAnimator = null
        viewBinding.cardContentRl.adapter = cardAdapter
        viewBinding.cardContentRl.layoutManager = CardLayoutManager(viewBinding.cardContentRl)

        // The !! is non-null here because cardAdapter was assigned two lines above; the touch
        // helper keeps the swipeCallback set by initSwipeCallback, which must have run first.
        val callback = CardItemTouchHelperCallback<CardUserInfo>(cardAdapter!!)
        callback.setSwipeListener(swipeCallback)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(viewBinding.cardContentRl)

        // Free trial sessions get the girl chooser instead of the filter dialog.
        viewBinding.ivFilterBtn.setThrottledClickListener {
            if (SessionManager.getInstance().hasFreeTrial()) {
                showFreeTrialFilterDialog()
            } else {
                // Stores the button's window position, shifted up by its own height, in the shared
                // FilterPositionHolder before opening the dialog; a button at y=300 with height 40
                // stores y=260.
                val loca = IntArray(2)
                viewBinding.ivFilterBtn.getLocationInWindow(loca)
                loca[1] -= viewBinding.ivFilterBtn.height
                AppConstants.FilterPositionHolder.x = loca[0]
                AppConstants.FilterPositionHolder.y = loca[1]

                val dialog = SwipeFilterDialog()
                dialog.setSubmitListener(object : SwipeFilterDialog.SubmitListener {
                    // After the filter is submitted, the language label is refreshed, the deck is
                    // cleared, and a new fetch starts with type 0 under the loading view.
                    override fun onSubmit() {
                        showNoMoreTip()
                        cardAdapter?.clearData()
                        mPresent.type = 0
                        viewBinding.videoPlayProgress.reset()
                        viewBinding.loadingView.loading(0)
                        hideEmptyViews()
                        mPresent.fetchCard()
                    }
                })
                dialog.showDialog(childFragmentManager)
            }
        }

        // Report and block act only on the current card and do nothing when the deck is empty.
        viewBinding.imageReport.setThrottledClickListener {
            cardAdapter?.getCurrentCard()?.let { info -> showReportDialog(info) }
        }
        viewBinding.imageBlack.setThrottledClickListener {
            cardAdapter?.getCurrentCard()?.let { info ->
                val session = UserSession.of(requireActivity())
                BlockCase("swipe", info.uid, session).showBlockDialog()
            }
        }


        // The pendant hides while its dialog is open and comes back on dismiss only if the manager
        // is still active. If showDialog returns null, the pendant is hidden anyway and nothing is
        // shown.
        viewBinding.floatFirstRecharge.setThrottledClickListener {
            val dialog = FirstRechargeManager.getInstance().showDialog("discover_page_pendant", activity,
                    "first_recharge_pendant", "recharge")
            dialog?.setDismissListener {
                if (FirstRechargeManager.getInstance().isActive) {
                    viewBinding.floatFirstRecharge.visibility = View.VISIBLE;
                }
            }
            dialog?.showDialog(childFragmentManager)
            viewBinding.floatFirstRecharge.visibility = View.GONE

        }

        // Logs the tap against the current card and offers charging for the card at position 0. It
        // then records a manual result, which sets the auto-pass count to 0 and may refetch.
        viewBinding.tvFreeTrialChances.setThrottledClickListener {
            val map = mutableMapOf<String, String>()
            map["action"] = "trial_bubble"
            val info = cardAdapter?.getCurrentCard()
            map["with_dwh_app_id"] = info?.manageAppId.toString()
            map["with_uid"] = info?.uid.toString()
            map["with_country"] = info?.nation ?: ""
            map["free_trial"] = (!mPresent.cardIds.isNullOrEmpty()).toString()
            info?.let { putUserTrackingInfo(it, map) }
            EventTracker.trackEvent("SWIPE_CARD_PAGE_CLICK", map)

            tryShowChargeDialog(cardAdapter?.getCardAt(0))

            onSwipeResult()
        }

        // On the main tab there is no dedicated activity to finish, so the back button is hidden.
        viewBinding.tvBack.visibility = if (isMainPage) View.GONE else View.VISIBLE
        viewBinding.tvBack.setThrottledClickListener {
            activity?.finish()
        }

        //根据tab主页和swipe achti情况调整组件的位置
        val videoCallMeLp = viewBinding.videoCallMe.layoutParams as ConstraintLayout.LayoutParams
        // Each of the three bottom margins is 36 dp larger on the main tab (86 vs 50, 56 vs 20,
        // 192 vs 156), so the three views shift up together.
        videoCallMeLp.setMargins(0, 0, 0, if(isMainPage) DimenUtils.dpToPx(86F) else DimenUtils.dpToPx(50F))
        viewBinding.videoCallMe.layoutParams = videoCallMeLp

        val progressLp = viewBinding.videoPlayProgress.layoutParams as ConstraintLayout.LayoutParams
        progressLp.setMargins(0, 0, 0, if(isMainPage) DimenUtils.dpToPx(56F) else DimenUtils.dpToPx(20F))
        viewBinding.videoPlayProgress.layoutParams = progressLp

        val freeTrailTipsLp = viewBinding.tvFreeTrialChances.layoutParams as ConstraintLayout.LayoutParams
        freeTrailTipsLp.setMargins(0, 0, 0, if(isMainPage) DimenUtils.dpToPx(192F) else DimenUtils.dpToPx(156F))
        viewBinding.tvFreeTrialChances.layoutParams = freeTrailTipsLp

        // Sets the initial VIP look; the presenter can call setVipStatus again later.
        val isVipUser = PrimeManager.getInstance().isPrime
        setVipStatus(isVipUser)

        // A like is only logged here; it does not go through onSwipeResult or change the deck.
        cardAdapter?.setListener(object : SwipeCardAdapter.OnCardLikeListener {
            override fun onCardLike(info: CardUserInfo) {
                val map = mutableMapOf<String, String>()
                map["action"] = "like"
                map["with_dwh_app_id"] = info.manageAppId.toString()
                map["with_uid"] = info.uid.toString()
                map["with_country"] = info.nation ?: ""
                map["free_trial"] = (!mPresent.cardIds.isNullOrEmpty()).toString()
                putUserTrackingInfo(info, map)
                EventTracker.trackEvent("SWIPE_CARD_PAGE_CLICK", map)
            }
        })
        // Sets the initial language label in the title.
        showNoMoreTip()
    }

    /**
     * Does nothing until a preview exists. Otherwise it reattaches the preview and applies the
     * rounded outline again; onStart calls it only while the view is shown.
     */
    private fun setupGlViewOutline() {
        if (cardGlView != null) {
            attachGlView()
            //圆角处理
            cardGlView!!.outlineProvider = RoundedOutlineProvider(resources.getDimension(R.dimen.card_info_bar_corner_radius))
            cardGlView!!.clipToOutline = true
        }
    }

    /**
     * Creates the camera preview on the first call. If the preview is already the first child of
     * videoCallMe, it only resumes it after 100 ms; otherwise it moves the preview into the
     * container at index 0, filling it.
     */
    fun attachGlView() {
        if (cardGlView == null) {
            cardGlView = CameraView(activity)
            cardGlView?.createCapturer("SwipFragment")
            cardGlView?.outlineProvider = RoundedOutlineProvider(resources.getDimension(R.dimen.card_info_bar_corner_radius))
            cardGlView?.clipToOutline = true
        }
        if (viewBinding.videoCallMe.getChildAt(0) != null && viewBinding.videoCallMe.getChildAt(0) == cardGlView) {
            cardGlView?.postDelayed({cardGlView?.onResume()},100)
            return
        }
        viewBinding.videoCallMe.removeAllViews()
        viewBinding.videoCallMe.isClickable = true
        // A view can have only one parent, and addView throws if the preview is still attached
        // elsewhere, so it is detached first.
        ViewUtils.removeFromParent(cardGlView)

        viewBinding.videoCallMe.addView(cardGlView, 0, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    private fun showReportDialog(info: CardUserInfo) {
        // The listener is replaced on each open so the lazily created, reused dialog reports the
        // card it was opened for. The presenter answers through onReportDone.
        reportDialog.setReportListener { reason ->
            mPresent.reportUser(reason, info.uid, info.manageAppId)
        }
        reportDialog.showDialog(childFragmentManager)
    }

    /**
     * Because the flag is persisted, the intro plays only once until preferences are cleared.
     */
    private fun showIntroOnce() {
        if (!introShown) {
            startIntroAnimation()
            introShown = true
            PrefsManager.getInstance().putBoolean("CARD_INTROTUCE_FIRST", true)
        }
    }

    /**
     * Runs a 0 to 1 animator twice (repeatCount 1, 1000 ms each) to nudge the current card left,
     * then chains to animateCardBack. touchView becomes visible at the start and is hidden only
     * when animateCardBack ends.
     */
    private fun startIntroAnimation() {
        if (cardAdapter == null) return
        val swipAnim = ValueAnimator.ofFloat(0F, 1F)
        swipAnim.duration = 1000
        swipAnim.repeatCount = 1
        swipAnim.addUpdateListener { animator: ValueAnimator -> updateIntroAnimation(animator) }
        swipAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                viewBinding.touchView.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                animateCardBack()
            }

            override fun onAnimationCancel(p0: Animator) {
            }
        })
        swipAnim.start()
    }

    private fun updateIntroAnimation(animator: ValueAnimator) {
        val factor = animator.animatedFraction
        // The fraction f maps to -f up to 0.5 and to f-1 after that, so the offset goes 0 → -0.5 →
        // 0. The next line halves the width, so on an 800 px card the peak is -200 px at f=0.5.
        var translation = if (factor > 0.5f) animator.animatedFraction - 1f else -animator.animatedFraction
        val currentHolder = cardAdapter?.getCurrentHolder()
        if (currentHolder != null) {
            currentHolder.itemView?.let {
                it.translationX = translation * it.measuredWidth / 2
                if (translation != 0f) {
                    // A non-zero offset is reported as a left swipe so the holder can show its
                    // swipe state; the rest position is reported as UP.
                    swipeCallback?.onItemSwiped(currentHolder, translation, ItemTouchHelper.LEFT, true)
                } else {
                    swipeCallback?.onItemSwiped(currentHolder, translation, ItemTouchHelper.UP, true)
                }
            }
        }
    }

    private fun animateCardBack() {
        if (cardAdapter == null) return
        // animatedFraction still runs 0 to 1 even though the values are 1 to 0.
        // updateCardBackAnimation uses only the fraction, which gives the mirror image of the
        // intro: a peak of +0.5 toward the right.
        val swipAnim = ValueAnimator.ofFloat(1F, 0F)
        swipAnim.duration = 1000
        swipAnim.repeatCount = 1
        val currentHolder = cardAdapter?.getCurrentHolder()
        if (currentHolder != null) {
            currentHolder.itemView?.let { itemView ->
                swipAnim.addUpdateListener { animator ->
                    updateCardBackAnimation(itemView, currentHolder, animator)
                }
                swipAnim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(p0: Animator) {
                        viewBinding.touchView.visibility = View.GONE
                        // The trial tip appears after the intro only if the presenter holds card
                        // ids.
                        viewBinding.tvFreeTrialChances.visibility = if (mPresent.cardIds.isEmpty()) View.GONE else View.VISIBLE
                        // Reports the card at rest so the holder leaves its swipe state.
                        swipeCallback?.onItemSwiped(currentHolder, 0F, ItemTouchHelper.UP, true)
                    }
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationCancel(p0: Animator) {}
                })
                // Waits 500 ms after the left nudge before the right one starts.
                swipAnim.startDelay = 500
                swipAnim.start()
            }
        }
    }

    private fun updateCardBackAnimation(itemView: View, currentHolder: SwipeCardAdapter.MyViewHolder, animator: ValueAnimator) {
        val factor = animator.animatedFraction
        // f up to 0.5 gives f, and after that 1-f; on an 800 px card f=0.25 moves the card +100
        // px.
        val translation = if (factor > 0.5f) 1f - animator.animatedFraction else animator.animatedFraction
        itemView.translationX = translation * itemView.measuredWidth / 2
        swipeCallback?.let { callback ->
            if (translation != 0f) {
                callback.onItemSwiped(currentHolder, translation, ItemTouchHelper.RIGHT, true)
            } else {
                callback.onItemSwiped(currentHolder, translation, ItemTouchHelper.UP, true)
            }
        }
    }

    /**
     * Cancel refetches with type 1 and confirm with type 0; both clear the deck, reset the
     * progress bar and show loading first.
     */
    private fun showFreeTrialFilterDialog() {
        val loca = IntArray(2)
        viewBinding.ivFilterBtn.getLocationInWindow(loca)
        loca[1] -= viewBinding.ivFilterBtn.height
        AppConstants.FilterPositionHolder.x = loca[0]
        AppConstants.FilterPositionHolder.y = loca[1]

        val dialog = SwipeChooseGirlDialog()
        
        dialog.setTitle(getString(R.string.swip_free_trial_filter_pop_text))
        dialog.setListener(object : SwipeChooseGirlDialog.GirlChoiceListener {

            override fun onCancel() {
                cardAdapter?.clearData()
                mPresent.type = 1
                viewBinding.videoPlayProgress.reset()
                viewBinding.loadingView.loading(0)
                hideEmptyViews()
                mPresent.fetchCard()
            }

            override fun onConfirm() {
                cardAdapter?.clearData()
                mPresent.type = 0
                viewBinding.videoPlayProgress.reset()
                viewBinding.loadingView.loading(0)
                hideEmptyViews()
                mPresent.fetchCard()
            }
        })
        dialog.showDialog(childFragmentManager)
    }

    //有可加载卡片才展示举报和拉黑图标
    private fun showActionButtons(){
        // onCardsLoaded calls this, and hideEmptyViews hides the same two icons again.
        viewBinding.imageReport.visibility = View.VISIBLE
        viewBinding.imageBlack.visibility = View.VISIBLE
    }

    /**
     * Runs when the screen appears. It loads the user, marks the view shown, attaches the preview
     * and resumes the card video unless the reminder is up. The deck is kept if the screen was
     * hidden less than 10 minutes ago and still has cards. Hidden 5 minutes with 3 cards keeps
     * them, while 0 cards or 11 minutes triggers a full reload.
     */
    override fun showGuestLoginIfNeeded() {
        super.showGuestLoginIfNeeded()
        logger.debug("onViewDidAppear")
        mPresent.loadUser()
        isViewShown = true
        attachGlView()
        if (reminderShown) return
        resumeCardView()
        // 10分钟切后台 重新请求
        if (lastHiddenTime != 0L && System.currentTimeMillis() - lastHiddenTime < 10 * 60 * 1000) {
            // A null adapter inside the window also returns without fetching.
            if (cardAdapter == null || cardAdapter!!.itemCount != 0) return
        }
        viewBinding.loadingView.loading(0)
        hideEmptyViews()
        viewBinding.videoPlayProgress.reset()
        cardAdapter?.clearData()
        mPresent.fetchCard()
    }

    /**
     * New cards are appended to any already in the deck, and the intro plays on the first load
     * ever.
     */
    override fun onCardsLoaded(cards: List<CardUserInfo>) {
        viewBinding.loadingView.hideLoading()
        showActionButtons()
        cardAdapter?.addData(cards)
        showIntroOnce()
    }

    /**
     * Logs the pass, slides the card fully left over 300 ms, and at the end removes it, counts it
     * as a swipe and reports an auto result toward the reminder limit.
     */
    fun autoPassCard(viewHolder: SwipeCardAdapter.MyViewHolder) {
        if (!isViewShown) return

        logger.debug("auto_pass")
        val map = mutableMapOf<String, String>()
        map["action"] = "auto_pass"
        val info = cardAdapter?.getCurrentCard()
        map["with_dwh_app_id"] = info?.manageAppId.toString()
        map["with_uid"] = info?.uid.toString()
        map["with_country"] = info?.nation ?: ""
        map["free_trial"] = (!mPresent.cardIds.isNullOrEmpty()).toString()
        info?.let { putUserTrackingInfo(info, map) }
        EventTracker.trackEvent("SWIPE_CARD_PAGE_CLICK", map)

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 300
        animator.addUpdateListener { animator -> updateSwipeTranslation(viewHolder, animator) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val position = viewHolder.adapterPosition
                // Uses the holder's adapter position read when the animation ends, so the card
                // removed is the one that was animated.
                cardAdapter?.removeCardAt(position)
                cardAdapter?.notifyItemRemoved(position)
                cardAdapter?.notifyItemChanged(0) //原第二个数据->第一个数据

                onSwipeCounted()
                // Clears the touch listener so the removed card's view stops handling drags.
                viewHolder.itemView?.setOnTouchListener(null)
                onSwipeResult(true)
                swipeCallback?.onItemSwiped(viewHolder, 0f, ItemTouchHelper.UP, true)
                // Holders are recycled, so the offset is reset to keep the next card from
                // appearing shifted.
                viewHolder.itemView?.translationX = 0f
            }
        })
        animator.start()
    }

    private fun updateSwipeTranslation(viewHolder: SwipeCardAdapter.MyViewHolder, animator: ValueAnimator) {
        // The fraction goes from 0 to 1 and the offset from 0 to one full width to the left; on an
        // 800 px card, f=0.5 gives -400 px. Both branches report UP.
        val translation = -animator.animatedFraction
        viewHolder.itemView.translationX = translation * viewHolder.itemView.measuredWidth
        swipeCallback?.let {
            if (translation == 0f) {
                it.onItemSwiped(viewHolder, translation, ItemTouchHelper.UP, true)
            } else {
                it.onItemSwiped(viewHolder, translation, ItemTouchHelper.UP, true)
            }
        }
    }

    /**
     * For the first empty result of a free trial session, the reload state is shown and then the
     * chooser opens. The chooser's choices refetch with type 1 or 0 without showing the loading
     * view. Any other empty result just goes to onFetchFailed.
     */
    override fun onNoCards() {
        if (girlChooserPending && SessionManager.getInstance().hasFreeTrial()) {
            girlChooserPending = false
            onFetchFailed()
            val loca = IntArray(2)
            viewBinding.ivFilterBtn.getLocationInWindow(loca)
            loca[1] -= viewBinding.ivFilterBtn.height
            AppConstants.FilterPositionHolder.x = loca[0]
            AppConstants.FilterPositionHolder.y = loca[1]

            val dialog = SwipeChooseGirlDialog()
            
            dialog.setTitle(getString(R.string.swip_free_trial_filter_pop))
            dialog.setListener(object : SwipeChooseGirlDialog.GirlChoiceListener {
                override fun onCancel() {
                    cardAdapter?.clearData()
                    mPresent.type = 1
                    mPresent.fetchCard()
                }

                override fun onConfirm() {
                    cardAdapter?.clearData()
                    mPresent.type = 0
                    mPresent.fetchCard()
                }
            })
            dialog.showDialog(childFragmentManager)
            return
        }
        onFetchFailed()
    }

    /**
     * The reported card is removed through autoPassCard, which also counts toward the auto-pass
     * reminder.
     */
    override fun onReportDone() {
        ToastUtils.showToast(R.string.report_reported)
        cardAdapter?.getCurrentHolder()?.let {
            autoPassCard(it)
        }
    }

    override fun onEmptyCards() {
        onNoCards()
    }

    /**
     * Shows the selected filter language in the title, or the "all" text when none is set.
     */
    override fun showNoMoreTip() {
        if (LanguageFilter.getInstance().getLanguage() != null) {
            viewBinding.tvLang.text = LanguageFilter.getInstance().getLanguage().lang
        } else {
            viewBinding.tvLang.text = ResourceUtils.getStringById(R.string.filter_pop_all)
        }
    }

    /**
     * Overwrites keys already in the map. level_real and level_last both get pcgirlTaskLevel, and
     * with_uid is taken from info.id.
     */
    fun putUserTrackingInfo(info: CardUserInfo, map: MutableMap<String, String>) {
        map["level_real"] = info.pcgirlTaskLevel
        map["level_last"] = info.pcgirlTaskLevel
        map["is_new_pcg"] = info.isNewPcg.toString()
        map["with_uid"] = info.id.toString()
        map["with_app_id"] = info.appId.toString()
        map["with_app_name"] = info.appName
        map["with_country"] = info.nation
    }

    /**
     * Replays the charge request held by tryShowChargeDialog, but only while the host activity
     * exists and is not finishing.
     */
    override fun dismissProgress() {
        if (pendingInfo != null && activity != null && !activity!!.isFinishing) {
            pendingInfo?.let { info -> showChargeDialog(info, pendingFlag) }
        }
    }

    /**
     * Pauses the preview and the card video, and stores the hide time that showGuestLoginIfNeeded
     * compares against its 10 minute window.
     */
    override fun onMainTabHidden() {
        logger.debug("onViewDidDisappear")
        autoPassCount = 0
        isViewShown = false
        cardGlView?.onPause()
        pauseCardView()
        lastHiddenTime = System.currentTimeMillis()
        super.onMainTabHidden()
    }

    /**
     * isAuto true adds 1 to the count; any manual result sets it to 0. On reaching the limit while
     * shown, the reminder is queued, the video paused and the count reset. The deck is then
     * checked: empty means a full reload with loading, and at or below loadMoreThreshold means a
     * background fetch.
     */
    fun onSwipeResult(isAuto: Boolean = false) {
        autoPassCount = if (isAuto) autoPassCount + 1 else 0
        if (autoPassCount >= autoPassLimit && isViewShown) {
            if (!this.autoPassRemindDialog.isPendingShow) {
                val builder = QueuedDialog.DialogBuilder()
                val queuedDialog = builder
                    .setDialog(this.autoPassRemindDialog)
                    .setFragmentManager(childFragmentManager)
                    .build()
                DialogQueueManager.getInstance().add(queuedDialog)
                EventTracker.trackAction("ACTION_NOTICE_POPUP")

                pauseCardView()
                autoPassCount = 0
                reminderShown = true
            }
        }
        // The !! relies on initViews having created the adapter.
        if (cardAdapter!!.itemCount <= 0) {
            viewBinding.loadingView.loading(0)
            hideEmptyViews()
            mPresent.fetchCard()
            return
        }
        if (cardAdapter!!.itemCount <= loadMoreThreshold) {
            mPresent.fetchCard()
        }
    }

    /**
     * 0 resumes the progress bar, 1 cancels its animation, and any other value is ignored.
     */
    fun controlVideoProgress(state: Int) {
        when (state) {
            0 -> viewBinding.videoPlayProgress.resume()
            1 -> viewBinding.videoPlayProgress.cancelAnimation()
        }
    }

    fun setVideoProgress(millis: Long, total: Long) {
        // Resetting first makes each call start a new run from millis out of total.
        viewBinding.videoPlayProgress.reset()
        viewBinding.videoPlayProgress.start(millis, total)
    }

    fun hideEmptyViews() {
        viewBinding.imageReport.visibility = View.GONE
        viewBinding.imageBlack.visibility = View.GONE
    }

    /**
     * isFaker cards open the review call. Other cards record isAuto into pendingAutoPass and start
     * the charge flow with the presenter's card ids. This needs a BaseActivity host.
     */
    fun showChargeDialog(info: CardUserInfo?, isAuto: Boolean) {
        if (info == null) return

        if (info.isFaker()) {
            VideoCallInReviewLauncher.startReview(info.uid)
        }else{
            pendingAutoPass = isAuto
            val builder = PcHelper.createBuilder(info)
                .setAge(0)
                .setBackendStoreSource("swipe_charging")
                .setStoreChannel(AppConstants.ChatActionListener.swipe_charging)
            builder.setFreeTrail(mPresent.cardIds)
                .setSelveRen(info.isQuality())
                .build()
                .startSelveRenWithoutCheck(activity as BaseActivity)
        }
    }

    /**
     * Acts only while the loading view is visible, so a failed background fetch with cards on
     * screen changes nothing. Retry always fetches with type 0.
     */
    override fun onFetchFailed() {
        if (viewBinding.loadingView.visibility == View.VISIBLE) {
            viewBinding.loadingView.showReload {
                mPresent.type = 0
                mPresent.fetchCard()
            }
            hideEmptyViews()
        }
    }

    /**
     * Holds the request when a MainActivity or SwipeActivity host reports a visible dialog; other
     * hosts go straight to showChargeDialog.
     */
    fun tryShowChargeDialog(info: CardUserInfo?, isAuto: Boolean = false) {
        if (info == null) return

        if (activity is MainActivity) {
            if (getMainActivity()!!.isShowingDialog()) {
                pendingInfo = info
                pendingFlag = isAuto
                return
            }
        } else if (activity is SwipeActivity) {
            if ((activity as SwipeActivity).isShowingDialog()) {
                pendingInfo = info
                pendingFlag = isAuto
                return
            }
        }

        showChargeDialog(info, isAuto)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.frag_swipe, container, false)
        viewBinding = FragSwipeBinding.bind(rootView)
        return rootView
    }

    /**
     * Destroys the presenter and unregisters the Agora listener before the view goes away.
     */
    override fun onDestroyView() {
        mPresent.onDestroy()
        (activity as? BaseAgoraActivity)?.apply {
            setListenerRegistered(agoraListener, false)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Only on the main tab does pausing the fragment count as hiding the tab; inside
        // SwipeActivity the tab hooks are not called from here.
        if (isMainPage) onMainTabHidden()
    }

    override fun onResume() {
        super.onResume()
        // After returning from a charge flow started by an auto pass, the current card is
        // auto-passed.
        if (pendingAutoPass) {
            cardAdapter?.getCurrentHolder()?.let { autoPassCard(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        mPresent.onStart()
        // The preview is set up only with camera permission, a valid activity and the view shown,
        // and setupGlViewOutline still needs an existing preview.
        if (!PermissionUtils.hasCameraPermission()) return
        if (!Navigator.isActivityInvalid(activity)) {
            if(isViewShown) {
                setupGlViewOutline()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initViews, which reads it for the adapter, back button and margins.
        isMainPage = activity is MainActivity
        initAutoPassDialog()
        // initSwipeCallback runs before initViews because the touch helper takes swipeCallback
        // when initViews builds it.
        initSwipeCallback()
        initViews()
        initPresenter()
        agoraListener = SwipeAgoraHandler(this)

        (activity as? BaseAgoraActivity)?.apply {
            setListenerRegistered(agoraListener, true)
        }
    }

    override fun setVipStatus(vipStatus: Boolean) {
        // VIP users get the tag, a gradient frame and 2 dp padding; other users get a 1 dp
        // outlined frame.
        if (vipStatus) {
            viewBinding.ivVipVideoTag.visibility = View.VISIBLE
            viewBinding.videoCallMe.setBackgroundResource(R.drawable.gradient_ffd5a3_e08319_r8)
            val padding = DimenUtils.dpToPx(2F);
            viewBinding.videoCallMe.setPadding(padding,padding,padding,padding)
        } else {
            viewBinding.ivVipVideoTag.visibility = View.GONE
            viewBinding.videoCallMe.setBackgroundResource(R.drawable.shape_corner_8dp_white_81ffffff_stroke)
            val padding = DimenUtils.dpToPx(1F);
            viewBinding.videoCallMe.setPadding(padding,padding,padding,padding)
        }
    }

    override fun onUserBlocked(blockUid: Long) {
        val currentCard: CardUserInfo? = cardAdapter?.getCurrentCard()
        // Only a block of the user on the current card removes it; other cards stay in the deck.
        if (currentCard != null && currentCard.uid == blockUid) {
            cardAdapter?.getCurrentHolder()?.let {
                autoPassCard(it)
            }
        }
    }

    public fun isViewShown(): Boolean {
        return isViewShown
    }

    override fun showAvatar(avater: String) {
        viewBinding.loadingView.setLoadingAvater(avater)
    }

    override fun showFreeTrailTip(isTrail:Boolean, freeChance: Int?) {
        // The tip stays hidden until the intro has been seen. A null chance count updates only the
        // visibility and keeps the old text.
        viewBinding.tvFreeTrialChances.visibility = if (isTrail && introShown) View.VISIBLE else View.GONE
        if(freeChance == null ) return
        viewBinding.tvFreeTrialChances.text = ResourceUtils.getFormattedString(R.string.swipe_free_trial_chances, freeChance)
    }

    private fun resumeCardView() {
        // Does nothing when the deck has no current holder.
        cardAdapter?.getCurrentHolder()?.getRemetoView()?.resumeVideo()
    }

    private fun pauseCardView() {
        cardAdapter?.getCurrentHolder()?.getRemetoView()?.pauseVideo()
    }
}
