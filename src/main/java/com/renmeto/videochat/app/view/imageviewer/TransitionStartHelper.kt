/*
 * Animates a view group from a given rectangle out to filling its parent. It first shrinks the
 * view to the rectangle through its layout params. After a short post delay, it starts a delayed
 * transition and resets the params to MATCH_PARENT, so bounds and image matrices animate over 250
 * ms. A flag shared by every call records whether a transition is running, and the callback fires
 * on transition end only while that flag is set. A lifecycle observer cancels the pending post and
 * ends running transitions on ON_DESTROY.
 */
package com.renmeto.videochat.app.view.imageviewer

import android.graphics.Rect
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

object TransitionStartHelper {

    /**
     * Size always follows the rectangle, but left and top are applied only when the params carry
     * margins; marginStart is used, so the offset is taken from the layout-direction start edge.
     */
    private fun applyStartRect(startRect: Rect, endView: ViewGroup) {
        val layoutParams = endView.layoutParams
        layoutParams.width = startRect.width()
        layoutParams.height = startRect.height()
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = startRect.left
            layoutParams.topMargin = startRect.top
        }
        // Reassigning the params requests a layout, so the view is measured at the start rectangle
        // before the transition captures its start state.
        endView.layoutParams = layoutParams
    }

    private fun resetLayoutParams(endView: ViewGroup) {
        val layoutParams = endView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = 0
            layoutParams.topMargin = 0
        }
        endView.layoutParams = layoutParams
    }

    /**
     * ChangeBounds animates the view's size and position, while ChangeImageTransform animates the
     * matrix of any ImageView inside, so the image scales smoothly with its container.
     */
    private fun createTransition(): Transition {
        return TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(ChangeImageTransform())
            duration = 250
            interpolator = DecelerateInterpolator()
        }
    }

    /**
     * One flag lives in this singleton, so overlapping start calls share and overwrite it.
     */
    private var transitioning: Boolean = false

    fun isTransitioning(): Boolean = transitioning

    fun start(owner: LifecycleOwner, startRect: Rect, endView: ViewGroup, callBack: () -> Unit) {
        applyStartRect(startRect, endView)
        val doTransition = Runnable {
            val transition = createTransition()
            transition.addListener(
                object : TransitionListenerAdapter() {
                    override fun onTransitionStart(transition: Transition) {
                        transitioning = true
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // ON_DESTROY clears the flag before ending transitions. Any end event
                        // caused by that cleanup returns here without invoking the callback.
                        if (!transitioning) {
                            return
                        }
                        transitioning = false
                        callBack.invoke()
                    }
                }
            )
            // beginDelayedTransition must run before the params change so the change on the next
            // layout pass is captured and animated rather than applied instantly.
            TransitionManager.beginDelayedTransition(endView, transition)
            resetLayoutParams(endView)
        }
        // The 50 ms delay lets the start-rectangle layout settle before the transition records its
        // start state.
        endView.postDelayed(doTransition, 50)
        owner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        owner.lifecycle.removeObserver(this)
                        transitioning = false
                        // Cancels the delayed runnable if the owner is destroyed before it ran, so
                        // no transition starts on a dead screen.
                        endView.removeCallbacks(doTransition)
                        TransitionManager.endTransitions(endView)
                    }
                }
            }
        )
    }
}
