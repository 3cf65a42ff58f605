/*
 * Shows two tabs, follows and followers, each backed by a FollowEachFragment in a ViewPager2,
 * along with a title bar and a banner ad. The lazily created presenter is attached in onCreate and
 * asked to load data, and it answers through updateFollowCounts and showUser. Its onStart, onStop
 * and onDestroy are forwarded from the matching activity callbacks. Two listeners keep tabs and
 * pages in step: selecting a tab moves the pager, and changing the page selects the tab.
 */
package com.renmeto.videochat.app.mvp.follow.act

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.mvp.follow.frg.FollowEachFragment
import com.renmeto.videochat.databinding.ActFollowEachBinding
import com.renmeto.videochat.lite.R
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.follow.FollowPresenter
import app.follow.FollowView
import org.slf4j.LoggerFactory

class FollowEachActivity : BaseTwoPInviteActivity(), FollowView {
    private val logger = LoggerFactory.getLogger(FollowEachActivity::class.java)
    
    /**
     * Each lazy delegate takes a function object defined in its own file, and that function runs
     * once, on first access.
     */
    private val presenter: FollowPresenter by lazy(PresenterInit)
    
    private val tabTitles by lazy(TabTitlesInit)
    
    /**
     * Holds exactly two fragments, index 0 for follows and index 1 for followers, matching
     * tabTitles; the adapter returns these same instances.
     */
    private val fragments by lazy(FollowFragmentsInit)
    
    private val viewBinding by lazy { ActFollowEachBinding.inflate(layoutInflater) }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        presenter.onCreate()
        presenter.attach(this, this)
        // Must be set before setupTabs, which reads initialTab for the starting text sizes and the
        // initial selection; true gives 1, the followers tab.
        initialTab = if (intent.getBooleanExtra("isSwitch2Follower", false)) 1 else 0
        setupTabs()
        setupBackButton()
        presenter.loadData()
    }

    /**
     * This initializer runs during construction, before onCreate, so it does not overwrite the
     * value assigned in onCreate.
     */
    private var initialTab = 0
    private fun setupTabs() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .titleBar(viewBinding.titleBar)
            .statusBarColor(R.color.black15)
            .init()
        
        // Set fragment types
        fragments[0].setFollowType(0)
        fragments[1].setFollowType(1)
        
        viewBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[0]))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles[1]))

        // Each tab gets a custom view: the starting tab is sized at 16sp and the others at 14sp,
        // the same sizes the selection listener applies later.
        val tabCount = viewBinding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            tab ?: continue
            val customView = LayoutInflater.from(this).inflate(R.layout.layout_follow_tab_item, viewBinding.tabLayout, false) as RelativeLayout
            val textView = customView.findViewById<TextView>(R.id.tv_tabTitle)!!
            
            val title = tab.text
            // tab.text is a CharSequence, and only a String value is copied into the custom title;
            // any other value leaves the inflated text as it is.
            if (title is String) {
                textView.setText(title)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,if(i==initialTab) 16f else 14f)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            tab.customView = customView
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Captured from the first tab that gets selected, before it turns white, so that
            // unselected tabs can go back to the layout's colour; until then it is null, and
            // unselecting leaves the colour unchanged.
            private var defaultTextColors: ColorStateList? = null

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Moving the pager fires onPageSelected, which selects this same tab again;
                    // for an already selected tab that counts as a reselection, which does
                    // nothing, so the two listeners do not loop.
                    viewBinding.viewPager.setCurrentItem(tab.position, true)
                    val textView = tab.customView?.findViewById<TextView>(R.id.tv_tabTitle)
                    if (defaultTextColors == null) defaultTextColors = textView?.textColors
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                    textView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    textView?.setTextColor(Color.WHITE)

                    val indicatorView = tab.customView?.findViewById<View>(R.id.view_indicator)
                    indicatorView?.let {
                        indicatorView.setVisibleOrGone(true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val textView = tab.customView?.findViewById<TextView>(R.id.tv_tabTitle)
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    textView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    defaultTextColors?.let { textView?.setTextColor(it) }

                    val indicatorView = tab.customView?.findViewById<View>(R.id.view_indicator)
                    indicatorView?.let {
                        indicatorView.setVisibleOrGone(false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No action needed for reselection
            }
        })

        val fragmentAdapter = object : FragmentStateAdapter(this){
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }
        viewBinding.viewPager.adapter = fragmentAdapter
        // Keeps the tab strip following swipes between pages.
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.tabLayout.getTabAt(position)?.select()
            }
        })

        // The first tab added is already selected before the listener exists, so for initialTab 0
        // this call is only a reselection and onTabSelected never runs; that is why the indicator
        // is shown explicitly here. For initialTab 1, this call fires onTabSelected, which moves
        // the pager.
        val tabAt = viewBinding.tabLayout.getTabAt(initialTab)
        tabAt?.select()
        val initialTabIndicatorView = viewBinding.tabLayout.getTabAt(initialTab)?.customView?.findViewById<View>(R.id.view_indicator)
        initialTabIndicatorView?.let {
            it.setVisibleOrGone(true)
        }
        // Set initial current item
        viewBinding.viewPager.currentItem = initialTab
    }
    
    /**
     * The counts are put in front of the base titles from tabTitles, for example 12 and the
     * follows title give "12 " plus that title; because the base title is reused each time,
     * repeated calls do not stack numbers.
     */
    override fun updateFollowCounts(followCount: Int, followerCount: Int) {
        val tabTitle1 = viewBinding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv_tabTitle)
        tabTitle1?.text = "$followCount ${tabTitles[0]}"
        val tabTitle2 = viewBinding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv_tabTitle)
        tabTitle2?.text = "$followerCount ${tabTitles[1]}"
    }
    
    override fun showUser(currentUser: OldUser) {
        // Joins the first name and age with a comma, so age 25 gives the name, then ", 25".
        viewBinding.titleText.text = currentUser.firstName + ", " + currentUser.age
    }
    
    private fun setupBackButton() {
        viewBinding.backButton.setThrottledClickListener {
            finish()
        }
    }
    
    override fun onStart(){
        super.onStart()
        presenter.onStart()
    }
    
    override fun onResume() {
        super.onResume()
        // The banner is resumed and paused together with the activity.
        viewBinding.adsBannerView.resume()
    }
    
    override fun onPause() {
        super.onPause()
        viewBinding.adsBannerView.pause()
    }
    
    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
