/*
 * Shows a two-column staggered grid of user cards, loads them through a presenter, and logs which
 * cards stay on screen once scrolling stops. onCreate builds the presenter with the current
 * tabType, so setTabType must run before then for the presenter to see it. onViewCreated sets up
 * the views and starts an automatic refresh; the refresh and load-more listeners call
 * presenter.loadCards, and the presenter answers through showCards, showLoadError, setListVisible
 * and showInsertedAt. The per-tab language flags set by showInsertedAt decide what the next
 * load-more asks for. exposureEnabled lets a return from a profile, VIP store or call keep the
 * list where it was instead of refreshing it.
 */
package com.renmeto.videochat.app.mvp.velrivex.newStaggered

import org.greenrobot.eventbus.EventBus

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import banner.BannerController
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListResp
import com.renmeto.videochat.app.data.user.UserInfo
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.MyStaggeredGridLayoutManager
import com.renmeto.videochat.databinding.FragVelriVexBinding
import com.renmeto.videochat.lite.R
import com.google.android.material.appbar.AppBarLayout
import app.config.RemoteConfigManager2
import app.config.SessionManager
import event.WaterFallFilterEvent
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.filter.CardFilter
import app.selveren.PcHelper
import app.velrivex.VelriVexPresenter
import app.velrivex.VelriVexPresenterImpl
import app.velrivex.VelriVexView
import tracker.VideoClickTracker
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.GsonUtils
import app.util.Navigator
import app.util.PrefsManager

import org.slf4j.LoggerFactory

class CommonVelriVexFragment : BaseFragment(), VelriVexView {
    /**
     * Two spans: handleScrollState reads the first and last visible positions into two-slot
     * arrays, one slot per column.
     */
    private val layoutManager = MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    private lateinit var binding: FragVelriVexBinding
    private lateinit var presenter: VelriVexPresenter
    private val logger =
      LoggerFactory.getLogger(CommonVelriVexFragment::class.java)
    private var adapter: CommonVelriVexAdapter? = null
    /**
     * Cleared before opening a profile, the VIP store or a call, so that the next onViewDidAppear
     * keeps the scroll position and skips the refresh once.
     */
    private var exposureEnabled = true
    private var coverWidth = 0
    private var tabName = "popular"
    /**
     * How long a card must stay visible before it is logged; onViewCreated replaces it with the
     * remote config value.
     */
    private var scrollDelayMillis = 500L
    private var tabType = 0
    /**
     * Marks the next refresh as automatic, so the refresh listener logs "auto" instead of "fetch"
     * and then clears it.
     */
    private var showJustLeft = false
    private var vipLocked = false

    /**
     * Handler() binds to the Looper of the thread that builds the fragment, and the delayed
     * exposure tasks run there.
     */
    private val handler = Handler()
    private var coverTrackTask: Runnable? = null

    /**
     * Set by showInsertedAt for tab 0 and tab 1, and cleared by a refresh of that tab.
     */
    private var popularLanguageChanged = false
    private var newLanguageChanged = false
    /**
     * Read once when the fragment is built and again in reloadLanguage; every refresh writes it
     * back into CardFilter.
     */
    private var selectedLanguage = CardFilter.getInstance().language
    private var bannerAd: BannerController? = null

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        binding = FragVelriVexBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Integer math. A 1080 px screen where 8 dp is 24 px gives (1080 - 48) * 80 / 344 = 240.
        coverWidth =
          (ColorResUtil.getScreenWidth() - 2 * DimenUtils.dip(
            requireContext(),
            8
          )) * 80 / 344
        scrollDelayMillis = RemoteConfigManager2.getInstance().exposureDurationAdjust
        initRefreshLayout()
        initRecyclerView()
        initEmptyRetry()
        showJustLeft = true
        // This fires the refresh listener, which loads the first page with refresh = true.
        binding.refreshLayout.autoRefresh()
        showBanner()
    }

    private fun initEmptyRetry() {
        binding.tvRetry.setThrottledClickListener {
            binding.llEmpty.setVisibleOrGone(false)
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter reads tabType only here, so a later setTabType changes tabName but not the
        // presenter's tab.
        presenter = VelriVexPresenterImpl().apply {
            setTabType(tabType)
        }
        presenter.attach(activity, this)
        presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        bannerAd?.release()
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true).setEnableLoadMore(true)
          .setEnableLoadMoreWhenContentNotFull(false).setEnableHeaderTranslationContent(true)
          .setEnableAutoLoadMore(true).setOnRefreshListener {
              trackEvent(if (showJustLeft) "auto" else "fetch", "false")
              showJustLeft = false
              // Load-more stays off while a refresh runs, until setListVisible(true) turns it back
              // on.
              binding.refreshLayout.setEnableLoadMore(false)
              when (tabType) {
                  0 -> {
                      popularLanguageChanged = false
                  }
                  1 -> {
                      newLanguageChanged = false
                  }
              }
              // Puts the chosen language back into the shared filter, because a load-more may have
              // cleared its label.
              selectedLanguage?.let { CardFilter.getInstance().language = it }
              presenter.setShowOnly(false)
              presenter.loadCards(true)
          }.setOnLoadMoreListener {
              // If the presenter inserted cards into this tab since the last refresh, the next
              // page is requested with showOnly set and the language label cleared. Otherwise the
              // chosen language is applied again. With no chosen language, the filter is left
              // alone.
              selectedLanguage?.let { l ->
                  if ((tabType == 0 && popularLanguageChanged) ||
                    (tabType == 1 && newLanguageChanged)
                  ) {
                      presenter.setShowOnly(true)
                      CardFilter.getInstance().clearLanguageLabel()
                  } else {
                      presenter.setShowOnly(false)
                      CardFilter.getInstance().language = l
                  }
              } ?: run {
                  presenter.setShowOnly(false)
              }
              presenter.loadCards(false)
          }

    }

    private fun initRecyclerView() {
        // This listener drives exposure tracking. The second one below invalidates span
        // assignments on every state change so the staggered columns are laid out again.
        binding.rvCards.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                handleScrollState(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        binding.rvCards.layoutManager = layoutManager
        binding.rvCards.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager.invalidateSpanAssignments()
            }
        })
        // vipLocked is passed in once here, so changing the field later does not reach the
        // adapter.
        adapter = CommonVelriVexAdapter(this, vipLocked)
        adapter?.apply {
            setOnItemClick { t, position ->
                if (2 != tabType && vipLocked) {
                    exposureEnabled = false
                    Navigator.openVipStore(
                      activity, false, "profile_click",
                      "flow",
                      if (tabType == 0) "vip_popular_tab" else "vip_new_tab"
                    )
                } else {
                    // The whole loaded list and the tapped position are passed, so the preview
                    // opens at that card. The presenter's current request goes along as JSON.
                    val items = adapter?.getUsers()?.map { UserInfo.toUser(it) } ?: emptyList()
                    val params = GsonUtils.toJson(presenter.request)
                    exposureEnabled = false
                    Navigator.openProfilePreview(
                      activity,
                      items,
                      position,
                      params,
                      tabName
                    )
                }
            }
        }
        adapter?.setOnVideoClick { t, position ->
            VideoClickTracker.track(t, tabType == 1)
            openUserDetail(t, position)
        }
        binding.rvCards.adapter = adapter
    }

    /**
     * On IDLE, works out the range of rows that are mostly visible and schedules trackExposure
     * after scrollDelayMillis. DRAGGING cancels the pending task, so only cards that stayed still
     * long enough are logged. Other states do nothing, and a locked list never tracks.
     */
    fun handleScrollState(newState: Int) {
        if (vipLocked) {
            return
        }
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val first = IntArray(2)
                layoutManager.findFirstVisibleItemPositions(first)
                // With visible positions [4, 5] and [10, 11], fp = 4 and lp = 11. An empty grid
                // reports -1, and then nothing is scheduled.
                var fp = minOf(first[0], first[1])
                val last = IntArray(2)
                layoutManager.findLastVisibleItemPositions(last)
                var lp = maxOf(last[0], last[1])
                if (fp != -1 && lp != -1) {
                    // Skip a row at either end when less than half of its card is visible
                    layoutManager.findViewByPosition(fp)?.let {
                        val rect = Rect()
                        it.getGlobalVisibleRect(rect)
                        // For example, a 300 px card showing 120 px is skipped: fp goes from 4 to
                        // 6, one row of two cards.
                        if (rect.height() < it.measuredHeight * 0.5) {
                            fp += 2
                        }
                    }
                    layoutManager.findViewByPosition(lp)?.let {
                        val rect = Rect()
                        it.getGlobalVisibleRect(rect)
                        if (rect.height() < it.measuredHeight * 0.5) {
                            lp -= 2
                        }
                    }
                    coverTrackTask = Runnable {
                        trackExposure(fp, lp)
                    }.apply {
                        handler.postDelayed(
                          this,
                          scrollDelayMillis
                        )
                    }
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                coverTrackTask?.let { handler.removeCallbacks(it) }
            }
        }
    }

    /**
     * Positions already logged since the last refresh. showCards clears it on refresh, so each
     * position is logged at most once per loaded list.
     */
    private var trackedPositions = arrayListOf<Int>()
    /**
     * Walks s..l inclusive, and the range is empty when s > l. If an index is past the end of the
     * adapter's list, get throws; the catch below logs it and ends the whole pass, so later
     * positions wait for the next pass.
     */
    private fun trackExposure(s: Int, l: Int) {
        try {
            for (i in s..l) {
                val t = adapter?.getUsers()?.get(i)
                if (!trackedPositions.contains(i) && null != t) {
                    val map = HashMap<String, String>()
                    map["pcg_uid"] = t.id.toString()
                    map["pcg_age"] = t.age.toString()
                    map["pcg_country"] = t.nation
                    map["pcg_ver"] = t.appVersion
                    map["pcg_os"] = t.deviceType
                    map["pcg_etp"] = t.talentEtp.toString()
                    map["cover_position"] = i.toString()
                    // An online value of 1 means "available". Any other value is sent as
                    // "in_call".
                    map["pcg_state"] = if (1 == t.online) "available" else "in_call"
                    map["tab"] = tabName
                    // -1 maps to "unknown". Any other value becomes "true" only when it equals 1.
                    map["new_pcg"] = if (-1 == t.newTalent) "unknown" else (1 == t.newTalent).toString()
                    map["pcg_pc"] = t.talentPc.toString()
                    map["with_dwh_app_id"] = t.manageAppId.toString()
                    map["level_real"] = t.pcgirlTaskLevel.toString()
                    map["level_last"] = t.pcgirlTaskLevel.toString()
                    map["is_new_pcg"] = t.isNewPcg.toString()
                    map["with_uid"] = t.id.toString()
                    map["with_app_id"] = t.appId.toString()
                    map["with_app_name"] = t.appName
                    map["with_country"] = t.nation
                    EventTracker.logEvent("WATERALL_COVER_EXPOSURE", map)
                    trackedPositions.add(i)
                    logger.debug("realCoverTrack:{}", i)
                    // Once position 9 or later has been exposed, the event below is posted at most
                    // once per stored uid, guarded by the per-user pref flag. When ClickDebouncer
                    // reports a double click, this position skips the check and the pass moves on
                    // to the next position in the range.
                    if (i >= 9) {
                        if (ClickDebouncer.isDoubleClick()) {
                            continue
                        }
                        val uid = SessionManager.getInstance().storedUid
                        if (!PrefsManager.getInstance().getBooleanForUser(
                            uid,
                            "WATER_FILTER_LANG_SHOW"
                          )
                        ) {
                            PrefsManager.getInstance().putBooleanForUser(
                              uid,
                              "WATER_FILTER_LANG_SHOW",
                              true
                            )
                            EventBus.getDefault().post(WaterFallFilterEvent())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logger.debug("realCoverTrack:e {}", e.message)
        }
    }

    /**
     * The refresh listener calls this, and the presenter can too through the view interface; cover
     * is passed through unchanged as last_cover.
     */
    override fun trackEvent(action: String, cover: String) {
        val map = LinkedHashMap<String, String>()
        map["action"] = action
        map["last_cover"] = cover
        map["tab"] = tabName
        EventTracker.logEvent("PROFILE_LIST_REFRESH", map)
    }

    override fun onPause() {
        super.onPause()
        onViewDidDisappear()
    }

    /**
     * The host calls this when the tab becomes visible; it is not a lifecycle callback. It does
     * nothing before the view exists. After a return from a profile, exposureEnabled is false, so
     * the position is kept. The exposure pass runs again, but positions already in
     * trackedPositions are not logged twice.
     */
    fun onViewDidAppear() {
        if (!::binding.isInitialized) return
        logger.debug("onViewDidAppear:{}", tabName)
        if (exposureEnabled) {
            layoutManager.scrollToPositionWithOffset(0, 0)
            showJustLeft = true
            binding.refreshLayout.autoRefresh()
        }
        exposureEnabled = true
        handleScrollState(RecyclerView.SCROLL_STATE_IDLE)
        resumed = true
    }

    /**
     * onPause also calls this, so a pending exposure task never fires while the page is hidden.
     */
    fun onViewDidDisappear() {
        if (!::binding.isInitialized) return
        logger.debug("onViewDidDisappear:{}", tabName)
        coverTrackTask?.let { handler.removeCallbacks(it) }
        resumed = false
    }

    /**
     * Removes only the first card with that id, shows the empty view if none are left, and redraws
     * the whole list.
     */
    override fun onUserBlocked(userId: Long) {
        adapter?.let { a ->
            (a.getUsers()?.firstOrNull { t: UserInfo -> userId == (t.id) })?.also {
                a.getUsers().remove(it)
            }
            binding.llEmpty.setVisibleOrGone(a.getUsers().isEmpty())
            a.notifyDataSetChanged()
        }
    }

    /**
     * false shows the no-more-data footer, and loading more stays off until a later refresh sends
     * true.
     */
    override fun setListVisible(visible: Boolean) {
        if(visible) {
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private var resumed = false
    /**
     * An empty response keeps the existing cards and shows the empty view only if none are loaded.
     * A refresh replaces the data, scrolls to the top, forgets the logged positions, cancels the
     * pending task and schedules a fresh exposure pass. A load-more appends the cards.
     */
    override fun showCards(cardListResp: FetchVelriVexListResp, refresh: Boolean) {
        binding.refreshLayout.finishRefresh()
        if (cardListResp.list.isNullOrEmpty()) {
            // 无数据时，按列表是否为空显示空视图
            adapter?.apply {
                binding.llEmpty.setVisibleOrGone(getUsers().isEmpty())
            }
        } else {
            binding.llEmpty.setVisibleOrGone(false)
            if (refresh) {
                adapter?.replaceData(cardListResp.list)
                binding.rvCards.scrollToPosition(0)
                trackedPositions.clear()
                coverTrackTask?.let { handler.removeCallbacks(it) }
                handleScrollState(RecyclerView.SCROLL_STATE_IDLE)
            } else {
                adapter?.addData(cardListResp.list)
            }
        }
        setLoadingState(refresh)
    }

    private fun setLoadingState(refresh: Boolean) {
        if (refresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Existing cards stay. The empty view shows only when nothing is loaded, and the 3000 ms top
     * bar appears only when the host is a BaseTwoPInviteActivity.
     */
    override fun showLoadError(refresh: Boolean) {
        adapter?.apply {
            binding.llEmpty.setVisibleOrGone(getUsers().isEmpty())
        }
        setLoadingState(refresh)
        (activity as? BaseTwoPInviteActivity)?.showCommonTopBar(
          0,
          ColorResUtil.getString(R.string.list_loading_failed),
          3000
        )
    }

    /**
     * The position is ignored. Only the current tab's flag is set, and it is read by the next
     * load-more.
     */
    override fun showInsertedAt(position: Int) {
        when (tabType) {
            0 -> {
                popularLanguageChanged = true
            }
            1 -> {
                newLanguageChanged = true
            }
            else -> {
            }
        }
    }

    /**
     * Uses binding, so it must be called after onViewCreated. Marking the refresh as automatic
     * makes it log "auto".
     */
    fun reloadLanguage() {
        showJustLeft = true
        selectedLanguage = CardFilter.getInstance().language
        binding.refreshLayout.autoRefresh()
    }

    fun setTabType(type: Int) {
        this.tabType = type
        // 0 maps to "popular", 1 to "new", and any other value to "all".
        this.tabName = when (type) {
            0 -> {
                "popular"
            }
            1 -> {
                "new"
            }
            else -> {
                "all"
            }
        }
    }

    /**
     * Starts a call only when the host is a BaseActivity. exposureEnabled is cleared first so the
     * list is not reset on return.
     */
    private fun openUserDetail(userInfo: UserInfo, position: Int) {
        val activity = activity
        if (activity is BaseActivity) {
            exposureEnabled = false
            val user = UserInfo.toUser(userInfo)
            val pcHelper = PcHelper.createBuilder(user)
              .setPageCode(16).setWaterPageType(
              tabName
              ).setStoreChannel(AppConstants.ChatActionListener.waterfall_list)
              .setPcSource("waterfall_list_pc").build()
            pcHelper.startCall(activity)
        }
    }

    companion object {
        
    }

    /**
     * Runs only on tab 0, binds the banner once, and skips a fragment that is not added or is
     * detached.
     */
    private fun showBanner() {
        if (tabType != 0) return
        if(bannerAd == null && isAdded && !isDetached) {
            bannerAd = BannerController().apply {
                bind(
                  "flow",
                  binding.flBanner, requireActivity()
                ) {
                    // The cast requires binding.flBanner's parent to be an AppBarLayout.
                    val params = binding.flBanner.layoutParams as AppBarLayout.LayoutParams
                    params.topMargin = DimenUtils.dp2px(8F)
                    params.bottomMargin = DimenUtils.dp2px(5F)
                    binding.flBanner.layoutParams = params
                }
            }
        }
    }
}
