/*
 * A SmartRefreshLayout footer that is a bare View with no drawing or state handling. Every
 * callback is empty or returns a fixed value, so it fills the footer slot without showing loading
 * progress.
 */
package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshEmptyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * Returning 0 asks the layout to close the footer with no delay after loading finishes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int =
        0

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    /**
     * Horizontal drag is reported as unsupported, so onHorizontalDrag has nothing to respond to.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * Translate style makes the footer move together with the content as it is dragged.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView(): View = this

    override fun setPrimaryColors(vararg colors: Int) {}

    /**
     * Automatic opening is refused by returning false.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * Returning true reports the no-more-data state as handled, though nothing visible changes.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = true
}
