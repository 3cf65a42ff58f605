/*
 * Turns vertical drags on an image into translation and progress callbacks, and tracks velocity to
 * decide what happens on release. Down resets the drag state and starts a velocity tracker. Move
 * becomes a drag only once it passes the touch slop and is more vertical than horizontal. Up or
 * cancel ends a drag with either dismiss or a spring back, or, on a plain up, performs a click.
 */
package com.renmeto.videochat.app.view.imageviewer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * Image of the full-screen viewer. A vertical drag moves it and reports the drag progress; letting
 * go past a quarter of the height (or with a fast fling) asks for a swipe dismiss, otherwise the
 * image springs back. A tap is passed to the click listener.
 */
class PhotoView2(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    interface Listener {
        fun onSwipeDismiss(view: PhotoView2)
        fun onDrag(view: PhotoView2, progress: Float)
        fun onDragEnd(view: PhotoView2, velocityY: Float)
    }

    var listener: Listener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Eight times the system minimum fling speed, so only a fast throw dismisses without the
     * distance.
     */
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 8
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because `translationY` moves the view, which
                // would shift the event's local coordinates along with it.
                downX = event.rawX
                downY = event.rawY
                dragging = false
                velocityTracker = VelocityTracker.obtain()
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // Once set, dragging stays on until up or cancel, even if the finger later moves
                // sideways.
                if (!dragging && abs(dy) > touchSlop && abs(dy) > abs(event.rawX - downX)) dragging = true
                if (dragging) {
                    translationY = dy
                    // Height is clamped to at least 1 so an unmeasured view does not divide by
                    // zero; for example, dy -250 on a 1000 px view reports 0.25.
                    listener?.onDrag(this, abs(dy) / height.coerceAtLeast(1))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Adds the final event before velocity is computed; 1000 gives pixels per second.
                trackMovement(event)
                velocityTracker?.computeCurrentVelocity(1000)
                val velocityY = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                if (dragging) {
                    dragging = false
                    // For example, on an 800 px view, a release at 250 px exceeds 200 and
                    // dismisses.
                    if (abs(translationY) > height / 4f || abs(velocityY) > minFling) {
                        listener?.onSwipeDismiss(this)
                    } else {
                        animate().translationY(0f).setDuration(200).start()
                        listener?.onDragEnd(this, velocityY)
                    }
                    return true
                }
                // A cancel ends the gesture without a click.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        // Down and move events reach the tracker here.
        trackMovement(event)
        return true
    }

    private fun trackMovement(event: MotionEvent) {
        val copy = MotionEvent.obtain(event)
        // Shifts the copy to raw coordinates so the view's own movement does not distort the
        // velocity.
        copy.offsetLocation(event.rawX - event.x, event.rawY - event.y)
        velocityTracker?.addMovement(copy)
        copy.recycle()
    }

}
