/*
 * Forwards each ViewPager2 page selection to the binding's indicator, so binding must be assigned
 * before the first page change arrives.
 */
package com.renmeto.videochat.app.mvp.rvc.view

import androidx.viewpager2.widget.ViewPager2
import com.renmeto.videochat.databinding.ActRvcTopcGuideBinding

class IndicatorPageCallback : ViewPager2.OnPageChangeCallback() {
    lateinit var binding: ActRvcTopcGuideBinding
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        binding.indicator.selectPage(position)
    }
}
