/*
 * Turns a horizontal RecyclerView into a pager that moves exactly one page width per swipe. A
 * swipe's direction is taken from the change in X between touch down and up. currentPage is then
 * stepped within 0..lastPage, and the view scrolls by the gap between that page's target offset
 * and scrollOffset, the scroll position it has accumulated. For Arabic locales, direction and
 * scroll sign are mirrored. An optional indicator is told the new page after each swipe.
 */
package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.app.mvp.sendGift.view.GiftLineIndicatorView
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PageRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var currentPage = 0
    private var lastPage = 0

    private var touchStartX = 0f
    /**
     * Running sum of every horizontal dx reported to onScrolled, used as the current scroll
     * position.
     */
    private var scrollOffset = 0f
    private var swipeDelta = 0f

    private var indicator: GiftLineIndicatorView? = null

    private val logger: Logger = LoggerFactory.getLogger(PageRecyclerView::class.java)

    /**
     * Records the start X even when a child consumes ACTION_DOWN, so onTouchEvent still has a
     * start point for the swipe.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging past the last or first page is consumed and not passed on, so the
                // content cannot be pulled beyond the edge pages.
                if (currentPage == lastPage && (touchStartX - ev.x) > 0) {
                    return true
                } else if (currentPage == 0 && (touchStartX - ev.x) < 0) {
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                swipeDelta = ev.x - touchStartX
                val language = Locale.getDefault().language.trim()
                // In Arabic, a rightward swipe advances the page and offsets are negative. For
                // example, from page 0 with width 1000 and offset 0, the view scrolls by -1000 to
                // page 1.
                if (language == "ar") {
                    when {
                        swipeDelta > 0 -> {
                            if (currentPage < lastPage) {
                                currentPage = if (currentPage < lastPage) currentPage + 1 else lastPage
                                smoothScrollBy((-(currentPage * width) - scrollOffset).toInt(), 0)
                            }
                        }
                        swipeDelta < 0 -> {
                            if (currentPage > 0) {
                                currentPage = if (currentPage == 0) 0 else currentPage - 1
                                smoothScrollBy((-(currentPage * width) - scrollOffset).toInt(), 0)
                            }
                        }
                        else -> return false
                    }
                    indicator?.setCurrentPosition(currentPage)
                } else {
                    when {
                        swipeDelta > 0 -> {
                            currentPage = if (currentPage == 0) 0 else currentPage - 1
                        }
                        swipeDelta < 0 -> {
                            // A leftward swipe advances. For example, from page 1 with width 1000
                            // and offset 1000, it moves to page 2 and scrolls by 1000.
                            currentPage = if ((currentPage < lastPage)) currentPage + 1 else lastPage
                        }
                        else -> return false
                    }
                    indicator?.setCurrentPosition(currentPage)
                    smoothScrollBy(((currentPage * width) - scrollOffset).toInt(), 0)
                }
                return true
            }
        }
        // ACTION_DOWN and in-range moves go to RecyclerView, so the content follows the finger
        // until release snaps it to a page.
        return super.onTouchEvent(ev)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        scrollOffset += dx
        super.onScrolled(dx, dy)
    }

    /**
     * The page is not clamped to 0..lastPage here, and the indicator is not updated.
     */
    fun setCurrentPage(page: Int) {
        currentPage = page
        smoothScrollBy(((currentPage * width) - scrollOffset).toInt(), 0)
    }

    fun setIndicator(indicator: GiftLineIndicatorView) {
        this.indicator = indicator
    }

    /**
     * Pages are zero-based, so three pages give lastPage 2; zero pages give -1.
     */
    fun setTotalPage(pages: Int) {
        lastPage = pages - 1
    }
}
