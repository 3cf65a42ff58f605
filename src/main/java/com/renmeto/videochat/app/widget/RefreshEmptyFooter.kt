package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import mc.c
import mc.e_2
import mc.f_2
import nc.b_2

/**
 * A blank footer. Every callback does nothing and every query returns a fixed value, so the
 * refresh layout gets a footer that draws and animates nothing.
 */
class RefreshEmptyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), c {
    override fun o(refreshLayout: f_2, success: Boolean): Int =
        0

    override fun a(kernel: e_2, height: Int, maxDragHeight: Int) {}

    override fun p(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

    override fun i(
        refreshLayout: f_2,
        oldState: b_2,
        newState: b_2
    ) {
    }

    override fun n(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

    override fun q(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun j(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun k(): Boolean = false

    override fun getSpinnerStyle(): nc.c = nc.c.e

    override fun getView(): View = this

    override fun setPrimaryColors(vararg colors: Int) {}

    /**
     * Returns true for either flag value.
     */
    override fun d(noMoreData: Boolean): Boolean = true
}
