/*
 * Detects, per gesture, whether a drag is vertical. Vertical drags are taken from children and
 * from paging, and are fed to the scroll callback in per-move pixel steps. Horizontal gestures go
 * to the ViewPager as usual, and a short tap is reported with the side of the card it hit.
 */
package com.renmeto.videochat.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Pager of profile cards. A vertical drag is not paged but handed to the scroll listener as the
 * distance moved (positive when the finger moves up); a tap calls the click listener with true on
 * the right half (next card) and false on the left half.
 */
class CardViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var onScroll: ((dy: Int) -> Unit)? = null
    private var onCustomClick: ((next: Boolean) -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var vertical = false

    fun setOnScrollListener(listener: (dy: Int) -> Unit) {
        onScroll = listener
    }

    fun setOnCustomClickListener(listener: (next: Boolean) -> Unit) {
        onCustomClick = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastY = ev.y
                vertical = false
            }
            // Vertical handling is considered only when a scroll listener is set; otherwise every
            // gesture stays with ViewPager paging.
            MotionEvent.ACTION_MOVE -> if (!vertical && onScroll != null) {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                vertical = dy > touchSlop && dy > dx
            }
        }
        // Once a drag is vertical, this keeps intercepting, so children and the pager's own drag
        // do not receive it.
        return vertical || super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> if (vertical) {
                // Each step is the movement since the last event; for example, the finger moving
                // up from y 500 to 490 passes +10.
                onScroll?.invoke((lastY - ev.y).toInt())
                lastY = ev.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Computed before `vertical` is reset. Both axes must stay under the slop for the
                // up to count as a tap.
                val tap = abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop
                if (vertical) {
                    vertical = false
                    return true
                }
                // A tap right of centre means the next card: on a 1080 px wide pager, x 600 gives
                // true.
                if (tap) onCustomClick?.invoke(ev.x > width / 2f)
            }
        }
        // Everything else, including the down and horizontal drags, goes to the ViewPager for
        // paging.
        return super.onTouchEvent(ev)
    }
}
