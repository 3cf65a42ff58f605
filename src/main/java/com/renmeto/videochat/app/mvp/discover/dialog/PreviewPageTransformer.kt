/*
 * Scales each pager page's height by its offset from centre: 1.0 at 0, 0.875 at ±0.5, and 0.75 at
 * ±1.
 */
package com.renmeto.videochat.app.mvp.discover.dialog

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PreviewPageTransformer : ViewPager2.PageTransformer {

    companion object {}

    override fun transformPage(page: View, position: Float) {
        val scaleY = (1 - abs(position)) * 0.25f + 0.75f
        page.scaleY = scaleY
    }
}
