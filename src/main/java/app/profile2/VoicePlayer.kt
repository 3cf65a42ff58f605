/*
 * Plays a voice clip from a remote URL and caches the downloaded file under an MD5-based name in
 * the app cache directory, so later plays reuse it. play() either plays the cached file or
 * downloads it first, and playFile creates the MediaPlayer once and then toggles between playing
 * and paused. While playing, a main-thread handler updates the remaining-seconds text every 200
 * ms, and pause and release cancel that loop. The caller sets the views, URL and activity before
 * play() and calls release() when done.
 */
package app.profile2

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.util.CacheUtils
import app.util.DownloadHelper
import app.util.Md5Utils
import util.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.lite.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

class VoicePlayer {

    var timeText: TextView? = null

    var playIcon: ImageView? = null

    var waveAnimation: LottieAnimationView? = null

    var remoteUrl: String? = null

    var activity: BaseAgoraActivity? = null

    /**
     * Created on the first playFile and kept for later toggles; its data source is set only at
     * creation.
     */
    private var player: MediaPlayer? = null

    /**
     * Set once the async prepare finishes; until then togglePlayback prepares instead of starting.
     */
    private var prepared = false

    /**
     * Length in milliseconds, known only after preparation and 0 before that.
     */
    private var duration = 0

    private val handler = Handler(Looper.getMainLooper())

    private fun playFile(file: String) {
        try {
            if (player == null) {
                player = MediaPlayer()
                player?.setDataSource(file)
                player?.setOnCompletionListener { mediaPlayer ->
                    try {
                        pause()
                        mediaPlayer.seekTo(0)
                        // After completion the text shows the full length; for example, 12500 ms
                        // displays as 12’ because integer division drops the remainder.
                        timeText?.text = "${duration / 1000}’"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            togglePlayback()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    private fun togglePlayback() {
        val mp = player ?: return
        if (mp.isPlaying) {
            pause()
        } else {
            try {
                if (prepared) {
                    waveAnimation?.playAnimation()
                    playIcon?.setImageResource(R.drawable.icon_profile_voice_pause)
                    player?.start()
                } else {
                    // On the first toggle, playback starts from the prepared listener rather than
                    // here, once preparation completes.
                    player?.prepareAsync()
                    player?.setOnPreparedListener {
                        prepared = true
                        duration = player?.duration ?: 0
                        waveAnimation?.playAnimation()
                        playIcon?.setImageResource(R.drawable.icon_profile_voice_pause)
                        player?.start()
                    }
                }
            } catch (e: Exception) {
                Log.e("Player", "Exception", e)
            }

            scheduleProgressUpdate()
        }
    }

    // Shows the remaining time and repeats every 200 ms
    private fun scheduleProgressUpdate() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                // Example: a duration of 30000 and a position of 12400 give 17600, shown as 17’.
                val leftTime: Int = duration - (player?.currentPosition ?: 0)
                timeText?.text = "${leftTime / 1000}’"
                scheduleProgressUpdate()
            },
            200
        )
    }

    fun release() {
        activity = null
        handler.removeCallbacksAndMessages(null)
        // stop() is skipped on an unprepared player, where MediaPlayer does not allow it.
        if (prepared) player?.stop()
        player?.reset()
        player?.release()
    }

    fun play() {
        if (remoteUrl.isNullOrEmpty()) return
        val fileName = Md5Utils.md5(remoteUrl)
        val cacheDir = CacheUtils.getACacheDir(CCApplication.getInstance())
        val localFile = File(cacheDir, fileName)
        if (localFile.exists()) {
            playFile(localFile.absolutePath)
        } else {
            activity?.showProgressDialog()
            DownloadHelper.download(remoteUrl!!, localFile, DownloadCallback(localFile, this))
        }
    }

    fun pause() {
        waveAnimation?.pauseAnimation()
        playIcon?.setImageResource(R.drawable.icon_profile_voice_play)
        handler.removeCallbacksAndMessages(null)
        player?.pause()
    }

    class DownloadCallback(private val file: File, private val owner: VoicePlayer) :
        DownloadHelper.DownloadListener {
        override fun onDownloadSuccess() {
            // Playback starts only if the downloaded file is present.
            if (file.exists()) {
                owner.playFile(file.absolutePath)
                owner.activity?.dismissProgressDialog()
            }
        }

        override fun onDownloadFailure() {
            owner.activity?.dismissProgressDialog()
            ToastUtils.show(R.string.list_loading_failed)
        }
    }
}
