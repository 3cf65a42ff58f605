/*
 * Fills an already inflated container from one message. show() reads the message once and sets
 * each section, and it only ever sets a section visible, so skipped sections keep the layout's
 * default visibility. Besides the lazy binding, the countdown timer is the only state kept between
 * calls, so hide() must run after show() to cancel it before the views go away. Close taps and the
 * end of the countdown both lead to the same listener.onClose().
 */
package app.deployment

import app.analytics.isVisible
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeto.videochat.app.widget.dialog.commdialog.BasicDeploymentDialogAdapter
import com.renmeto.videochat.app.widget.dialog.commdialog.ImageAdapter
import com.renmeto.videochat.databinding.DialogDeploymentBannerLayoutBinding
import com.renmeto.videochat.lite.R
import com.youth.banner.indicator.CircleIndicator
import app.util.ResourceUtils
import app.util.TimeUtils

/**
 * Binds a banner-style deployment message into [DialogDeploymentBannerLayoutBinding]: an optional,
 * auto-looping picture banner, an optional title, an optional close button and an optional list of
 * text and buttons. A countdown is shown when the message has an expire time, and the listener's
 * [DeploymentListener.onClose] is called once it elapses.
 */
class DeploymentBannerView(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val data: BasicDeploymentDialogMessage,
    private val listener: DeploymentListener?,
) : DeploymentViewer {

    /**
     * Bound lazily to container, so the container must already hold the banner layout's views when
     * show() or hide() first touches it.
     */
    val binding by lazy { DialogDeploymentBannerLayoutBinding.bind(container) }
    /**
     * Kept so hide() can cancel it; it is null when no countdown was started or after hide().
     */
    private var countdownTimer: CountDownTimer? = null

    override fun show() {
        // picture banner
        if (data.picShow == 1) {
            // Copied into a local so the null-or-empty check smart-casts the list for
            // ImageAdapter.
            val picList = data.picList
            if (!picList.isNullOrEmpty()) {
                with(binding.banner) {
                    setVisibleOrGone(true)
                    setIndicator(CircleIndicator(activity))
                    setUserInputEnabled(true)
                    // Registered with the activity so the banner follows its lifecycle, while
                    // hide() still stops it explicitly.
                    addBannerLifecycleObserver(activity)
                    setAdapter(ImageAdapter(picList))
                    start()
                }
            }
        }

        // title
        val titleText = data.title
        // A null or empty title leaves tvDesc at the layout's default visibility.
        if (!titleText.isNullOrEmpty()) {
            with(binding.tvDesc) {
                setVisibleOrGone(true)
                text = titleText
            }
        }

        // countdown
        if (data.expireTime > 0) {
            // Example: an expireTime of 90061 runs a timer of 90,061,000 ms, which is one day plus
            // 01:01:01.
            startCountdown(data.expireTime)
        }

        // close
        val isClosable = data.canClose == 1
        binding.ivClose.setVisibleOrGone(isClosable)
        // The listener is set even when the close button is hidden, and a null listener makes taps
        // do nothing.
        binding.ivClose.setThrottledClickListener {
            listener?.onClose()
        }

        // text and buttons (only when there is content)
        if (hasContent()) {
            // A null or empty description gives a null text list, so only the buttons reach the
            // adapter.
            val messageList = if (data.descText.isNullOrEmpty()) {
                null
            } else {
                listOf(BasicDeploymentTextBean(data.descText))
            }
            with(binding.rvButtons) {
                setVisibleOrGone(true)
                layoutManager = LinearLayoutManager(context)
                adapter = BasicDeploymentDialogAdapter(context, messageList, data.btnList, listener)
            }
        }
    }

    /**
     * The timer is cancelled first, so onFinish cannot call onClose after the view is hidden.
     */
    override fun hide() {
        countdownTimer?.cancel()
        countdownTimer = null
        // Stops the banner only when it is visible, which is the case after show() turned it on.
        if (binding.banner.isVisible()) {
            binding.banner.stop()
        }
    }

    /**
     * Whether the message has any text ([BasicDeploymentDialogMessage.descText]) or buttons
     * ([BasicDeploymentDialogMessage.btnList]).
     */
    private fun hasContent(): Boolean {
        // Counts one for a non-empty description plus one for each button, and a null list adds
        // zero. Example: no text and an empty list give 0, so rvButtons stays hidden.
        var count = 0
        if (!data.descText.isNullOrEmpty()) {
            count += 1
        }
        count += data.btnList?.size ?: 0
        return count > 0
    }

    private fun startCountdown(expireTimeSeconds: Long) {
        binding.tvCountdown.setVisibleOrGone(true)
        // Converts seconds to milliseconds, and the timer ticks every 1000 ms.
        val millisInFuture = expireTimeSeconds * 1000
        val timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val days = TimeUtils.toDays(millisUntilFinished)
                // Example: if toDays gives 1 for 90,061,000 ms, then 90,061,000 − 86,400,000 =
                // 3,661,000 ms is formatted after the day count. Below one day, only formatHhMmSs
                // of the whole remainder is shown.
                binding.tvCountdown.text = if (days > 0) {
                    val remaining = millisUntilFinished - days * 24L * 3600 * 1000
                    ResourceUtils.getFormattedString(
                        R.string.popup_countdown_copy,
                        days,
                        TimeUtils.formatHhMmSs(remaining),
                    )
                } else {
                    TimeUtils.formatHhMmSs(millisUntilFinished)
                }
            }

            // Expiry closes through the same callback as the close button, whatever canClose says.
            override fun onFinish() {
                listener?.onClose()
            }
        }
        // Stored before start() so that hide() can always reach and cancel it.
        countdownTimer = timer
        timer.start()
    }
}
