/*
 * Stacks ViewPager2 pages behind the current one: pages at position 0 or more are pulled back over
 * it, shrunk, and sunk lower in z.
 */
package com.renmeto.videochat.app.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CardStackTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position >= 0) {
            page.scaleX = 0.8f - 0.05f * position
            page.scaleY = 0.8f
            // At position 1, translationX is minus one width, cancelling the paging offset; scaleX
            // becomes 0.75 and translationZ is -1.
            page.translationX = -page.width * position
            page.translationZ = -position
        }
    }
}
