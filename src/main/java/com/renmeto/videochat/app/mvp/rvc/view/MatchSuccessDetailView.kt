/*
 * Inflates the match detail layout, fills it from the User given to setUser, and passes exit,
 * report, block and follow taps to one listener once the ClickDebouncer checks pass. startTimer
 * runs a countdown whose length comes from remote config. Every 100 ms it updates a progress bar
 * and a seconds label, and when it ends it swaps both for the exit button; cancelTimer and
 * showActionButtons bring back the countdown state. The isFollowed flag and source string are
 * shared state: showFollowButton and showFollowSuccess set them, follow taps are dropped while
 * followed, and bindUserInfo and updateSource log a follow-button-show event only while not
 * followed.
 */
package com.renmeto.videochat.app.mvp.rvc.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.get
import app.analytics.CountryUtils
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.animation.ViewAnimator
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.databinding.StubMatchSuccessDetailBinding
import com.renmeto.videochat.lite.R
import app.config.RemoteConfigManager2
import com.bumptech.glide.request.RequestOptions
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.DeviceUtils
import app.util.DisplayUtils
import app.util.PrefsManager
import app.util.ResourceUtils
import util.ToastUtils

/**
 * Shows the matched user's avatar, name, age and country, together with the
 * exit, report, block and follow buttons and the end-of-chat countdown.
 */
@Suppress("LeakingThis")
class MatchSuccessDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setUser; bindUserInfo leaves the views untouched while it is null.
     */
    private var user: User? = null
    private lateinit var viewBinding: StubMatchSuccessDetailBinding

    /**
     * At most one countdown exists, because startTimer cancels and drops the previous one before
     * creating another.
     */
    private var countDownTimer: CountDownTimer? = null
    private var listener: MatchSuccessDetailViewListener? = null
    /**
     * Set by showFollowButton, showFollowSuccess and hideFollowButton; it blocks follow taps and
     * suppresses the show event.
     */
    private var isFollowed = false
    /**
     * Empty until showFollowButton or updateSource sets it; bindUserInfo logs the show event only
     * when this equals "pc".
     */
    private var source = ""

    private val logger: Logger = LoggerFactory.getLogger(MatchSuccessDetailView::class.java)

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.stub_match_success_detail, this)
        // this[0] is the child that the inflate call just attached, so binding must come after
        // inflating.
        viewBinding = StubMatchSuccessDetailBinding.bind(this[0])
        // Starts in the countdown state, with exit hidden and the progress and timer shown.
        showActionButtons()
        // Reserves 242dp for the surrounding views; on a 1080px-wide screen at 3x density the name
        // label gets at most 1080 − 726 = 354px.
        val maxWidth = DisplayUtils.getScreenWidth() - DimenUtils.dpToPx(242f)
        viewBinding.userInfo.maxWidth = maxWidth
        setThrottledClickListener(viewBinding.exitPc) {
            listener?.let {
                // Exit uses ClickDebouncer's default window, while report and block use 500 ms.
                if (ClickDebouncer.isDoubleClick()) {
                    return@let
                }
                it.onExit()
            }
        }
        setThrottledClickListener(viewBinding.reportButton) {
            listener?.let {
                if (ClickDebouncer.isDoubleClickWithin(500L)) {
                    return@let
                }
                it.onReport()
            }
        }
        setThrottledClickListener(viewBinding.blackButton) {
            listener?.let {
                if (ClickDebouncer.isDoubleClickWithin(500L)) {
                    return@let
                }
                it.onBlock()
            }
        }
        // Starts the follow animation on its first frame; showFollowButton later picks the first
        // or last frame.
        viewBinding.followLottie.progress = 0f
        setThrottledClickListener(viewBinding.followLottie) {
            listener?.let {
                // Taps are ignored once followed; the follow window of 1000 ms is wider than the
                // report and block ones.
                if (isFollowed) {
                    return@let
                }
                if (ClickDebouncer.isDoubleClickWithin(1000L)) {
                    return@let
                }
                it.onFollow()
            }
        }
    }

    private fun bindUserInfo() {
        user?.let {
            viewBinding.avatar?.let { avatar ->
                avatar.context?.let { _ ->
                    Glide.with(avatar.context)
                        .load(it.miniAvatar)
                        .apply(RequestOptions().dontAnimate().circleCrop().placeholder(R.drawable.icon_head_80))
                        .into(avatar)
                }
            }
            viewBinding.userInfo?.let { userInfo ->
                val builder = StringBuilder()
                // RTL layouts put the age first: age 25 with name N gives "25, N" in RTL and "N,
                // 25" otherwise.
                if (DeviceUtils.isRtlLayout()) {
                    builder.append("${it.age}, ")
                    builder.append(it.firstName)
                } else {
                    builder.append(it.firstName)
                    builder.append(", ${it.age}")
                }
                userInfo.text = builder.toString()
            }
            // The flag drawable is looked up from the nation through CountryUtils' flag name, and
            // the nation text is shown next to it.
            val drawable = ResourceUtils.getDrawableById(
                EventTracker.getCountryFlagResId(
                    context,
                    CountryUtils.getFlagName(it.nation)
                )
            )
            viewBinding.country?.let { country ->
                country.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                country.text = it.nation
            }
            // Logs here only for the "pc" source, whereas updateSource logs for any source once a
            // user is set.
            if (!isFollowed && "pc" == source) {
                reportFollowButtonShow()
            }
        }
    }

    /**
     * Stops the countdown before onFinish can run and returns to the countdown layout, so the exit
     * button stays hidden.
     */
    fun cancelTimer() {
        countDownTimer?.cancel()
        showActionButtons()
    }

    /**
     * The first follow ever shows its own toast, and the pref is then set to false so later
     * follows get the regular one.
     */
    fun showFollowSuccess() {
        isFollowed = true
        viewBinding.followLottie.playAnimation()
        val isFirst = PrefsManager.getInstance().getBoolean("FIRST_ROOM_FOLLOW", true)
        if (isFirst) {
            ToastUtils.showToast(R.string.string_first_followed_success)
            PrefsManager.getInstance().putBoolean("FIRST_ROOM_FOLLOW", false)
        } else {
            ToastUtils.showToast(R.string.string_followed_success)
        }
    }

    /**
     * Clears isFollowed as well as hiding the button.
     */
    fun hideFollowButton() {
        isFollowed = false
        viewBinding.followLottie.visibility = View.GONE
    }

    /**
     * Shared reset used by initView, startTimer and cancelTimer: exit hidden, progress and timer
     * shown.
     */
    fun showActionButtons() {
        ViewAnimator.getInstance().hideViews(0L, 0, viewBinding.exitPc)
        ViewAnimator.getInstance().showViews(0L, 0, viewBinding.progressEnd)
        ViewAnimator.getInstance().showViews(0L, 0, viewBinding.endTimer)
    }

    fun reportFollowButtonShow() {
        val param = mutableMapOf<String, String>()
        param["source"] = source
        // When user is null, toString on the null-safe result puts the text "null" in each of
        // these fields.
        param["receiver_id"] = user?.uid.toString()
        param["receiver_country"] = user?.nation.toString()
        param["with_dwh_app_id"] = user?.manageAppId.toString()
        EventTracker.track("FOLLOW_BUTTON_SHOW", param)
    }

    /**
     * A true value jumps the animation to its last frame and false to its first; the source is
     * stored without logging.
     */
    fun showFollowButton(isFollow: Boolean, source: String) {
        this.isFollowed = isFollow
        with(viewBinding.followLottie) {
            visibility = View.VISIBLE
            if (isFollow) {
                progress = 1f
            } else {
                progress = 0f
            }
        }
        this.source = source
    }

    fun updateSource(source: String) {
        this.source = source
        if (!isFollowed && user != null) {
            reportFollowButtonShow()
        }
    }

    fun startTimer() {
        // Cancelling first keeps two countdowns from writing to the same views.
        countDownTimer?.cancel()
        countDownTimer = null
        showActionButtons()

        val exitTime = RemoteConfigManager2.getInstance().getMatchExitTime()
        viewBinding.progressEnd.progress = 0F
        // Progress is tracked as a fraction from 0 to 1 against a max of 1.
        viewBinding.progressEnd.max = 1
        countDownTimer = object : CountDownTimer(exitTime, 100) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.endTimer?.let {
                    // Elapsed fraction: with exitTime 10000 and 7500 ms left, the value is 2500 /
                    // 10000 = 0.25.
                    val value = (exitTime - millisUntilFinished).toFloat() / exitTime
                    viewBinding.progressEnd.progress = value
                    // Integer division plus one rounds the remaining time up: 7500 ms shows 8 and
                    // 9999 ms shows 10, and the floor keeps the label at 1 or more.
                    var text = (millisUntilFinished / 1000 + 1).toFloat()
                    if (text < 1f) {
                        text = 1f
                    }
                    it.text = text.toInt().toString()
                    logger.debug("timer of end video chat :{}", it.text)
                }
            }

            // At the end, the progress and timer are replaced by the exit button.
            override fun onFinish() {
                viewBinding.endTimer?.let {
                    ViewAnimator.getInstance().hideViews(0L, 0, viewBinding.progressEnd)
                    ViewAnimator.getInstance().hideViews(0L, 0, viewBinding.endTimer)
                    ViewAnimator.getInstance().showViews(0L, 0, viewBinding.exitPc)
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * True hides this whole view and false shows it.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            ViewAnimator.getInstance().hideViews(0L, 0, this)
        } else {
            ViewAnimator.getInstance().showViews(0L, 0, this)
        }
    }

    /**
     * Rebinds at once; with null, the views keep whatever they last showed.
     */
    fun setUser(user: User?) {
        this.user = user
        bindUserInfo()
    }

    /**
     * Holds one listener only, and each call replaces the previous one; taps made before any
     * listener is set do nothing.
     */
    fun setListener(matchSuccessDetailViewListener: MatchSuccessDetailViewListener) {
        this.listener = matchSuccessDetailViewListener
    }

    interface MatchSuccessDetailViewListener {
        fun onReport()
        fun onExit()
        fun onBlock()
        fun onFollow()
    }
}
