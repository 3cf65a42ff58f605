package com.renmeto.videochat.app.modules.backpack

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.databinding.ActBackpackBinding
import com.renmeto.videochat.lite.R

/**
 * The backpack: one tab of valid tickets and one of expired tickets, each a [BackpackListFragment]
 * for the ticket type the screen was opened with (0 = all types).
 */
class BackpackActivity : BaseTwoPInviteActivity() {
    companion object {
        fun start(activity: Activity, type: Int, isInvalid: Boolean) {
            activity.startActivity(Intent(activity, BackpackActivity::class.java).apply {
                putExtra("type", type)
                putExtra("is_invalid", isInvalid)
            })
        }
    }

    private lateinit var viewBinding: ActBackpackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActBackpackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val type = intent.getIntExtra("type", 0)
        viewBinding.title.setTitleText(getString(R.string.string_backpack_title))
        viewBinding.title.setOnNavigationListener(object : CustomTitleView.NavigationListener {
            override fun onLeftClick() {
                onBackPressed()
            }

            override fun onRightClick() {}
        })
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                BackpackListFragment.newInstance(type, position == 1)
        }
        val titles = arrayOf(getString(R.string.string_backpack_des), getString(R.string.string_backpack_expired))
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        if (intent.getBooleanExtra("is_invalid", false)) viewBinding.viewPager.setCurrentItem(1, false)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.adsBannerView.resume()
    }

    override fun onPause() {
        viewBinding.adsBannerView.pause()
        super.onPause()
    }
}
