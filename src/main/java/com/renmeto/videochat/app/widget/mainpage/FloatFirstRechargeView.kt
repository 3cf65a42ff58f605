package com.renmeto.videochat.app.widget.mainpage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.TimeUtils
import com.renmeto.videochat.lite.R

/** The floating first-recharge pendant of the main tabs: the offer's badge with the time it has left. */
class FloatFirstRechargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val countdownText = TextView(context)

    init {
        val badge = ImageView(context)
        badge.setImageResource(R.drawable.bg_new_first_rechage)
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        countdownText.setTextColor(Color.WHITE)
        countdownText.textSize = 10f
        addView(countdownText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    /** The seconds the offer has left; 0 or less hides the countdown and leaves the badge. */
    fun updateCountdown(leftSeconds: Long) {
        if (leftSeconds <= 0) {
            countdownText.visibility = View.GONE
            return
        }
        countdownText.visibility = View.VISIBLE
        countdownText.text = TimeUtils.formatHhMmSs(leftSeconds * 1000)
    }
}
