/*
 * Fills an image-style deployment dialog from a BasicDeploymentDialogMessage and runs its expiry
 * countdown. show() reveals the image, title, close button, countdown and button list, each only
 * when its data is present, and starts a CountDownTimer when expireTime is positive. hide()
 * cancels that timer. The close button and the timer's end both call closeListener.onClose, so the
 * caller decides how the dialog is dismissed. Calling hide before show does nothing, because the
 * timer is still null.
 */
package app.deployment

import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.widget.dialog.commdialog.BasicDeploymentDialogAdapter
import com.renmeto.videochat.databinding.DialogDeploymentImageLayoutBinding
import com.renmeto.videochat.lite.R
import app.util.ResourceUtils
import app.util.TimeUtils

class ImageDialogPresenter(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val data: BasicDeploymentDialogMessage,
    private val closeListener: DeploymentListener?
) : DeploymentViewer {

    /**
     * Glide caches both the source and the transformed image on disk, crops to fill the view, and
     * skips the fade so the picture appears at once.
     */
    private val imageOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(CenterCrop())
        .dontAnimate()
        .placeholder(0)

    /**
     * bind rather than inflate, so the container must already hold this layout's views. It is
     * first touched in show.
     */
    val binding by lazy {
        DialogDeploymentImageLayoutBinding.bind(container)
    }

    /**
     * Kept so hide can stop the ticking. It is null until show starts a countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun show() {
        // The image appears only when picShow is 1 and the list has entries, and only the first
        // entry's url is loaded. Otherwise the view keeps its layout-default visibility.
        data.picList?.takeIf { data.picShow == 1 && it.isNotEmpty() }?.let { list ->
            binding.ivImage.also {
                Glide.with(it)
                    .load(list[0].url)
                    .apply(imageOptions)
                    .into(it)
            }.setVisibleOrGone(true)
        }
        data.title?.takeIf { it.isNotEmpty() }?.let {
            binding.tvTitle.setVisibleOrGone(true)
            binding.tvTitle.text = it
        }
        // expireTime is in seconds. Zero or a negative value shows no countdown.
        if (data.expireTime > 0) {
            startCountdown(data.expireTime)
        }
        val canClose = data.canClose == 1
        binding.ivClose.setVisibleOrGone(canClose)
        // The click listener is attached even when the button is hidden.
        binding.ivClose.setThrottledClickListener {
            closeListener?.onClose()
        }
        // The description is wrapped as a single text bean, or passed as null, beside the raw
        // button list.
        if (hasContent()) {
            val descText = data.descText?.takeIf { it.isNotEmpty() }
            val contentList = if (descText != null) listOf(BasicDeploymentTextBean(descText)) else null
            binding.rvButtons.also {
                it.setVisibleOrGone(true)
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = BasicDeploymentDialogAdapter(
                    it.context,
                    contentList,
                    data.btnList,
                    closeListener
                )
            }
        }
    }

    override fun hide() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Counts 1 for a non-empty description plus the number of buttons. For example, a null
     * description with an empty btnList gives 0, so no list is built.
     */
    private fun hasContent() =
        (data.descText?.takeIf { it.isNotEmpty() }?.let { 1 } ?: 0) + (data.btnList?.size
            ?: 0) > 0

    private fun startCountdown(expiredSeconds: Long) {
        binding.tvCountdown.setVisibleOrGone(true)
        // Seconds become milliseconds, with one tick per second. For example, 90000 s starts at
        // 90,000,000 ms.
        countDownTimer = object : CountDownTimer(expiredSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val days = TimeUtils.toDays(millisUntilFinished)
                // When a whole day remains, the copy shows the day count and the leftover time.
                // For example, if toDays gives 1 for 90,000,000 ms, the leftover is 90,000,000 −
                // 86,400,000 = 3,600,000 ms, passed to formatHhMmSs.
                binding.tvCountdown.text = if (days > 0) {
                    ResourceUtils.getFormattedString(
                        R.string.popup_countdown_copy,
                        days, TimeUtils.formatHhMmSs(
                            millisUntilFinished - days * 24L * 3600 * 1000
                        )
                    )
                } else {
                    TimeUtils.formatHhMmSs(millisUntilFinished)
                }
            }

            // Reaching zero closes the dialog the same way the close button does.
            override fun onFinish() {
                closeListener?.onClose()
            }
        }.also { it.start() }
    }
}
