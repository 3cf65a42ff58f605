/*
 * Runs the image viewer's exit animation: end posts a job to the scene container so it runs after
 * pending layout, then animates the image view's size and margins back to the start rectangle with
 * a 250 ms transition set and invokes the callback when it finishes. One flag, shared by every
 * call because this is an object, marks an exit in progress. A lifecycle observer on the owner
 * cancels the posted job, ends the transitions and clears the flag on destroy.
 */
package com.renmeto.videochat.app.view.imageviewer

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import kotlin.math.max

object TransitionEndHelper {
    private var transitioning = false

    fun isInTransition() = transitioning

    fun end(
        owner: LifecycleOwner,
        startRect: Rect,
        endView: ViewGroup,
        endImageView: ImageView,
        callBack: () -> Unit
    ) {
        val doTransition = {
            val set = buildTransition()
            set.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    transitioning = true
                }

                override fun onTransitionEnd(transition: Transition) {
                    // The flag check lets the callback run at most once per started transition and
                    // skips it when ON_DESTROY cleared the flag before endTransitions forced this
                    // end event.
                    if (!transitioning) return
                    transitioning = false
                    callBack()
                }
            })

            // 执行 transition
            TransitionManager.beginDelayedTransition(endView, set)
            resetViewToRect(startRect, endImageView)
        }

        // the same Runnable instance is needed so the pending post can be cancelled on destroy
        val postedTransition = Runnable { doTransition() }
        endView.post(postedTransition)

        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.lifecycle.removeObserver(this)
                    // Clearing the flag before ending the transitions makes onTransitionEnd return
                    // early, so the callback does not run for a destroyed owner.
                    transitioning = false
                    endView.removeCallbacks(postedTransition)
                    TransitionManager.endTransitions(endView)
                }
            }
        })
    }

    private fun resetViewToRect(startRect: Rect, endImageView: View) {
        // Any translation or scale left on the view is reset here, and ChangeTransform animates
        // that reset together with the bounds change.
        endImageView.translationX = 0f
        endImageView.translationY = 0f
        endImageView.scaleX = 1f
        endImageView.scaleY = 1f
        fadeOut(endImageView)

        val lp = endImageView.layoutParams
        lp.width = startRect.width()
        lp.height = startRect.height()

        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginStart = startRect.left
            lp.topMargin = startRect.top
        }
        endImageView.layoutParams = lp
    }

    // hides the view shortly before the 250 ms transition finishes
    private fun fadeOut(endImageView: View) {
        // A zero duration makes the alpha drop in one step once the delay passes instead of
        // fading.
        endImageView.animate().setDuration(0).setStartDelay(max(230L, 0L)).alpha(0F)
            .start()
    }


    private fun buildTransition(): Transition = TransitionSet().apply {
        addTransition(ChangeBounds())
        addTransition(ChangeImageTransform())
        addTransition(ChangeTransform())
        setDuration(250)
        setInterpolator(DecelerateInterpolator())
    }
}
