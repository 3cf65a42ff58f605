/*
 * Hosts two history pages, pc and match, in a ViewPager2 under a two-tab TabLayout with custom tab
 * views. setupTabs inflates each tab's view, then wires up two listeners. The tab listener moves
 * the pager and restyles the titles. The page callback logs an analytics event and selects the
 * matching tab, so either control drives the other. Selecting a tab that is already selected only
 * reaches the empty onTabReselected, which ends the back-and-forth. The ad banner is paused and
 * resumed along with the activity.
 */
package com.renmeto.videochat.app.mvp.rvc.history

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import com.renmeto.videochat.app.mvp.chat.HistoryFragment
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActVideoHistoryBinding
import com.renmeto.videochat.lite.R
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import org.slf4j.LoggerFactory

/**
 * 视频历史记录
 */
class VideoHistoryActivity : BaseTwoPInviteActivity() {

    /**
     * Lazy, so the layout is inflated on first access in onCreate, before setupTabs touches any of
     * its views.
     */
    private val viewBinding: ActVideoHistoryBinding by lazy {
        ActVideoHistoryBinding.inflate(layoutInflater)
    }

    private val tabTitles: ArrayList<String> by lazy {
        arrayListOf(
            ColorResUtil.getString(R.string.video_history_pc),
            ColorResUtil.getString(R.string.video_history_match)
        )
    }

    /**
     * Built once. createFragment creates a new instance of the same type for each position.
     */
    private val fragments by lazy {
        // Only its size is read, by getItemCount, so the pager has two pages.
        listOf<BaseFragment>(
            HistoryFragment(),//pc历史记录
            MatchHistoryFragment()//match历史记录
        )
    }

    /**
     * Index of the tab and page shown first; setupTabs uses it for the initial text size, the
     * initial tab selection, the indicator and the pager position.
     */
    private var selectedTab = 0 // 默认选中

    private val logger = LoggerFactory.getLogger(VideoHistoryActivity::class.java)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupTabs()
        setupBackButton()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.adsBannerView.pause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.adsBannerView.resume()
    }

    private fun setupBackButton() {
        viewBinding.ivBackBtn.setThrottledClickListener {
            finish()
        }
    }


    /**
     * 初始化标签以及页面切换
     */
    private fun setupTabs() {
        // Pads the title bar below the status bar instead of relying on fitsSystemWindows, and
        // sets the status bar color.
        ImmersionBar.with(this).
        fitsSystemWindows(false).
        titleBar(viewBinding.llcTitleBar)
            .statusBarColor(R.color.black15)
            .init()
        viewBinding.tabLayout.tabMode = TabLayout.MODE_FIXED

        // 添加标签
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[0]))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[1]))

        for (i in 0 until viewBinding.tabLayout.tabCount) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            if (tab != null) {
                // Inflated without attaching, because the TabLayout takes it as the tab's custom
                // view below.
                val customTabView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_follow_tab_item, viewBinding.tabLayout, false) as RelativeLayout

                val tvTabTitle = customTabView.findViewById<TextView>(R.id.tv_tabTitle)!!
                // Keeps the layout's original color list in the tag, so onTabUnselected can
                // restore it after onTabSelected paints the title white.
                tvTabTitle.tag = tvTabTitle.textColors

                //设置Tab的值
                (tab.text as? String)?.let { title ->
                    tvTabTitle.text = title
                    // 设置初始样式
                    tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (i == selectedTab) 16f else 14f)
                    tvTabTitle.typeface =
                        Typeface.defaultFromStyle(if (i == selectedTab) Typeface.NORMAL else Typeface.NORMAL)

                }

                // 将自定义视图设置给TabLayout的标签
                tab.customView = customTabView

            }
        }
        // Added after both tabs exist, so the first tab's automatic selection on being added never
        // reaches this listener. The later select call on that tab only counts as a reselect,
        // which is why the first tab's indicator is made visible by hand further down.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Moves the pager with a smooth scroll, then enlarges the title to 16sp, paints it
                // white and shows the indicator.
                tab?.let {
                    // 直接更新选中的 tab 的文本样式
                    viewBinding.viewPager2.setCurrentItem(it.position, true)
                    // 获取自定义视图并更新标题样式
                    val customView = it.customView
                    val tvTabTitle = customView?.findViewById<TextView>(R.id.tv_tabTitle)
                    tvTabTitle?.let { textView ->
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        textView.setTextColor(Color.WHITE)
                    }

                    val bottomLayout =
                        it.customView?.findViewById<View>(R.id.view_indicator)
                    bottomLayout?.setVisibleOrGone(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Reverses onTabSelected: 14sp text, the color saved in the tag, and a hidden
                // indicator.
                tab?.let {

                    val customView = it.customView
                    val tvTabTitle =
                        customView?.findViewById<TextView>(R.id.tv_tabTitle)

                    tvTabTitle?.let { textView ->
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        (textView.tag as? ColorStateList)?.let { textView.setTextColor(it) }
                    }

                    val bottomLayout =
                        it.customView?.findViewById<View>(R.id.view_indicator)
                    bottomLayout?.setVisibleOrGone(false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })


        // 设置 ViewPager2 的适配器
        viewBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            // Two pages; createFragment maps position 0 to pc history and any other position to
            // match history.
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) HistoryFragment() else MatchHistoryFragment()
        }

        // 设置页面变化回调
        viewBinding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Runs for swipes as well as tab-driven moves. It logs HISTORY_ENTER with tab pc for
            // position 0 and match otherwise, then selects the matching tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    EventTracker.track(
                        "HISTORY_ENTER",
                        "tab",
                        "pc"
                    )
                } else {
                    EventTracker.track(
                        "HISTORY_ENTER",
                        "tab",
                        "match"
                    )
                }


                // 更新 TabLayout 的选中状态
                viewBinding.tabLayout.getTabAt(position)?.select()
            }
        })

        // 设置默认选中状态
        viewBinding.tabLayout.getTabAt(selectedTab)?.select()

        // 确保第一个 tab 的下划线可见性
        viewBinding.tabLayout.getTabAt(selectedTab)?.customView?.findViewById<View>(R.id.view_indicator)
            ?.setVisibleOrGone(true)

        // 如果您还需要同步 ViewPager（确保页面切换到对应的内容）
        viewBinding.viewPager2.setCurrentItem(selectedTab)
    }


}
