package com.renmeto.videochat.app.mvp.waterfall

import app.ads.FirstRechargeManager
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.mvp.waterfall.dialog.WaterFallFilterDialog
import com.renmeto.videochat.app.mvp.velrivex.newStaggered.CommonVelriVexFragment
import com.renmeto.videochat.app.AppConstants.FilterPositionHolder
import com.renmeto.videochat.databinding.FragWaterFallMainBinding
import com.renmeto.videochat.lite.R
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import app.deployment.DeploymentManager
import event.UnreadCountEvent
import event.WaterFallFilterEvent
import app.filter.CardFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import app.util.ResourceUtils

class WaterFallMainFragment : MainActivity.AbstractMainFragment() {

    private lateinit var viewBinding: FragWaterFallMainBinding
    private var resumed = false
    private var inMainActivity = false
    private var initialTab = 0
    private val logger = LoggerFactory.getLogger(WaterFallMainFragment::class.java)
    private val tabTitles = arrayListOf(
        ColorResUtil.getString(R.string.string_popular),
        ColorResUtil.getString(R.string.string_new)
    )
    private var fragments = listOf(
        CommonVelriVexFragment(),
        CommonVelriVexFragment(),
    )

    /**
     * Forwards visibility only to the page currently shown in the pager.
     */
    override fun showGuestLoginIfNeeded() {
        super.showGuestLoginIfNeeded()
        EventTracker.logEvent("WATERFALL_PAGE_SHOW")
        fragments[viewBinding.viewPager2.currentItem].onViewDidAppear()
    }

    override fun onMainTabHidden() {
        super.onMainTabHidden()
        fragments[viewBinding.viewPager2.currentItem].onViewDidDisappear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tab types are set on the same instances the pager later shows. Index 0 is Popular and 1
        // is New.
        fragments[0].setTabType(0)
        fragments[1].setTabType(1)
        super.onCreate(savedInstanceState)
        // After recreation the pager shows the pages restored by the child fragment manager.
        fragments = fragments.mapIndexed { i, f ->
            childFragmentManager.findFragmentByTag("f$i") as? CommonVelriVexFragment ?: f
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragWaterFallMainBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        showCommonDialog()
    }

    /**
     * Deployment dialogs are shown only between onResume and onPause. An event that arrives while
     * paused is picked up by the next onResume.
     */
    private fun showCommonDialog() {
        if (resumed) {
            DeploymentManager.showAll(childFragmentManager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .titleBar(viewBinding.fallTitleView)
            .statusBarColor(R.color.transparent)
            .init()
        inMainActivity = activity is MainActivity
        initialTab = arguments?.getInt("type", 0) ?: 0
        setupTabs()
        updateLanguageFilterText()
    }

    private fun setupTabs() {
        viewBinding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[0]))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[1]))
        // A limit of 2 keeps both pages attached, so switching tabs does not recreate them.
        viewBinding.viewPager2.offscreenPageLimit = 2
        for (i in 0 until viewBinding.tabLayout.tabCount) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            if (tab != null) {
                val customView =
                    LayoutInflater.from(activity).inflate(
                        R.layout.layout_tab_item_small,
                        viewBinding.tabLayout,
                        false
                    ) as ConstraintLayout
                val tabTitle = customView.findViewById<TextView>(R.id.tv_tabTitle)!!
                val text = tab.text
                if (text is String && context != null) {
                    tabTitle.text = text
                }
                tab.customView = customView
            }
        }
        val tabLayout = viewBinding.tabLayout
        viewBinding.tabLayout.getTabAt(0)?.select()
        viewBinding.tabLayout.getTabAt(0)?.customView?.apply {
            findViewById<View>(R.id.view_indicator)?.let { setVisibleOrGone(it, true) }
        }
        // The listener is attached only after tab 0 is selected, so that first selection never
        // reaches onTabSelected and its indicator is shown by hand just above.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewBinding.viewPager2.setCurrentItem(tab.position, true)
                    val textView = tab.customView?.findViewById<TextView>(R.id.tv_tabTitle)
                    textView?.setTextColor(ResourceUtils.getColorValue(R.color.white_normal))
                    tab.customView?.apply {
                        findViewById<View>(R.id.view_indicator)?.let {
                            setVisibleOrGone(
                                it,
                                true
                            )
                        }
                    }
                }
            }

            // Left empty so that onPageSelected selecting the already current tab does not call
            // setCurrentItem again and loop between tabs and pager.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val textView = tab.customView?.findViewById<TextView>(R.id.tv_tabTitle)
                    textView?.setTextColor(ResourceUtils.getColorValue(R.color.white_t70))
                    tab.customView?.apply {
                        findViewById<View>(R.id.view_indicator)?.let {
                            setVisibleOrGone(
                                it,
                                false
                            )
                        }
                    }
                }
            }

        })

        // The adapter hands out the instances held in fragments, so direct calls such as
        // onViewDidAppear and reloadLanguage reach the pages shown in the pager. Position 0 is
        // Popular and 1 is New, matching tabTitles and the tab types set in onCreate.
        viewBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        viewBinding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.tabLayout.getTabAt(position)?.select()
                // 切换tab时也会走这个回调
                if (isUserVisible()) {
                    EventTracker.logEventWithParam(
                        "WATERFALL_BTN_SWITCH",
                        "switch_to",
                        if (position == 1) "new" else "popular"
                    )
                    fragments[position].onViewDidAppear()
                }
            }
        })
        viewBinding.ivFilterBtn.setThrottledClickListener {
            showFilterDialog()
        }
        viewBinding.floatFirstRecharge.setThrottledClickListener {
            val dialog =
                FirstRechargeManager.getInstance().showDialog(
                    "waterfall_page_pendant",
                    requireActivity(),
                    "first_recharge_pendant",
                    "recharge",
                )
            // When the dialog is dismissed, the pendant is shown again only while the
            // first-recharge offer is still active.
            dialog?.setDismissListener(PendantShowCallback(this))
            dialog?.run {
                showDialog(this@WaterFallMainFragment.childFragmentManager)
            }
            // The pendant stays hidden while its dialog is open.
            viewBinding.floatFirstRecharge.visibility = View.GONE
        }
        viewBinding.ivBack.visibility = if (inMainActivity) View.GONE else View.VISIBLE
        viewBinding.ivBack.setThrottledClickListener {
            activity?.finish()
        }
        // Indices 0 and 1 are valid. Anything else keeps tab 0. The argument is read in
        // onViewCreated before this runs.
        if (initialTab < tabTitles.size) {
            viewBinding.tabLayout.getTabAt(initialTab)?.select()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNewCount(event: UnreadCountEvent) {
        // Tab 1 is the New tab. Its custom view is set in setupTabs, so this event must not arrive
        // before the view is created.
        viewBinding.tabLayout.getTabAt(1)?.let {
            val customView = it.customView as ConstraintLayout
            val tv = customView.findViewById<TextView>(R.id.tv_unread)!!
            tv.text = event.count
            // The count is a string, and only the exact text "0" hides the badge.
            tv.visibility = if (event.count != "0") View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the selected filter language, or the "all" label when no language is set.
     */
    fun updateLanguageFilterText() {
        CardFilter.getInstance().getLanguage()?.run {
            viewBinding.tvLang.text = CardFilter.getInstance().getLanguage().lang
        } ?: run {
            viewBinding.tvLang.text = ResourceUtils.getStringById(R.string.filter_pop_all)
        }
    }


    fun showFilterDialog() {
        var pos = IntArray(2)
        viewBinding.ivFilterBtn.getLocationInWindow(pos)
        // The stored y is the button's top moved up by its own height. For example, top 300 and
        // height 48 give 252.
        pos[1] = pos[1] - viewBinding.ivFilterBtn.height
        FilterPositionHolder.x = pos[0]
        FilterPositionHolder.y = pos[1]
        WaterFallFilterDialog().run {
            setSubmitListener(object : WaterFallFilterDialog.SubmitListener {
                override fun onSubmit() {
                    updateLanguageFilterText()
                    fragments.forEach {
                        it.reloadLanguage()
                    }

                }

            })
            showDialog(this@WaterFallMainFragment.requireFragmentManager())
        }

    }

    // 浮球更新
    fun updateFloatRecharge(time: Long) {
        if (viewBinding.floatFirstRecharge == null) return
        // -2 hides the pendant, and -1 keeps it with a zero countdown. In both cases any open
        // first-recharge dialog is closed.
        if (time == -1L || time == -2L) {
            if (time == -2L) {
                viewBinding.floatFirstRecharge.visibility = View.GONE
            } else {
                viewBinding.floatFirstRecharge.updateCountdown(0)
            }
            // 浮球消失时关掉对话框
            FirstRechargeManager.getInstance()
                .showDialog(
                    "waterfall_page_pendant",
                    requireActivity(),
                    "first_recharge_pendant",
                    "recharge"
                )?.dismissNow()
            return
        }
        // Any other time is a live countdown. The pendant is hidden while the first-recharge
        // dialog is showing.
        viewBinding.floatFirstRecharge.visibility =
            if (!FirstRechargeManager.getInstance().isShowing) {
                View.VISIBLE
            } else {
                View.GONE
            }
        viewBinding.floatFirstRecharge.updateCountdown(time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonDialogMessageEvent(event: DeploymentManager.DeploymentEvent) {
        showCommonDialog()
    }

    /**
     * This is a named class instead of a lambda. It holds the fragment to reach its binding when
     * the dialog is dismissed.
     */
    private class PendantShowCallback(private val fragment: WaterFallMainFragment) : (() -> Unit) {
        override fun invoke() {
            if (FirstRechargeManager.getInstance().isActive) {
                fragment.viewBinding.floatFirstRecharge.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Another screen can open the filter dialog by posting this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun waterFallFilter(event: WaterFallFilterEvent) {
        showFilterDialog()
    }
}
