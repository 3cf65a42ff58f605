/*
 * A RecyclerView whose own onTouchEvent always returns false, so it never scrolls by touch and
 * leaves unconsumed gestures to parent views.
 */
package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewNoTouchEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
