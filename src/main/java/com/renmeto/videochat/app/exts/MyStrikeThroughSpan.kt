/*
 * Span that recolours its text and turns strikethrough on or off according to the constructor
 * flag.
 */
package com.renmeto.videochat.app.exts

import android.text.TextPaint
import android.text.style.StrikethroughSpan

class MyStrikeThroughSpan(private val color: Int, private val strikeThru: Boolean) :
    StrikethroughSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isStrikeThruText = strikeThru
        ds.color = color
    }
}
