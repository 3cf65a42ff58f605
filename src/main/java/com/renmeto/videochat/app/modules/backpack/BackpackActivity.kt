/*
 * Builds the backpack screen from two extras: the ticket type and whether to open on the second
 * tab. A ViewPager2 shows two BackpackListFragment pages for that one ticket type, and a
 * TabLayoutMediator names the two tabs. The activity resumes and pauses the ad banner along with
 * its own lifecycle.
 */
package com.renmeto.videochat.app.modules.backpack

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.ResourceUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.databinding.ActBackpackBinding
import com.renmeto.videochat.lite.R

/**
 * The backpack: the user's tickets of one type (0 for all) in two tabs, those that can still be
 * used and those that no longer can.
 */
class BackpackActivity : BaseTwoPInviteActivity() {
    /**
     * Sets the same two extras, "ticket_type" and "show_invalid", that onCreate reads back.
     */
    companion object {
        /** showInvalid opens the screen on the tab of tickets that can no longer be used. */
        fun start(activity: Activity, ticketType: Int, showInvalid: Boolean) {
            activity.startActivity(
                Intent(activity, BackpackActivity::class.java)
                    .putExtra("ticket_type", ticketType)
                    .putExtra("show_invalid", showInvalid)
            )
        }
    }

    private lateinit var viewBinding: ActBackpackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActBackpackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // When the extra is missing this gives 0, which covers every ticket type.
        val ticketType = intent.getIntExtra("ticket_type", 0)

        viewBinding.title.setTitleText(ResourceUtils.getStringById(R.string.string_backpack_title))
        viewBinding.title.setOnNavigationListener(object : CustomTitleView.NavigationListener.NavigationListenerAdapter() {
            override fun onLeftClick() {
                onBackPressed()
            }
        })
        // Two fixed pages. Position 0 passes false and position 1 passes true to
        // BackpackListFragment, so page 1 lists the tickets that can no longer be used.
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                BackpackListFragment.newInstance(ticketType, position == 1)
        }
        // Tab titles follow the same positions: 0 is the usable tickets and 1 the ones no longer
        // usable. attach() has to run after the adapter is set.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = ResourceUtils.getStringById(
                if (position == 0) R.string.string_backpack_des else R.string.string_backpack_invalid_new
            )
        }.attach()
        // The adapter is already in place at this point, so moving to item 1 opens the second tab
        // directly.
        if (intent.getBooleanExtra("show_invalid", false)) {
            viewBinding.viewPager.currentItem = 1
        }
        viewBinding.adsBannerView.loadAdIfFree()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.adsBannerView.resume()
    }

    /**
     * The banner is paused before super.onPause, and onResume resumes it only after
     * super.onResume.
     */
    override fun onPause() {
        viewBinding.adsBannerView.pause()
        super.onPause()
    }
}
