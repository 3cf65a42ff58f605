package com.renmeto.videochat.app.widget

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/** Wrapping row layout for tag lists that never scrolls, so the parent keeps the gestures. */
class FlexboxLayoutManagerNoScroll(context: Context) : FlexboxLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
