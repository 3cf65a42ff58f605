/*
 * Shows the user's points balance above a two-tab pager and manages two ad entrances that are
 * rebuilt every five seconds while the screen is in the foreground. onCreate inflates the root
 * binding and binds the two entrance sub-layouts before setupViews and setupObservers run. The
 * observers connect the match score LiveData to the balance text and register a listener, so any
 * ads config change triggers another score refresh. onResume starts a Timer whose ticks post
 * updateAdsEntrances through TaskScheduler, onPause cancels it, and onDestroy also unregisters the
 * listener.
 */
package com.renmeto.videochat.app.modules.points

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ads2.AdsManager
import app.config.SessionManager
import app.config3.AdConfig
import app.config3.UserRewardConfig
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.TaskScheduler
import util.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.mvp.chat.adapter.ChatTabPagerAdapter
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.app.widget.xtablayout.XTabLayout
import com.renmeto.videochat.databinding.ActPointsExchangeBinding
import com.renmeto.videochat.databinding.LayoutAdsEntranceNoticeBinding
import com.renmeto.videochat.databinding.LayoutAdsEntranceNumBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import java.util.Timer
import java.util.TimerTask

class PointsExchangeActivity : BaseTwoPInviteActivity() {
    companion object {
        /**
         * SINGLE_TOP reuses an instance already on top of the task instead of stacking a copy; the
         * source extra is only read in onCreate for the FREE_STORE_ENTER event.
         */
        fun start(activity: Activity, source: String) {
            activity.startActivity(Intent(activity, PointsExchangeActivity::class.java).apply {
                putExtra("source", source)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }

    private lateinit var viewBinding: ActPointsExchangeBinding
    private lateinit var adsNumEntranceViewBinding: LayoutAdsEntranceNumBinding
    private lateinit var adsNoticeEntranceViewBinding: LayoutAdsEntranceNoticeBinding

    private val viewModel: PointsExchangeViewModel by viewModels()
    private var refreshTimer: Timer? = null

    /**
     * Kept in a field so the same instance can be passed to removeListener in onDestroy.
     */
    private val exchangeListener = object : AdsManager.AdsListenerAdapter() {
        override fun onAdsConfigChanged(config: UserRewardConfig) {
            super.onAdsConfigChanged(config)
            viewModel.refreshMatchScore()
        }
    }

    /**
     * Runs on every timer tick and returns without touching either entrance when there is no ads
     * config. The count entrance is visible only when both isAdAvailable and canShowFreeCoinAd are
     * true. For example, limitCount 10 and hasLookNum 3 give remain 7, shown after the localized
     * label and a space. Each tick reassigns the click listeners, replacing the previous ones.
     */
    private fun updateAdsEntrances() {
        val adsConfig = AdsManager.getAdsConfig() ?: return

        val isAvailable: Boolean = AdsManager.isAdAvailable()
        if (isAvailable) {
            if (AdsManager.canShowFreeCoinAd()) {
                val remain = adsConfig.limitCount - adsConfig.hasLookNum
                adsNumEntranceViewBinding.run {
                    tvDouble.text = adsConfig.buttonMark
                    tvRemainCount.text =
                        ResourceUtils.getStringById(R.string.notice_points_remain_times) + " " + remain.toString()
                }
                viewBinding.layoutAdsEntranceNum.root.isVisible = true
                viewBinding.layoutAdsEntranceNum.root.setOnClickListener {
                    Tracker.onClick(it)
                    if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
                    AdsManager.showBusinessAd(
                        supportFragmentManager,
                        AdConfig.NameType.FREE,
                        "exchage_points_page"
                    )
                }
            } else {
                viewBinding.layoutAdsEntranceNum.root.isVisible = false
            }
        } else {
            viewBinding.layoutAdsEntranceNum.root.isVisible = false
        }

        if (AdsManager.isPushNoviceReady()) {
            // This check passes false and its result only picks the look of the notice entrance.
            // When ok, it gets the normal text, white colour and active icon. Otherwise it gets
            // the loading text, red colour and disabled icon. The entrance is shown in both cases.
            // UI work is skipped if the activity is finishing when the callback runs.
            AdsManager.sendRiskCheck("3", false) { ok ->
                if (isFinishing) return@sendRiskCheck
                if (ok) {
                    adsNoticeEntranceViewBinding.tvTitle.text =
                        ResourceUtils.getStringById(R.string.exchage_page_notice_points)
                    adsNoticeEntranceViewBinding.tvTitle.setTextColor(
                        ResourceUtils.getColorValue(R.color.white_normal)
                    )
                    adsNoticeEntranceViewBinding.ivIcon.setImageResource(R.drawable.icon_ads_entrance)
                } else {
                    adsNoticeEntranceViewBinding.tvTitle.text =
                        ResourceUtils.getStringById(R.string.exchage_page_points_loading)
                    adsNoticeEntranceViewBinding.tvTitle.setTextColor(
                        ResourceUtils.getColorValue(R.color.red_ff3500)
                    )
                    adsNoticeEntranceViewBinding.ivIcon.setImageResource(R.drawable.icon_free_coins_disenable)
                }
                viewBinding.layoutAdsEntranceNotice.root.isVisible = true
                viewBinding.layoutAdsEntranceNotice.root.setOnClickListener {
                    Tracker.onClick(it)
                    if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
                    // The dialog stays up until the second check, which passes true, calls back.
                    // The ad opens only when that check returns ok.
                    showProgressDialog()
                    AdsManager.sendRiskCheck("3", true) { ok ->
                        if (isFinishing) return@sendRiskCheck
                        dismissProgressDialog()
                        if (ok) {
                            AdsManager.showBusinessAd(
                                supportFragmentManager,
                                AdConfig.NameType.NOTICE,
                                "exchage_points_page"
                            )
                        }
                    }

                    // Reported on every click that passes the debouncer, whatever the risk check
                    // later returns.
                    StatisticUtils.create("ad_progress_pop_click")
                        .putParam("source", "exchage_points_page")
                        .putParam("type", "ad_notice")
                        .putParam("ad_type", "reward")
                        .reportAll()
                }
            }
        } else {
            viewBinding.layoutAdsEntranceNotice.root.isVisible = false
        }
    }

    private fun setupObservers() {
        AdsManager.addListener(exchangeListener)
        viewModel.matchScore.observe(this) {
            viewBinding.tvPoints.text = it.toString()
        }
        // The user refresh and the score refresh are both triggered here once, during onCreate;
        // later score refreshes come from the config listener.
        SessionManager.getInstance().refreshUser()
        viewModel.refreshMatchScore()
    }

    private fun setupViews() {
        viewBinding.customGetFreeTitle.setOnNavigationListener(object :
            CustomTitleView.NavigationListener {
            override fun onLeftClick() {
                onBackPressed()
            }

            override fun onRightClick() {}
        })
        viewBinding.ivHelper.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            // The toast text is built from the view model's expireTime formatted into the string
            // resource.
            ToastUtils.show(
                ResourceUtils.getFormattedString(
                    R.string.exchage_page_points_expired_toast,
                    viewModel.expireTime
                )
            )
        }
        // The fragment order, product then history, must match the order of titleList so that each
        // tab gets the right title.
        val fragmentList = FragmentTabList()
        val titleList = arrayListOf(
            resources.getString(R.string.exchage_page_exchage_tab),
            resources.getString(R.string.exchage_page_log_tab)
        )
        viewBinding.vpPager.adapter = ChatTabPagerAdapter(
            supportFragmentManager,
            fragmentList,
            titleList
        )

        val xTableLayout: XTabLayout = viewBinding.tabLayout
        xTableLayout.setupWithViewPager(viewBinding.vpPager)
    }

    // 定时刷新管理
    private fun startRefreshTimer() {
        // onResume can run repeatedly, and this guard keeps a second Timer from being started
        // alongside the first.
        if (refreshTimer != null) return

        refreshTimer = Timer().apply {
            // A delay of 0 updates the entrances immediately on resume, then every 5000 ms. The
            // Timer's background thread hands each update to TaskScheduler rather than touching
            // views itself.
            schedule(object : TimerTask() {
                override fun run() {
                    TaskScheduler.post {
                        updateAdsEntrances()
                    }
                }
            }, 0, 5000)
        }
    }

    private fun stopRefreshTimer() {
        // A cancelled java.util.Timer cannot be scheduled again, so clearing the field lets the
        // next startRefreshTimer create a fresh one.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is configured before super.onCreate and setContentView.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .init()
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra("source")
        viewBinding = ActPointsExchangeBinding.inflate(layoutInflater)
        // Both entrance bindings wrap the roots of the included layouts, so they share views with
        // viewBinding and can be updated through either.
        adsNumEntranceViewBinding = LayoutAdsEntranceNumBinding.bind(viewBinding.layoutAdsEntranceNum.root)
        adsNoticeEntranceViewBinding = LayoutAdsEntranceNoticeBinding.bind(viewBinding.layoutAdsEntranceNotice.root)
        setContentView(viewBinding.root)

        setupViews()
        setupObservers()

        StatisticUtils.create("FREE_STORE_ENTER")
            .putParam("source", source)
            .reportAll()
    }

    override fun onDestroy() {
        stopRefreshTimer()
        AdsManager.removeListener(exchangeListener)
        super.onDestroy()
    }

    /**
     * The first resume directly follows onCreate, which already refreshes user and score. Only
     * later resumes call refreshUserBalance.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            AdsManager.refreshUserBalance()
        }
        firstResume = false
        startRefreshTimer()
        viewBinding.adsBannerView.resume()
    }

    override fun onPause() {
        // The banner pauses before super.onPause. The timer stops afterwards, so no entrance
        // update is scheduled while the activity is in the background.
        viewBinding.adsBannerView.pause()
        super.onPause()

        stopRefreshTimer()
    }


    /**
     * Has an initial capacity of 2, and each construction creates new fragment instances through
     * newInstance.
     */
    private class FragmentTabList : ArrayList<Fragment>(2) {
        init {
            add(PointsExchangeProductFragment.newInstance())
            add(PointsExchangeHistoryFragment.newInstance())
        }
    }
}
