/*
 * Downloads one video clip for a swipe card into app-private storage and plays it muted in the
 * card's embedded player, reporting readiness, start, pause, progress and failure through a
 * SwipeListener. load stores the listener, sets the connecting tip from the network type and
 * starts the download. On success the UI thread calls startPlay only while a listener is still
 * attached. The userPaused flag lives in the companion object, so every CardRemetoView shares it:
 * pauseVideo and resumeVideo flip it, release clears it, and it decides whether playback
 * auto-starts or restarts on focus.
 */
package com.renmeto.videochat.app.mvp.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.get

import com.renmeto.videochat.databinding.ViewCardRemetoBinding
import com.renmeto.videochat.lite.R

import app.util.DebugFlags

import app.download.DownloadListener
import app.download.DownloadManager

import org.jetbrains.anko.runOnUiThread

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CardRemetoView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val logger: Logger = LoggerFactory.getLogger(CardRemetoView::class.java)
    /**
     * Passed unchanged to DownloadManager.enqueue as its timeout argument.
     */
    private val downloadTimeout = 10
    /**
     * Multiplied by 1000 before being compared with the player's duration, so a duration of 25000
     * is reported as 10000 while 6000 passes through unchanged.
     */
    private val clipDuration = 10L

    companion object {
        /**
         * Because it is shared, a user pause on one card also blocks auto-start on any card loaded
         * later, until resumeVideo or release resets it.
         */
        private var userPaused = false
    }


    private var viewBinding: ViewCardRemetoBinding

    interface SwipeListener {
        fun onVideoReady()
        fun onPlayStarted()
        fun onVideoPause()
        fun onPlayProgress(duration: Long, timeStamp: Long)
        fun onLoadFailed()
    }

    /**
     * Null until load and again after release, so download callbacks that arrive after release do
     * nothing.
     */
    private var listener: SwipeListener? = null

    init {
        // Inflating with attachToRoot false and then adding the view makes it child 0, which the
        // binding on the next line reads.
        addView(LayoutInflater.from(context).inflate(R.layout.view_card_remeto, this, false))
        viewBinding = ViewCardRemetoBinding.bind(get(0))
    }

    private fun downloadVideo(url: String) {
        DownloadManager.getInstance().apply {
            cancelAll()

            // Every download writes to the same card_video.mp4 in filesDir, so a later card's clip
            // replaces an earlier one.
            enqueue(url, context.filesDir.toString(),
                "card_video.mp4",
                downloadTimeout,
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        logger.debug("Swipe onFinished  $url")
                        // Switches to the UI thread because startPlay touches views; the null
                        // check skips playback if release ran while the download was in flight.
                        context.runOnUiThread {
                            if (listener != null) {
                                startPlay(path)
                                listener?.onVideoReady()
                            }
                        }
                    }

                    override fun onFailed(message: String) {

                        logger.debug("Swipe onDownloadFailed  $message")

                        context.runOnUiThread {
                            listener?.onLoadFailed()
                        }
                    }

                    override fun onTimeout(message: String) {
                        context.runOnUiThread {
                            listener?.onLoadFailed()
                        }
                    }
                })
        }.resume(url)
    }

    private fun startPlay(url: String) {
        val player = viewBinding.videoCard

        with( player) {
            visibility = View.VISIBLE
            setResizeMode(4)
            setLooping(false)
            setMute(true)
            setVideoSize(context.resources.getDimension(R.dimen.video_discover_mini_video_width).toInt(),
                context.resources.getDimension(R.dimen.video_discover_mini_video_height)
                    .toInt())
            setSource(url)
            // State 5 is forwarded as a pause. State 4 reports progress only when the player has a
            // positive duration, capped by clipDuration. Other states are ignored.
            setStateListener { player, state ->
                when (state) {
                    5 -> {
                        listener?.onVideoPause()
                    }
                    4 -> {
                        if (player.getDuration() > 0) {
                            listener?.onPlayProgress(
                                Math.min(
                                    player.getDuration(),
                                    clipDuration * 1000),
                                player.getTimeStamp())
                        }
                    }

                }

            }
            // On gaining focus, playback restarts only if the player is paused and the user has
            // not paused it. On losing focus, it always pauses and notifies, whatever userPaused
            // holds.
            setPlayerFocusChanged { focused ->
                if (focused) {
                    if (this.isPlayerPaused() && !userPaused) {
                        startPlayback()
                        listener?.onPlayStarted()
                    }
                } else {
                    pausePlayback()
                    listener?.onVideoPause()
                }
            }
        }
        // While userPaused is set, the player is configured but stays idle until resumeVideo
        // starts it.
        if (!userPaused) {
            viewBinding.videoCard.visibility = View.VISIBLE
            player.startPlayback()
        }

    }

    fun showVideoCard() {
        viewBinding.videoCard.visibility = View.VISIBLE
    }

    fun pauseVideo() {
        viewBinding.videoCard.pausePlayback()
        userPaused = true
        // Hides the player as well as pausing it.
        viewBinding.videoCard.visibility = View.GONE
    }

    fun resumeVideo() {
        viewBinding.videoCard.startPlayback()
        userPaused = false
        viewBinding.videoCard.visibility = VISIBLE
    }

    fun load(url: String, listener: SwipeListener) {
        this.listener = listener
        // A network type of -1 selects the disconnected text; any other value shows the connecting
        // text.
        viewBinding.connectingTip.text = if (DebugFlags.getNetType(context) == -1) {
            context.resources.getString(
                R.string.string_disconnected)
        } else {
            context.resources.getString(
                R.string.string_connecting)
        }
        downloadVideo(url)
    }

    fun release() {
        // Resetting the shared flag lets the next loaded card auto-start. Clearing the listener
        // makes a pending onSuccess skip startPlay.
        userPaused = false
        listener = null
        viewBinding.videoCard.stopPlayback()
    }
}
