/*
 * Plays an SVGA animation from assets and replaces some of its named image slots with supplied
 * bitmaps. loadAsset decodes in the background, stores the result in videoItem, and installs a
 * callback that reshuffles the bitmaps on every repeat. updateBitmaps does nothing until that
 * decode has finished. Once it has, it builds the drawable, marks the view ready and starts play
 * if the view is visible. startPlayIfVisible needs both visibility and readiness.
 */
package com.renmeto.videochat.app.mvp.rvc.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import java.util.Collections
import org.slf4j.LoggerFactory
import svga.SVGACallback
import svga.SVGADrawable
import svga.SVGADynamicEntity
import svga.SVGAImageView
import svga.SVGAParser
import svga.SVGAVideoEntity

class MatchAvatarSVGImageView(
    context: Context, attrs: AttributeSet?
) : SVGAImageView(context, attrs) {

    private val logger = LoggerFactory.getLogger(MatchAvatarSVGImageView::class.java)
    private var videoItem: SVGAVideoEntity? = null

    /**
     * Volatile so a readiness flag set on one thread is seen by playback checks made on another.
     */
    @Volatile
    private var svgaReady = false
    /**
     * Kept so onRepeat can reshuffle the same bitmaps and apply them again.
     */
    private var bitmaps: List<Bitmap>? = null

    /**
     * 把动画对应的位置替换成头像
     */
    fun updateBitmaps(bitmaps: List<Bitmap>?) {
        logger.debug("morgan updateSVGADrawable bitmaps==null: {} mVideoItem==null: {}", bitmaps == null, videoItem == null)
        val videoItem = this.videoItem
        // A call made before decoding finishes is dropped, and the bitmaps are not stored either.
        if (bitmaps.isNullOrEmpty() || videoItem == null) {
            return
        }
        this.bitmaps = bitmaps
        val bitmapMap = SVGADynamicEntity()
        // bitmap映射到的svga图片序号
        for ((index, bitmap) in bitmaps.withIndex()) {
            // Index 0 maps to slot 13, index 1 to slot 15, and so on in steps of 2 up to 35. That
            // is at most 12 slots, and any extra bitmaps are ignored.
            val imageNameNumber = 13 + index * 2
            if (imageNameNumber > 35) break

            bitmapMap.setDynamicImage(bitmap, "discover_matching_ic_0$imageNameNumber")
        }

       setImageDrawable(SVGADrawable(videoItem, bitmapMap))
        svgaReady = true

        logger.debug("morgan updateSVGADrawable 成功 检查是否visible")
        if (visibility == VISIBLE) {
            logger.debug("morgan updateSVGADrawable 成功 开始play isSetSVGADrawable：{}", svgaReady)
            startPlayIfVisible()
        }
    }

    fun loadAsset(assetsName: String) {
        if (TextUtils.isEmpty(assetsName)) return

        SVGAParser.Companion.shareParser().decodeFromAssets(assetsName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                this@MatchAvatarSVGImageView.videoItem = videoItem
            }

            // Decode errors are ignored, so videoItem stays null and updateBitmaps keeps returning
            // early.
            override fun onError() {}
        })

        this.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {
                bitmaps?.let {
                    // Shuffles the stored list in place, then rebuilds the drawable so the avatars
                    // land in new slots on each loop.
                    Collections.shuffle(it)
                    updateBitmaps(bitmaps)
                }
            }

            override fun onFinished() {
            }
        })
    }

    fun startPlayIfVisible() {
        if (visibility != VISIBLE) {
            return
        }

        if (!svgaReady) {
            return
        }

        startAnimation()
    }

    fun replay() {
        // Jumps back to frame 0 with the play flag set.
        stepToFrame(0, true)
    }
}
