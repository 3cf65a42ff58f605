package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshFooter as c
import com.scwang.smart.refresh.layout.api.RefreshKernel as e_2
import com.scwang.smart.refresh.layout.api.RefreshLayout as f_2
import com.scwang.smart.refresh.layout.constant.RefreshState as b_2
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * A blank footer. Every callback does nothing and every query returns a fixed value, so the
 * refresh layout gets a footer that draws and animates nothing.
 */
class RefreshEmptyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), c {
    override fun onFinish(refreshLayout: f_2, success: Boolean): Int =
        0

    override fun onInitialized(kernel: e_2, height: Int, maxDragHeight: Int) {}

    override fun onStartAnimator(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(
        refreshLayout: f_2,
        oldState: b_2,
        newState: b_2
    ) {
    }

    override fun onReleased(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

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

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView(): View = this

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * Returns true for either flag value.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = true
}
