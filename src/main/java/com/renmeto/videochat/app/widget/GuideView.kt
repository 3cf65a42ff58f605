package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Guide tip shown over the profile's call button; hidden until [show] is called. */
class GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun isShowing(): Boolean = visibility == VISIBLE
}
