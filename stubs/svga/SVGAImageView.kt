// Stand-in for SVGAPlayer's SVGAImageView (not served on Maven Central): a plain ImageView that,
// instead of animating, waits for the movie's length (frames / FPS) and then reports a repeat, or
// finished once [loops] plays are done (0 loops = repeat forever); an unknown length counts as 1 s.
package svga

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops = 0
    private var callback: SVGACallback? = null
    private var videoItem: SVGAVideoEntity? = null
    private var played = 0
    private var running = false

    init {
        SVGAParser.shareParser().init(context)
    }

    fun setCallback(callback: SVGACallback?) {
        this.callback = callback
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
        setImageDrawable(videoItem?.let { SVGADrawable(it, SVGADynamicEntity()) })
    }

    fun startAnimation() {
        stopAnimation(false)
        running = true
        played = 0
        postDelayed(tick, duration())
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        stopAnimation(false)
        if (andPlay) startAnimation()
    }

    fun stopAnimation(clear: Boolean) {
        running = false
        removeCallbacks(tick)
        if (clear) setImageDrawable(null)
    }

    private fun duration(): Long {
        val item = (drawable as? SVGADrawable)?.videoItem ?: videoItem
        // a movie of unknown length is shown for a second
        return if (item != null && item.FPS > 0 && item.frames > 0) item.frames * 1000L / item.FPS else 1000L
    }

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val frames = (drawable as? SVGADrawable)?.videoItem?.frames ?: 0
            callback?.onStep(frames, 1.0)
            played++
            if (loops > 0 && played >= loops) {
                running = false
                callback?.onFinished()
            } else {
                callback?.onRepeat()
                postDelayed(this, duration())
            }
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimation(false)
        super.onDetachedFromWindow()
    }
}
