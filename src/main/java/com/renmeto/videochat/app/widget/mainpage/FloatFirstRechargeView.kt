package com.renmeto.videochat.app.widget.mainpage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.TimeUtils
import com.renmeto.videochat.lite.R

/**
 * The floating first-recharge pendant of the main tabs: the offer icon with the time left on the
 * offer below it.
 */
class FloatFirstRechargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val countdownText = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(context).apply { setImageResource(R.drawable.icon_luck_first_charge) })
        countdownText.setTextColor(Color.WHITE)
        countdownText.setBackgroundColor(0x99000000.toInt())
        countdownText.textSize = 10f
        addView(countdownText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the seconds left as h:mm:ss. */
    fun updateCountdown(leftSeconds: Long) {
        countdownText.text = TimeUtils.formatDurationHms(leftSeconds)
    }
}
