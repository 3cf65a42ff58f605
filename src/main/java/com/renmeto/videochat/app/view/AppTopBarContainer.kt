/*
 * Holds top-bar views that the user can drag up or down to discard. dispatchTouchEvent sees each
 * touch first and uses raw screen coordinates to decide whether the gesture is a vertical swipe.
 * Once it is, onInterceptTouchEvent takes the gesture from the children and stops ancestors from
 * intercepting, and onTouchEvent moves the bar with the finger.
 */
package com.renmeto.videochat.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 可上下滑动移除内容的顶部栏容器
 */
class AppTopBarContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var touchDownY = 0f
    private var touchDownX = 0f
    private var isSwiping = false
    private val logger: Logger = LoggerFactory.getLogger("AppTopBarContainer")

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // add view的时候立刻设置child clickable为true，否则后续的事件会透过到下层View
        child?.isClickable = true
        super.addView(child, index, params)
    }

    private fun onSwiped() {
        logger.debug("onSwiped()")
        removeAllViews()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                isSwiping = false
                touchDownX = ev.rawX
                touchDownY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // 记录Swipe状态
                if(!isSwiping) {
                    val deltaY = Math.abs(ev.rawY - touchDownY)
                    val deltaX = Math.abs(ev.rawX - touchDownX)
                    // Decided once per gesture: 20 px down and 8 px across counts as a swipe,
                    // while 4 px down does not; the result holds until the finger lifts.
                    isSwiping = deltaY > 5 && deltaY > deltaX
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // reset swipe状态
                isSwiping = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (isSwiping) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning true sends the rest of the gesture to onTouchEvent here and a cancel to the
        // touched child.
        return isSwiping
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 跟随手指移动整个topbar
        translationY =
            if (isSwiping) {
                ev.rawY - touchDownY
            } else {
                0f
            }
        // dispatchTouchEvent has already cleared isSwiping for up and cancel, so the bar snaps
        // back to 0 before the distance check.
        if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP) {
            // 收手指的时候，根据滑动距离处理消失动作
            handleSwipeRelease(Math.abs(ev.rawY - touchDownY))
        }
        return isSwiping
    }

    private fun handleSwipeRelease(deltaY: Float) {
        // The vertical distance, up or down, must exceed 40 px before every child is removed.
        if(deltaY > 40) {
            onSwiped()
        }
    }

}
