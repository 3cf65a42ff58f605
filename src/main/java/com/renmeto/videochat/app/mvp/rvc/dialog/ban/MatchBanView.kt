/*
 * Shows a full-screen ban notice over the matching screen, filled from a PornBanInfo by
 * showBanInfo, which wires the close, confirm and help buttons to the caller's callbacks and to
 * analytics events. The layout depends on banType: 4 shows a bold review notice with a help
 * button, and 3 shows the ban start time, the ban length and a live countdown to banExpired. When
 * that countdown finishes, it invokes the dismiss callback from the latest showBanInfo call and
 * logs an unlock event. sexyBanLabel is chosen per ban type and read by every event, including
 * click events logged later. The timer lives only in this view and stops only through
 * cancelCountDown or its own finish.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog.ban

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.get
import app.analytics.EventTracker
import app.analytics.setVisibleOrGone
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.TimeUtils
import com.renmeto.videochat.app.data.ban.PornBanInfo
import com.renmeto.videochat.databinding.UiMatchBanBinding
import com.renmeto.videochat.lite.R
import org.slf4j.LoggerFactory

class MatchBanView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logger = LoggerFactory.getLogger(MatchBanView::class.java)

    /**
     * Bound in init to the inflated root child, so it is ready before any other member runs.
     */
    private lateinit var viewBinding: UiMatchBanBinding

    /**
     * Replaced on every showBanInfo call, even one with null info, and invoked only when a
     * countdown finishes.
     */
    private var dismissCallback: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null

    private var banInfo: PornBanInfo? = null
    /**
     * Analytics label: "3" for banType 4, and "2" or "1" for banType 3 depending on banHaveNotice;
     * other ban types leave the previous value in place.
     */
    private var sexyBanLabel: String = ""

    init {
        // Inflates the layout as a child of this FrameLayout, so get(0) below is the layout's root
        // view.
        View.inflate(context, R.layout.ui_match_ban, this)
        viewBinding = UiMatchBanBinding.bind(get(0))
        //拦截点击，避免穿透到下层
        setOnClickListener { }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown(endTime: Long) {
        // Both sides are Unix seconds, e.g. endTime 1000 with server time 940 gives 60, a 60000 ms
        // timer ticking every second. Zero or less means the ban has already expired, so no timer
        // starts and the dismiss callback is not called.
        val diffTime = endTime - TimeUtils.getServerUnixSeconds()
        if (diffTime <= 0) return

        // Cancels an earlier timer so two countdowns never write to the same text.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(diffTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The view is nullable in the binding, so the text update is skipped when the
                // binding has no such view.
                viewBinding.tvBanEndCount?.text = TimeUtils.formatMmSs(millisUntilFinished)
            }

            override fun onFinish() {
                // Hands dismissal to the caller; the view does not hide itself here.
                dismissCallback?.invoke()

                val params = hashMapOf<String, String>()
                params["type"] = "prohibit_pay_unlock"
                params["sexy_ban_label"] = sexyBanLabel
                // gender_option is added only when it is non-null.
                banInfo?.genderOptionString?.apply {
                    params["gender_option"] = this
                }
                EventTracker.logMap("MATCH_BAN_UNLOCK", params)
                cancelCountDown()
            }
        }
        countDownTimer?.start()
    }


    /**
     * Can be called repeatedly or with no timer running, and any exception from cancel is
     * swallowed.
     */
    fun cancelCountDown() {
        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Exception) {
        }
    }


    fun showBanInfo(
        pornBanInfo: PornBanInfo?,
        dismissCallback: (() -> Unit)?,
        seeGirlsCallback: (() -> Unit)?,
        helpCallback: (() -> Unit)?
    ) {
        // Stored before the null check, so even a call with null info replaces the callback that a
        // running countdown will invoke.
        this.dismissCallback = dismissCallback
        if (pornBanInfo == null) return
        // Stops the countdown from an earlier ban before the new ban is shown.
        cancelCountDown()
        logger.debug("pornBanInfo:{}", pornBanInfo)
        this.banInfo = pornBanInfo
        setVisibleOrGone(true)

        // Closing only hides the view; the countdown keeps running and dismissCallback is not
        // called. The listeners read sexyBanLabel when clicked, so they log the value set by the
        // when below.
        viewBinding.ivClose.setOnClickListener {
            val params = mutableMapOf<String, String>()
            params["type"] = pornBanInfo.typeString
            params["gender_option"] = pornBanInfo.genderOptionString
            params["sexy_ban_label"] = sexyBanLabel
            params["button"] = "clock_end"

            EventTracker.logMap("MATCH_BAN_POPUP_CLICK", params)
            setVisibleOrGone(false)
        }

        //确定了，到see girls
        viewBinding.tvConfirm.setOnClickListener {
            val params = mutableMapOf<String, String>()
            params["type"] = pornBanInfo.typeString
            params["gender_option"] = pornBanInfo.genderOptionString
            params["sexy_ban_label"] = sexyBanLabel
            params["button"] = "see_girls"

            EventTracker.logMap("MATCH_BAN_POPUP_CLICK", params)

            EventTracker.logEvent("SWIPE_CARD_PAGE_SHOW", "entrance_type", "match_ban_confirm")

            seeGirlsCallback?.invoke()
        }
        //联系客服
        viewBinding.tvContact.setOnClickListener {
            // Rapid repeat taps return here, before any logging or helpCallback.
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            val params = mutableMapOf<String, String>()
            params["type"] = pornBanInfo.typeString
            params["gender_option"] = pornBanInfo.genderOptionString
            params["sexy_ban_label"] = sexyBanLabel
            params["button"] = "help"

            EventTracker.logMap("MATCH_BAN_POPUP_CLICK", params)
            helpCallback?.invoke()
        }

        // Any other banType leaves the texts, visibilities and label from the previous call or
        // from the layout defaults.
        when (pornBanInfo.banType) {
            4 -> {
                sexyBanLabel = "3"
                viewBinding.llBanDesc.visibility = View.GONE
                viewBinding.tvContact.visibility = View.VISIBLE
                val reason = ResourceUtils.getStringById(R.string.examine_notice_word)
                val builder = SpannableString(reason)
                // The span covers the whole string, so the entire reason is bold.
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, reason.length, 0)
                viewBinding.tvBanReason.text = builder

                viewBinding.tvTitle.text = ResourceUtils.getStringById(R.string.examine_notice)
                viewBinding.tvConfirm.text = ResourceUtils.getStringById(R.string.examine_notice_girl)
                viewBinding.tvBanReason.gravity = Gravity.CENTER_HORIZONTAL
            }
            3 -> {
                viewBinding.llBanDesc.visibility = View.VISIBLE
                viewBinding.tvContact.visibility = View.GONE

                // banStartTime is in seconds, so multiplying by 1000 gives milliseconds, e.g. 100
                // becomes 100000.
                viewBinding.tvBanStartTime.text =
                        TimeUtils.formatDateTime(pornBanInfo.banStartTime * 1000)
                val time =
                        TimeUtils.formatMmSs((pornBanInfo.banExpired - pornBanInfo.banStartTime) * 1000)

                // The reason is filled only when the formatted length splits into at least two
                // parts on ':'; the first two parts fill the format string.
                val timeSplit = time.split(":")
                if (timeSplit.size >= 2) {
                    viewBinding.tvBanReason.text =
                            ResourceUtils.getFormattedString(if (pornBanInfo.banContextType == "1")
                                R.string.match_limit_ban_des1 else R.string.match_limit_ban_des2, timeSplit[0], timeSplit[1]
                            )
                }
                viewBinding.tvTitle.text = ResourceUtils.getStringById(R.string.match_limit_ban_title)
                viewBinding.tvConfirm.text = ResourceUtils.getStringById(R.string.string_confirm)
                viewBinding.tvBanReason.gravity = Gravity.START

                // "2" when banHaveNotice is "1", otherwise "1".
                sexyBanLabel = if (pornBanInfo.banHaveNotice == "1") "2" else "1"

                //开始转数字
                startCountDown(pornBanInfo.banExpired)
            }
        }
        // Logged after the when, so the event carries the label just chosen for this ban type.
        EventTracker.logParams(
                "MATCH_BAN_POPUP",
                "type",
                pornBanInfo.typeString,
                "sexy_ban_label",
                sexyBanLabel,
                "gender_option",
                pornBanInfo.genderOptionString
        )
    }
}
