package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import mc.d_2
import mc.e_2
import mc.f_2
import nc.b_2
import nc.c

/**
 * A blank header, like RefreshEmptyFooter. Every callback does nothing and every query returns a
 * constant, so pulling shows and animates nothing.
 */
class RefreshEmptyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), d_2 {
    override fun a(kernel: e_2, height: Int, maxDragHeight: Int) {}

    override fun p(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

    override fun i(
        refreshLayout: f_2,
        oldState: b_2,
        newState: b_2
    ) {
    }

    override fun q(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun o(refreshLayout: f_2, success: Boolean): Int = 0

    override fun n(refreshLayout: f_2, height: Int, maxDragHeight: Int) {}

    override fun j(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun k(): Boolean = false

    override fun getSpinnerStyle(): c = c.e

    override fun getView(): View = this

    override fun setPrimaryColors(vararg colors: Int) {}
}
